/*
 * Builds rows for CardsSettingActivity, each with the card name and a SlidingSwitch. getView
 * attaches a listener only to newly inflated rows and keeps the switch in a ViewHolder stored as
 * the view tag. On every bind it retags the switch with the row position and sets its state from
 * mSettingCardList. The listener uses that tag to update the card and save "<key>_enabled" through
 * the activity's mSp.
 */
package com.tallalix.widget.newspage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.tallalix.common.widget.SlidingSwitch;
import com.tallalix.widget.newspage.NewsSettingActivity.CardItem;

import java.util.ArrayList;
import java.util.List;

class NewsCardAdapter extends ArrayAdapter<CardItem> {

    final CardsSettingActivity activity;
    private List<CardItem> items = new ArrayList<CardItem>();

    public NewsCardAdapter(CardsSettingActivity activity, List items) {
        super(activity, R.layout.newspage_setting_news_card_item, R.id.setting_card_item_name, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // A view other than convertView was freshly inflated by the super call, so it gets its
        // holder and listener once; recycled views keep theirs.
        if (view != convertView && view != null){
            ViewHolder holder = new ViewHolder(activity);
            holder.toggle = (SlidingSwitch) view.findViewById(R.id.setting_card_item_toggle);
            final SlidingSwitch toggle = holder.toggle;
            holder.toggle.setOnCheckedChangedListener(
                    new SlidingSwitch.OnCheckedChangedListener() {
                        @Override
                        public void onCheckedChanged(boolean enabled) {
                            // The position comes from the switch tag, not the captured position,
                            // because a recycled row may now show another card.
                            activity.mSettingCardList.get((Integer) toggle.getTag()).enabled=enabled;
                            activity.mEditor = activity.mSp.edit();
                            activity.mEditor.putBoolean(activity.mSettingCardList.get((Integer) toggle.getTag()).key + "_enabled", enabled);
                            activity.mEditor.commit();
                        }
                    });
            view.setTag(holder);
        }

        ((ViewHolder)view.getTag()).toggle.setTag(position);
        ((ViewHolder)view.getTag()).toggle.setChecked(activity.mSettingCardList.get(position).enabled);

        return view;
    }


}
