/*
 * Builds the list of live-weather choices from the livewheathers XML resource. The launcher-only
 * constructor fills mPreviewList through loadPreview, which passes through loadLiveWeatherPreviews
 * and loadLiveWeatherPreviewItem down to parserLiveWeather. The list constructor uses a ready list
 * instead. Each liveweather element becomes a LiveWeatherPreviewItem, bound to the launcher and
 * marked in use when its type equals the current weather type in Setting.
 */
package com.tallalix.home;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import com.tallalix.freemelite.cn.R;
import com.tallalix.home.settings.Setting;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LiveWeatherPreviewAdapter extends PreviewAdapter {

    public LiveWeatherPreviewAdapter(Launcher launcher) {
        super(launcher);
        mPreviewList = loadPreview();
    }

    public LiveWeatherPreviewAdapter(ArrayList<PreviewItem> list, Launcher launcher) {
        super(list, launcher);
    }

    /**
     * Walks the document after the livewheathers root, reading the attributes of each start tag
     * through the Effect styleable; other event types are skipped.
     */
    private void parserLiveWeather(Launcher launcher, ArrayList<PreviewItem> ary) {
        Resources res = launcher.getResources();
        String name = null;
        LiveWeatherPreviewItem item = null;
        XmlResourceParser parser = res.getXml(R.xml.livewheathers);
        // A parse or read error is logged and ends the walk; the list keeps the items added before
        // it, and the parser is closed in finally.
        try {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            Utilities.beginDocument(parser, "livewheathers");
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
                // Obtained for every start tag and recycled afterwards, whether or not the tag is
                // a liveweather element.
                TypedArray a = launcher.obtainStyledAttributes(attrs, R.styleable.Effect);
                if ("liveweather".equals(name)) {
                    // Index 1 gives the title string, 7 the preview drawable, 0 the weather type
                    // (200 when absent) and 8 the wallpaper id. A missing title or preview leaves
                    // -1, which getString or getDrawable reject with Resources.NotFoundException,
                    // and that is not caught here.
                    int titleId = a.getResourceId(1, -1);
                    int previewId = a.getResourceId(7, -1);
                    int type_effect = a.getInt(0, 200);
                    int wallpaperId = a.getResourceId(8, -1);
                    item = new LiveWeatherPreviewItem(res.getString(titleId),
                            res.getDrawable(previewId),type_effect,wallpaperId);
                    item.setLauncher(mLauncher);
                    // Marks the entry in use when its type equals the stored weather type.
                    item.setInUsing(type_effect == Setting.getWeatherType());
                    ary.add(item);
                }
                a.recycle();
            }

        } catch (XmlPullParserException e) {
            Log.w(TAG, "Got XmlPullParserException parsing default_allapps favorites.", e);
        } catch (IOException e) {
            Log.w(TAG, "Got IOException parsing  default_allapps favorites.", e);
        } finally {
            parser.close();
        }
    }

    public ArrayList<PreviewItem> loadLiveWeatherPreviewItem(Launcher launcher) {
        ArrayList<PreviewItem> previewList = new ArrayList<>();
        parserLiveWeather(launcher, previewList);
        return previewList;
    }

    public ArrayList<PreviewItem> loadLiveWeatherPreviews(Launcher launcher) {
        return loadLiveWeatherPreviewItem(launcher);
    }

    @Override
    public ArrayList<PreviewItem> loadPreview() {
        return loadLiveWeatherPreviews(mLauncher);
    }
}
