package com.tallalix.home;

class Launcher$FolderBlurThread$ApplyBlurRunnable$RetryShowBlurRunnable
  implements Runnable
{
  final Launcher$FolderBlurThread$ApplyBlurRunnable uiTask;

  Launcher$FolderBlurThread$ApplyBlurRunnable$RetryShowBlurRunnable(Launcher$FolderBlurThread$ApplyBlurRunnable uiTask)
  {
    this.uiTask = uiTask;
  }

  @Override
  public void run()
  {
    this.uiTask.blurThread.launcher.showBlurBg(false);
  }
}
