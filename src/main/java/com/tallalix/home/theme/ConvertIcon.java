/*
 * Renders drawables into square ARGB icon bitmaps, with the side length derived once from the
 * screen's shorter dimension and kept in static fields. convertIconBitmap fits a drawable into
 * that square and keeps its aspect ratio. getMaskBitmap renders a mask resource at the same size.
 * coverBitmapNoCut draws a cover background plus a shrunk, centred icon onto a caller's canvas.
 * initThemeParam takes a scale from themeInfo.xml, or a default for the background type, and
 * stores the resulting pixel size and the cover background id.
 */
package com.tallalix.home.theme;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.PaintDrawable;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * Converts drawables into theme icon bitmaps.
 * @hide
 */
public final class ConvertIcon {
    /**
     * Chooses the fallback scale in initThemeParam, and getIconBgTpye overwrites it with SCALE.
     */
    private static IconBgTpye mIconBgTpye = IconBgTpye.MASK;
    /**
     * Theme icon size in pixels after the theme scale is applied; it stays 128 until
     * initThemeParam runs.
     */
    private static int sThemeParamScale = 128;
    /**
     * A value of -1 means not yet computed, and initIconSize sets size, height and width to one
     * shared value.
     */
    private static int sIconSize = -1;
    private static int sIconHeight = -1;
    private static int sIconWidth = -1;
    private static int sCoverBackgroundId = -1;

