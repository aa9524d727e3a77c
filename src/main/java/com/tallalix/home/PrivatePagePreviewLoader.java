/*
 * Builds the preview items for the widgets on the private page off the main thread and hands them
 * to the adapter. doInBackground reads the widget providers, makes a pending-add info for each
 * provider that has an icon, and asks the launcher for the widget's span. It turns each info into
 * a PreviewItem and publishes it. onProgressUpdate runs on the main thread and adds each item to
 * mAdapter.mPreviewList. An empty publish instead asks the adapter to refresh.
 */
package com.tallalix.home;

import android.appwidget.AppWidgetProviderInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

/**
 * Each progress call carries either one PreviewItem, which is added to the list, or no values,
 * which tells the adapter to redraw.
 */
class PrivatePagePreviewLoader extends AsyncTask<Void, PreviewItem, Void> {
    final PrivatePagePreviewAdapter mAdapter;

    PrivatePagePreviewLoader(PrivatePagePreviewAdapter adapter) {
        super();
        mAdapter = adapter;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // A load that was cancelled before it started returns at once, without querying the
        // providers.
        if (isCancelled()) {
            return null;
        }
        List<PrivatePageAppWidgetProviderInfo> privatePageWidgetList = Utilities.getPrivatePageAppWidgetProviderInfo(mAdapter.mLauncher.getApplicationContext());
        for (int i = 0; i < privatePageWidgetList.size(); i++) {
            PrivatePageAppWidgetProviderInfo inforegister = privatePageWidgetList.get(i);

            final AppWidgetProviderInfo provider = inforegister.mAppWidgetProviderInfo;
            TallalixPendingAddWidgetInfo info;

            info = new TallalixPendingAddWidgetInfo(provider);
            info.title = provider.label;

            // If there's no drawing, just ignore it.
            final int previewIconDrawable = provider.icon;
            if (previewIconDrawable == 0) {
                if(mAdapter.DEBUG) Log.d(mAdapter.TAG, "Can't load icon drawable 0x"
                        + Integer.toHexString(provider.icon) + "for provider:"
                        + provider.provider);
                continue;
            }
            info.icon = previewIconDrawable;
            info.minWidth = provider.minWidth;
            info.minHeight = provider.minHeight;
            if(mAdapter.DEBUG){
            Log.d(mAdapter.TAG,"loadAllAppWidget provider.minWidth= " + provider.minWidth);
            Log.d(mAdapter.TAG,"loadAllAppWidget provider.minHeight= " + provider.minHeight + "\n");
            }

            info.componentName = provider.provider;
            info.itemType = 5;
            info.container = -100L;
            // The launcher works out the size in cells for the widget. The first two entries of
            // the result are copied as spanX and spanY.
            int[] result =mAdapter.mLauncher.getSpanForWidget(info, null);
            info.spanX = result[0];
            info.spanY = result[1];
            
            // Cancellation is checked again for each item, so a cancelled load stops adding to a
            // list that is being recycled. The item is added on the main thread.
            if (!isCancelled()) {
            	publishProgress(PreviewUtils.createPreviewFromPrivatePageInfo(info, mAdapter.mLauncher));
            }

            // When i is 2, which is the third provider, an empty publish lets the adapter show the
            // first items before the loop ends.
            if (((i + 1) == 0 && !mAdapter
                    .isCurrentTogState(Launcher.Tog_title.PRIVATE)) || 2 == i) {
            	publishProgress();
            }
        }

        return null;
    }

    @Override
    protected void onCancelled(Void result) {
        // The adapter is recycled only if it still holds a list. A null list means there is
        // nothing to release.
        if (mAdapter.mPreviewList != null) {
            mAdapter.recycle();
        }
        super.onCancelled(result);
    }

    @Override
    protected void onPostExecute(Void result) {
        // The coming-soon entry goes after all widget items. It is shown on screen only if the
        // private tab is the current one.
        mAdapter.addComingSoonPreview();
        if (mAdapter.isCurrentTogState(Launcher.Tog_title.PRIVATE)) {
            mAdapter.notifyDataSetChanged();
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(PreviewItem... values) {
        // Only values[0] is read. A null list means the adapter was recycled, so the item is
        // dropped and the adapter is not refreshed.
        if (values.length > 0) {
            if (mAdapter.mPreviewList != null) {
                mAdapter.mPreviewList.add(values[0]);
            }
            return;
        }
        mAdapter.notifyDataSetChanged();
        super.onProgressUpdate(values);
    }
}
