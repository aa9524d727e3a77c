package com.tallalix.home;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Advanceable;

import com.tallalix.weatherdata.CityDataHelper;

import java.util.Iterator;

class Launcher$MainHandler extends Handler {
  final Launcher launcher;

  Launcher$MainHandler(Launcher launcher) {
    this.launcher = launcher;
  }

  public void handleMessage(Message message) {
    switch(message.what) {
    case 1:
      int index = 0;

      Iterator iterator = this.launcher.mWidgetsToAdvance.keySet().iterator();

      while(iterator.hasNext()) {
        View widget = (View)iterator.next();
        final View advanceView = widget.findViewById(this.launcher.mWidgetsToAdvance.get(widget).autoAdvanceViewId);
        // Each widget advances 250 ms after the one before it. For example, the third widget
        // (index 2) advances at 500 ms.
        int delay = index * 250;
        if(advanceView instanceof Advanceable) {
          this.postDelayed(new Runnable() {
            public void run() {
              ((Advanceable)advanceView).advance();
            }
          }, (long)delay);
        }

        // The index rises even for views that are not Advanceable, so a skipped widget still takes
        // up a delay slot.
        ++index;
      }

      Launcher owner = this.launcher;
      // Asks for the next advance round 20000 ms later.
      owner.sendAdvanceMessage(20000L);
      Log.d("Launcher", "handleMessage --->ADVANCE_MSG");
      break;
    case 2:
      this.launcher.showPreviewView();
      break;
    case 3:
      // If whichDisplayNow() returns -1, a location request is made. Otherwise message 4 is posted
      // after 500 ms to start the weather update service.
      if( new CityDataHelper(launcher.getApplicationContext()).whichDisplayNow() == -1){
          launcher.requestLocation();
      } else {
          launcher.mHandler.sendEmptyMessageDelayed(4,500);
      }
      break;
    case 4:
          Intent weatherIntent = new Intent("com.tallalix.homeweather.WIDGET_UPDATE_WEATHER_CITY");
          weatherIntent.setPackage(launcher.getPackageName());
          weatherIntent.putExtra("isAutoUpdate", true);
          launcher.startService(weatherIntent);
      break;
    case 111:
      this.launcher.screenChange();
      break;
    case 112:
      launcher.fadeOutLiveWeather(0);
      break;
    case 113:
      // message.obj must be a BaseCellLayout.CellInfo, or the cast throws.
      BaseCellLayout.CellInfo cellInfo = (BaseCellLayout.CellInfo) message.obj;
      launcher.mWorkspace.startDrag(cellInfo);
      break;
    case 114:
      launcher.fadeInLiveWeather(50);
      break;
    case 115:
      if(launcher.mWallpaperAdapter != null){
        launcher.mWallpaperAdapter.refreshUsingSign(null);
        launcher.mWallpaperAdapter.notifyDataSetChanged();
      }
      break;
    case 116:
      launcher.dealRealWeatherChanged(message.arg1);
      break;
    case 117:
      launcher.canShowStatusBar();
      break;
    case 118:
      launcher.hideStatusBar();
      break;
    case 119:
      launcher.setAndFadeWeahther();
      break;
    case 121:
      launcher.setPrivatePageBackground(0);

    }

  }
}
