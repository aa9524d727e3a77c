package com.tallalix.home.liveweather;

import android.content.Context;
import android.view.View;

import com.tallalix.liveweather.GLRainFallView;
import com.tallalix.liveweather.GLSnowFallView;
import com.tallalix.liveweather.LiveWeatherGLView;
import com.tallalix.liveweather.SteamView;

/**
 * Runs the live weather animation on the home screen: makes the view of the chosen weather type
 * (stored in launcher_liveWeather_preferences, liveWeather_type), fades it in and out, moves it
 * with the pages and pauses it while the home screen is covered.
 */
public class LiveWeatherController {
    public static final String PREFERENCES = "launcher_liveWeather_preferences";
    public static final String KEY_TYPE = "liveWeather_type";
    public static final int TYPE_NONE = 200;
    public static final int TYPE_SNOW = 202;
    public static final int TYPE_RAIN = 203;
    public static final int TYPE_FOG = 206;
    public static final int TYPE_THUNDER = 208;
    private static final int SHAKE_VELOCITY = 2000;

    private final Context mContext;
    private int mWeatherType = TYPE_NONE;
    private View mWeatherView;
    private boolean mIsCurrPrivatePage;
    private boolean mIsIconOnDrag;
    private boolean mIsInScrollState;
    private boolean mIsToggleBarOpen;
    private boolean mIsPreviewScreen;
    private boolean mIsScreenMoving;

    public LiveWeatherController(Context context) {
        mContext = context;
        changeWeather();
    }

    private int storedType() {
        return mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getInt(KEY_TYPE, TYPE_NONE);
    }

    /** The view of a weather type; none for types without an animation. */
    private View createWeatherView(int type) {
        switch (type) {
            case TYPE_SNOW:
                return new GLSnowFallView(mContext);
            case TYPE_RAIN:
            case TYPE_THUNDER:
                return new GLRainFallView(mContext);
            case TYPE_FOG:
                return new SteamView(mContext);
            default:
                return null;
        }
    }

    /** Takes the stored weather type and makes its view; the caller adds it to the window. */
    public void changeWeather() {
        int type = storedType();
        if (type == mWeatherType && mWeatherView != null) {
            return;
        }
        releaseView();
        mWeatherType = type;
        mWeatherView = createWeatherView(type);
    }

    private void releaseView() {
        if (mWeatherView instanceof LiveWeatherGLView) {
            ((LiveWeatherGLView) mWeatherView).onPause();
        }
        mWeatherView = null;
    }

    public void destroy() {
        releaseView();
    }

    public View getWeatherView() {
        return mWeatherView;
    }

    public int getWeatherType() {
        return mWeatherType;
    }

    /** The animation runs only on a normal page that nothing covers. */
    private boolean canShow() {
        return !mIsCurrPrivatePage && !mIsIconOnDrag && !mIsToggleBarOpen && !mIsPreviewScreen;
    }

    public void fadeIn(int duration) {
        final View v = mWeatherView;
        if (v == null || !canShow()) return;
        v.animate().cancel();
        if (v.getVisibility() != View.VISIBLE) {
            v.setAlpha(0f);
            v.setVisibility(View.VISIBLE);
        }
        if (v instanceof LiveWeatherGLView) ((LiveWeatherGLView) v).onResume();
        v.animate().alpha(1f).setStartDelay(0).setDuration(Math.max(0, duration)).setListener(null);
    }

    public void fadeOut(int duration, int delay) {
        final View v = mWeatherView;
        if (v == null) return;
        v.animate().cancel();
        v.animate().alpha(0f).setStartDelay(Math.max(0, delay)).setDuration(Math.max(0, duration))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        v.setVisibility(View.INVISIBLE);
                        if (v instanceof LiveWeatherGLView) ((LiveWeatherGLView) v).onPause();
                    }
                });
    }

    /** A strong fling of the pages stirs the weather. */
    public void flingScreen(int x, int y, int xVelocity) {
        if (Math.abs(xVelocity) >= SHAKE_VELOCITY && mWeatherView instanceof LiveWeatherGLView) {
            ((LiveWeatherGLView) mWeatherView).shake();
        }
    }

    /** The pages moved to offset (in pages). */
    public void slideScreen(int type, float offset, boolean immediately) {
        if (mWeatherView instanceof LiveWeatherGLView) {
            ((LiveWeatherGLView) mWeatherView).setOffset(offset);
        }
    }

    public void updateMotionEvent(float state, float offset, int trans) {
        slideScreen(0, offset, false);
    }

    /** A touch on an empty part of the home screen shakes the weather. */
    public void updateEmptyAreaMotionEvent() {
        if (mWeatherView instanceof LiveWeatherGLView) {
            ((LiveWeatherGLView) mWeatherView).shake();
        }
    }

    public void setIsCurrPrivatePage(boolean b) {
        mIsCurrPrivatePage = b;
    }

    public void setIsIconOnDrag(boolean b) {
        mIsIconOnDrag = b;
    }

    public void setIsInScrollState(boolean b) {
        mIsInScrollState = b;
    }

    public void setIsToggleBarOpen(boolean b) {
        mIsToggleBarOpen = b;
    }

    public void setPreviewScreenState(boolean b) {
        mIsPreviewScreen = b;
    }

    public void setScreenMovingState(boolean b) {
        mIsScreenMoving = b;
    }
}
