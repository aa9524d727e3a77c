/*
 * Builds the list behind the wallpaper picker and binds each entry to a themes_preview_item view.
 * loadPreview puts a "more" entry at position 0, then adds one WallpaperPreviewItem per name in
 * three resource string arrays. It marks as in use the entry whose position matches
 * PreviewUtils.getUsingWallpaper, and refreshUsingSign reapplies that mark later. getView wires a
 * thumbnail click to PreviewOnClickListener and the setting button to
 * PreviewOnClickListenerSetMore. That listener hands mHandlerWP to the item so the item's worker
 * thread can post progress messages.
 */
package com.tallalix.home;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class WallpaperPreviewAdapter extends PreviewAdapter {

    /**
     * Number of wallpaper names read by loadPreview, not counting the more entry.
     */
    private int mLength;

    /**
     * Passed to each item as its adapter handler. It adds nothing to Handler's default handling,
     * so the start and complete messages an item posts arrive but trigger nothing here.
     */
    Handler mHandlerWP = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public WallpaperPreviewAdapter(Launcher launcher) {
        super(launcher);
        ONCE_FRESH_COUNT = 3;
        // The list is built once, at construction; later in-use changes go through
        // refreshUsingSign rather than a rebuild.
        mPreviewList = loadPreview();
    }

    /**
     * Builds the entry for position 0. mMoreAction "more" sends its click down the more branch of
     * WallpaperPreviewItem.handleOnClick. Because mPos equals pos, refreshUsingSign marks it in
     * use only when the using index is 0.
     */
    private WallpaperPreviewItem createMorePreview(int pos) {
        WallpaperPreviewItem item = new WallpaperPreviewItem();
        item.mThumbnail = PreviewUtils.getMoreDrawable(mLauncher, 2);
        item.mTitle = PreviewUtils.getMoreString(mLauncher);
        item.mWallpaperId = 0;
        item.setLauncher(mLauncher);
        item.mPos = pos;
        item.mInUsing = false;
        item.mMoreAction = "more";
        item.mIsAddWallpaperItem = true;
        return item;
    }

    /**
     * Reuses the holder stored in the view's tag when there is one. Both click listeners are
     * rebuilt on every call, so they point at the item now shown at this position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderWP holder = null;
        PreviewItem item = mPreviewList.get(position);
        item.mId = position;
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.themes_preview_item, null);
            holder = new ViewHolderWP();
            holder.layout = (LinearLayout) convertView.findViewById(R.id.preview_container);
            holder.title = (TextView) convertView.findViewById(R.id.preview_title);
            holder.thumbnail = (PreviewImage) convertView.findViewById(R.id.preview_thumbnail);
            holder.imgBtn = (ImageButton) convertView.findViewById(R.id.preview_thumbnail_setting);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderWP) convertView.getTag();
        }

        holder.title.setText(item.mTitle);
        Drawable drawable = item.getThumbnail();

        if (mLauncher.getResources().getString(R.string.more_wallpapers_title).equals(item.mTitle)) {
        }

        // A null drawable falls back to the item's mThumbnailBitmap.
        if (drawable != null) {
            holder.thumbnail.setImageDrawable(drawable);
        } else {
            holder.thumbnail.setImageBitmap(item.mThumbnailBitmap);
        }
        holder.thumbnail.setInUsing(item.getInUsing());
        holder.thumbnail.setOnClickListener(new PreviewOnClickListener(this, item));
        holder.imgBtn.setOnClickListener(new PreviewOnClickListenerSetMore(item));

        convertView.setHapticFeedbackEnabled(false);

        // Position 0 is the more entry from loadPreview, so its setting button is hidden.
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        if (position == 0) {
            holder.imgBtn.setVisibility(View.INVISIBLE);
        } else {
            holder.imgBtn.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Entries are built only when any two of the three arrays (thumbnails, titles, wallpaper
     * names) have equal length; otherwise the list holds just the more entry. Names are resolved
     * to drawable ids in the launcher's package, and getIdentifier gives 0 for a name it cannot
     * find.
     */
    public ArrayList<PreviewItem> loadPreview() {
        ArrayList<PreviewItem> list = new ArrayList<PreviewItem>();
        PreviewItem item = createMorePreview(0);
        list.add(item);
        Resources res = mLauncher.getResources();
        String[] wallpaperThumbnail = res.getStringArray(R.array.lockscreen_wallpaper_list_thumbnails);
        String[] wallpaperTitles = res.getStringArray(R.array.lockscreen_wallpaper_list_titles);
        String[] wallpapers = res.getStringArray(R.array.lockscreen_wallpaper_list);
        if (wallpaperThumbnail.length == wallpaperTitles.length
                || wallpapers.length == wallpaperTitles.length
                || wallpaperThumbnail.length == wallpapers.length) {
            int usingWp = PreviewUtils.getUsingWallpaper(mLauncher);
            mLength = wallpapers.length;
            for (int i = 0; i < mLength; i++) {
                int wpId = res.getIdentifier(wallpapers[i], "drawable", mLauncher.getPackageName());
                int thumbId = res.getIdentifier(wallpaperThumbnail[i], "drawable", mLauncher.getPackageName());
                item = new WallpaperPreviewItem();
                ((WallpaperPreviewItem) item).mThumbnailId = thumbId;
                item.mTitle = wallpaperTitles[i];
                ((WallpaperPreviewItem) item).setWallpaperId(wpId);
                ((WallpaperPreviewItem) item).setLauncher(mLauncher);
                ((WallpaperPreviewItem) item).mPos = i + 1;
                // mPos is offset by one because the more entry takes position 0. With usingWp 3,
                // the entry built at i = 2 is the one marked in use.
                if (i + 1 != usingWp) {
                    item.mInUsing = false;
                } else {
                    item.mInUsing = true;
                }
                list.add(item);
            }
        }
        return list;
    }

    public void recycle() {
        super.recycle();
    }

    /**
     * Compares every entry's mPos with the current using index. Since loadPreview gives each entry
     * a different mPos, at most one is marked. The cast holds because loadPreview fills the list
     * only with WallpaperPreviewItem.
     */
    public void refreshUsingSign() {
        int usingWp = PreviewUtils.getUsingWallpaper(mLauncher);
        for (int i = 0; i < mPreviewList.size(); i++) {
            if (((WallpaperPreviewItem) mPreviewList.get(i)).mPos != usingWp) {
                mPreviewList.get(i).mInUsing = false;
            } else {
                mPreviewList.get(i).mInUsing = true;
            }
        }
    }

    public void update() {
    }


    /** The views of one wallpaper entry. */
    static final class ViewHolderWP {
        LinearLayout layout;
        TextView title;
        PreviewImage thumbnail;
        ImageButton imgBtn;
    }

    /** The setting button of an entry: asks where to set the wallpaper (home, lock, both). */
    final class PreviewOnClickListenerSetMore implements View.OnClickListener {
        private final PreviewItem mItem;

        PreviewOnClickListenerSetMore(PreviewItem item) {
            mItem = item;
        }

        /**
         * Does nothing unless isCurrentTogState accepts the item's tog title.
         */
        public void onClick(View v) {
            if (isCurrentTogState(mItem.getTogTitle())) {
                mItem.handleOnClickSetMore(mHandlerWP);
            }
        }
    }
}
