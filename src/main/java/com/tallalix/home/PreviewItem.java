package com.tallalix.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

/**
 * One entry of the toggle bar's lists (a theme, a wallpaper, a widget, an effect...): its title,
 * its picture and whether it is the one in use. A tap applies it (handleOnClick); an entry with
 * a "more" action opens the detail page instead. Each kind of entry belongs to one tab.
 */
public class PreviewItem {
    /** Set while an entry is being applied (a theme change); the launcher clears it on start. */
    public static boolean isApplying = false;

    protected Launcher mLauncher;
    public String mTitle;
    public Drawable mThumbnail;
    public Bitmap mThumbnailBitmap;
    public boolean mInUsing;
    /** Non-empty for the entry that opens more of its kind. */
    public String mMoreAction;
    /** Position in its list. */
    public int mId;
    public boolean mIsCanLongClick = true;
    public boolean mIsNeedShowLabel = true;

    public PreviewItem() {
        this(null, null);
    }

    public PreviewItem(String title, Drawable thumbnail) {
        this(title, thumbnail, false);
    }

    public PreviewItem(String title, Drawable thumbnail, boolean inUsing) {
        mTitle = title;
        mThumbnail = thumbnail;
        mInUsing = inUsing;
    }

    public void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    public void setInUsing(boolean inUsing) {
        mInUsing = inUsing;
    }

    public boolean getInUsing() {
        return mInUsing;
    }

    public Drawable getThumbnail() {
        return mThumbnail;
    }

    /** What a drag of the entry carries. */
    public Object getTag() {
        return this;
    }

    /** The toggle bar tab the entry is shown in. */
    public Launcher.Tog_title getTogTitle() {
        if (this instanceof WidgetPreviewItem
                || this instanceof com.tallalix.home.recommend.RecommendPreviewItem) {
            // the recommended tiles are listed in the widgets tab
            return Launcher.Tog_title.WIDGET;
        } else if (this instanceof ThemePreviewItem) {
            return Launcher.Tog_title.THEME;
        } else if (this instanceof OLabPreviewItem) {
            return Launcher.Tog_title.OLAB;
        } else if (this instanceof WallpaperPreviewItem) {
            return Launcher.Tog_title.WALLPAPER;
        } else if (this instanceof SettingPreviewItem) {
            return Launcher.Tog_title.SETTING;
        } else if (this instanceof PrivatePagePreviewItem) {
            return Launcher.Tog_title.PRIVATE;
        } else if (this instanceof LiveWeatherPreviewItem) {
            return Launcher.Tog_title.LIVEWEATHER;
        } else if (this instanceof EffectPreviewItem) {
            return Launcher.Tog_title.EFFECT;
        } else if (this instanceof MagicTrackPreviewItem) {
            return Launcher.Tog_title.MAGICTRACK;
        } else if (this instanceof ShortcutPreviewItem) {
            return Launcher.Tog_title.SHORTCUT;
        }
        return Launcher.Tog_title.RECOMMEND;
    }

    public boolean isMorePreview(String action) {
        return action != null && action.length() > 0;
    }

    /** Sets the entry's flags for how it is shown (long click, label). */
    public void initState() {
    }

    /**
     * Whether the tap may go on.
     *
     * @return false while another entry is being applied or before the entry has its launcher
     */
    public boolean resetDefaultState() {
        return mLauncher != null && !isApplying;
    }

    /**
     * Applies the entry. A wallpaper, an effect or a weather is then marked as the one in use;
     * other entries (a widget, a shortcut, a setting...) can be used again.
     */
    public void onClick(PreviewAdapter adapter) {
        handleOnClick();
        if (adapter != null) {
            Launcher.Tog_title tab = getTogTitle();
            if (tab == Launcher.Tog_title.WALLPAPER || tab == Launcher.Tog_title.EFFECT
                    || tab == Launcher.Tog_title.LIVEWEATHER) {
                adapter.refreshUsingSign(this);
            }
            adapter.refresh();
        }
    }

    /** What the entry does when tapped. */
    public void handleOnClick() {
    }

    /** The "more" entry's own action, run through the handler. */
    public void handleOnClickSetMore(Handler handler) {
    }

    /** Tells the user the entry is already added. */
    public void showMsgWhenAdded() {
    }

    /** Drops the pictures. */
    public void recycle() {
        if (mThumbnailBitmap != null && !mThumbnailBitmap.isRecycled()) {
            mThumbnailBitmap.recycle();
        }
        mThumbnailBitmap = null;
        mThumbnail = null;
    }
}
