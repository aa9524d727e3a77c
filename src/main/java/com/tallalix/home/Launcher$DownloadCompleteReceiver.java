package com.tallalix.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

class Launcher$DownloadCompleteReceiver
  extends BroadcastReceiver
{
  final Launcher launcher;

  Launcher$DownloadCompleteReceiver(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    long l = paramIntent.getLongExtra("extra_download_id", -1L);
    if (Launcher.sDownloadingMap.containsKey(Long.valueOf(l)))
    {
      String str = Launcher.sDownloadingMap.remove(Long.valueOf(l));
      String localPath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append("TallalixOS").append(File.separator).append(str).append("_temp.apk").toString();
      File localFile = new File(localPath);
      // drop the "_temp" suffix of the finished download, then install it
      if ((localFile != null) && (localFile.exists()) && (localFile.renameTo(new File(localPath.replace("_temp", ""))))) {
        Utilities.installNewApp(this.launcher, str);
      }
    }
  }
}
