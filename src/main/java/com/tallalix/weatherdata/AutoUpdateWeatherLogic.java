/*
 * Decides when the weather update service is started and schedules it with AlarmManager. The
 * constructor loads the settings from SharedPreferencesUtils once into an AutoUpdateModel, so a
 * later preference change is seen only by a new instance. isInUpdateTime compares the HH:MM of a
 * moment with the configured window as strings. doUpdateWeatherIfNeed adds the enabled flag and
 * the time since the last update to that test. launchUpdateWeatherServiceInDelayTime sets a
 * one-shot alarm that starts the service when the fire time falls in the window and sends a
 * broadcast otherwise.
 */
package com.tallalix.weatherdata;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AutoUpdateWeatherLogic {
 private Context mContext;
 private AutoUpdateModel mAutoUpdateModel;
 public static final String TAG = "AutoUpdateWeatherLogic";

 public AutoUpdateWeatherLogic(Context context) {
  this.mContext = context;
  this.mAutoUpdateModel = getAutoUpdateSettingInfo();
 }

 private String formatAsHourTime(int hour, int hourOrMinus) {
  StringBuilder builder = new StringBuilder(getTimeFormat(hour)).append(":")
   .append(getTimeFormat(hourOrMinus));
  return builder.toString();
 }

 private PendingIntent getAutoUpdatePendingIntent() {
  Intent intent = new Intent("com.tallalix.homeweather.WIDGET_UPDATE_WEATHER_CITY");
  // Request code 0 and the same action make this equal to the one built in the service branch
  // below, so cancelRegistedPendingIntent matches that alarm.
  PendingIntent pendingIntent = PendingIntent.getService(this.mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  return pendingIntent;
 }

 private PendingIntent getAutoUpdatePendingIntent(long delayTime) {
  // The window is tested at the moment the alarm will fire, not now.
  boolean isInUpdateTime = (this.isInUpdateTime(System.currentTimeMillis() + delayTime));
  PendingIntent pendingIntent;

  if (isAutoUpdate() && isInUpdateTime) {
   pendingIntent = getAutoUpdatePendingIntent();
  } else {
   Intent intent = new Intent("com.tallalix.homeweather.action_auto_update_receiver");
   // Outside the window, or with auto-update off, the alarm sends this broadcast instead of
   // starting the service.
   pendingIntent = PendingIntent.getBroadcast(this.mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }
  return pendingIntent;
 }

 private AutoUpdateModel getAutoUpdateSettingInfo() {
  AutoUpdateModel model = new AutoUpdateModel();
  SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance(this.mContext);
 
  int gap = prefs.getAutoUpdateGap();

  model.setAutoUpdate(prefs.isAutoUpdateOn());
  model.setUpdateGap(gap);
  model.setUpdateRangeEndHour(prefs.getAutoUpdateRangeEndHour());
  model.setUpdateRangeEndMinus(prefs.getAutoUpdateRangeEndMinus());
  model.setUpdateRangeStartHour(prefs.getAutoUpdateRangeStartHour());
  model.setUpdateRangeStartMinus(prefs.getAutoUpdateRangeStartMinus());
  return model;
 }

 private String getTimeFormat(int time) {
  StringBuilder builder = new StringBuilder();
  // Zero-padding keeps both sides the same width so the string comparisons in isInUpdateTime order
  // times correctly; 7 becomes 07.
  if (time < 10) {
   builder.append("0").append(time);
  } else {
   builder.append(time);
  }
  return builder.toString();
 }

 private boolean isInUpdateTime(long time) {
  boolean isInUpdateTime = false;
  String curTimeHourStr = DataUtils.getTimeString(this.mContext, time);

  int startHour = this.mAutoUpdateModel.getUpdateRangeStartHour();
  int startHourMins = this.mAutoUpdateModel.getUpdateRangeStartMinus();
  int endHour = this.mAutoUpdateModel.getUpdateRangeEndHour();
  int endHourMins = this.mAutoUpdateModel.getUpdateRangeEndMinus();
  
  String startHourMinStr = formatAsHourTime(startHour, startHourMins);
  String endHourMinStr = formatAsHourTime(endHour, endHourMins);
  
  // Accepted when the start hour is earlier, or otherwise when the start minute is below the end
  // minute; 08:00 to 22:00 passes on the hours.
  boolean isRangeRight = startHour < endHour || (startHour >= endHour && startHourMins < endHourMins);
  // Lexicographic comparison of HH:MM strings with both ends inclusive: for 08:00 to 22:00, a
  // current string 07:59 fails and 22:00 passes.
  if ((isRangeRight)
      && (curTimeHourStr.compareTo(startHourMinStr) >= 0)
      && (curTimeHourStr.compareTo(endHourMinStr) <= 0)) {
   isInUpdateTime = true;
  }

  return isInUpdateTime;
 }

 public void cancelRegistedPendingIntent() {
  ((AlarmManager) this.mContext.getSystemService("alarm")).cancel(getAutoUpdatePendingIntent());
 }

 public void doAutoUpdateWeather() {
  Log.i("homeweather", "doAutoUpdateWeather");
  Intent intent = new Intent("com.tallalix.homeweather.WIDGET_UPDATE_WEATHER_CITY");
  // setPackage keeps the service lookup inside this app; the extra marks the start as automatic.
  intent.setPackage(this.mContext.getPackageName());
  intent.putExtra("isAutoUpdate", true);
  this.mContext.startService(intent);
 }

 public void doUpdateWeatherIfNeed() {
  long curTimeMillis = System.currentTimeMillis();
  if (this.mAutoUpdateModel.isAutoUpdate() && isInUpdateTime(curTimeMillis)
    && Math.abs(curTimeMillis - SharedPreferencesUtils.getInstance(this.mContext).getLastUpdateTime()) >= getUpdateGapTimeMillon()) {
   doAutoUpdateWeather();
  }
 }

 public long getUpdateGapTimeMillon() {
  int updateGap = this.mAutoUpdateModel.getUpdateGap();
  // -1 means no gap is set; the receiver skips scheduling on it.
  long updateGapMillon = -1L;
  if(updateGap > 0){
   // Hours to milliseconds: a gap of 3 gives 3 * 3600 * 1000 = 10800000; the cast to long comes
   // first, so the product is not limited to int.
   updateGapMillon = (long) updateGap * 3600 * 1000 ;
  }
  return updateGapMillon;
 }

 public boolean isAutoUpdate() {
  return this.mAutoUpdateModel.isAutoUpdate();
 }

 public void launchUpdateWeatherServiceInDelayTime(long delayTime) {
  AlarmManager alarmManager = (AlarmManager) this.mContext.getSystemService("alarm");
  PendingIntent pendingIntent = getAutoUpdatePendingIntent(delayTime);
  // RTC alarm on wall-clock time, which does not wake the device; setting it again with an equal
  // pending intent replaces the earlier alarm.
  alarmManager.set(AlarmManager.RTC, delayTime + System.currentTimeMillis(), pendingIntent);
 }

}
