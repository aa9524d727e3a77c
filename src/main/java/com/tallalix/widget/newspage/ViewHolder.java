/*
 * Caches a row's SlidingSwitch so getView can reach it from the view tag without another lookup.
 */
package com.tallalix.widget.newspage;

import com.tallalix.common.widget.SlidingSwitch;

class ViewHolder{
    final CardsSettingActivity activity;
    public SlidingSwitch toggle;

    ViewHolder(CardsSettingActivity activity) {
        super();
        this.activity = activity;
    }
}
