package com.tallalix.sc.clean.task;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the two clean lists. mType 0 is the process list (memory in use, checked by the process
 * state); any other type is the cache list (cache size, checked by the cache state). A row's check
 * box reports to CT_MainActivity$AppListAdapter$1.
 */
class CT_MainActivity$AppListAdapter extends BaseAdapter {
    final CT_MainActivity activity;
    final List<CT_AppInfo> mAppList;
    final int mType;

    CT_MainActivity$AppListAdapter(CT_MainActivity activity, List<CT_AppInfo> appList, int type) {
        this.activity = activity;
        this.mAppList = appList;
        this.mType = type;
    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.ct_cleantask_list_item, parent, false);
        }
        CT_AppInfo info = mAppList.get(position);
        ((ImageView) convertView.findViewById(R.id.ct_icon)).setImageDrawable(info.getmIcon());
        ((TextView) convertView.findViewById(R.id.ct_app_name)).setText(info.getmAppName());
        TextView hint = (TextView) convertView.findViewById(R.id.ct_app_hint);
        hint.setText(info.getmAppHint());
        hint.setVisibility(TextUtils.isEmpty(info.getmAppHint()) ? View.GONE : View.VISIBLE);
        ((TextView) convertView.findViewById(R.id.ct_app_space)).setText(
                mType == 0 ? info.getmMemSpace(activity) : info.getmSpace(activity));
        CheckBox select = (CheckBox) convertView.findViewById(R.id.ct_select);
        // A recycled row keeps the listener of its former row, so it is dropped before binding.
        select.setOnCheckedChangeListener(null);
        select.setChecked(mType == 0 ? info.getmProState() == 1 : info.getmState() == 1);
        select.setOnCheckedChangeListener(new CT_MainActivity$AppListAdapter$1(this, position));
        // A row shown checked is cleaned: the clean button takes the names of proPkg and trPkg.
        List<String> names = mType == 0 ? activity.proPkg : activity.trPkg;
        if (select.isChecked() && !names.contains(info.getmPkgName())) {
            names.add(info.getmPkgName());
        }
        return convertView;
    }
}
