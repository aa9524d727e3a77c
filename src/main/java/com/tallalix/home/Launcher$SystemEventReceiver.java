/*
 * Receives system and app broadcasts for the launcher and dispatches on the action string. Screen
 * off may restart the launcher, clears a steam weather view and either starts the custom lock
 * screen or re-enables the system keyguard. It then runs market install and refreshes running
 * state. Screen on re-enables the keyguard only for a secure one. The other branches handle the
 * lock-setting update, user presence, wallpaper changes, SMS, unread counts and Wi-Fi connection,
 * mostly by calling launcher methods or posting handler messages.
 */
package com.tallalix.home;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.tallalix.home.settings.Setting;
import com.tallalix.liveweather.SteamView;
import com.tallalix.lockscreen.common.LockscreenActivity;

class Launcher$SystemEventReceiver
  extends BroadcastReceiver
{
  final Launcher launcher;

  Launcher$SystemEventReceiver(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    Log.i("Launcher", this + " onReceive action = " + action);
    if ("android.intent.action.SCREEN_OFF".equals(action))
    {
      if (this.launcher.needRebootLauncherBecauseOfTheNewsPageWidget)
      {
        // The flag is cleared before restartSelf, so a later screen-off does not restart again.
        this.launcher.needRebootLauncherBecauseOfTheNewsPageWidget = false;
        this.launcher.restartSelf();
      }
      if ((this.launcher.mWeatherController != null) && ((this.launcher.mWeatherController.getWeatherView() instanceof SteamView))) {
        ((SteamView)this.launcher.mWeatherController.getWeatherView()).clear();
      }
      Log.e("Launcher", "Setting.isUsingLockscreen() = " + Setting.isUsingLockscreen() + "  !LauncherApplication.isCallRunning() = " + !LauncherApplication.isCallRunning() + " !Utilities.IsSecureKeyguard(Launcher.this) = " + !Utilities.IsSecureKeyguard(this.launcher));
      // The custom lock screen starts only when it is enabled, no call is running and the keyguard
      // is not secure; otherwise the system keyguard is re-enabled.
      if ((Setting.isUsingLockscreen()) && (!LauncherApplication.isCallRunning()))
      {
        if (!Utilities.IsSecureKeyguard(this.launcher))
        {
          Intent lockscreenIntent = new Intent();
          // 65536 is Intent.FLAG_ACTIVITY_NO_ANIMATION and 268435456 is
          // Intent.FLAG_ACTIVITY_NEW_TASK.
          lockscreenIntent.addFlags(65536);
          lockscreenIntent.addFlags(268435456);
          lockscreenIntent.setComponent(new ComponentName(this.launcher.getApplicationContext(), LockscreenActivity.class));
          this.launcher.startActivitySafely(lockscreenIntent, "startTrueLockscreen");
        }
        else
        {
          this.launcher.reenableSystemKeyguard();
        }
      }
      else
      {
        this.launcher.reenableSystemKeyguard();
      }
      // After the keyguard handling, mUserPresent is set false and resize frames are cleared
      // before updateRunning is called.
      this.launcher.installMarket();
      this.launcher.mUserPresent = false;
      this.launcher.mDragLayer.clearAllResizeFrames();
      this.launcher.updateRunning();
    }
    else if ("android.intent.action.SCREEN_ON".equals(action))
    {
      // On screen on, only the secure-keyguard case re-enables the system keyguard here.
      if ((Setting.isUsingLockscreen()) && (!LauncherApplication.isCallRunning()) && (Utilities.IsSecureKeyguard(this.launcher))) {
        this.launcher.reenableSystemKeyguard();
      }
    }
    else if ("update_tallalix_keyguard_lock_settings".equals(action))
    {
      this.launcher.updateLockscreenSetting();
    }
    else if ("android.intent.action.USER_PRESENT".equals(action))
    {
      // mUserPresent is set true before updateRunning, mirroring the screen-off branch.
      this.launcher.mUserPresent = true;
      this.launcher.updateRunning();
      // A drag layer that has lost its background gets it restored through
      // setPrivatePageBackground(1000).
      if ((this.launcher.mDragLayer != null) && (this.launcher.mDragLayer.getBackground() == null))
      {
        Log.w("Launcher", "Launcher: receive ACTION_USER_PRESENT and privatepage has no bg, set it.. ");
        this.launcher.setPrivatePageBackground(1000);
      }
    }
    else if ("android.intent.action.WALLPAPER_CHANGED".equals(action))
    {
      // A wallpaper change not made from the toggle bar records wallpaper id 100.
      if (!PreviewUtils.SET_WALLPAPER_FROM_TOGGLEBAR) {
        PreviewUtils.writeWallpaperId(context, 100);
      }
      // Only while the wallpaper toggle is selected, and the toggle is hidden or the change came
      // from elsewhere, message 115 is rescheduled 800 ms out. A burst of changes therefore leaves
      // one pending message.
      if ((this.launcher.getToggleState(this.launcher.mToggle_State) == Launcher.Tog_title.WALLPAPER) && ((!this.launcher.isToggleVisible()) || (!PreviewUtils.SET_WALLPAPER_FROM_TOGGLEBAR)))
      {
        if (this.launcher.mHandler.hasMessages(115)) {
          this.launcher.mHandler.removeMessages(115);
        }
        this.launcher.mHandler.sendEmptyMessageDelayed(115, 800L);
      }
    }
    else if ("android.provider.Telephony.SMS_RECEIVED".equals(action))
    {
      // The unread SMS refresh is posted to run 100 ms later.
      this.launcher.mHandler.postDelayed(new Launcher$SystemEventReceiver$SmsUnreadRefreshRunnable(this), 100L);
    }
    else if ("com.mediatek.action.UNREAD_CHANGED".equals(action))
    {
      ComponentName component = (ComponentName)intent.getParcelableExtra("com.mediatek.intent.extra.UNREAD_COMPONENT");
      int unreadNumber = intent.getIntExtra("com.mediatek.intent.extra.UNREAD_NUMBER", 0);
      // Events with no component or a count of 0 or less are ignored.
      if ((component != null) && (unreadNumber > 0)) {
        this.launcher.bindComponentUnreadChanged(component, unreadNumber);
      }
    }
    else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action))
    {
      // Network type 1 is ConnectivityManager.TYPE_WIFI.
      NetworkInfo.State wifiState = ((ConnectivityManager)context.getSystemService("connectivity")).getNetworkInfo(1).getState();
      boolean wifiConnected;
      if (wifiState == NetworkInfo.State.CONNECTED) {
        wifiConnected = true;
      } else {
        wifiConnected = false;
      }
      if ((wifiState != null) && (wifiConnected))
      {
        // Message 3 is removed before it is sent, so repeated CONNECTED events leave at most one
        // queued.
        this.launcher.mHandler.removeMessages(3);
        this.launcher.mHandler.obtainMessage(3).sendToTarget();
      }
    }
  }
}
