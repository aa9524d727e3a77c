package com.tallalix.sc.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtezo.security.lite.R;

/**
 * The title bar of the security screens: a left part (icon and/or title, "back" by default), a
 * centre title and a right part (icon and/or title), set by the c_title_bar_attrs attributes.
 * Taps go to the CallBack; the centre one only with centerTitleCanClick.
 */
public class C_TitleBar extends RelativeLayout implements View.OnClickListener {

    public interface CallBack {
        void onLeftClick();

        void onCenterClick();

        void onRightClick();
    }

    private CallBack callBack;
    private final LinearLayout leftLayout;
    private final LinearLayout rightLayout;
    private final TextView centerTitle;
    private final boolean centerCanClick;

    public C_TitleBar(Context context) {
        this(context, null);
    }

    public C_TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public C_TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.c_title_bar_attrs, defStyle, 0);
        Drawable background = a.getDrawable(R.styleable.c_title_bar_attrs_background);
        if (background != null) {
            setBackgroundDrawable(background);
        }
        boolean showLeftIcon = a.getBoolean(R.styleable.c_title_bar_attrs_showLeftIcon, true);
        boolean showLeftTitle = a.getBoolean(R.styleable.c_title_bar_attrs_showLeftTitle, false);
        boolean showCenter = a.getBoolean(R.styleable.c_title_bar_attrs_showCenterTitle, true);
        boolean showRightIcon = a.getBoolean(R.styleable.c_title_bar_attrs_showRightIcon, false);
        boolean showRightTitle = a.getBoolean(R.styleable.c_title_bar_attrs_showRightTitle, false);
        centerCanClick = a.getBoolean(R.styleable.c_title_bar_attrs_centerTitleCanClick, false);

        leftLayout = part(context, a, showLeftIcon, R.styleable.c_title_bar_attrs_leftIcon,
                showLeftTitle, R.styleable.c_title_bar_attrs_leftTitle,
                R.styleable.c_title_bar_attrs_leftTitleColor, R.styleable.c_title_bar_attrs_leftTitleSize);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftLayout, lp);

        centerTitle = new TextView(context);
        centerTitle.setGravity(Gravity.CENTER);
        centerTitle.setSingleLine(true);
        centerTitle.setText(a.getText(R.styleable.c_title_bar_attrs_centerTitle));
        centerTitle.setTextColor(a.getColor(R.styleable.c_title_bar_attrs_centerTitleColor, Color.WHITE));
        centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.c_title_bar_attrs_centerTitleSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics())));
        centerTitle.setVisibility(showCenter ? VISIBLE : GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(centerTitle, lp);

        rightLayout = part(context, a, showRightIcon, R.styleable.c_title_bar_attrs_rightIcon,
                showRightTitle, R.styleable.c_title_bar_attrs_rightTitle,
                R.styleable.c_title_bar_attrs_rightTitleColor, R.styleable.c_title_bar_attrs_rightTitleSize);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, lp);
        a.recycle();

        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        if (centerCanClick) {
            centerTitle.setOnClickListener(this);
        }
    }

    /** One side: its icon, its title; a side shown without either says "back". */
    private LinearLayout part(Context context, TypedArray a, boolean showIcon, int iconIndex,
                              boolean showTitle, int titleIndex, int colorIndex, int sizeIndex) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        layout.setPadding(pad, 0, pad, 0);
        Drawable icon = a.getDrawable(iconIndex);
        CharSequence title = a.getText(titleIndex);
        if (showIcon && icon != null) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(icon);
            layout.addView(image);
        }
        if (showTitle && title != null || showIcon && icon == null && iconIndex == R.styleable.c_title_bar_attrs_leftIcon) {
            TextView text = new TextView(context);
            text.setText(showTitle && title != null ? title : context.getString(R.string.back));
            text.setTextColor(a.getColor(colorIndex, Color.WHITE));
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(sizeIndex,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics())));
            layout.addView(text);
        }
        layout.setVisibility(layout.getChildCount() > 0 ? VISIBLE : GONE);
        return layout;
    }

    public void setOnCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        if (callBack == null) {
            return;
        }
        if (v == leftLayout) {
            callBack.onLeftClick();
        } else if (v == rightLayout) {
            callBack.onRightClick();
        } else if (v == centerTitle && centerCanClick) {
            callBack.onCenterClick();
        }
    }

    /** Lets go of the screen (its callback) and the images when the screen closes. */
    public void toDestroy() {
        callBack = null;
        for (LinearLayout layout : new LinearLayout[]{leftLayout, rightLayout}) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (child instanceof ImageView) {
                    ((ImageView) child).setImageDrawable(null);
                }
            }
        }
        setBackgroundDrawable(null);
    }
}
