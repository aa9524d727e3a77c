/*
 * Extends Body with a list of TaobaoRecommend items.
 */
package com.tallalix.widget.newspage.download.model;

import java.util.ArrayList;

public class TaobaoRecommendBody extends Body {
    /**
     * Starts as an empty list rather than null; the setter keeps the given list reference itself,
     * null included.
     */
    private ArrayList<TaobaoRecommend> mTaobaosList = new ArrayList();

    public ArrayList<TaobaoRecommend> getTaobaosList() {
        return this.mTaobaosList;
    }

    public void setTaobaosList(ArrayList<TaobaoRecommend> taobaosList) {
        this.mTaobaosList = taobaosList;
    }
}
