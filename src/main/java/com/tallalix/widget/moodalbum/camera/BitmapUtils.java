package com.tallalix.widget.moodalbum.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Scaling helpers for the captured picture and the timeline thumbnails.
 */
public class BitmapUtils {

    /**
     * Scales the bitmap to cover width x height and crops the centre. The source is recycled when
     * recycle is true.
     */
    public static Bitmap resizeAndCropCenter(Bitmap bitmap, int width, int height, boolean recycle) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w == width && h == height) {
            return bitmap;
        }
        // The larger factor makes the picture cover the target on both sides.
        float scale = Math.max((float) width / w, (float) height / h);
        Bitmap target = Bitmap.createBitmap(width, height, getConfig(bitmap));
        int scaledWidth = Math.round(scale * w);
        int scaledHeight = Math.round(scale * h);
        Canvas canvas = new Canvas(target);
        canvas.translate((width - scaledWidth) / 2f, (height - scaledHeight) / 2f);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        if (recycle) {
            bitmap.recycle();
        }
        return target;
    }

    /**
     * Scales the bitmap by scale[0] horizontally and scale[1] vertically. The source is recycled
     * when recycle is true.
     */
    public static Bitmap resizeBitmapWithScale(Bitmap bitmap, float[] scale, boolean recycle) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale[0]));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale[1]));
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            return bitmap;
        }
        Bitmap target = Bitmap.createBitmap(width, height, getConfig(bitmap));
        Canvas canvas = new Canvas(target);
        canvas.scale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        if (recycle) {
            bitmap.recycle();
        }
        return target;
    }

    private static Bitmap.Config getConfig(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        return config == null ? Bitmap.Config.ARGB_8888 : config;
    }
}
