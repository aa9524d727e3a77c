/*
 * Builds the recommendation entries for a preview picker by reading the app_recommends XML
 * resource. Each "recommend" start tag's attributes are read through the Effect styleable into a
 * RecommendPreviewItem with its title, thumbnail, type id, URL, component class, icon resource and
 * spans. The launcher-only constructor fills mPreviewList through loadPreview, then
 * loadAppRecommendPreviewItem, then parserAppRecommend, while the list constructor takes an
 * already built list. A parse error is logged and ends parsing, keeping the items read before it.
 */
package com.tallalix.home.recommend;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import com.tallalix.freemelite.cn.R;
import com.tallalix.home.Launcher;
import com.tallalix.home.PreviewAdapter;
import com.tallalix.home.PreviewItem;
import com.tallalix.home.Utilities;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RecommendAdapter extends PreviewAdapter {

	public RecommendAdapter(Launcher launcher) {
		super(launcher);
		// loadPreview reads the inherited mLauncher rather than this argument, so it is called
		// only after super(launcher) has run.
		mPreviewList = loadPreview();
	}

	public RecommendAdapter(ArrayList<PreviewItem> list, Launcher launcher) {
		super(list, launcher);
	}

	/**
	 * Appends to the caller's list instead of returning a new one, so repeated calls on the same
	 * list add duplicate entries.
	 */
	private void parserAppRecommend(Launcher launcher, ArrayList<PreviewItem> list) {
		Resources res = launcher.getResources();
		XmlResourceParser parser = res.getXml(R.xml.app_recommends);
		try {
			final AttributeSet attrs = Xml.asAttributeSet(parser);
			Utilities.beginDocument(parser, "recommends");
			if (DEBUG) {
				Log.d(TAG, "loadAppRecommendPreviews --- depth = " + parser.getDepth());
				Log.d(TAG, "loadAppRecommendPreviews --- parser.getDepth() = " + parser.getDepth());
			}
			int type;
			// Walks every event up to the end of the document, not only the root's direct
			// children, so a recommend tag at any depth is read.
			while (((type = parser.next()) != XmlPullParser.END_DOCUMENT)) {

				if (DEBUG) {
					Log.d(TAG, "loadAppRecommendPreviews ------- parser.getDepth() = " + parser.getDepth());
					Log.d(TAG, "loadAppRecommendPreviews ------- type = " + type);
				}
				final String name = parser.getName();
				if (DEBUG) {
					Log.d(TAG, "loadAppRecommendPreviews ------- name = " + name);
				}
				if (type == XmlPullParser.START_TAG) {
					// attrs follows the parser's position, so this reads the current tag; the
					// array is recycled for every start tag, including ones that are not
					// "recommend".
					TypedArray array = launcher.obtainStyledAttributes(attrs, R.styleable.Effect);
					if ("recommend".equals(name)) {
						// Index 1 is a string resource used as the title, 7 a drawable used as the
						// thumbnail, and 0 the type id, which is -1 when absent; selected starts
						// false.
						RecommendPreviewItem ri = new RecommendPreviewItem(
								res.getString(array.getResourceId(1, -1)),
								res.getDrawable(array.getResourceId(7, -1)),
								array.getInt(0, -1), false);
						// Set before setClass, because setClass uses mLauncher to theme the
						// thumbnail.
						ri.setLauncher(mLauncher);
						ri.setUrl(array.getString(9));
						ri.setClass(array.getString(10));
						ri.setIconResId(array.getResourceId(11, -1));
						// A missing span attribute counts as 1, so an entry with neither attribute
						// is 1 by 1.
						ri.setSpans(array.getInt(12, 1), array.getInt(13, 1));
						list.add(ri);
					}
					array.recycle();
				}
			}
		} catch (IOException e) {
			Log.w(TAG, "Got IOException parsing  default_allapps favorites.", e);
		} catch (XmlPullParserException e) {
			Log.w(TAG, "Got XmlPullParserException parsing default_allapps favorites.", e);
		} finally {
			// Closed in finally, whether parsing ended normally or threw.
			parser.close();
		}

	}

	public ArrayList<PreviewItem> loadAppRecommendPreviewItem(Launcher launcher) {
		ArrayList<PreviewItem> list = new ArrayList<PreviewItem>();
		parserAppRecommend(launcher, list);
		return list;
	}

	public ArrayList<PreviewItem> loadAppRecommendPreviews(Launcher launcher) {
		return loadAppRecommendPreviewItem(launcher);
	}

	@Override
	public ArrayList<PreviewItem> loadPreview() {
		return loadAppRecommendPreviewItem(mLauncher);
	}
}
