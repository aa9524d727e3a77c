/*
 * Represents one wallpaper entry and applies its bundled drawable as the system wallpaper or as
 * the lock-screen image. A click on a non-more entry posts WALLPAPER_SET_BITMAP to MyHandler on
 * the main looper, which starts setWallpaperBitmap's worker thread. The setting button stores the
 * adapter's handler, reads the screen size into mWidth and mHeight, and opens the apply dialog.
 * That dialog's callback picks applyWallpaper, setWallpaperBitmap, applyLock or the success toast.
 * The worker decodes the resource, fits it to mMinDim x mMaxDim, hands it to WallpaperManager and
 * posts start and complete messages to the adapter's handler. The screen sizes are computed once
 * and kept, so curBitmap and the APPLY_WALLPAPER case need initScreenParam to have run first.
 */
package com.tallalix.home;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.IOException;

public class WallpaperPreviewItem extends PreviewItem {
    private static final String TAG = "WallpaperPreviewItem";
    /**
     * These are the what values for MyHandler. handleOnClick and applyWallpaper post the literals
     * 10 and 11, so the constants and those literals must change together.
     */
    private static final int WALLPAPER_SET_BITMAP = 10;
    public static final int APPLY_WALLPAPER = 11;
    /**
     * "Pad" applies from the in-memory preview only when Build.TALLALIX is set and that bitmap is
     * still alive. Otherwise it decodes the full wallpaper on a worker thread.
     */
    private ApplyWallpaperDialog.IApplyWallpaperCallback mApplyWallpaperCallback = new ApplyWallpaperDialog.IApplyWallpaperCallback() {
        @Override
        public void onSetPad() {
            if (Build.TALLALIX && mWallpaperPreviewImage != null && !mWallpaperPreviewImage.isRecycled()) {
                applyWallpaper();
            } else {
                setWallpaperBitmap();
            }
        }

        @Override
        public void onSetLock() {
            applyLock();
        }

        // Posts to the main looper, so it works from whichever thread the dialog calls it on.
        @Override
        public void success() {
            showSuccess();
        }
    };
    /**
     * Holds the fitted bitmap only while the worker passes it to WallpaperManager, and is cleared
     * right after.
     */
    public Bitmap mBitmapSetWallpaper = null;
    /**
     * Bound to the main looper, so the set and apply messages run on the UI thread whichever
     * thread sends them.
     */
    MyHandler mHandler = new MyHandler(Looper.getMainLooper());
    /**
     * Stays null until handleOnClickSetMore stores the adapter's handler; while it is null, the
     * worker posts no start or complete messages.
     */
    Handler mHandlerFromAdapter = null;
    public int mHeight = 0;
    /**
     * Non-null while a worker runs. setWallpaperBitmap will not start another until the worker
     * clears this field at the end of run.
     */
    Thread mSetWallpaperThread;
    /**
     * A drawable resource id for getThumbnail. It is also the id passed to the MediaStore fallback
     * and to PreviewUtils.getRemoteWallpaper.
     */
    public int mThumbnailId;
    public int mWallpaperId;
    WallpaperManager mWallpaperManager;
    /**
     * Horizontal offset for curBitmap's crop: -1 is the left edge, 0 the centre and 1 the right
     * edge. Nothing in this class changes it from 0.
     */
    private float mPercent = 0;
    /**
     * 0 for the more entry and i + 1 for the wallpaper built at index i; refreshUsingSign compares
     * it with the using index.
     */
    public int mPos = -1;
    private Toast mToast = null;
    public Bitmap mWallpaperPreviewImage = null;
    public int mWidth = 0;
    /**
     * Long and short sides of the display, -1 until setWallpaperDimension fills them.
     * ensureWallpaperSameSize leaves bitmaps unchanged while these are not positive.
     */
    int mMaxDim = -1;
    int mMinDim = -1;

    /** The entry that adds a picture of the user's as a wallpaper. */
    public boolean mIsAddWallpaperItem = false;

    public WallpaperPreviewItem() {

    }

