package com.tallalix.widget.newspage.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one WeChat headline row: the row with a picture, or the plain title row.
 */
class WechatHeadlinesViewHolder {
    final WechatHeadlinesAdapter adapter;
    TextView title;
    ImageView imageWechatIcon;
    TextView titleOne;
    LinearLayout iconRelative;
    RelativeLayout relative;

    WechatHeadlinesViewHolder(WechatHeadlinesAdapter adapter) {
        this.adapter = adapter;
    }
}