    public static Bitmap mMaskBitmap;
    private static final Rect sOldBounds = new Rect();
    private static final Canvas sCanvas = new Canvas();
    static {
        // Clears dithering and turns on bitmap filtering for everything drawn through the shared
        // canvas, so scaled icons come out smooth.
        sCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG,
                Paint.FILTER_BITMAP_FLAG));
        mMaskBitmap = null;
    }

    private static final String[] drawabledirs = {
            "res/drawable-hdpi/",
            "res/drawable-xhdpi/",
            "res/drawable-xxhdpi/",
    };

    /**
     * Returns null for a null drawable, otherwise a new bitmap of the square icon size. If the
     * drawable has no positive intrinsic width and height, nothing is drawn and the bitmap stays
     * transparent.
     */
    public static Bitmap convertIconBitmap(Drawable icon, Resources res, boolean generateMask, int themeType) {
        Bitmap bitmap = null;
        int desireIconHeight = sIconHeight;
        int desireIconWidth = sIconWidth;
        if (null == icon) {
            Log.e("ConvertIcon", "convertIconBitmap -- 2 -- icon == null, retur null");
            return bitmap;
        }
        synchronized (sCanvas) {
            if (sIconWidth == -1) {
                initIconSize(res);
                desireIconHeight = sIconHeight;
                desireIconWidth = sIconWidth;
            }

            // ensure the intrinsicHeight and intrinsicWidth(both not NO_ID) of the drawable
            if (icon instanceof PaintDrawable) {
                PaintDrawable painter = (PaintDrawable) icon;
                painter.setIntrinsicHeight(desireIconHeight);
                painter.setIntrinsicWidth(desireIconWidth);
            } else if (icon instanceof BitmapDrawable) {
                // Ensure the bitmap has a density.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                Bitmap bitmapObj = bitmapDrawable.getBitmap();
                if (bitmapObj.getDensity() == Bitmap.DENSITY_NONE) {
                    bitmapDrawable.setTargetDensity(res.getDisplayMetrics());
                }
            } else if (icon instanceof NinePatchDrawable) {
                Bitmap bitmapObj = Bitmap.createBitmap(icon.getIntrinsicWidth(),
                        icon.getIntrinsicHeight(),
                        icon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmapObj);
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                icon.draw(canvas);
            }

            int width = desireIconWidth;
            int height = desireIconHeight;
            bitmap = Bitmap.createBitmap(sIconWidth, sIconHeight,
                    Bitmap.Config.ARGB_8888);
            final Canvas canvas = sCanvas;
            canvas.setBitmap(bitmap);

            final int sourceWidth = icon.getIntrinsicWidth();
            final int sourceHeight = icon.getIntrinsicHeight();
            // The longer side fills the square, the other side shrinks to keep the ratio, and the
            // result is centred. Example: a 200x100 source in a 180 square gives ratio 2.0, height
            // 90, width 180, left 0 and top 45.
            if (sourceWidth > 0 && sourceHeight > 0) {
                // There are intrinsic sizes.
                final float ratio = (float) sourceWidth / sourceHeight;
                if (sourceWidth > sourceHeight) {
                    height = (int) (width / ratio);
                } else if (sourceHeight > sourceWidth) {
                    width = (int) (height * ratio);
                }
                final int left = (sIconWidth - width) / 2;
                final int top = (sIconHeight - height) / 2;

                // The drawable's own bounds are saved and restored, so drawing here does not
                // change how it is laid out elsewhere.
                sOldBounds.set(icon.getBounds());
                icon.setBounds(left, top, left + width, top + height);
                icon.draw(canvas);
                icon.setBounds(sOldBounds);
                canvas.setBitmap(null);
            }
        }
        return bitmap;
    }

    /**
     * Draws onto the caller's canvas rather than into bitmap, which only has to be non-null.
     */
    static void coverBitmapNoCut(Drawable icon, Bitmap bitmap, Resources res,
            Canvas canvas) {
        if (null != bitmap) {
            Drawable coverDrawable = ThirdPartTallalixThemeUtil.getDrawable(
                    sCoverBackgroundId, res);
            if (coverDrawable != null) {
                sOldBounds.set(coverDrawable.getBounds());
                coverDrawable.setBounds(0, 0, sIconWidth, sIconHeight);
                coverDrawable.draw(canvas);
                coverDrawable.setBounds(sOldBounds);
            }
            // The icon keeps its intrinsic size up to 62% of the square on each side and is
            // centred. Example: in a 180 square the cap is 111, so a 48x48 icon sits at 66,66 and
            // a 150x150 icon becomes 111x111 at 34,34.
            int width = icon.getIntrinsicWidth();
            int w = (int) (sIconWidth * 0.62);
            width = (width > w) ? w : width;
            int height = icon.getIntrinsicHeight();
            int h = (int) (sIconHeight * 0.62);
            height = (height > h) ? h : height;
            int left = (sIconWidth - width) / 2;
            int top = (sIconHeight - height) / 2;
            icon.setBounds(left, top, left + width, top + height);
            icon.draw(canvas);
        }
    }

    /**
     * Sets the stored type to SCALE before returning it, so a later initThemeParam call with a
     * non-positive scale uses 0.88.
     */
    public static IconBgTpye getIconBgTpye() {
        mIconBgTpye = IconBgTpye.SCALE;
        return mIconBgTpye;
    }

    public static int getIconSize() {
        return sIconSize;
    }

    /**
     * Recycles the mask returned by any earlier call before replacing it, so callers must not keep
     * using an older mask bitmap.
     */
    public static Bitmap getMaskBitmap(Resources res, int res_id) {
        if (mMaskBitmap != null) {
            mMaskBitmap.recycle();
            mMaskBitmap = null;
        }
        Drawable maskDrawable = ThirdPartTallalixThemeUtil.getDrawable(res_id, res);
        if (sIconWidth == -1) {
            initIconSize(res);
        }
        mMaskBitmap = Bitmap.createBitmap(sIconWidth, sIconHeight, Bitmap.Config.ARGB_8888);
        maskDrawable.setBounds(0, 0, sIconWidth, sIconHeight);
        Canvas mc = sCanvas;
        mc.setBitmap(mMaskBitmap);
        maskDrawable.draw(mc);
        mc.setBitmap(null);
        return mMaskBitmap;
    }

    /**
     * must be invoked after init icon theme
     */
    public static int getThemeParamScale() {
        return sThemeParamScale;
    }

    /**
     * Uses one sixth of the shorter screen side, or 180 when no resources or metrics are
     * available. Example: a 1080x1920 screen gives 1080*6/36 = 180.
     */
    private static void initIconSize(Resources res) {
        int dim = 180;
        if (res != null) {
            DisplayMetrics metrics = res.getDisplayMetrics();
            if (metrics != null) {
                int screenWidth = metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels
                        : metrics.heightPixels;
                dim = screenWidth * 6 / 36;
            }
        }
        sIconHeight = dim;
        sIconSize = sIconHeight;
        sIconWidth = sIconHeight;
    }

    /**
     * A non-positive scale from themeInfo.xml is replaced by 0.62, 0.88 or 0.71 for COVER, SCALE
     * or MASK. Example: icon size 180 with 0.88 gives 158 after truncation. Of the three resource
     * ids, only coverBackgroundId is kept.
     */
    public static void initThemeParam(Resources res, int fgId, int mask_id, int coverBackgroundId) {
        IconParam iconParam = new IconParam("themeInfo.xml");
        float f = iconParam.getScale();
        if (f <= 0) {
            if (mIconBgTpye == IconBgTpye.COVER) {
                f = 0.62f;
            } else if (mIconBgTpye == IconBgTpye.SCALE) {
                f = 0.88f;
            } else if (mIconBgTpye == IconBgTpye.MASK) {
                f = 0.71f;
            }
        }
        if (sIconSize == -1) {
            initIconSize(res);
        }
        sThemeParamScale = (int) (sIconSize * f);
        setIconBgFgResId(fgId, mask_id, coverBackgroundId);
    }

    private static void setIconBgFgResId(int fgId, int mask_id, int coverBackgroundId) {
        sCoverBackgroundId = coverBackgroundId;
    }

    /**
     *@hide theme icon background image type
     */
    public enum IconBgTpye {
        MASK, COVER, SCALE
    }
}
