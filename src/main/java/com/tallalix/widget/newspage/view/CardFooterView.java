package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalix.widget.newspage.R;

/**
 * The "more" row at the foot of a card; CardView handles its clicks as OnFooterClick.
 */
public class CardFooterView extends LinearLayout {
    public TextView mTitleText;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitleText = (TextView) findViewById(R.id.card_info_text);
    }

    public CardFooterView(Context context) {
        super(context);
    }

    public CardFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
