/*
 * Builds the list of particle-track choices from the particles XML resource. The launcher-only
 * constructor fills mPreviewList through loadPreview, loadMagicTrackPreviews and
 * loadMagicTrackPreviewItem down to parserMagicTrack. The list constructor takes a ready list.
 * Each particle element becomes a MagicTrackPreviewItem with a title, a preview drawable and a
 * particle id, bound to the launcher.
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

public class MagicTrackPreviewAdapter extends PreviewAdapter {

    public MagicTrackPreviewAdapter(Launcher launcher) {
        super(launcher);
        mPreviewList = loadPreview();
    }

    public MagicTrackPreviewAdapter(ArrayList<PreviewItem> list, Launcher launcher) {
        super(list, launcher);
    }

    private void parserMagicTrack(Launcher launcher, ArrayList<PreviewItem> ary) {
        Resources res = launcher.getResources();
        String name = null;
        MagicTrackPreviewItem item = null;
        // Opened inside the try, so the finally block closes it only if getXml returned one.
        XmlResourceParser parser = null;
        // Errors are logged and end parsing; items already added stay in the list.
        try {
            parser = res.getXml(R.xml.particles);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            Utilities.beginDocument(parser, "particles");
            if (DEBUG) {
                Log.d(TAG, "loadMagicTrackPreviews --- depth = " + parser.getDepth());
                Log.d(TAG, "loadMagicTrackPreviews --- parser.getDepth() = " + parser.getDepth());
            }
            int type;
            while (((type = parser.next()) != XmlPullParser.END_DOCUMENT)) {
                if (DEBUG) {
                    Log.d(TAG, "loadMagicTrackPreviews ------- parser.getDepth() = " + parser.getDepth());
                    Log.d(TAG, "loadMagicTrackPreviews ------- type = " + type);
                }
                name = parser.getName();
                if (DEBUG) {
                    Log.d(TAG, "loadMagicTrackPreviews ------- name = " + name);
                }

                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                // Obtained for each start tag and recycled after it, whether it matches or not.
                TypedArray a = launcher.obtainStyledAttributes(attrs, R.styleable.Effect);
                if ("particle".equals(name)) {
                    // Index 1 gives the title, 7 the preview and 0 the particle id (0 when
                    // absent). A missing title or preview leaves -1, which the resource lookups
                    // reject with a Resources.NotFoundException that is not caught here.
                    int titleId = a.getResourceId(1, -1);
                    int previewId = a.getResourceId(7, -1);
                    item = new MagicTrackPreviewItem(res.getString(titleId),
                            res.getDrawable(previewId));
                    item.setParticleId(a.getInt(0, 0));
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
            if (parser != null) {
                parser.close();
            }
        }
    }

    public ArrayList<PreviewItem> loadMagicTrackPreviewItem(Launcher launcher) {
        ArrayList<PreviewItem> previewList = new ArrayList<PreviewItem>();
        parserMagicTrack(launcher, previewList);
        return previewList;
    }

    public ArrayList<PreviewItem> loadMagicTrackPreviews(Launcher launcher) {
        return loadMagicTrackPreviewItem(launcher);
    }

    @Override
    public ArrayList<PreviewItem> loadPreview() {
        return loadMagicTrackPreviews(mLauncher);
    }
}
