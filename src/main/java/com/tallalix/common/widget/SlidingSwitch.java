package com.tallalix.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * The app's on/off switch. Besides CompoundButton's listener it reports changes to an
 * OnCheckedChangedListener that gets only the new state.
 */
public class SlidingSwitch extends Switch {
    public interface OnCheckedChangedListener {
        void onCheckedChanged(boolean checked);
    }

    private OnCheckedChangedListener mOnCheckedChangedListener;

    public SlidingSwitch(Context context) {
        super(context);
    }

    public SlidingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        mOnCheckedChangedListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && mOnCheckedChangedListener != null) {
            mOnCheckedChangedListener.onCheckedChanged(checked);
        }
    }
}
