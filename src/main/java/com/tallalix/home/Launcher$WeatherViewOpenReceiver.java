/*
 * On the open-weather-view broadcast, builds a full-screen weather widget view in the drag layer
 * and animates its background in.
 */
package com.tallalix.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tallalix.weatherwidget.WeatherWidgetView;

class Launcher$WeatherViewOpenReceiver
  extends BroadcastReceiver
{
  final Launcher launcher;

  Launcher$WeatherViewOpenReceiver(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // Other actions are ignored, and so is the broadcast while a view already exists, so repeated
    // broadcasts add only one view.
    if ((!"android.intent.action.openweatherview".equals(intent.getAction())) || (this.launcher.mWeatherWidgetView != null)) {
      return;
    }
    // Live weather is faded out before the widget is added.
    this.launcher.fadeOutLiveWeather(0);
    boolean fiveDays = intent.getBooleanExtra("fivedays", false);
    this.launcher.mWeatherWidgetView = new WeatherWidgetView(this.launcher);
    this.launcher.mWeatherWidgetView.showFiveDays(fiveDays);
    // -1 is MATCH_PARENT and gravity 17 is Gravity.CENTER, so the view fills the drag layer.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
    layoutParams.topMargin = 0;
    layoutParams.gravity = 17;
    this.launcher.setGauseeianViewBg(this.launcher.mWeatherWidgetView);
    this.launcher.mDragLayer.addView(this.launcher.mWeatherWidgetView, layoutParams);
    // The shown flag is set only after the view is attached.
    this.launcher.mWeatherWidgetViewShow = true;
    RelativeLayout mainLayout = (RelativeLayout)this.launcher.mWeatherWidgetView.findViewById(R.id.mainLayout);
    this.launcher.animateWeatherBackground(mainLayout, true);
  }
}
