/*
 * Stores recommended items in the launcher provider's recommend items table and reads default
 * entries from the default_recommends XML. Every database write is wrapped in a Runnable for one
 * shared worker HandlerThread. It runs at once when the caller is already on that thread, and
 * otherwise is posted, so writes from other threads run in the order they were submitted. The item
 * object itself is updated at once, before the queued write has run. Inserts take their id from
 * the provider first, and moves write only when the cell changes.
 */
package com.tallalix.home.recommend;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.AttributeSet;
import android.util.Xml;

import com.tallalix.freemelite.cn.R;
import com.tallalix.home.Launcher;
import com.tallalix.home.LauncherApplication;
import com.tallalix.home.LauncherSettings;
import com.tallalix.home.LauncherSettings.RecommendItems;
import com.tallalix.home.Utilities;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RecommendUtils {
	private static final String TAG = "RecommendUtils";
	private static final HandlerThread sWorkerThread = new HandlerThread("launcher-loader");
	static {
		// The thread is started before sWorker is initialized, because getLooper returns null for
		// a thread that has not started.
		sWorkerThread.start();
	}
	private static final Handler sWorker = new Handler(sWorkerThread.getLooper());

	static void pullRecommendfromServer() {
	}

	static void addItemToDatabase(Context context, final RecommendItem item, final int cellX, final int cellY) {
		item.cellX = cellX;
		item.cellY = cellY;
		ContentResolver cr = context.getContentResolver();
		final ContentValues values = new ContentValues();
		// The id is allocated on the caller's thread, so item.id is valid even before the insert
		// has run.
		item.id = ((LauncherApplication) context.getApplicationContext()).getLauncherProvider()
				.generateRecommendNewId();
		values.put("_id", item.id);
		item.onAddToDatabase(values);
		final ContentResolver contentResolver = cr;
		Runnable r = new Runnable() {
			@Override
			public void run() {
				contentResolver.insert(LauncherSettings.RecommendItems.CONTENT_URI_NO_NOTIFICATION, values);
			}
		};
		// Running inline on the worker thread keeps the write from being queued behind the task
		// that is currently running.
		if (sWorkerThread.getThreadId() == Process.myTid()) {
			r.run();
		} else {
			sWorker.post(r);
		}
	}

	/**
	 * A cell of -1 on either axis marks an item not yet stored. For example, an item at (-1,-1)
	 * sent to (2,3) is inserted and its cell becomes (2,3); a second call with (2,3) goes to
	 * modifyItemInDatabase and writes nothing.
	 */
	static void addOrModifyItemInDatabase(Context context, RecommendItem item, int x, int y) {
		if (item.cellX == -1 || item.cellY == -1) {
			addItemToDatabase(context, item, x, y);
		} else {
			modifyItemInDatabase(context, item, x, y);
		}
	}

	/**
	 * Unlike the adapter, this reads index 1 as a literal string, not as a resource id, and
	 * ignores parse errors without logging them. Index 10 must hold a flattened component name for
	 * the package name to be read.
	 */
	static void loadDefaultRecommendApp(Launcher launcher, ArrayList<RecommendItem> list) {
		Resources res = launcher.getResources();
		XmlResourceParser parser = res.getXml(R.xml.default_recommends);
		try {

			final AttributeSet attrs = Xml.asAttributeSet(parser);
			Utilities.beginDocument(parser, "recommends");
			int type;
			while (((type = parser.next()) != XmlPullParser.END_DOCUMENT)) {
				final String name = parser.getName();

				if (type == XmlPullParser.START_TAG) {
					TypedArray array = launcher.obtainStyledAttributes(attrs, R.styleable.Effect);
					if ("recommend".equals(name)) {
						RecommendItem ri = new RecommendItem();

						ri.url = array.getString(9);
						ri.title = array.getString(1);
						ri.packageName = ComponentName.unflattenFromString(array.getString(10)).getPackageName();
						ri.iconBitmap = BitmapFactory.decodeResource(res, array.getResourceId(11, -1));
						list.add(ri);
					}
					array.recycle();
				}
			}
		} catch (IOException e) {
		} catch (XmlPullParserException e) {
		} finally {
			parser.close();
		}
	}

	static void modifyItemInDatabase(Context context, final RecommendItem item, final int x, final int y) {
		final Uri uri = RecommendItems.getContentUri(item.id, false);
		// An unchanged position skips the write entirely.
		if (item.cellX != x || item.cellY != y) {
			final ContentResolver contentResolver = context.getContentResolver();
			final ContentValues values = new ContentValues();
			values.put("cellX", x);
			values.put("cellY", y);
			// Updated at once, so the next call compares against the new cell even if the database
			// update is still queued.
			item.cellX = x;
			item.cellY = y;
			Runnable r = new Runnable() {
				@Override
				public void run() {
					contentResolver.update(uri, values, null, null);
				}
			};
			if (sWorkerThread.getThreadId() == Process.myTid()) {
				r.run();
			} else {
				sWorker.post(r);
			}
		}
	}

	/**
	 * The caller's ContentValues is captured by reference, so changing it before a posted update
	 * runs changes what gets written.
	 */
	static void updateItemInDatabaseHelper(Context context, final long id, final ContentValues values) {
		final Uri uri = RecommendItems.getContentUri(id, false);
		final ContentResolver contentResolver = context.getContentResolver();
		Runnable r = new Runnable() {
			@Override
			public void run() {
				contentResolver.update(uri, values, null, null);
			}
		};
		if (sWorkerThread.getThreadId() == Process.myTid()) {
			r.run();
		} else {
			sWorker.post(r);
		}
	}

	/**
	 * Writes only the isDownload column of the row with this id.
	 */
	static void updateItemInDatabaseHelper(Context context, long id, boolean download) {
		final Uri uri = RecommendItems.getContentUri(id, false);
		final ContentResolver contentResolver = context.getContentResolver();

		final ContentValues values = new ContentValues();
		values.put("isDownload", download);

		Runnable r = new Runnable() {
			@Override
			public void run() {
				contentResolver.update(uri, values, null, null);
			}
		};
		if (sWorkerThread.getThreadId() == Process.myTid()) {
			r.run();
		} else {
			sWorker.post(r);
		}
	}
}
