/*
 * Builds the OLab entry list from the olabs XML resource. The launcher-only constructor fills
 * mPreviewList through loadPreview, which reaches parserOLab by way of loadOLabPreviews and
 * loadOLabPreviewItem. The list constructor takes a ready list. Each olab element becomes an
 * OLabPreviewItem with a title and a preview drawable, bound to the launcher.
 */
package com.tallalix.home;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import com.tallalix.freemelite.cn.R;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OLabPreviewAdapter extends PreviewAdapter {

    public OLabPreviewAdapter(Launcher launcher) {
        super(launcher);
        mPreviewList = loadPreview();
    }

    public OLabPreviewAdapter(ArrayList<PreviewItem> list, Launcher launcher) {
        super(list, launcher);
    }

    private void parserOLab(Launcher launcher, ArrayList<PreviewItem> ary) {
        Resources res = launcher.getResources();
        String name = null;
        OLabPreviewItem item = null;
        // Obtained before the try, so a getXml failure propagates to the caller and the finally
        // block runs only once a parser exists.
        XmlResourceParser parser = res.getXml(R.xml.olabs);
        // Parse and read errors are logged and end the walk; items already added remain in the
        // list.
        try {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            Utilities.beginDocument(parser, "olabs");
            if (DEBUG) {
                Log.d(TAG, "loadOLabPreviews --- depth = " + parser.getDepth());
                Log.d(TAG, "loadOLabPreviews --- parser.getDepth() = " + parser.getDepth());
            }
            int type;
            while (((type = parser.next()) != XmlPullParser.END_DOCUMENT)) {
                if (DEBUG) {
                    Log.d(TAG, "loadOLabPreviews ------- parser.getDepth() = " + parser.getDepth());
                    Log.d(TAG, "loadOLabPreviews ------- type = " + type);
                }
                name = parser.getName();
                if (DEBUG) {
                    Log.d(TAG, "loadOLabPreviews ------- name = " + name);
                }

                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                // Obtained and recycled once per start tag.
                TypedArray a = launcher.obtainStyledAttributes(attrs, R.styleable.Effect);
                if ("olab".equals(name)) {
                    // Index 1 gives the title and 7 the preview. If either is missing it is left
                    // as -1, and the lookup then throws Resources.NotFoundException, which is not
                    // caught here.
                    int titleId = a.getResourceId(1, -1);
                    int previewId = a.getResourceId(7, -1);

                    item = new OLabPreviewItem(res.getString(titleId),
                            res.getDrawable(previewId));
                    item.setLauncher(mLauncher);
                    ary.add(item);
                }
                a.recycle();
            }

        } catch (IOException e) {
            Log.w(TAG, "Got IOException parsing  default_allapps favorites.", e);
        } catch (XmlPullParserException e) {
            Log.w(TAG, "Got XmlPullParserException parsing default_allapps favorites.", e);
        } finally {
            parser.close();
        }
    }

    public ArrayList<PreviewItem> loadOLabPreviewItem(Launcher launcher) {
        ArrayList<PreviewItem> previewList = new ArrayList<PreviewItem>();
        parserOLab(launcher, previewList);
        return previewList;
    }

    public ArrayList<PreviewItem> loadOLabPreviews(Launcher launcher) {
        return loadOLabPreviewItem(launcher);
    }

    @Override
    public ArrayList<PreviewItem> loadPreview() {
        return loadOLabPreviews(mLauncher);
    }
}
