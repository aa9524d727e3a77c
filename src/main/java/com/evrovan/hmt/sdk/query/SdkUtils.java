/*
 * Static helpers shared by the query classes. They pick the server address by the debug flag,
 * cache the common device parameter string and lay out the query URL. They also post the download
 * notification and check for the installed package that decides whether that notification and the
 * dl flag apply.
 */
package com.evrovan.hmt.sdk.query;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.evrovan.hmt.sdk.util.DeviceInfo;

import java.util.List;

public final class SdkUtils
{
  /**
   * False in the shown code, so getBaseUrl and buildQueryUrl return the release address.
   */
  private static boolean debug = false;
  private static String commonParams = null;
  
  public static String getBaseUrl()
  {
    if (debug) {
      return "http://203.0.113.10/filterNew/";
    }
    return "http://query.example/";
  }
  
  public static String getCommonParams(Context context)
  {
    if (TextUtils.isEmpty(commonParams))
    {
      StringBuffer buffer = new StringBuffer("");
      buffer.append("hid=");
      buffer.append(DeviceInfo.getInstance().getHid(context));
      String imsi = DeviceInfo.getInstance().getImsi(context);
      if (!TextUtils.isEmpty(imsi))
      {
        buffer.append("&is=");
        buffer.append(imsi);
      }
      DeviceInfo.getInstance();
      buffer.append("&r=");
      buffer.append(DeviceInfo.getRandom());
      buffer.append("&dev=android");
      DeviceInfo.getInstance();
      buffer.append("&appvers=");
      buffer.append(DeviceInfo.getAppVersion(context));
      commonParams = buffer.toString();
    }
    return commonParams;
  }
  
  public static String buildQueryUrl(String params)
  {
    StringBuffer buffer = new StringBuffer();
    if (debug) {
      buffer.append("http://203.0.113.20/trunk/");
    } else {
      buffer.append("http://query.example/");
    }
    // params must already be encrypted and encoded; the path and the fixed v and s values differ
    // from the upload_number.php URL built in BaseRequest.
    return buffer.append("sdk_query.php").append("?v=1.2").append("&s=op").append("&parames=").append(params).toString();
  }
  
  public static void showNotification(Context context, String url)
  {
    NotificationManager notificationManager = (NotificationManager)context.getSystemService("notification");
    long now = System.currentTimeMillis();
    Notification notification = new Notification(android.R.drawable.stat_sys_download, "来电卫士，欢迎下载", now);
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
    // Targets the stock browser activity first; if that component does not resolve, clearing it
    // lets any app that handles VIEW for the URL open it.
    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
    if (intent.resolveActivity(context.getPackageManager()) == null) {
      intent.setComponent(null);
    }
    notification.setLatestEventInfo(context, "来电卫士，欢迎下载", "阻止不靠谱的电话",
        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    notification.flags |= Notification.FLAG_AUTO_CANCEL;
    // The fixed id 9999 makes each new notification replace the previous one, and FLAG_AUTO_CANCEL
    // removes it once tapped.
    notificationManager.notify(9999, notification);
  }
  
  public static boolean isSledogInstalled(Context context)
  {
    // Scans every installed package on each call with no caching, and both query and buildInfo
    // call it.
    List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
    int size = installedPackages.size();
    for (int i = 0; i < size; i++) {
      if (installedPackages.get(i).packageName.equals("com.sg.sledog")) {
        return true;
      }
    }
    return false;
  }
}
