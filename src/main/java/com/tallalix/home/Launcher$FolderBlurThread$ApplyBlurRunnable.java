/*
 * Runs on the UI thread once FolderBlurThread has made a blur. If a folder is still open, it shows
 * m_bmpBlurResult behind it and animates it in. If there is no bitmap and needTryAging is set, it
 * retries in 200 ms instead. With no folder open, it frees the bitmap.
 */
package com.tallalix.home;

class Launcher$FolderBlurThread$ApplyBlurRunnable
  implements Runnable
{
  final Launcher$FolderBlurThread blurThread;

  Launcher$FolderBlurThread$ApplyBlurRunnable(Launcher$FolderBlurThread blurThread)
  {
    this.blurThread = blurThread;
  }

  @Override
  public void run()
  {
    if (this.blurThread.launcher.mWorkspace.getOpenFolder() != null)
    {
      if (this.blurThread.launcher.m_bmpBlurResult != null)
      {
        this.blurThread.launcher.m_imgFolderBlurBg.setImageBitmap(this.blurThread.launcher.m_bmpBlurResult);
        this.blurThread.launcher.m_imgFolderBlurBg.setVisibility(0);
        this.blurThread.launcher.animateBlurBackground(true);
      }
      else if (this.blurThread.needTryAging)
      {
        this.blurThread.launcher.mHandler.postDelayed(new Launcher$FolderBlurThread$ApplyBlurRunnable$RetryShowBlurRunnable(this), 200L);
      }
    }
    else if (this.blurThread.launcher.m_bmpBlurResult != null)
    {
      // The folder closed before the blur arrived, so the bitmap is recycled instead of shown.
      this.blurThread.launcher.m_bmpBlurResult.recycle();
      this.blurThread.launcher.m_bmpBlurResult = null;
      System.gc();
    }
    // The launcher's m_threadBlur is cleared on every path.
    this.blurThread.launcher.m_threadBlur = null;
  }
}
