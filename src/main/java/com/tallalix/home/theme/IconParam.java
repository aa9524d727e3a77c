package com.tallalix.home.theme;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The icon parameters a theme gives in its description file (ThemeUtil.DEST_THEME_DIR + name),
 * for example {@code <theme><scale>0.75</scale></theme>}.
 */
public class IconParam {
    private static final String TAG = "IconParam";

    private float mScale = -1f;

    /**
     * Reads the file of the current theme; without one (the default theme) the values stay unset.
     */
    public IconParam(String fileName) {
        File file = new File(ThemeUtil.DEST_THEME_DIR + fileName);
        if (!file.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG && "scale".equals(parser.getName())) {
                    mScale = Float.parseFloat(parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot read " + file + ": " + e);
        }
    }

    /**
     * The icon's share of the icon size, or -1 when the theme gives none.
     */
    public float getScale() {
        return mScale;
    }
}
