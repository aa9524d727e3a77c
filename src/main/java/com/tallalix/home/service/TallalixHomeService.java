/*
 * Runs as a foreground service that listens for screen-on, screen-off and user-present broadcasts
 * and decides whether to suppress the system keyguard and start the app's own lockscreen service.
 * Screen on sets or checks the using-lockscreen flag in Setting, screen off reads it through
 * updateLockscreenSetting and then startLockscreenIfNeed, and user present clears it. A running
 * call keeps the system keyguard in place on screen on, and it also keeps the lockscreen from
 * starting on screen off. When a secure keyguard blocks the lockscreen, a field is set that
 * showLockscreenGuideToast consumes once.
 */
package com.tallalix.home.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.tallalix.freemelite.settings.LockscreenSharedPrefs;
import com.tallalix.home.LauncherApplication;
import com.tallalix.home.R;
import com.tallalix.home.Utilities;
import com.tallalix.home.settings.LauncherConfiguration;
import com.tallalix.home.settings.Setting;

public class TallalixHomeService extends Service {

	
	/**
	 * Runs on the main thread for each broadcast matching the filter built in registerBroadcast.
	 */
	private BroadcastReceiver mBroadcaster = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.i(TAG, "Service-onReceive:" + action);
			if ("android.intent.action.SCREEN_ON".equals(action)) {
				// In this branch the flag is set without a secure-keyguard check; that check is
				// only made in the screen-off path.
				if (Utilities.IsDisableKeyguard(context)) {
					if (LauncherApplication.isCallRunning()) {
						LauncherApplication.reenableSystemKeyguard();
					} else {
						Setting.setUsingLockscreen(true);
						LauncherApplication.disableSystemKeyguard();
					}
				} else {
					if (LauncherApplication.isCallRunning()) {
						LauncherApplication.reenableSystemKeyguard();
					} else if (Setting.isUsingLockscreen() && !Utilities.IsSecureKeyguard(TallalixHomeService.this)) {
						LauncherApplication.disableSystemKeyguard();
					} else {
						LauncherApplication.reenableSystemKeyguard();
					}
				}
			} else if ("android.intent.action.SCREEN_OFF".equals(action)) {
				handleLockscreenScreenOff();
			} else if ("android.intent.action.USER_PRESENT".equals(action)) {
				Setting.setUsingLockscreen(false);
			}
		}
	};

	/**
	 * Order matters: the keyguard state is reconciled first, then startLockscreenIfNeed may
	 * disable it again and start the lockscreen.
	 */
	final void handleLockscreenScreenOff(){
		updateLockscreenSetting();
		startLockscreenIfNeed();
	}
	
	
	private static final String TAG = "TallalixHomeService";

	/**
	 * Set when a secure keyguard keeps the lockscreen from starting; read and cleared by
	 * showLockscreenGuideToast.
	 */
	private boolean mShowLockscreenGuideToast = false;
	
	@Override
	public void onCreate() {
		super.onCreate();

		Log.i(TAG, "TallalixHomeService onCreate");
		
		registerBroadcast();
		improvePriority();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(mBroadcaster);
		stopForeground(true);

		Log.i(TAG, "TallalixHomeService onDestroy");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "service onStartCommand");
		// START_STICKY has the system recreate the service after it is killed, so onCreate
		// registers the receiver again.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void startLockscreen(){
		Intent intent = new Intent("com.tallalix.lockscreen.LITE_LOCK");
		intent.setPackage(getPackageName());
		getApplicationContext().startService(intent);
	}
	

	private void startLockscreenIfNeed() {
		// If "lockscreen_open" is missing it defaults to true, so the lockscreen counts as
		// enabled.
		if (Utilities.IsDisableKeyguard(this) && !Utilities.IsSecureKeyguard(this)) {
			if (!(LockscreenSharedPrefs.getLockscreenPrefs(this).getBoolean("lockscreen_open", true))
					|| LauncherApplication.isCallRunning()) {
				// Only this branch clears the flag; the non-IsDisableKeyguard branch below returns
				// without touching it.
				Setting.setUsingLockscreen(false);
				return;
			}

			LauncherApplication.disableSystemKeyguard();
			startLockscreen();
		} else if (!Utilities.IsSecureKeyguard(this)) {
			if (!(LockscreenSharedPrefs.getLockscreenPrefs(this).getBoolean("lockscreen_open", true))
					|| LauncherApplication.isCallRunning()) {
				return;
			}

			LauncherApplication.disableSystemKeyguard();
			startLockscreen();
		} else {
			LauncherApplication.reenableSystemKeyguard();
			mShowLockscreenGuideToast = true;
		}
	}

	/**
	 * Clears the field whether or not the toast was shown, so each queued toast appears at most
	 * once; getInstance must have been loaded by loadConfig first.
	 */
	final void showLockscreenGuideToast(){
		if (mShowLockscreenGuideToast) {
			LauncherConfiguration.getInstance().setGuideToastShown(true);
			Toast.makeText(this, this.getString(R.string.lockscreen_lock_after_resume_tips), Toast.LENGTH_LONG)
					.show();
		}
		mShowLockscreenGuideToast = false;
	}
	private void updateLockscreenSetting() {
		Log.i(TAG, "updateLockscreenSetting,isUsingLockscreen:" + Setting.isUsingLockscreen());
		// Example: with the flag set, IsDisableKeyguard true and a call running, neither the
		// disable nor the re-enable call runs, whereas the last branch would re-enable.
		if (Setting.isUsingLockscreen() && Utilities.IsDisableKeyguard(this)) {
			if (!LauncherApplication.isCallRunning()) {
				if (!Utilities.IsSecureKeyguard(this)) {
					LauncherApplication.disableSystemKeyguard();
				} else {
					LauncherApplication.reenableSystemKeyguard();
				}
			}
		} else if (!LauncherApplication.isCallRunning() && 
				Setting.isUsingLockscreen() &&
				!Utilities.IsSecureKeyguard(this)) {
			LauncherApplication.disableSystemKeyguard();
		} else {
			LauncherApplication.reenableSystemKeyguard();
		}
	}
	private void improvePriority() {
		// An empty notification with id 1 is passed to startForeground to raise the process
		// priority; FLAG_NO_CLEAR stops the user from dismissing it.
		Notification notification = new Notification();  
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, 
			        new Intent(this, TallalixHomeService.class), 0); 
        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE;
        notification.contentIntent = contentIntent;
        startForeground(1, notification);
	}

	private void registerBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		// Screen on and off broadcasts reach only receivers registered at runtime, which is why
		// this is done in code.
		intentFilter.setPriority(1000);
		intentFilter.addAction("android.intent.action.SCREEN_OFF");
		intentFilter.addAction("android.intent.action.SCREEN_ON");
		intentFilter.addAction("android.intent.action.USER_PRESENT");
		
		registerReceiver(mBroadcaster, intentFilter);
	}
}
