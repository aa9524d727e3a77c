/*
 * Holds the four views of one recommendation row so that a recycled row can be refilled without
 * looking them up again; it also keeps the adapter that created it.
 */
package com.tallalix.widget.newspage.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TaobaoRecommendViewHolder {
    final TaobaoRecommendAdapter adapter;

    ImageView taobaoImg;
    TextView taobaoTitle;
    TextView taobaoPrice;
    TextView taobaoSell;

    TaobaoRecommendViewHolder(TaobaoRecommendAdapter adapter) {
        this.adapter = adapter;
    }
}
