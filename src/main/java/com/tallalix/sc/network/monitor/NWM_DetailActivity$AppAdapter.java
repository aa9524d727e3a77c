package com.tallalix.sc.network.monitor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The per-app list of the detail screen: icon, name, total and received/sent amounts per row.
 */
class NWM_DetailActivity$AppAdapter extends BaseAdapter {
    final NWM_DetailActivity owner;
    private final LayoutInflater mInflater;
    private final Context mContext;
    private ArrayList<NWM_DetailActivity$AppInfo> mList;

    NWM_DetailActivity$AppAdapter(NWM_DetailActivity owner, Context context, ArrayList<NWM_DetailActivity$AppInfo> list) {
        this.owner = owner;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    void setDataList(ArrayList<NWM_DetailActivity$AppInfo> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.nwm_detail_app_item, parent, false);
        }
        NWM_DetailActivity$AppInfo info = mList.get(position);
        ((ImageView) convertView.findViewById(R.id.nwm_app_icon)).setImageDrawable(info.appIcon);
        ((TextView) convertView.findViewById(R.id.nwm_app_name)).setText(info.appName);
        ((TextView) convertView.findViewById(R.id.nwm_app_flow)).setText(info.appFlow);
        ((TextView) convertView.findViewById(R.id.nwm_app_fore_back)).setText(
                mContext.getString(R.string.nwm_receive_text) + " " + info.foreFlow + "   "
                        + mContext.getString(R.string.nwm_send_text) + " " + info.backFlow);
        return convertView;
    }
}
