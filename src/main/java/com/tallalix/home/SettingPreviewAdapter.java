/*
 * Builds the settings preview list by reading R.xml.settings_previews with an XmlPullParser and
 * turning each setting element into a SettingPreviewItem. The Launcher constructor loads the list
 * at once: loadPreview passes mLauncher through loadOLabPreviews and loadOLabPreviewItem to
 * parserOLab. The constructor that takes a list uses that list instead. Parse errors are logged,
 * and any items read before the error are kept.
 */
package com.tallalix.home;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;


import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// Setting Interface
public class SettingPreviewAdapter extends PreviewAdapter {

	public SettingPreviewAdapter(Launcher launcher) {
		super(launcher);
		mPreviewList = loadPreview();
	}

	public SettingPreviewAdapter(ArrayList<PreviewItem> previewList, Launcher launcher) {
		super(previewList, launcher);
	}

	/**
	 * Resources come from the launcher argument, while each item is bound to mLauncher.
	 */
	private void parserOLab(final Launcher launcher, ArrayList<PreviewItem> previewList) {

		Resources res = launcher.getResources();
		XmlResourceParser parser = res.getXml(R.xml.settings_previews);
		try {
			AttributeSet attrs = Xml.asAttributeSet(parser);
			Utilities.beginDocument(parser, "settings");

			if (DEBUG) {
				Log.d(TAG, "loadSettingPreviews --- depth = " + parser.getDepth());
				Log.d(TAG, "loadSettingPreviews --- parser.getDepth() = " + parser.getDepth());
			}
			// Loops over every event until END_DOCUMENT. Styled attributes are obtained and
			// recycled for each start tag, but only setting tags produce items, and they are added
			// in document order.
			while (true) {
				int type = parser.next();
				if (type == XmlPullParser.END_DOCUMENT)
					break;

				if (DEBUG) {
					Log.d(TAG, "loadSettingPreviews ------- " + "parser.getDepth() = " + parser.getDepth());
					Log.d(TAG, "loadSettingPreviews ------- " + "type = " + type);
				}

				String name = parser.getName();

				if (DEBUG) {
					Log.d(TAG, "loadSettingPreviews ------- " + "name = " + name);
				}

				if (type == XmlPullParser.START_TAG) {
					final TypedArray a = launcher.obtainStyledAttributes(attrs, R.styleable.Effect);

					if ("setting".equals(name)) {
						// Index 1 of the Effect attributes supplies the title string resource and
						// index 7 the thumbnail drawable.
						SettingPreviewItem item = new SettingPreviewItem(res.getString(a.getResourceId(1, -1)), res.getDrawable(a
								.getResourceId(7, -1)));
						item.setLauncher(mLauncher);
						previewList.add(item);
					}
					a.recycle();
				}
			}
		} catch (IOException e) {
			Log.w(TAG, "Got IOException parsing  default_allapps favorites.", e);
		} catch (XmlPullParserException e) {
			Log.w(TAG, "Got XmlPullParserException parsing default_allapps favorites.", e);
		} finally {
			// The parser is closed after a normal finish and after either caught exception.
			parser.close();
		}
	}

	// Load Setting Preview;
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
