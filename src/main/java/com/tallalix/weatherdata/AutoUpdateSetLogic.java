/*
 * Writes auto-update settings through SharedPrefSettings, one key per setting: the on/off flag,
 * the update gap and the update time. Each method stores a single value and reads nothing back.
 */
package com.tallalix.weatherdata;

import android.content.Context;

public class AutoUpdateSetLogic {
 public static final String TAG = "AutoUpdateSetLogic";

 private SharedPrefSettings mSharedPrefSettings = null;

 public AutoUpdateSetLogic(Context context) {
  mSharedPrefSettings = new SharedPrefSettings(context);
 }

 // update the state of auto-update.
 public void onAutoUpdate(boolean isAutoUpdate) {
  mSharedPrefSettings.setBooleanValue("auto_update", isAutoUpdate);
 }

 // set the auto update gap.
 public void onUpdateFrequChanged(int updateGap) {
  mSharedPrefSettings.setIntValue("update_gap", updateGap);
 }

 public void onUpdateTimeChanged(long updateTime) {
  mSharedPrefSettings.setLongValue("update_time", updateTime);
 }
}