    /** The add entry opens the system's wallpaper choosers. */
    public void onClickAddWallpaperItem() {
        Intent pick = new Intent(Intent.ACTION_SET_WALLPAPER);
        mLauncher.startActivity(Intent.createChooser(pick, mLauncher.getString(R.string.image_picker_title)));
    }

    /**
     * The picture cropped about its centre and scaled to the suggested wallpaper size (mMinDim x
     * mMaxDim, set by setWallpaperDimension); unchanged when it already has that size.
     */
    private Bitmap ensureWallpaperSameSize(Bitmap b) {
        if (b == null || mMinDim <= 0 || mMaxDim <= 0
                || (b.getWidth() == mMinDim && b.getHeight() == mMaxDim)) {
            return b;
        }
        // The larger ratio makes the scaled source cover the whole target. For a 2160x1920 picture
        // and a 1080x2400 target, scale is max(0.5, 1.25) = 1.25. The source window is then
        // 864x1920, with left = (2160 - 864) / 2 = 648 and top = 0.
        float scale = Math.max(mMinDim / (float) b.getWidth(), mMaxDim / (float) b.getHeight());
        int srcW = Math.round(mMinDim / scale);
        int srcH = Math.round(mMaxDim / scale);
        int left = Math.max(0, (b.getWidth() - srcW) / 2);
        int top = Math.max(0, (b.getHeight() - srcH) / 2);
        Bitmap out = Bitmap.createBitmap(mMinDim, mMaxDim, Bitmap.Config.ARGB_8888);
        // The min clamps keep the source rectangle inside the bitmap when rounding makes srcW or
        // srcH a pixel larger than it.
        new Canvas(out).drawBitmap(b, new android.graphics.Rect(left, top, left + Math.min(srcW, b.getWidth()),
                top + Math.min(srcH, b.getHeight())), new android.graphics.Rect(0, 0, mMinDim, mMaxDim), null);
        return out;
    }

    public WallpaperPreviewItem(String title, Drawable thumbnail) {
        super(title, thumbnail);
    }

    public WallpaperPreviewItem(String title, Drawable thumbnail, boolean inUsing) {
        super(title, thumbnail, inUsing);
    }

    /**
     * Decodes the full wallpaper resource, crops it to the screen's aspect ratio with curBitmap
     * and saves it through Util.saveBitmapToFile, which recycles the saved bitmap. mWidth and
     * mHeight must already be set by initScreenParam. A resource that fails to decode saves
     * nothing.
     */
    final void applyLock() {
        try {
            Bitmap bitmapTemp = BitmapFactory.decodeResource(mLauncher.getResources(), mWallpaperId);
            if (bitmapTemp != null) {
                Bitmap mBitmapNew = curBitmap(bitmapTemp);
                // createBitmap can return its source when the crop covers the whole bitmap.
                // Recycling the source only when a new bitmap came back keeps alive the bitmap
                // passed to saveBitmapToFile.
                if (mBitmapNew != bitmapTemp) {
                    recycleBitmap(bitmapTemp);
                }

                Util.saveBitmapToFile(mBitmapNew);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "get bm error");
        } catch (OutOfMemoryError e) {
            System.gc();
            return;
        }

    }

    final void applyWallpaper() {
        try {
            // The pending-message check stops repeated taps from queueing several applies.
            if (!mHandler.hasMessages(11)) {
                mHandler.sendEmptyMessage(11);
            }
        } catch (Exception ret) {
            Log.e(TAG, "applyWallpaper--- error");
        }
    }

