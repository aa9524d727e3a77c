package com.tallalix.home;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RemoteViews;

import java.lang.reflect.Method;

/**
 * Host view of a widget on the home screen. Widgets of the launcher's own package (music, mood
 * album, news page) are real views put in by the launcher (setTallalixWidget, setChildView); they
 * take numbered commands through their onCommand(int, int[], Object) method. A long press on any
 * widget is handed to the launcher.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    private static final String TAG = "LauncherAppWidgetHostView";

    // The command numbers the in-app widgets know (see their onCommand).
    public static final int COMMAND_LAUNCHER_ADDWIDGET = 4;
    public static final int COMMAND_LAUNCHER_PAUSE = 11;
    public static final int COMMAND_LAUNCHER_SHOW_3D_PREVIEW = 15;
    public static final int COMMAND_LAUNCHER_HIDE_3D_PREVIEW = 16;
    public static final int COMMAND_LAUNCHER_START = 100;

    private final CheckLongPressHelper mLongPressHelper;
    private boolean mIsTallalixWidget = false;
    private View mChildView;

    public LauncherAppWidgetHostView(Context context) {
        super(context);
        mLongPressHelper = new CheckLongPressHelper(this);
    }

    /** The widget is one of the launcher's own: its view is put in by the launcher. */
    public void setTallalixWidget() {
        mIsTallalixWidget = true;
    }

    public void setChildView(View view) {
        mChildView = view;
    }

    /** Remote updates would replace the launcher's own view of an in-app widget. */
    @Override
    public void updateAppWidget(RemoteViews remoteViews) {
        if (!mIsTallalixWidget) {
            super.updateAppWidget(remoteViews);
        }
    }

    /**
     * Sends a command to an in-app widget's view.
     *
     * @return what the widget answers, null when it takes no commands
     */
    public Object command(int command, int[] args, Object extra) {
        if (!mIsTallalixWidget || mChildView == null) {
            return null;
        }
        try {
            Method onCommand = mChildView.getClass().getMethod("onCommand", int.class, int[].class, Object.class);
            return onCommand.invoke(mChildView, command, args, extra);
        } catch (NoSuchMethodException e) {
            return null;
        } catch (Exception e) {
            Log.w(TAG, "command " + command + " failed: " + e);
            return null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLongPressHelper.postCheckForLongPress();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLongPressHelper.cancelLongPress();
                break;
        }
        // The long press took the touch: the widget gets no more of it.
        return mLongPressHelper.hasPerformedLongPress();
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        mLongPressHelper.cancelLongPress();
    }
}
