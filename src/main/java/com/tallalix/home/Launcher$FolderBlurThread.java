/*
 * Background thread that builds the blurred backdrop for an open folder. It captures the wallpaper
 * at quarter scale and combines it with the given drag-layer bitmap. It then blurs the result into
 * the launcher's shared m_bmpBlurResult and posts ApplyBlurRunnable to the UI thread to show it.
 */
package com.tallalix.home;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class Launcher$FolderBlurThread
  extends Thread
{
  final Launcher launcher;
  final Bitmap dragLayerBitmap;
  final boolean needTryAging;

  Launcher$FolderBlurThread(Launcher launcher, Bitmap dragLayerBitmap, boolean needTryAging)
  {
    this.launcher = launcher;
    this.dragLayerBitmap = dragLayerBitmap;
    this.needTryAging = needTryAging;
  }

  @Override
  public void run()
  {
    super.run();
    // The page index passed for the wallpaper subtracts the private pages, so current page 3 with
    // 1 private page gives 2.
    Bitmap screenBitmap = Utilities.captureFullScreen(this.dragLayerBitmap, Utilities.captureWallpaper(WallpaperManager.getInstance(this.launcher.getApplicationContext()), 0.25F, this.launcher.mWorkspace.getCurrentPage() - this.launcher.getPrivatePageCount(), this.launcher.getNormalPageCount()), 0.25F);
    // A null capture falls back to the bundled default folder background.
    if (screenBitmap == null) {
      screenBitmap = BitmapFactory.decodeResource(this.launcher.getResources(), R.drawable.folder_blur_default_bg);
    }
    // The old result is recycled before the field is overwritten, so its pixels are freed instead
    // of waiting for collection.
    if (this.launcher.m_bmpBlurResult != null)
    {
      this.launcher.m_bmpBlurResult.recycle();
      this.launcher.m_bmpBlurResult = null;
      System.gc();
    }
    this.launcher.m_bmpBlurResult = this.launcher.mGaussianBlur.generateGaussianBitmap(screenBitmap, 0.65F, true);
    this.launcher.runOnUiThread(new Launcher$FolderBlurThread$ApplyBlurRunnable(this));
  }
}
