package com.tallalix.sc.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Bitmap helpers that let screens give their images back when they close.
 */
public class C_GC_Util {

    /** The drawable as a bitmap (its own for a BitmapDrawable); null for null or an empty size. */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            w = Math.max(w, 1);
            h = Math.max(h, 1);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE
                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static void releaseImageViewMemory(ImageView imageView) {
        releaseImageViewMemory(imageView, false);
    }

    /**
     * Detaches the image of imageView; with recycle its bitmap is recycled too (only for a bitmap
     * that nothing else shows).
     */
    public static void releaseImageViewMemory(ImageView imageView, boolean recycle) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        imageView.setImageDrawable(null);
        if (recycle && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /** Detaches the background and, for an ImageView, the image of view. */
    public static void releaseViewMemory(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            releaseImageViewMemory((ImageView) view);
        }
        view.setBackgroundDrawable(null);
    }
}
