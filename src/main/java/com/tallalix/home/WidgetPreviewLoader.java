/*
 * Turns each installed widget provider with a non-zero icon into a preview item on a background
 * thread, sizing it with the launcher's span and minimum-span helpers, then asks the adapter to
 * append its recommended tiles. Items collect in the private mLoaded list, which doInBackground
 * fills and onPostExecute reads afterwards, so the adapter's list changes only on the UI thread.
 * Cancelling sends the task to onCancelled, which discards mLoaded and recycles the adapter.
 */
package com.tallalix.home;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds widget previews off the UI thread and appends them to adapter.mPreviewList on completion,
 * on the UI thread. The adapter is notified on completion only when the widget tab is current.
 */
class WidgetPreviewLoader extends AsyncTask<Void, Void, Void> {
	final WidgetPreviewAdapter adapter;
	private final ArrayList<PreviewItem> mLoaded = new ArrayList<PreviewItem>();

	WidgetPreviewLoader(WidgetPreviewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Cancellation is checked once here and again before each item is added.
		if (!isCancelled()) {
            Log.e(adapter.TAG, "doInBackground " + System.currentTimeMillis());
            TallalixPendingAddWidgetInfo mPendingAddWidgetInfo;
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(adapter.mLauncher.getApplicationContext()); 
            List<AppWidgetProviderInfo> allList = Utilities.getAllAppWidgetsProviders(adapter.mLauncher.getApplicationContext(), widgetManager);
            final int size = allList.size();
            for(int i = 0; i < size; i++) {
                AppWidgetProviderInfo provider = allList.get(i);
                mPendingAddWidgetInfo = new TallalixPendingAddWidgetInfo(provider);
                mPendingAddWidgetInfo.title = provider.label;
                // Providers with icon 0 are skipped entirely and produce no preview.
                if(provider.icon != 0) {
                    mPendingAddWidgetInfo.icon = provider.icon;
                    mPendingAddWidgetInfo.minWidth = provider.minWidth;
                    mPendingAddWidgetInfo.minHeight = provider.minHeight;
                    if(adapter.DEBUG) {
                    	Log.d(adapter.TAG, "loadAllAppWidget provider.minWidth= "+provider.minWidth);
                    	Log.d(adapter.TAG, "loadAllAppWidget provider.minHeight= "+provider.minHeight+"\n");
                    }
                    mPendingAddWidgetInfo.componentName = provider.provider;
                    mPendingAddWidgetInfo.itemType = 5;
                    mPendingAddWidgetInfo.container = -100L;
                } else {
                    if(adapter.DEBUG) {
                        Log.d(adapter.TAG, "Can't load icon drawable 0x" + Integer.toHexString(provider.icon)
                                + "for provider:" + provider.provider);
                    }
                    continue;
                }
                //set span X and Y
                int[] span = adapter.mLauncher.getSpanForWidget(mPendingAddWidgetInfo, null);
                mPendingAddWidgetInfo.spanX = span[0];
                mPendingAddWidgetInfo.spanY = span[1];
                int[] minSpan = adapter.mLauncher.getMinSpanForWidget(mPendingAddWidgetInfo, null);
                mPendingAddWidgetInfo.minSpanX = minSpan[0];
                mPendingAddWidgetInfo.minSpanY = minSpan[1];
                if(adapter.DEBUG) {
                	Log.d(adapter.TAG, "loadAllAppWidget spanX = "+mPendingAddWidgetInfo.spanX);
                	Log.d(adapter.TAG, "loadAllAppWidget spanY = "+mPendingAddWidgetInfo.spanY+"\n");
                }
                // After cancellation the loop still runs to the end but adds nothing more.
                if(!isCancelled()) {
                	mLoaded.add(PreviewUtils.createPreviewFromAppWidgetInfo(mPendingAddWidgetInfo, adapter.mLauncher));
                }
            }
            
            // Recommended tiles are appended after the widgets, even when cancellation cut the
            // loop short.
            adapter.createRecommendItem(mLoaded);
        }
		return null;
	}

	@Override
	protected void onCancelled(Void result) {
        // Runs instead of onPostExecute, so the loaded items never reach the adapter.
        if(adapter.mPreviewList!= null) {
        	adapter.recycle();
        }
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(Void result) {
		if(adapter.mPreviewList != null) {
			// A null adapter list drops the loaded items, but the notification check below still
			// runs.
			adapter.mPreviewList.addAll(mLoaded);
		}
		// Outside the widget tab the list grows without a notification.
		if(adapter.isCurrentTogState(Launcher.Tog_title.WIDGET)) {
			adapter.notifyDataSetChanged();
		}
		super.onPostExecute(result);
	}
	
}
