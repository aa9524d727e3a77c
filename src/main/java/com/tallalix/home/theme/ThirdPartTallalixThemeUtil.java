/*
 * Loads drawables from a theme zip kept in the launcher's private data folder, falling back to the
 * app's own resources. The static getDrawable returns plain resources unless
 * ThemeUtil.mIsTallalixPhone is true and setDefault(false) has been called; otherwise it opens a
 * zip for that one call, looks up the resource name via getDrawableStream across density folders,
 * decodes the PNG and closes everything. The instance method getIconDrawableByFileName, reached
 * through the singleton, instead keeps the "icons" zip open in mIconZip and searches only the hdpi
 * folder. clearDir and moveFile prepare the files in that folder.
 */
package com.tallalix.home.theme;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ThirdPartTallalixThemeUtil {
    public static final String LAUNCHERDATADIR = "/data/data/com.tallalix.home/freemetheme/";
    public static final String ZIPICONS = "icons";
    public static final String ZIPLAUNCHER = "com.tallalix.home";
    public static final String THEMEAPK = "theme.apk";
    public static final String PNG_FLITER = ".png";
    public static final String ISDEFAULTTHEME = "isdefault";
    public static final String RES_DRAWABLE_HDPI = "res/drawable-hdpi/";
    public static final String THIRDPART_FREEMETHEME_INTENT = "com.tallalix.thirdpartThemeChanged";
    public static final String NAME_PATH_EXTRA = "path";
    /**
     * Listed from lowest to highest density; getDrawableStream walks it backwards so the densest
     * match wins. NUM is its length.
     */
    private static final String drawabledirs[] = {"res/drawable-hdpi/", "res/drawable-xhdpi/", "res/drawable-xxhdpi/", };
    private static final String TAG = "ThirdPartTallalixThemeUtil";
    /**
     * Starts true, so getDrawable returns plain resources until setDefault(false) is called.
     */
    private static boolean mBisDefault = true;
    private static ThirdPartTallalixThemeUtil mThirdPartTallalixThemeUtil = new ThirdPartTallalixThemeUtil();
    private ZipFile mIconZip = null;
    private final static int NUM = 3;

    private ThirdPartTallalixThemeUtil() {
    }

    /**
     * Deletes only the direct children; a non-empty subfolder is not removed and failed deletes
     * are ignored, so true only means the listing succeeded. If strpath is not a folder, list()
     * returns null, the loop throws, and false is returned.
     */
    public static boolean clearDir(String strpath) {
        boolean blag = false;
        try {
            File mFile = new File(strpath);
            String[] filename = mFile.list();
            for (String fname : filename) {
                File newFile = new File(strpath, fname);
                if (newFile.exists()) {
                    newFile.delete();
                }
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return blag;
    }

    public static Drawable getDrawable(int id, Resources res) {
        Drawable drawable = null;
        ZipFile iconZip = null;
        InputStream stream = null;
        if (!ThemeUtil.mIsTallalixPhone) {
            return res.getDrawable(id);
        }
        if (mBisDefault) {
            return res.getDrawable(id);
        }
        String name = res.getResourceEntryName(id);

        if (iconZip == null) {
            try {

                // A file named com.tallalix.home takes precedence over the icons zip; if opening
                // fails, iconZip stays null, getDrawableStream throws, and the catch leaves stream
                // null so the resource fallback is used.
                File launcher = new File(LAUNCHERDATADIR + ZIPLAUNCHER);
                if (!launcher.exists()) {
                    iconZip = new ZipFile(LAUNCHERDATADIR + ZIPICONS);
                } else {
                    iconZip = new ZipFile(LAUNCHERDATADIR + ZIPLAUNCHER);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        try {

            stream = getDrawableStream(iconZip, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No matching entry: use the app resource and release the zip.
        if (stream == null) {
            drawable = res.getDrawable(id);
            try {
                if (iconZip != null) {
                    iconZip.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            drawable = new BitmapDrawable(BitmapFactory.decodeStream(stream));
            try {
                if (stream != null) {
                    stream.close();
                }
                if (iconZip != null) {
                    iconZip.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * For name "ic_phone" it tries res/drawable-xxhdpi/ic_phone.png, then xhdpi, then hdpi, and
     * returns the first hit or null. The parameter hides the field of the same name.
     */
    private static InputStream getDrawableStream(ZipFile mIconZip, String name) throws IOException {
        InputStream stream = null;
        ZipEntry entry = null;

        for (int i = NUM - 1; i >= 0; i--) {
            entry = mIconZip.getEntry(drawabledirs[i] + name + PNG_FLITER);

            if (entry != null) {
                stream = mIconZip.getInputStream(entry);
                break;
            }
        }
        return stream;
    }

    public static ThirdPartTallalixThemeUtil getThirdPartTallalixThemeUtil() {
        return mThirdPartTallalixThemeUtil;
    }

    /**
     * Returns true only when the entry exists and was copied, false when it is absent; copy errors
     * propagate after the finally block closes the zip and both streams.
     */
    public static boolean moveFile(String src, String file, String dest) throws IOException {
        boolean blag = false;
        ZipFile zip = new ZipFile(src);
        ZipEntry entry = zip.getEntry(file);
        InputStream in = null;
        if (entry != null) {
            in = zip.getInputStream(entry);
            FileOutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[1024 * 1000];
                int byteread = 0;
                while ((byteread = in.read(buffer)) > 0) {
                    out.write(buffer, 0, byteread);
                }
            } finally {
                zip.close();
                in.close();
                out.close();
            }
            blag = true;
        } else {
            zip.close();
        }
        return blag;
    }

    public static void setDefault(boolean bisDefault) {
        mBisDefault = bisDefault;
    }

    /**
     * Only the hdpi folder of the icons zip is searched; a missing entry or any exception yields
     * null.
     */
    public Drawable getIconDrawableByFileName(String fileName) {
        try {
            // The icon zip is opened once and reused for later lookups.
            if (mIconZip == null) {
                mIconZip = new ZipFile(LAUNCHERDATADIR + ZIPICONS);
            }
            ZipEntry iconEntry = mIconZip.getEntry(RES_DRAWABLE_HDPI + fileName + PNG_FLITER);
            if (iconEntry != null) {
                InputStream in = mIconZip.getInputStream(iconEntry);
                if (in != null) {
                    Drawable icon = new BitmapDrawable(BitmapFactory.decodeStream(in));
                    in.close();
                    return icon;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
