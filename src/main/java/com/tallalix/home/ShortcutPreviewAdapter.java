/*
 * Builds the shortcut preview list: a fixed choose-more entry first, then one ShortcutPreviewItem
 * for each shortcut element in R.xml.shortcuts. The Launcher constructor fills mPreviewList at
 * once through loadPreview, loadShortcutPreviews and loadShortcutPreviewItem. The constructor that
 * takes a list keeps the given list. Parsing uses a pull-parser loop that logs IO and XML errors
 * and keeps any items read so far.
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

public class ShortcutPreviewAdapter extends PreviewAdapter {

	public ShortcutPreviewAdapter(Launcher launcher) {
		super(launcher);
		mPreviewList = loadPreview();
	}

	public ShortcutPreviewAdapter(ArrayList<PreviewItem> previewList, Launcher launcher) {
		super(previewList, launcher);
	}

	/**
	 * Builds the entry that carries the more action marker. It is never shown as in use and cannot
	 * be long-clicked.
	 */
	private ShortcutPreviewItem createMorePreview(int position) {
		ShortcutPreviewItem item = new ShortcutPreviewItem();
		item.mThumbnail = PreviewUtils.getMoreDrawable(mLauncher, 6);
		item.mTitle = mLauncher.getString(R.string.choose_more);
		item.setLauncher(mLauncher);
		item.mInUsing = false;
		item.mMoreAction = "more";
		item.mIsCanLongClick = false;

		return item;
	}

	/**
	 * For each shortcut tag, the Effect attributes give the title at index 1, the thumbnail at 7,
	 * the icon resource id at 3 and the integer shortcut id at 0. The last two default to -1 when
	 * absent.
	 */
	private void parserShortcut(final Launcher launcher, ArrayList<PreviewItem> previewList) {

		Resources res = launcher.getResources();
		XmlResourceParser parser = res.getXml(R.xml.shortcuts);
		try {
			AttributeSet attrs = Xml.asAttributeSet(parser);
			Utilities.beginDocument(parser, "shortcuts");

			while (true) {
				int type = parser.next();
				if (type == XmlPullParser.END_DOCUMENT)
					break;
				String name = parser.getName();
				if (type == XmlPullParser.START_TAG) {
					final TypedArray a = launcher.obtainStyledAttributes(attrs, R.styleable.Effect);

					if ("shortcut".equals(name)) {
						ShortcutPreviewItem item = new ShortcutPreviewItem(res.getString(a.getResourceId(1, -1)), res.getDrawable(a
								.getResourceId(7, -1)));
						item.setLauncher(mLauncher);
						item.setIconResId(a.getResourceId(3, -1));
						item.setShortcutId(a.getInt(0, -1));
						previewList.add(item);
					}
					// Recycled after every start tag, whether or not that tag produced an item.
					a.recycle();
				}
			}
		} catch (IOException e) {
			Log.w(TAG, "Got IOException parsing  default_allapps favorites.", e);
		} catch (XmlPullParserException e) {
			Log.w(TAG, "Got XmlPullParserException parsing default_allapps favorites.", e);
		} finally {
			parser.close();
		}
	}

	public ArrayList<PreviewItem> loadShortcutPreviewItem(Launcher launcher) {
		ArrayList<PreviewItem> previewList = new ArrayList<PreviewItem>();
		// The more entry is added before parsing, so it always sits at index 0. A file with no
		// shortcut tags still yields a list holding just this one item.
		previewList.add(createMorePreview(0));
		parserShortcut(launcher, previewList);
		return previewList;
	}

	public ArrayList<PreviewItem> loadShortcutPreviews(Launcher launcher) {
		return loadShortcutPreviewItem(launcher);
	}

	@Override
	public ArrayList<PreviewItem> loadPreview() {
		return loadShortcutPreviews(mLauncher);
	}

}
