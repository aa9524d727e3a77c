/*
 * Supplies one page of launcher app tiles to a grid. The constructor copies at most six AppItems,
 * those at indexes page*6 through page*6+5, out of the full list. getView binds each slot's title,
 * icon and a per-position background taken from the launcher activity's iconBgResIds. Item views
 * are inflated once and reused through an AppViewHolder stored as the view tag, and each bind
 * attaches a new AppClickListener carrying this adapter and the position.
 */
package com.obtezo.security.lite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AppGridAdapter extends BaseAdapter {
	final SC_NewLauncherActivity activity;

    List<AppItem> apps;

	Context context;

    public AppGridAdapter(SC_NewLauncherActivity act, Context context, List apps, int page) {
    	activity = act;
        this.context = context;
        this.apps = new ArrayList<AppItem>();

        int appCount = apps.size();
        // Example: page 2 covers indexes 12 to 17, so a 14-item list yields only items 12 and 13,
        // and a page past the end yields an empty adapter.
        int startPos = page * 6, endPos = (page + 1) * 6;
        for (; startPos < appCount; startPos++) {
            if (startPos >= endPos) {
                break;
            }
            this.apps.add((AppItem) apps.get(startPos));
        }
    }

	@Override
    public int getCount() {
        return apps.size();
    }

	@Override
    public Object getItem(int position) {
        return apps.get(position);
    }

	@Override
    public long getItemId(int position) {
        return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	AppViewHolder holder = null;

        if (convertView == null) {
        	holder = new AppViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    LayoutIds.sc_activity_my_new_launcher_gridview_item, null);
            holder.container = (LinearLayout) convertView.findViewById(ViewIdRes.sc_icon_layout);
            holder.titleView = (TextView) convertView.findViewById(ViewIdRes.sc_tv_tv);
            holder.iconView = (ImageView) convertView.findViewById(ViewIdRes.sc_iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        
        // The position is the index within this page, so iconBgResIds needs at least as many
        // entries as the page holds.
        holder.container.setBackgroundResource(activity.iconBgResIds[position]);
    	holder.titleView.setText(apps.get(position).getTitle());
        holder.iconView.setImageBitmap(apps.get(position).getIcon());

        convertView.setOnClickListener(new AppClickListener(this, position));

        return convertView;
    }

    
}
