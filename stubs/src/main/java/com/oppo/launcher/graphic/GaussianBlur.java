package com.oppo.launcher.graphic;

import android.graphics.Bitmap;

/**
 * Stand-in for the OEM ROM's com.oppo.launcher.graphic.GaussianBlur (a native blur of the ROM).
 * Does the blur in plain Java: the bitmap is scaled down by the scale factor, blurred with a
 * horizontal and a vertical box blur (three passes each, close to a Gaussian), its colours are
 * multiplied by the given brightness, and it is scaled back when asked.
 */
public class GaussianBlur {
    private static GaussianBlur sInstance;

    private int mRadiusX = 7;
    private int mRadiusY = 7;
    private int mScaleFactor = 5;

    public static synchronized GaussianBlur getInstance() {
        if (sInstance == null) {
            sInstance = new GaussianBlur();
        }
        return sInstance;
    }

    public void setParameter(int radiusX, int radiusY, int scaleFactor) {
        mRadiusX = Math.max(0, radiusX);
        mRadiusY = Math.max(0, radiusY);
        mScaleFactor = Math.max(1, scaleFactor);
    }

    /**
     * @param src the bitmap to blur (left untouched)
     * @param brightness factor for each colour channel (1 keeps the colours)
     * @param scaleBack true returns a bitmap of the source size, false the scaled-down one
     */
    public Bitmap generateGaussianBitmap(Bitmap src, float brightness, boolean scaleBack) {
        if (src == null) {
            return null;
        }
        int w = Math.max(1, src.getWidth() / mScaleFactor);
        int h = Math.max(1, src.getHeight() / mScaleFactor);
        Bitmap small = Bitmap.createScaledBitmap(src, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        if (small != src) {
            small.recycle();
        }
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, mRadiusX, true);
            boxBlur(tmp, pixels, w, h, mRadiusY, false);
        }
        if (brightness != 1f) {
            for (int i = 0; i < pixels.length; i++) {
                int c = pixels[i];
                int r = Math.min(255, (int) (((c >> 16) & 0xff) * brightness));
                int g = Math.min(255, (int) (((c >> 8) & 0xff) * brightness));
                int b = Math.min(255, (int) ((c & 0xff) * brightness));
                pixels[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap out = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        if (scaleBack && (w != src.getWidth() || h != src.getHeight())) {
            Bitmap big = Bitmap.createScaledBitmap(out, src.getWidth(), src.getHeight(), true);
            if (big != out) {
                out.recycle();
            }
            return big;
        }
        return out;
    }

    /** One box blur pass along rows (horizontal) or columns, from in to out. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            int base = horizontal ? line * w : line;
            int step = horizontal ? 1 : w;
            // running sums over the window [i - radius, i + radius], edges clamped
            for (int k = -radius; k <= radius; k++) {
                int c = in[base + step * Math.min(len - 1, Math.max(0, k))];
                a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            int n = 2 * radius + 1;
            for (int i = 0; i < len; i++) {
                out[base + step * i] = (int) ((a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n));
                int cOut = in[base + step * Math.max(0, i - radius)];
                int cIn = in[base + step * Math.min(len - 1, i + radius + 1)];
                a += (cIn >>> 24) - (cOut >>> 24);
                r += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
                g += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
                b += (cIn & 0xff) - (cOut & 0xff);
            }
        }
    }
}
