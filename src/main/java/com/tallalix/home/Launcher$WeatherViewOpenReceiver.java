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
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if ((!"android.intent.action.openweatherview".equals(paramIntent.getAction())) || (this.launcher.mWeatherWidgetView != null)) {
      return;
    }
    this.launcher.fadeOutLiveWeather(0);
    boolean bool = paramIntent.getBooleanExtra("fivedays", false);
    this.launcher.mWeatherWidgetView = new WeatherWidgetView(this.launcher);
    this.launcher.mWeatherWidgetView.showFiveDays(bool);
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -1);
    localLayoutParams.topMargin = 0;
    localLayoutParams.gravity = 17;
    this.launcher.setGauseeianViewBg(this.launcher.mWeatherWidgetView);
    this.launcher.mDragLayer.addView(this.launcher.mWeatherWidgetView, localLayoutParams);
    this.launcher.mWeatherWidgetViewShow = true;
    RelativeLayout localRelativeLayout = (RelativeLayout)this.launcher.mWeatherWidgetView.findViewById(R.id.mainLayout);
    this.launcher.animateWeatherBackground(localRelativeLayout, true);
  }
}
