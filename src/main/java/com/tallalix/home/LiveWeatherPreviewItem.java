/*
 * A live-weather choice in the preview list: it carries a weather type and a wallpaper id, reports
 * whether it is the active choice, and applies itself on click. Type 201 turns on real weather.
 * Any other type is saved as the chosen type, turns real weather off, and is pushed to Setting and
 * WeatherIconController; 200 then removes the weather view, while other types show it. The choice
 * is kept in the launcher_liveWeather_preferences file under usingRealWeather and
 * liveWeather_type. A handler on the creating thread shows a wallpaper-set toast and broadcasts
 * mAction.
 */
package com.tallalix.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tallalix.freemelite.cn.R;
import com.tallalix.home.settings.Setting;
import com.tallalix.home.weatherIcon.WeatherIconController;

public class LiveWeatherPreviewItem extends PreviewItem {
    static final boolean DEBUG = false;

    private static final String TAG = "LiveWeatherPreviewItem";

    private Resources mRes = null;
    private Toast mToast = null;
    /**
     * Stays -1 unless the four-argument constructor sets it.
     */
    private int mLiveWeatherType = -1;
    public int mWallpaperId = -1;

    public LiveWeatherPreviewItem() {
        super(null, null);
    }

    public LiveWeatherPreviewItem(String title, Drawable thumbnail) {
        super(title, thumbnail);
    }

    public LiveWeatherPreviewItem(String title, Drawable thumbnail, int weatherTpe, int wallpaperId) {
        this(title, thumbnail);
        mLiveWeatherType = weatherTpe;
        mWallpaperId = wallpaperId;
    }

    public LiveWeatherPreviewItem(String title, Drawable thumbnail, boolean isUse) {
        super(title, thumbnail, isUse);
    }

    @Override
    public boolean getInUsing() {
        // With real weather on, only type 201 counts as in use; otherwise the entry matching the
        // weather type in Setting does. The result is also stored in mInUsing.
        if (Setting.getIsUsingRealWeather()) {
            mInUsing = (mLiveWeatherType == 201) ? true : false;
        } else {
            mInUsing = (mLiveWeatherType == Setting.getWeatherType()) ? true : false;
        }
        return mInUsing;
    }

    @Override
    public Drawable getThumbnail() {
        return mThumbnail != null ? mThumbnail : null;
    }



    @Override
    public void handleOnClick() {
        SharedPreferences.Editor editor = mLauncher.getSharedPreferences("launcher_liveWeather_preferences",Context.MODE_PRIVATE).edit();
        // Clicking 201 while real weather is already on changes nothing.
        if (mLiveWeatherType == 201) {//real live weather
            if (!Setting.getIsUsingRealWeather()) {
                editor.putBoolean("usingRealWeather", true);
                editor.commit();
                mLauncher.openRealWeather();
            }
        } else {
            // commit writes synchronously, so the preferences are stored before the launcher's
            // weather state is changed below.
            editor.putInt("liveWeather_type", mLiveWeatherType);
            editor.putBoolean("usingRealWeather", false);
            editor.commit();
            mLauncher.closeRealWeather();
            Setting.setWeatherType(mLiveWeatherType);
            WeatherIconController.getInstance().setWeatherType(mLiveWeatherType);
            // Type 200 removes the weather view; every other type sets it.
            if(mLiveWeatherType!=200)
            mLauncher.setWeatherView();
            else mLauncher.removeWeatherView();
        }
    }

    @Override
    public void showMsgWhenAdded() {
        mLauncher.showToastMsg(mLauncher, mLauncher.getResources()
                .getString(2131297264),false);
    }

    private static final int WALLPAPER_SET_BITMAP = 10;

    private static final int WALLPAPER_SET_LIVEWALLPAPER = 11;

    public String mAction = "tallalix.action.setWallpaper";

    /**
     * Created during field initialisation, so it binds to the looper of the thread that constructs
     * the item.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WALLPAPER_SET_BITMAP:
                    if (mRes == null) {
                        mRes = mLauncher.getResources();
                    }
                    // One Toast is reused, so a repeated message replaces its text instead of
                    // stacking another toast.
                    if (mToast != null) {
                        mToast.setText(mRes.getString(R.string.setwallpaper_sucessfully));
                    } else {
                        mToast = Toast.makeText(mLauncher, mRes.getString(R.string.setwallpaper_sucessfully),
                                Toast.LENGTH_SHORT);
                    }
                    mToast.setDuration(Toast.LENGTH_SHORT);
                    mToast.show();
                    mLauncher.sendBroadcast(new Intent(mAction));
                    // A Bitmap passed as msg.obj is recycled here, so the sender must not use it
                    // afterwards.
                    if (msg.obj instanceof Bitmap) {
                        ((Bitmap) msg.obj).recycle();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
