/*
 * Describes one theme archive on storage. Constructors record its path and fallback text.
 * parseThemeXml opens the zip, classifies it as old or new style and fills version, summary,
 * author, UUID, resolution and package names from its XML. For new-style themes, the result of
 * ThemeUtil.decryptTheme chooses between the XML inside the zip and a temporary file.
 * getThumbnailDrawable decodes a thumbnail from paths chosen by the same old/new flag, and any
 * failure clears mValid so both calls then return early.
 */
package com.tallalix.home.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ThemeDiscription implements Parcelable {

    public static final String[] PREVIEWS = {
            "picture/desktop",
            "picture/menu",
    };
    /**
     * Rebuilds an instance from the two strings writeToParcel writes; every other field keeps its
     * declaration default, so a parceled copy carries no thumbnail, package names or parsed
     * metadata.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public ThemeDiscription createFromParcel(Parcel in) {
            return new ThemeDiscription(in);
        }

        public ThemeDiscription[] newArray(int size) {
            return new ThemeDiscription[size];
        }
    };
    private static final String TAG = "ThemeDiscription";
    private static final String EDITOR_VERSION = "EditorVersion";
    private static final String TAG_VERSION = "Version";
    private static final String TAG_SUMMARY = "Summary";
    private static final String TAG_Author = "Author";
    private static final String TAG_UUID = "UUID";
    private static final String PACKAGE_INFO = "packageInfo";
    private static final String PACKAGE = "package";
    private static final String TAG_RESOLUTION = "Resolution";
    private static final String COMPACT = "compact";
    private static final String TAG_EDITORTYPE = "EditorType";

    final static String DEFAULT_PRODUCTION_VERSION = "2.3.5";
    final static String TAG_PHONE_VERSION = "ro.tallalix.theme.version";
    final static char PHONE_VERSION = getPhoneVersionValue();
    private final boolean LOGEV = false;
    public String mText;
    public String mPath;
    public Bitmap mThumbnail;
    public String mDetailText;
    /**
     * Fields from here to mEditorType are overwritten by ThemeXmlHandler when the matching tag
     * appears; those absent from the XML keep their defaults, e.g. a theme without a Resolution
     * tag reports 800x480.
     */
    public String mEditorVersion = "1";
    String mCurrentTag = null;
    public String mVersion = null;
    public String mUUID = null;
    public String mResolution = "800x480";
    public String mEditorType = null;

    /**
     * Once false, getThumbnailDrawable and parseThemeXml return immediately, so one failed read
     * disables the theme for this object.
     */
    public boolean mValid = true;
    public boolean mBIsPackageInfo = false;
    public ArrayList<String> mPackageNames = new ArrayList<String>();
    /**
     * Set only by parseThemeXml; until it runs, thumbnail lookup uses the new-theme paths.
     */
    public boolean mBOldTheme = false;
    private final String THEME_XML_PATH = "assets/xml/ThemeInfo.xml";
    private final String NEW_THEME_XML_PATH = "themeInfo.xml";
    // Old themes use the first two entries, new themes the last two
    private final String[] THEME_THUMBNAIL_PATH = {
            "assets/picture/thumbnail.png",
            "assets/picture/thumbnail.jpg",
            "picture/res/drawable-xxhdpi/thumbnail.png",
            "picture/res/drawable-hdpi/thumbnail.png"};
    private Context mContext;

    public ThemeDiscription(Parcel in) {
        this.mText = in.readString();
        this.mPath = in.readString();
    }

    public ThemeDiscription(String path) {
        this(path, null);
    }

    public ThemeDiscription(String path, String name) {
        this(path, name, "made by example");
    }

    /**
     * The shorter constructors funnel here, so new ThemeDiscription(path) gets a null summary and
     * the detail text "made by example"; version "0" and UUID "-1" stand until parsing replaces
     * them.
     */
    public ThemeDiscription(String path, String summary, String detail) {
        mPath = path;
        mText = summary;
        mDetailText = detail;
        mThumbnail = null;
        mVersion = "0";
        mUUID = "-1";
    }

    public int describeContents() {
        return 0;
    }

    public String getPath() {
        return mPath;
    }

    /**
     * Opens the archive afresh on each call, decodes the first thumbnail entry found and caches it
     * in mThumbnail. If no path matches, getEntry returns null and ZipFile.getInputStream throws,
     * so the catch marks the theme invalid and null is returned.
     */
    @SuppressWarnings("resource")
    public Bitmap getThumbnailDrawable() {
        Bitmap thumbnail = null;

        if (!mValid)
            return thumbnail;

        ZipFile archive = null;
        try {
            archive = new ZipFile(mPath);
            InputStream input = archive.getInputStream(getEntry(archive,
                    mBOldTheme));
            mThumbnail = BitmapFactory.decodeStream(input, null, null);
            input.close();
            archive.close();
            thumbnail = mThumbnail;
        } catch (Exception e) {
            e.printStackTrace();
            mValid = false;
        } finally {
            try {
                if (archive != null)
                    archive.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return thumbnail;
    }

    /**
     * Tries two consecutive slots of THEME_THUMBNAIL_PATH and returns the first one present: with
     * bold true count is 2 and indexes 0 then 1 are tried, with false count is 4 and indexes 2
     * then 3, so a new theme holding both densities yields the xxhdpi image. Returns null for a
     * null archive or when neither path exists.
     */
    private ZipEntry getEntry(ZipFile archive, boolean bold) {
        ZipEntry entry = null;

        if (null == archive)
            return entry;

        int count = bold ? 2 : 4;

        for (int index = count - 2; index < count; index++) {
            entry = archive.getEntry(THEME_THUMBNAIL_PATH[index]);
            if (null != entry)
                break;
        }

        return entry;
    }

    /**
     * LOGEV is a constant false, so these messages are never emitted.
     */
    public void myLog(String msg) {
        if (LOGEV)
            Log.e(TAG, msg);


    }

    private static char getPhoneVersionValue() {

        return "".charAt(0);

    }

    /**
     * The return reflects only whether an exception escaped: a THEME_FAILED result clears mValid
     * and mText yet still returns true, so callers need mValid as well. The archive opened here is
     * closed in the finally on every path.
     */
    @SuppressWarnings("resource")
    public boolean parseThemeXml() {
        if (!mValid)
            return false;
        ZipFile archive = null;
        try {
            archive = new ZipFile(mPath);
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, "parseThemeXml:ZipFile is destroyed");
            mValid = false;
            return false;
        }
        boolean ret = true;
        try {
            // An embedded theme.apk entry is what classifies the archive as an old theme.
            if (archive.getEntry("theme.apk") != null) {
                mBOldTheme = true;
            } else
                mBOldTheme = false;
            if (mBOldTheme) {
                parcelOldTheme(archive);
            } else {

                String filePath = ThemeUtil.getSDRoot() + "/" + NEW_THEME_XML_PATH;
                InputStream input;
                // mContext is whatever setContext stored, or null if it was never called, so
                // setContext belongs before this method; the decrypted output is requested at
                // filePath on the SD root.
                int value = ThemeUtil.decryptTheme(mContext, mPath, filePath, mBOldTheme);
                if (ThemeUtil.THEME_FAILED == value) {
                    mValid = false;
                    mText = null;
                } else if (ThemeUtil.KEY_FILE_NOTEXIST == value) {
                    ZipEntry entry = archive.getEntry(NEW_THEME_XML_PATH);
                    if (entry == null) {
                        myLog("parseThemeXml:entry is null");
                    }
                    // parseXml closes its stream, so the entry is opened a second time for the
                    // pull pass that gathers package names.
                    parseXml(archive.getInputStream(entry));
                    input = archive.getInputStream(entry);
                    xmlParser(input);
                    input.close();

                } else {
                    try {
                        parseXml(new FileInputStream(filePath));
                        input = new FileInputStream(filePath);
                        xmlParser(input);
                        input.close();
                    } finally {
                        File destroy = new File(filePath);
                        if (destroy.exists())
                            destroy.delete();
                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
            mValid = false;
            ret = false;
        } finally {
            try {
                if (archive != null)
                    archive.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Old themes keep their XML at assets/xml/ThemeInfo.xml and only the SAX pass runs, so package
     * names come solely from ThemeXmlHandler.
     */
    private void parcelOldTheme(ZipFile archive) throws IOException, ParserConfigurationException, SAXException {
        ZipEntry entry = archive.getEntry(THEME_XML_PATH);
        if (entry == null) {
            myLog("parseThemeXml:entry is null");
        }
        InputStream input = archive.getInputStream(entry);
        if (input == null) {
            myLog("parseThemeXml:input is null");
        }
        parseXml(input);
        input.close();
        archive.close();

        myLog("parseThemeXml:" + mValid);
    }

    /**
     * Feeds the stream through ThemeXmlHandler, which writes results straight into this object's
     * fields, and closes the stream whether or not parsing succeeds.
     */
    private void parseXml(InputStream input) throws IOException, ParserConfigurationException, SAXException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = factory.newSAXParser();

        ThemeXmlHandler handler = new ThemeXmlHandler();
        try {
            parser.parse(input, handler);
        } finally {
            input.close();
        }

    }

    /**
     * Walks pull events until END_DOCUMENT and adds the name attribute of every package start tag
     * in document order; all other events are ignored.
     */
    public void xmlParser(InputStream input) throws IOException, XmlPullParserException {

        // parseXml has already collected the same package names; this pass replaces them.
        mPackageNames.clear();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(input, "UTF-8");
        int type = parser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            String name = parser.getName();
            switch (type) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if (PACKAGE.equals(name)) {
                        mPackageNames.add(parser.getAttributeValue(null,
                                "name"));
                    }
                    break;
                case XmlPullParser.TEXT:
                    break;
                case XmlPullParser.END_TAG:

                    break;

            }
            type = parser.next();
        }
    }

    /**
     * Frees the cached thumbnail's pixels and drops the reference, so the next
     * getThumbnailDrawable decodes it anew.
     */
    public void recycle() {
        if (mThumbnail != null) {
            mThumbnail.recycle();
            mThumbnail = null;
        }
    }

    /**
     * Every element must be a Bitmap or the cast throws; null entries are skipped, and the list is
     * emptied afterwards so no recycled bitmap stays reachable through it.
     */
    public void recyclePreviews(ArrayList previews) {
        int count = previews.size();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = (Bitmap) previews.get(i);
            if (bitmap != null)
                bitmap.recycle();
        }
        previews.clear();
    }

    /**
     * Writes only mText then mPath, in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mText);
        dest.writeString(mPath);
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * For a theme named Blue with one package com.a the result is "name:Blue\npackage:com.a".
     */
    @Override
    public String toString() {
        String ret = "name:" + mText;
        for (String name : mPackageNames)
            ret += "\npackage:" + name;
        return ret;
    }

    /**
     * SAX callbacks fill the enclosing object: startElement records package names, characters
     * keeps the latest text run and endElement assigns it to the field named by the closing tag.
     */
    private class ThemeXmlHandler extends DefaultHandler {
        private String mValue = null;

        private void find(String tag, Attributes attributes) {
            mCurrentTag = tag;
            if (tag.equals(PACKAGE)) {
                mPackageNames.add(attributes.getValue("name"));
            }
        }

        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            find(qName, attributes);
        }

        /**
         * For <Summary>Blue</Summary>, characters stores "Blue" and this sets mText to "Blue";
         * tags not listed leave every field untouched.
         */
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            if (qName.equals(TAG_VERSION)) {
                mVersion = mValue;
            } else if (qName.equals(TAG_SUMMARY)) {
                mText = mValue;
            } else if (qName.equals(TAG_Author)) {
                mDetailText = mValue;
            } else if (qName.equals(TAG_UUID)) {
                mUUID = mValue;
            } else if (qName.equals(EDITOR_VERSION)) {
                mEditorVersion = mValue;
            } else if (qName.equals(TAG_RESOLUTION)) {
                mResolution = mValue;
            } else if (qName.equals(TAG_EDITORTYPE)) {
                mEditorType = mValue;
            }
            mCurrentTag = null;
        }

        public void characters(char[] ch, int start, int length)
                throws SAXException {

            // Each call replaces mValue, so endElement sees the most recent run of text.
            mValue = new String(ch, start, length);

        }
    }


}
