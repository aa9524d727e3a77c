package com.tallalix.sc.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

import com.obtezo.security.lite.R;

/**
 * An on/off switch. Drawn from the c_switch_button drawables when given (frame, then the state
 * drawable, then the slider at the left or right end), else as a rounded track with a round thumb.
 * setChecked(checked, false) changes the state without telling the listener (for binding rows).
 */
public class C_SwitchButton extends CompoundButton {
    private final Drawable frameDrawable;
    private final Drawable stateDrawable;
    private final Drawable sliderDrawable;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnCheckedChangeListener listener;
    private boolean notify = true;

    public C_SwitchButton(Context context) {
        this(context, null);
    }

    public C_SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.c_switch_button);
        frameDrawable = a.getDrawable(R.styleable.c_switch_button_frameDrawable);
        stateDrawable = a.getDrawable(R.styleable.c_switch_button_stateDrawable);
        sliderDrawable = a.getDrawable(R.styleable.c_switch_button_sliderDrawable);
        a.recycle();
        setClickable(true);
        setButtonDrawable(null);
        super.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (notify && listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setChecked(boolean checked, boolean notifyListener) {
        notify = notifyListener;
        try {
            setChecked(checked);
        } finally {
            notify = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = frameDrawable != null ? frameDrawable.getIntrinsicWidth() : (int) (48 * density);
        int h = frameDrawable != null ? frameDrawable.getIntrinsicHeight() : (int) (26 * density);
        setMeasuredDimension(resolveSize(Math.max(w, 1), widthMeasureSpec), resolveSize(Math.max(h, 1), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (frameDrawable != null && sliderDrawable != null) {
            frameDrawable.setBounds(0, 0, w, h);
            frameDrawable.draw(canvas);
            if (stateDrawable != null) {
                stateDrawable.setState(getDrawableState());
                stateDrawable.setBounds(0, 0, w, h);
                stateDrawable.draw(canvas);
            }
            int sw = Math.min(sliderDrawable.getIntrinsicWidth() > 0 ? sliderDrawable.getIntrinsicWidth() : h, w);
            int left = isChecked() ? w - sw : 0;
            sliderDrawable.setBounds(left, 0, left + sw, h);
            sliderDrawable.draw(canvas);
            return;
        }
        float radius = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(isChecked() ? Color.rgb(0x2e, 0xa8, 0x5a) : Color.rgb(0xbd, 0xbd, 0xbd));
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        paint.setColor(Color.WHITE);
        float cx = isChecked() ? w - radius : radius;
        canvas.drawCircle(cx, radius, radius - inset, paint);
    }
}
