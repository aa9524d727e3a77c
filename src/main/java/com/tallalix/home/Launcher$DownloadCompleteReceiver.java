/*
 * Handles a download-finished broadcast. A download id tracked in Launcher.sDownloadingMap is
 * removed from the map. Its temporary APK under the TallalixOS folder of external storage is
 * renamed, and Utilities.installNewApp then installs that package. Ids that are not tracked are
 * ignored.
 */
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
  public void onReceive(Context context, Intent intent)
  {
    // A missing extra yields -1, which matches only if the map holds that key.
    long downloadId = intent.getLongExtra("extra_download_id", -1L);
    if (Launcher.sDownloadingMap.containsKey(Long.valueOf(downloadId)))
    {
      String pkgName = Launcher.sDownloadingMap.remove(Long.valueOf(downloadId));
      // Example: package com.x gives <storage>/TallalixOS/com.x_temp.apk, which becomes com.x.apk
      // once renamed.
      String tempPath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append("TallalixOS").append(File.separator).append(pkgName).append("_temp.apk").toString();
      File tempFile = new File(tempPath);
      // drop the "_temp" suffix of the finished download, then install it
      if ((tempFile != null) && (tempFile.exists()) && (tempFile.renameTo(new File(tempPath.replace("_temp", ""))))) {
        Utilities.installNewApp(this.launcher, pkgName);
      }
    }
  }
}
