package com.tallalix.sc.network.monitor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tallalix.sc.network.monitor.R;
import com.tallalix.sc.network.monitor.config.NWM_GlobalConfig;
import com.tallalix.sc.network.monitor.utils.NWM_Utils;

/**
 * A percent slider (0..100) of the alert dialog: a bar with an indicator swept by touch. Two of
 * them are linked, the remind one below the limit one: each keeps its value within the other's
 * (setValidRangeDynamic). On every change the note ("remind at N%") and the value (that share of
 * the monthly plan) are rewritten.
 */
public class NWM_SweepIndicateView extends View {
    public static final int TYPE_REMIND = 1;
    public static final int TYPE_LIMIT = 2;

    private int mValue = 0;
    private int mType = TYPE_REMIND;
    private NWM_SweepIndicateView mLower;
    private NWM_SweepIndicateView mUpper;
    private Drawable mIndicate;
    private TextView mNoteView;
    private TextView mValueView;
    private long mMonthSuite;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NWM_SweepIndicateView(Context context) {
        this(context, null);
    }

    public NWM_SweepIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarPaint.setColor(0xffdddddd);
        mBarPaint.setStrokeWidth(8f);
        mFillPaint.setStrokeWidth(8f);
        mFillPaint.setColor(NWM_GlobalConfig.COLOR_BLUE);
    }

    /** The indicators this one must stay above (lower) and below (upper); either may be null. */
    public void setValidRangeDynamic(NWM_SweepIndicateView lower, NWM_SweepIndicateView upper) {
        mLower = lower;
        mUpper = upper;
    }

    public void setValue(int value) {
        mValue = Math.max(0, Math.min(100, value));
        updateTexts();
        invalidate();
    }

    public int getValue() {
        return mValue;
    }

    /**
     * type TYPE_REMIND or TYPE_LIMIT picks the note text and colour; indicateRes is the handle;
     * monthSuite (bytes) turns the percent into an amount.
     */
    public void init(int type, int indicateRes, TextView noteView, TextView valueView, long monthSuite) {
        mType = type;
        mIndicate = getResources().getDrawable(indicateRes);
        mNoteView = noteView;
        mValueView = valueView;
        mMonthSuite = monthSuite;
        mFillPaint.setColor(type == TYPE_LIMIT ? NWM_GlobalConfig.COLOR_RED : NWM_GlobalConfig.COLOR_LIGHT_ORANGE);
        updateTexts();
        invalidate();
    }

    /** Moves to value as far as the linked indicators let it. */
    void sweepTo(int value) {
        int min = mLower != null ? mLower.getValue() : 0;
        int max = mUpper != null ? mUpper.getValue() : 100;
        setValue(Math.max(min, Math.min(max, value)));
    }

    private void updateTexts() {
        if (mNoteView != null) {
            int res = mType == TYPE_LIMIT ? R.string.nwm_progress_limit_text : R.string.nwm_progress_remind_text;
            mNoteView.setText(String.format(getContext().getString(res), mValue));
        }
        if (mValueView != null) {
            mValueView.setText(NWM_Utils.getFlowStringByLong(mMonthSuite * mValue / 100));
        }
    }

    private float left() {
        return getPaddingLeft() + 16;
    }

    private float right() {
        return getWidth() - getPaddingRight() - 16;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float span = right() - left();
                if (span > 0) {
                    sweepTo(Math.round((event.getX() - left()) * 100 / span));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        float x = left() + (right() - left()) * mValue / 100f;
        canvas.drawLine(left(), y, right(), y, mBarPaint);
        canvas.drawLine(left(), y, x, y, mFillPaint);
        if (mIndicate != null) {
            int r = (int) Math.min(y, 16);
            mIndicate.setBounds((int) x - r, (int) y - r, (int) x + r, (int) y + r);
            mIndicate.draw(canvas);
        }
    }
}