    final void showSuccess() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(mLauncher.getString(R.string.set_wallpaper_complete));
            }
        });
    }

    /**
     * Starts from the larger integer ratio of a side to size, then steps down once for each side
     * that the factor would shrink below size. For a 3000x2000 image and size 1000, be starts at
     * 3; width 3000 / 3 = 1000 keeps it, but height 2000 / 3 = 666 lowers it to 2. size must be
     * positive, or the division throws.
     */
    public int computeSampleSize(BitmapFactory.Options options, int size) {
        int be = 1;
        int w = options.outWidth;
        int h = options.outHeight;

        be = Math.max(w / size, h / size);
        // be is 0 only when both sides are smaller than size, and then no downsampling is asked
        // for.
        if (be != 0) {
            if (be > 1) {
                if (w > size)
                    if (w / be < size)
                        --be;
            }

            if (be > 1) {
                if (h > size)
                    if (h / be < size)
                        --be;
            }
        } else {
            be = 1;
        }
        return be;
    }

    /**
     * Cuts a window with the screen's aspect ratio out of the bitmap, starting at its top row and
     * placed horizontally by mPercent. A bitmap wider than the screen is handled in the first
     * branch, a narrower one in the else branch. mWidth and mHeight must be set before calling.
     */
    public Bitmap curBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int startX = 0;
        int startY = 0;
        int bitmapWidth = 0;
        int bitmapHeight = 0;
        if (bitmap.getWidth() > mWidth) {
            int gap = (bitmap.getWidth() - mWidth) / 2;
            startX = gap;
            // With mPercent from -1 to 1, startX moves from 0 to twice the gap; at 0 the window is
            // centred.
            if (mPercent < 0) {
                startX = (int) (gap * (mPercent + 1));
            }

            if (mPercent >= 0) {
                startX = (int) (gap + gap * mPercent);
            }

            startY = 0;
            // A source taller than the screen gets a screen-sized window. A shorter one keeps its
            // full height and takes a width with the screen's aspect ratio. With a 2160x1920
            // source on a 1080x2400 screen, scale is 0.45, the window is 864x1920 and startX is
            // (2160 - 864) / 2 = 648.
            if (bitmap.getHeight() > mHeight) {
                bitmapWidth = mWidth;
                bitmapHeight = mHeight;
            } else {
                float scale = (float) mWidth / (float) mHeight;
                bitmapWidth = (int) (bitmap.getHeight() * scale);
                bitmapHeight = bitmap.getHeight();
                startX = (bitmap.getWidth() - bitmapWidth) / 2;
                if (mPercent >= 0) {
                    startX = (int) (startX + startX * mPercent);
                } else {
                    startX = (int) (startX * (1.0F + mPercent));
                }
            }
        } else {
            // A source no wider than the screen is cut to the screen's aspect ratio. A relatively
            // taller source keeps its width and loses height from the bottom; a relatively wider
            // one keeps its height and is centred horizontally.
            float scale0 = (float) bitmap.getWidth() / mWidth;
            float scale1 = (float) bitmap.getHeight() / mHeight;
            float scale2 = (float) mWidth / (float) mHeight;
            if (scale0 <= scale1) {
                bitmapWidth = bitmap.getWidth();
                bitmapHeight = (int) (bitmap.getWidth() / scale2);
            } else {
                bitmapWidth = (int) (bitmap.getHeight() * scale2);
                bitmapHeight = bitmap.getHeight();
                startX = (bitmap.getWidth() - bitmapWidth) / 2;
                if (mPercent >= 0) {
                    startX = (int) (startX + startX * mPercent);
                } else {
                    startX = (int) (startX * (1.0F + mPercent));
                }
            }
        }
        // Math.abs keeps the x offset non-negative; in every branch the crop starts at the top
        // row.
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, Math.abs(startX),
                startY, bitmapWidth, bitmapHeight);
        return croppedBitmap;
    }

    public boolean getInUsing() {
        return mInUsing;
    }

    /**
     * Returns the cached drawable once it is loaded. If mThumbnailId is not a usable resource, the
     * exception path treats it as a MediaStore image id and wraps that image's micro thumbnail.
     */
    public Drawable getThumbnail() {
        if (mThumbnail != null) {
            return mThumbnail;
        }
        try {
            mThumbnail = mLauncher.getResources().getDrawable(mThumbnailId);
        } catch (Exception e) {
            Bitmap bBitmap = MediaStore.Images.Thumbnails.getThumbnail(mLauncher.getContentResolver(), mThumbnailId,
                    MediaStore.Images.Thumbnails.MICRO_KIND, null);
            mThumbnail = new BitmapDrawable(bBitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return mThumbnail;
        }

        return mThumbnail;
    }

    /**
     * Builds the preview bitmap once and caches it. The remote source bitmap is recycled after
     * PreviewUtils.generatePreview has used it, and recycle clears the cache so the next call
     * rebuilds it.
     */
    public Bitmap getThumbnailBitmap() {
        if (mWallpaperPreviewImage == null) {
            Bitmap Bitmap_remote = PreviewUtils.getRemoteWallpaper(mThumbnailId, mLauncher);
            mWallpaperPreviewImage = PreviewUtils.generatePreview(mLauncher, Bitmap_remote);
            if (Bitmap_remote != null) {
                Bitmap_remote.recycle();
                Bitmap_remote = null;
            }
        }
        return mWallpaperPreviewImage;
    }

    @Override
    public void handleOnClick() {

        // The more entry opens the wallpaper settings screen as a new task kept out of recents. If
        // the launch fails, it shows a not-found toast and returns.
        if (isMorePreview(mMoreAction)) {
                try{
                    mLauncher.resetSpringMode();
                    Intent intent = new Intent("android.settings.WALLPAPER_SETTINGS_KBSTYLE");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    mLauncher.startActivity(intent);
                } catch (Exception e) {
                    // Cancels any toast still showing before the not-found message replaces it.
                    if (mToast != null) {
                        mToast.cancel();
                        mToast = null;
                    }
                    mToast = Toast.makeText(mLauncher, mLauncher.getString(R.string.filfavor_not_found), Toast.LENGTH_SHORT);
                    mToast.show();
                    e.printStackTrace();
                    return;
                }
        } else {
            try {
                // Skips the post while one is already pending. MyHandler turns the message into
                // setWallpaperBitmap, whose worker guard answers a second start with a waiting
                // toast.
                if (!mHandler.hasMessages(10)) {
                    mHandler.sendEmptyMessage(10);
                }
            } catch (Exception e) {
                Log.w(TAG, "onClick---setWallpaper error");
                return;
            }
        }
    }

    @Override
    public void handleOnClickSetMore(Handler h) {
        // The handler is stored before the dialog opens so the worker can report progress.
        // initScreenParam runs first because applyLock and the APPLY_WALLPAPER case read mWidth
        // and mHeight.
        mHandlerFromAdapter = h;
        initScreenParam(mLauncher);
        mLauncher.showWallpaperApplyDialog(mApplyWallpaperCallback);
    }

    /**
     * Reads the display size only once. While mWidth is non-zero the cached values are kept, so a
     * later size change is not picked up.
     */
    public void initScreenParam(Context context) {
        if (mWidth == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(metrics);
            mWidth = metrics.widthPixels;
            mHeight = metrics.heightPixels;
        } else {
            if (mHeight != 0) {
                return;
            }
        }
    }

    /**
     * Frees the generated preview so the next getThumbnailBitmap rebuilds it. Until then, onSetPad
     * falls back to setWallpaperBitmap.
     */
    public void recycle() {
        super.recycle();
        if (mWallpaperPreviewImage != null) {
            mWallpaperPreviewImage.recycle();
            mWallpaperPreviewImage = null;
        }
        if (mWallpaperManager != null) {
            mWallpaperManager = null;
        }
    }

    public void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public void setLockscreenWallpaperBitmap() {
        Log.i(TAG, "wallpaperId = " + mWallpaperId);
    }

    /**
     * Runs at most one worker per item. The worker posts WALLPAPER_START, decodes the resource,
     * fits it to the suggested size, sets it as the wallpaper and posts WALLPAPER_COMPLETE. A call
     * while a worker runs only shows the waiting toast.
     */
    public void setWallpaperBitmap() {
        if (mSetWallpaperThread == null) {
            mSetWallpaperThread = new Thread() {
                public void run() {
                    if (mHandlerFromAdapter != null) {
                        Message msg = mHandlerFromAdapter.obtainMessage(
                                ApplyWallpaperDialog.WALLPAPER_START, 0);
                        mHandlerFromAdapter.sendMessage(msg);
                    }
                    if (mWallpaperManager == null) {
                        mWallpaperManager = WallpaperManager
                                .getInstance(mLauncher);
                    }
                    // Drops the manager's cached wallpaper bitmap before a full-size decode.
                    mWallpaperManager.forgetLoadedWallpaper();
                    Bitmap b = BitmapFactory.decodeResource(mLauncher.getResources(), mWallpaperId);
                    if (b != null) {
                        // Must run before ensureWallpaperSameSize, because it fills mMinDim and
                        // mMaxDim.
                        setWallpaperDimension();
                        try {
                            mBitmapSetWallpaper = ensureWallpaperSameSize(b);
                            mWallpaperManager.setBitmap(mBitmapSetWallpaper);
                        } catch (IOException e) {
                            Log.e(TAG, "Failed to set wallpaper: " + e);
                        }
                        b = null;
                        mBitmapSetWallpaper = null;
                    }
                    // The complete message is posted whether or not decoding or setBitmap
                    // succeeded.
                    if (mHandlerFromAdapter != null) {
                        Message msg = mHandlerFromAdapter.obtainMessage(
                                ApplyWallpaperDialog.WALLPAPER_COMPLETE, 0);
                        mHandlerFromAdapter.sendMessage(msg);
                    }
                    // Cleared as the last step so a new set can start; a request that arrives
                    // before this sees the waiting toast.
                    mSetWallpaperThread = null;
                }
            };
            mSetWallpaperThread.start();
        } else {
            Toast.makeText(mLauncher, R.string.wp_setting_waiting, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Computes the sizes once, as portrait. A 2400x1080 landscape display gives mMaxDim 2400 and
     * mMinDim 1080, and the sizes are suggested to the manager on every call.
     */
    protected void setWallpaperDimension() {
        if (mMaxDim <= 0 || mMinDim <= 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            mLauncher.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            mMaxDim = Math.max(metrics.widthPixels, metrics.heightPixels);
            mMinDim = Math.min(metrics.widthPixels, metrics.heightPixels);
        }
        // Requires mWallpaperManager to be non-null; both callers assign it first.
        mWallpaperManager.suggestDesiredDimensions(mMinDim, mMaxDim);
        mLauncher.setNeedScrollWallpaper(false);
    }

    public void setWallpaperId(int id) {
        mWallpaperId = id;
    }

    /**
     * Reuses one Toast and only replaces its text, so a new message does not stack behind an
     * earlier one. It shares mToast with handleOnClick's error path.
     */
    public void showToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(mLauncher, "", Toast.LENGTH_SHORT);
        }
        mToast.setText(msg);
        mToast.show();
    }

    private class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WALLPAPER_SET_BITMAP:
                    setWallpaperBitmap();
                    break;
                // Builds a screen-sized bitmap filled with the empty background colour and draws
                // the preview scaled to a sixth of the screen width, at offset d on both axes.
                // With mWidth 1080 and a 540x960 preview, the copy is 180x320, d is (1080 - 180) /
                // 2 = 450, and it lands at (450, 450).
                case APPLY_WALLPAPER:
                    if (mWallpaperManager == null) {
                        mWallpaperManager = WallpaperManager.getInstance(mLauncher);
                    }

                    mWallpaperManager.forgetLoadedWallpaper();

                    try {
                        Bitmap.Config configT;
                        // RGB_565 is used when the preview is missing or recycled, and the
                        // preview's own config otherwise.
                        if (mWallpaperPreviewImage == null || mWallpaperPreviewImage.isRecycled()) {
                            configT = Bitmap.Config.RGB_565;
                        } else {
                            configT = mWallpaperPreviewImage.getConfig();
                        }

                        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, configT);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawColor(mLauncher.getResources().getColor(R.color.wallpaper_empty_bg_color));
                        int width = mWidth / 6;
                        Bitmap mBitmapNew = Bitmap.createScaledBitmap(mWallpaperPreviewImage, width, (mWallpaperPreviewImage.getHeight() * width) / mWallpaperPreviewImage.getWidth(), true);
                        int d = (mWidth - mBitmapNew.getWidth()) / 2;
                        canvas.drawBitmap(mBitmapNew, d, d, null);
                        // Detaches the canvas from the bitmap before the bitmap is handed to the
                        // manager.
                        canvas.setBitmap(null);
                        setWallpaperDimension();
                        mWallpaperManager.setBitmap(bitmap);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
