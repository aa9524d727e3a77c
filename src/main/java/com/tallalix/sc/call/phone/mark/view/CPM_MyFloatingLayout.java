package com.tallalix.sc.call.phone.mark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalix.sc.call.phone.mark.R;

/**
 * The call overlay's card: the tag's picture, the tag and how many marked the number.
 */
public class CPM_MyFloatingLayout extends RelativeLayout {
    private ImageView mImgType;
    private TextView mTextType;
    private TextView mTextNum;

    public CPM_MyFloatingLayout(Context context) {
        this(context, null);
    }

    public CPM_MyFloatingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cpm_layout_floating, this, true);
        mImgType = (ImageView) findViewById(R.id.cpm_float_img_type);
        mTextType = (TextView) findViewById(R.id.cpm_float_tv_type);
        mTextNum = (TextView) findViewById(R.id.cpm_float_tv_num);
    }

    public void setImageResource(int resId) {
        mImgType.setImageResource(resId);
    }

    public void setTextType(String type) {
        mTextType.setText(type);
    }

    public void setTextNum(String num) {
        mTextNum.setText(num);
    }
}
