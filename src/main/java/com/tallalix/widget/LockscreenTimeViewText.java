/*
 * Shows the current time as hour and minute in a first TextView child. In 12-hour mode an optional
 * second child shows an AM or PM label. The constructor loads the AM/PM labels and a thin font
 * from assets; onFinishInflate applies the font to the TextView children, collects them and draws
 * once. While the view is attached, a receiver calls updateTime on each minute tick and on time,
 * date, time zone and locale broadcasts. updateTime rebuilds the text from the clock on every
 * call.
 */
package com.tallalix.widget;

import com.tallalix.freemelite.cn.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Marks the class as allowed in layouts inflated through RemoteViews.
 */
@RemoteViews.RemoteView
public class LockscreenTimeViewText extends LinearLayout {
    private static final String TAG = "WidgetTimeTextLayout";
    private Context mContext;
    private List<TextView> mList;
    private boolean mAttached;
    /**
     * Set once onFinishInflate has collected one or two children. updateTime returns early until
     * then, and for good if the child count check failed.
     */
    private boolean inflateFinish = false;
    /**
     * AM label at index 0 and PM label at index 1, chosen by Calendar.AM_PM.
     */
    private String[] am_pm;
    private Calendar calendar;
    private Typeface fontFace;

    public LockscreenTimeViewText(Context context) {
        this(context, null);
    }

    public LockscreenTimeViewText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockscreenTimeViewText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mList = new ArrayList<>();
        Resources res = mContext.getResources();
        am_pm = res.getStringArray(R.array.am_pm);
        // Loaded once per view from the app's assets and applied to each TextView child in
        // onFinishInflate.
        fontFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Thin.ttf");
    }

    /**
     * Reads the system 12/24-hour setting on each call, so a change to it shows on the next
     * update.
     */
    private boolean is24DateFormat() {
        return DateFormat.is24HourFormat(mContext);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The flag pairs this registration with the unregister in onDetachedFromWindow, keeping it
        // to one per attachment.
        if (!mAttached) {
            mAttached = true;
            IntentFilter filter = new IntentFilter();
            // The minute tick drives the regular refresh; the other actions redraw at once after a
            // clock, zone or locale change.
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction(Intent.ACTION_DATE_CHANGED);
            filter.addAction(Intent.ACTION_LOCALE_CHANGED);
            mContext.registerReceiver(mIntentReceiver, filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAttached) {
            mContext.unregisterReceiver(mIntentReceiver);
            mAttached = false;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Expects the time view and an optional AM/PM view. Any other child count leaves
        // inflateFinish false, so nothing is drawn.
        if (getChildCount() <= 0 || getChildCount() > 2) {
            Log.i(TAG, "framework widget, WidgetTimeTextLayout inflate date view error");
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                TextView view = (TextView) child;
                // Only TextView children get the font and join mList, and their order decides
                // which one shows the time.
                view.setTypeface(fontFace);
                mList.add(view);
            }
        }
        inflateFinish = true;
        updateTime();
    }

    /**
     * Builds "H:MM" from the clock on every call, with no caching or change check.
     */
    public void updateTime() {
        if (!inflateFinish) {
            return;
        }
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        StringBuilder builder = new StringBuilder("");
        int length = mList.size();
        // In 24-hour mode the label is made INVISIBLE rather than GONE, so it keeps its layout
        // space. The hour comes from HOUR_OF_DAY (0 to 23) without padding, so 5:09 in the morning
        // prints "5:09".
        if (is24DateFormat()) {
            if (length >= 2) {
                mList.get(1).setVisibility(View.INVISIBLE);
            }
            builder.append(calendar.get(Calendar.HOUR_OF_DAY));
        } else {
            if (length >= 2) {
                mList.get(1).setVisibility(View.VISIBLE);
                if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
                    mList.get(1).setText(am_pm[0]);
                } else {
                    mList.get(1).setText(am_pm[1]);
                }
            }
            // Calendar.HOUR runs from 0 to 11, so 0 is shown as 12: half past midnight prints
            // "12:30" with am_pm[0], and half past noon prints "12:30" with am_pm[1].
            if (calendar.get(Calendar.HOUR) == 0) {
                builder.append("12");
            } else {
                builder.append(calendar.get(Calendar.HOUR));
            }
        }
        builder.append(":");

        int min = calendar.get(Calendar.MINUTE);
        // Minutes are zero-padded to two digits, so 7 becomes "07"; hours are not padded.
        if (min < 10) {
            builder.append("0");
        }
        builder.append(min);

        // The time text is written only when at least one TextView was collected.
        if (length >= 1) {
            mList.get(0).setText(builder.toString());
        }
    }

    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_TIME_TICK.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)
                    || Intent.ACTION_TIMEZONE_CHANGED.equals(action) || Intent.ACTION_DATE_CHANGED.equals(action)
                    || Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                updateTime();
            }
        }
    };
}
