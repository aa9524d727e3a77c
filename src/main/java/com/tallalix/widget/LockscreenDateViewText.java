/*
 * Shows the current date, and optionally the weekday, in one or two TextView children declared
 * inside this LinearLayout. The constructor takes the date and weekday formats from the dateFormat
 * and weekFormat attributes, falling back to string resources, and loads only the name arrays
 * those formats need. onFinishInflate collects the TextView children and draws once. While the
 * view is attached to a window, a receiver listens for time, date, time zone and locale broadcasts
 * and calls updateDateView. That method rewrites the text only when the calendar day differs from
 * the last one drawn.
 */
package com.tallalix.widget;

import com.tallalix.freemelite.cn.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LockscreenDateViewText extends LinearLayout {
    private final static String TAG = "TydDateViewText";
    /**
     * Values recognised for weekFormat. FORMAT_COMMON_ENG in either attribute selects the English
     * weekday array.
     */
    private final static String FORMAT_WEEK_STANDARD = "standard";
    private final static String FORMAT_WEEK_CN = "cn";
    private final static String FORMAT_COMMON_ENG = "eng";

    /**
     * Values recognised for dateFormat, each choosing one branch of updateDateView. The string
     * "cn" serves both FORMAT_DATE_CN and FORMAT_WEEK_CN; the two are told apart only by which
     * attribute holds it.
     */
    private final static String FORMAT_DATE_NUM_CN = "numcn";
    private final static String FORMAT_DATE_NUM_CY = "numcy";
    private final static String FORMAT_DATE_NUM = "num";
    private final static String FORMAT_DATE_CN = "cn";
    private final static String FORMAT_DATE_CN_GZ = "cngz";

    private Context mContext;
    private String mWeekFormat;
    private String mDateFormat;
    /**
     * TextView children in layout order: index 0 shows the date and index 1, if present, the
     * weekday.
     */
    private List<TextView> mDateTxt;

    /**
     * True while mIntentReceiver is registered. It pairs attach with detach so the receiver is
     * registered at most once.
     */
    private boolean mAttached;
    /**
     * Weekday names indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday.
     */
    private String[] weekArray;
    /**
     * Month names for the "eng" date format, indexed by the zero-based Calendar.MONTH. Loaded only
     * when dateFormat is "eng".
     */
    private String[] dateArray;
    /**
     * Unit suffixes placed after the year, month and day numbers by the numcn and numcy formats.
     */
    private String monthTxt, dayTxt, yearTxt;
    /**
     * Set once onFinishInflate has collected the children. If the child count check fails it stays
     * false, and updateDateView does nothing.
     */
    private boolean inflateFinish = false;

    public LockscreenDateViewText(Context context) {
        this(context, null);
    }

    public LockscreenDateViewText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockscreenDateViewText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mDateTxt = new ArrayList<>();
        Resources res = mContext.getResources();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LockscreenDateViewText, defStyleAttr, 0);
        mDateFormat = a.getString(R.styleable.LockscreenDateViewText_dateFormat);
        if (mDateFormat == null) {
            mDateFormat = res.getString(R.string.tyd_widget_date_default_format);
        }
        mWeekFormat = a.getString(R.styleable.LockscreenDateViewText_weekFormat);
        a.recycle();

        if (mWeekFormat == null) {
            mWeekFormat = res.getString(R.string.tyd_widget_week_default_format);
        }

        monthTxt = res.getString(R.string.tyd_widget_date_monthtxt);
        dayTxt = res.getString(R.string.tyd_widget_date_daytxt);
        yearTxt = res.getString(R.string.tyd_widget_date_yeartxt);

        // Month names are needed only by the "eng" date layout; the other formats print the month
        // as a number.
        if (FORMAT_COMMON_ENG.equals(mDateFormat)) {
            dateArray = res.getStringArray(R.array.tyd_widget_date_eng);
        }

        // An "eng" date format selects English weekday names whatever weekFormat holds; otherwise
        // weekFormat alone decides.
        if (FORMAT_COMMON_ENG.equals(mDateFormat) || FORMAT_COMMON_ENG.equals(mWeekFormat)) {
            weekArray = res.getStringArray(R.array.tyd_widget_week_eng);
        } else if (FORMAT_WEEK_STANDARD.equals(mWeekFormat)) {
            weekArray = res.getStringArray(R.array.tyd_widget_week_standard);
        } else if (FORMAT_WEEK_CN.equals(mWeekFormat)) {
            weekArray = res.getStringArray(R.array.tyd_widget_week_cn);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Guards against registering the same receiver twice on repeated attaches;
        // onDetachedFromWindow clears the flag after unregistering.
        if (!mAttached) {
            mAttached = true;
            IntentFilter filter = new IntentFilter();
            // ACTION_TIME_TICK arrives every minute, so the day is rechecked at least that often
            // and a change of day shows within a minute.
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
        // Unregisters only when registered, because unregistering an unknown receiver throws
        // IllegalArgumentException.
        if (mAttached) {
            mContext.unregisterReceiver(mIntentReceiver);
            mAttached = false;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Accepts one or two children: the date view, then an optional weekday view. Any other
        // count logs and returns without setting inflateFinish, so this view never updates.
        if (getChildCount() <= 0 || getChildCount() > 2) {
            Log.i(TAG, "framework widget, TydDateViewText inflate date view error");
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Non-TextView children are skipped, so list indexes follow the order of the TextView
            // children only.
            if (child instanceof TextView) {
                mDateTxt.add((TextView) child);
            }
        }
        inflateFinish = true;
        // Draws at once instead of waiting up to a minute for the first tick.
        updateDateView();
    }

    /**
     * Last date drawn, with a one-based month. The starting values name a day long past, so the
     * first update after inflation finds a different day and writes the text.
     */
    private int mLastestYear = 1900;
    private int mLastestMonth = 1;
    private int mLastestDay = 1;

    /**
     * Rebuilds the date and weekday strings from the current clock only when year, month or day
     * differs from the cached values. Repeated ticks within one day return without touching the
     * views.
     */
    public void updateDateView() {
        if (!inflateFinish) {
            return;
        }

        // Calendar.getInstance uses the default time zone and locale, so a time zone broadcast
        // takes effect on the next call.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int week = calendar.get(Calendar.DAY_OF_WEEK);

        // Calendar.MONTH is zero-based (January is 0), hence the +1 both here and in the printed
        // numbers.
        if (mLastestYear != year || mLastestMonth != month + 1 || mLastestDay != day) {
            mLastestYear = year;
            mLastestMonth = month + 1;
            mLastestDay = day;
            // Zero-pads month and day to two digits: MONTH 2 with day 5 gives "-03-05" after the
            // year, while MONTH 10 with day 15 gives "-11-15".
            if (FORMAT_DATE_NUM.equals(mDateFormat)) {
                String monthTmp = "";
                if (month + 1 < 10) {
                    monthTmp = "0";
                }
                String dateTmp = "";
                if (day < 10) {
                    dateTmp = "0";
                }
                if (mDateTxt.get(0) != null) {
                    mDateTxt.get(0).setText(year + "-" + monthTmp + (month + 1) + "-" + dateTmp + day);
                }
            } else if (FORMAT_DATE_NUM_CN.equals(mDateFormat)) {
                if (mDateTxt.get(0) != null) {
                    // No padding here: MONTH 2 with day 5 gives the year, yearTxt, "3", monthTxt,
                    // "5", dayTxt.
                    mDateTxt.get(0).setText(year + yearTxt + (month + 1) + monthTxt + day + dayTxt);
                }
            } else if (FORMAT_DATE_NUM_CY.equals(mDateFormat)) {
                if (mDateTxt.get(0) != null) {
                    // Same as numcn without the year and its suffix.
                    mDateTxt.get(0).setText((month + 1) + monthTxt + day + dayTxt);
                }
            } else if (FORMAT_DATE_CN.equals(mDateFormat)) {
                if (mDateTxt.get(0) != null) {

                }
            } else if (FORMAT_DATE_CN_GZ.equals(mDateFormat)) {
                if (mDateTxt.get(0) != null) {

                }
            } else if (FORMAT_COMMON_ENG.equals(mDateFormat)) {
                if (mDateTxt.get(0) != null) {
                    // Prints the month name, a space, the day, a comma and the year, with no space
                    // after the comma. dateArray needs one entry for each month index from 0 to
                    // 11.
                    mDateTxt.get(0).setText(dateArray[month] + " " + day + "," + year);
                }
            }

            // The weekday is written only when a second TextView exists. DAY_OF_WEEK runs from 1
            // (Sunday) to 7, so week - 1 indexes 0 to 6 and weekArray needs seven entries.
            if (mDateTxt.size() > 1) {
                if (mDateTxt.get(1) != null) {
                    mDateTxt.get(1).setText(" " + weekArray[week - 1]);
                }
            }
        }
    }

    /**
     * Runs updateDateView for the five actions added in onAttachedToWindow. Because of the day
     * comparison, ticks within the same day change nothing.
     */
    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_TIME_TICK.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)
                    || Intent.ACTION_TIMEZONE_CHANGED.equals(action) || Intent.ACTION_DATE_CHANGED.equals(action)
                    || Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                updateDateView();
            }
        }
    };
}
