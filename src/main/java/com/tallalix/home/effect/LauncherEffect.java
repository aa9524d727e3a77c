/*
 * Loads the lists of main-menu and workspace transition effects from two XML resources, keeping
 * them in a single lazily created instance. getLauncherEffect builds that instance on its first
 * call, using that caller's context, and the constructor parses both resources at once. clear()
 * drops the instance, so the next get parses the resources again with the new context. The getters
 * hand out the internal lists themselves rather than copies.
 */
package com.tallalix.home.effect;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import com.tallalix.freemelite.cn.R;
import com.tallalix.home.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LauncherEffect {
    private static final String TAG = "LauncherEffect";
    private static final boolean DEBUG = false;

    /**
     * The root tag name handed to beginDocument, spelled exactly as it is; the resource's root
     * element has to match it.
     */
    private static final String TAG_EFFECTS = "effcets";
    private static final String TAG_EFFECT = "effect";

    /**
     * Filled once in the constructor, one entry per effect element in document order.
     */
    private ArrayList<EffectInfo> mMainMenuEffects = new ArrayList<EffectInfo>();
    private ArrayList<EffectInfo> mWorkSpaceEffects = new ArrayList<EffectInfo>();
    private Context mContext;
    private static LauncherEffect mLauncherEffect;

    public static void clear() {
        mLauncherEffect = null;
    }

    public static LauncherEffect getLauncherEffect(Context context) {
        if (mLauncherEffect == null) {
            mLauncherEffect = new LauncherEffect(context);
        }
        return mLauncherEffect;
    }

    private LauncherEffect(Context context) {
        mContext = context;
        parserEffects(R.xml.main_menu_effects, mMainMenuEffects);
        parserEffects(R.xml.workspace_effects, mWorkSpaceEffects);
    }

    private void parserEffects(int resId, List<EffectInfo> effects) {
        XmlResourceParser parser = null;
        try {
            parser = mContext.getResources().getXml(resId);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            Utilities.beginDocument(parser, TAG_EFFECTS);
            int type;

            // The loop reads events until the end of the document and considers only start tags.
            while (true) {
                type = parser.next();
                if (type == XmlPullParser.END_DOCUMENT) {
                    break;
                }

                String name = parser.getName();

                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                // Styled attributes are obtained for every start tag, including the root and
                // unknown tags, and are recycled after each one, whether or not an entry was
                // added.
                TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.Effect);
                if (TAG_EFFECT.equals(name)) {
                    // Attribute indices 1 to 7 of the Effect styleable become the seven resource
                    // ids; an attribute that is absent yields -1.
                    effects.add(new EffectInfo(a.getResourceId(1, -1),
                            a.getResourceId(2, -1),
                            a.getResourceId(3, -1),
                            a.getResourceId(4, -1),
                            a.getResourceId(5, -1),
                            a.getResourceId(6, -1),
                            a.getResourceId(7, -1)));
                }
                a.recycle();
            }
        } catch (XmlPullParserException e) {
            // A parse error stops the loop but keeps any entries already added, so a list can be
            // partly filled; the parser is closed in the finally block in every case.
            Log.w(TAG, "Got XmlPullParserException parsing default_allapps favorites.", e);
        } catch (IOException e) {
            Log.w(TAG, "Got IOException parsing  default_allapps favorites.", e);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    public List<EffectInfo> getMainMenuEffects() {
        return mMainMenuEffects;
    }

    public List<EffectInfo> getWorkspaceEffects() {
        return mWorkSpaceEffects;
    }
}
