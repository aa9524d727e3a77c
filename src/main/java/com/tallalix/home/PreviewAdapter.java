/*
 * Adapts a list of PreviewItem objects to list rows: each row is inflated from a layout once,
 * caches its views in a ViewHolder tag, and on every bind gets the item's title, thumbnail, in-use
 * flag and a fresh click listener. Clicks pass through a chain of gates (toggle bar state, a
 * time-based debounce shared by all rows, the in-use flag, the item's own reset) before either
 * opening a detail page or calling the item's onClick with this adapter. recycle releases every
 * item and nulls the list, so clear or a new list is needed before items can be added again.
 */
package com.tallalix.home;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PreviewAdapter extends BaseAdapter {
    /**
     * Can be null after recycle; getCount treats null as zero, but getItem and getView index it
     * directly.
     */
    protected ArrayList<PreviewItem> mPreviewList;
    protected LayoutInflater mInflater;
    protected int ONCE_FRESH_COUNT = 10;
    protected boolean mIsNeedReload = false;

    protected boolean DEBUG = false;
    protected String TAG = "PreviewAdapter";
    /**
     * Timestamp of the click being handled, written by each PreviewOnClickListener of this
     * adapter.
     */
    long mRealClickTime = 0;

    /**
     * Time of the last accepted click, shared by all rows, so the debounce spans the whole list
     * rather than one row.
     */
    long mLastClickTime = 0;

    protected Launcher mLauncher;

    public PreviewAdapter(ArrayList<PreviewItem> previewList, Launcher li) {
        mPreviewList = previewList;
        mInflater = LayoutInflater.from(li);
        mLauncher = li;
    }

    public PreviewAdapter(Launcher li) {
        mPreviewList = new ArrayList<PreviewItem>();
        mInflater = LayoutInflater.from(li);
        mLauncher = li;
    }

    /**
     * An item counts as a "more" entry only when mMoreAction is non-null and non-empty; such items
     * open a detail page instead of running their own onClick.
     */
    final boolean isMorePreview(PreviewItem item) {
        if (item == null) {
            return false;
        }

        return (item.mMoreAction != null && !"".equals(item.mMoreAction));

    }

    private IToggleBarCallback mCallback = null;
    public void registerToggleBarCallback(IToggleBarCallback callback) {
        mCallback = callback;
    }
    public void unregisterToggleBarCallback() {
        mCallback = null;
    }
    public void notifyToggleBar(PreviewItem item) {
        if (mCallback != null) {
            mCallback.notifyToggleBar(item);
        }
    }

    public void add(PreviewItem item) {
        mPreviewList.add(item);
    }

    /**
     * Delegates to recycle, so the items are released, then starts a new empty list.
     */
    public void clear() {
        // recycle leaves mPreviewList null when it had items, so a new list must follow or a later
        // add would fail.
        recycle();
        mPreviewList = new ArrayList<PreviewItem>();
    }

    public int getCount() {
        return (mPreviewList == null) ? 0 : mPreviewList.size();
    }

    public Object getItem(int position) {
        return mPreviewList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView only if it carries a ViewHolder tag; otherwise it inflates a new row and
     * fills the holder.
     */
    public View getView(int position, View convertView, ViewGroup group) {
        ViewHolder holder = null;

        PreviewItem item = mPreviewList.get(position);
        // The item's id is reset to its current position on every bind.
        item.mId = position;

        if (convertView == null || convertView.getTag() == null) {

            convertView = mInflater.inflate(R.layout.preview_item, null);

            holder = new ViewHolder();

            holder.layout = (LinearLayout) convertView.findViewById(R.id.preview_layout);

            holder.title = (TextView) convertView.findViewById(R.id.preview_title);
            holder.thumbnail = (PreviewImage) convertView.findViewById(R.id.preview_thumbnail);

            // The padding, scale type and crop settings are applied only when a row is inflated,
            // not when a tagged row is reused.
            if (item instanceof WidgetPreviewItem) {
                Resources res = mLauncher.getResources();
                int topPadding = (int) res.getDimension(R.dimen.preview_image_row_padding_top);
                int bottomPadding = (int) res.getDimension(R.dimen.preview_image_row_padding_bottom);
                int leftPadding = (int) res.getDimension(R.dimen.preview_image_row_padding_left);
                int rightPadding = (int) res.getDimension(R.dimen.preview_image_row_padding_right);
                holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.thumbnail.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
            } else if (item instanceof ThemePreviewItem) {
                holder.thumbnail.setTopCrop(true);
                holder.thumbnail.setThemePreviewNeedCut(false);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(item.mTitle);
        Drawable thumbDrawable = item.getThumbnail();
        if (mLauncher.getResources().getString(R.string.preview_more).equals(item.mTitle)) {
        }
        // A drawable takes precedence over the bitmap. If neither is usable, the view's image
        // is cleared.
        if (thumbDrawable != null) {
            holder.thumbnail.setImageDrawable(thumbDrawable);
        } else if (item.mThumbnailBitmap != null && !item.mThumbnailBitmap.isRecycled()) {
            holder.thumbnail.setImageBitmap(item.mThumbnailBitmap);
        } else {
            Log.e(TAG, "getView mThumbnailBitmap.isRecycled()!! ");
            holder.thumbnail.setImageDrawable(null);
        }

        // Reads the item's in-use flag on each bind, so a change to it shows after
        // notifyDataSetChanged.
        holder.thumbnail.setInUsing(item.getInUsing());
        // A new listener is bound each time so the row's click always refers to the item currently
        // shown.
        PreviewOnClickListener l = new PreviewOnClickListener(this, item);
        holder.thumbnail.setOnClickListener(l);
        convertView.setHapticFeedbackEnabled(false);
        return convertView;
    }

    public List<PreviewItem> loadPreview() {
        return null;
    }

    /**
     * Returns early on a null or empty list, leaving an empty list in place; otherwise each
     * non-null item is released, then the list is emptied and dropped.
     */
    public void recycle() {
        if (mPreviewList == null || mPreviewList.size() == 0) {
            return;
        }
        for (int i = 0; i < mPreviewList.size(); i++) {
            PreviewItem item = mPreviewList.get(i);
            if (item != null) {
                item.recycle();
            }
        }
        mPreviewList.clear();
        mPreviewList = null;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Clears the flag on every item, then sets it on selectedItem alone; it does not notify the
     * view, so rows change only after refresh or a rebind.
     */
    public void refreshUsingSign(PreviewItem selectedItem) {
        if (mPreviewList != null) {
            for (int i = 0; i < mPreviewList.size(); i++) {
                mPreviewList.get(i).mInUsing = false;
            }
        }

        if (selectedItem != null) {
            selectedItem.mInUsing = true;
        }
    }

    public void setLauncer(Launcher launcher) {
        mLauncher = launcher;
    }


	/**
	 * True only when the toggle bar is not animating, is visible, and its current state is the
	 * same Tog_title reference as the argument.
	 */
	public boolean isCurrentTogState(Launcher.Tog_title theme){
		if (mLauncher.isToggleBarAnimation()) {
			return false;
		}

		if (!mLauncher.isToggleVisible()) {
			return false;
		}

		if(mLauncher.mToggle_State == theme){
			return true;
		}else{
			return false;
		}
	}

    /**
     * Holds the item bound to one row and the adapter handed to the item's onClick.
     */
    public final class PreviewOnClickListener implements OnClickListener {
        PreviewItem mItem;
        PreviewAdapter mAdapter;

        PreviewOnClickListener(
                PreviewAdapter adapter, PreviewItem item) {
            mItem = item;
            mAdapter = adapter;
        }

        /**
         * The toggle state gate runs before the debounce, so a click rejected here does not update
         * the click timestamps.
         */
        public void onClick(View v) {
            if (!isCurrentTogState(mItem.getTogTitle()))
                return;

            mRealClickTime = System.currentTimeMillis();

            // Times are in milliseconds; a dropped click leaves mLastClickTime alone, so the
            // window counts from the last accepted click.
            if ((mRealClickTime - mLastClickTime) <= PreViewBar.ITEM_CLICK_INTERVAL) {
                return;
            } else {
                mLastClickTime = mRealClickTime;
            }

            if (mItem == null) {
                return;
            }

            // An item already in use only shows a toast and is not applied again.
            if (mItem.getInUsing()) {
                Toast.makeText(mLauncher, R.string.preview_setting_error,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // The add-wallpaper entry has its own handler and skips the reset and "more" steps.
            if(mItem instanceof WallpaperPreviewItem &&
                    ((WallpaperPreviewItem)mItem).mIsAddWallpaperItem){
                ((WallpaperPreviewItem)mItem).onClickAddWallpaperItem();
                return;
            }

            // The item's reset must return true for the click to go on; false cancels it quietly.
            if (!mItem.resetDefaultState()) {
                return;
            }
            if (isMorePreview(mItem)) {
                mLauncher.transitionToDetailPage(mItem.getTogTitle());
            } else if (mItem != null) {
                mItem.onClick(mAdapter);
            }
        }
    }

    final class ViewHolder {
        TextView title;
        PreviewImage thumbnail;
        LinearLayout layout;
    }

    public static interface IToggleBarCallback {
        public void notifyToggleBar(PreviewItem item);
    }
}
