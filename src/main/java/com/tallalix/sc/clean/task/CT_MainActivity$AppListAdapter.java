package com.tallalix.sc.clean.task;

import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the two clean lists. mType 0 is the process list (memory in use, checked by the process
 * state); any other type is the cache list (cache size, checked by the cache state). A row's check
 * box reports to RowCheckListener.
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
        select.setOnCheckedChangeListener(new RowCheckListener(this, position));
        // A row shown checked is cleaned: the clean button takes the names of proPkg and trPkg.
        List<String> names = mType == 0 ? activity.proPkg : activity.trPkg;
        if (select.isChecked() && !names.contains(info.getmPkgName())) {
            names.add(info.getmPkgName());
        }
        return convertView;
    }

    /**
     * Check listener for one row. mType 0 is the process list (checkProSize, proPkg, selAll); any
     * other type is the cache list (checkCacheSize in bytes, trPkg, trSelAll).
     */
    static class RowCheckListener implements CompoundButton.OnCheckedChangeListener {
        final CT_MainActivity$AppListAdapter adapter;
        final int position;

        RowCheckListener(CT_MainActivity$AppListAdapter listAdapter, int pos) {
            this.adapter = listAdapter;
            this.position = pos;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                int size;
                // Read before the counters change, so the button is enabled only on the first
                // selection.
                if ((this.adapter.activity.checkProSize == 0) && (this.adapter.activity.checkCacheSize == 0))
                    this.adapter.activity.mCleanBtn.setBackgroundResource(R.drawable.c_btn_enable_bg_state);
                size = this.adapter.mAppList.size();
                if (this.adapter.mType == 0) {
                    this.adapter.activity.checkProSize += 1;
                    this.adapter.activity.mProNum.setText("(" + this.adapter.activity.checkProSize + ")");
                    this.adapter.mAppList.get(this.position).setmProState(1);
                    // all items checked unless one is still unchecked
                    boolean allChecked = true;
                    for (int i = 0; i < size; i++) {
                        if (this.adapter.mAppList.get(i).getmProState() == 0) {
                            allChecked = false;
                            break;
                        }
                    }
                    if (!this.adapter.activity.proPkg.contains(this.adapter.mAppList.get(this.position).getmPkgName()))
                        this.adapter.activity.proPkg.add(this.adapter.mAppList.get(this.position).getmPkgName());
                    if (allChecked)
                        this.adapter.activity.selAll.setChecked(true);
                    return;
                }
                // Adds this row's cache bytes; unchecking the row subtracts the same amount.
                this.adapter.activity.checkCacheSize += this.adapter.mAppList.get(this.position).getmSpace();
                if (this.adapter.activity.checkCacheSize == 0)
                    this.adapter.activity.mCacheSize.setText("(0)");
                else
                    this.adapter.activity.mCacheSize.setText("(" + Formatter.formatFileSize(this.adapter.activity.mContext, this.adapter.activity.checkCacheSize) + ")");
                this.adapter.mAppList.get(this.position).setmState(1);
                boolean allChecked = true;
                for (int i = 0; i < size; i++) {
                    if (this.adapter.mAppList.get(i).getmState() == 0) {
                        allChecked = false;
                        break;
                    }
                }
                if (!this.adapter.activity.trPkg.contains(this.adapter.mAppList.get(this.position).getmPkgName()))
                    this.adapter.activity.trPkg.add(this.adapter.mAppList.get(this.position).getmPkgName());
                if (allChecked)
                    this.adapter.activity.trSelAll.setChecked(true);
                return;
            } else {
                if (this.adapter.mType == 0) {
                    this.adapter.activity.checkProSize -= 1;
                    this.adapter.activity.mProNum.setText("(" + this.adapter.activity.checkProSize + ")");
                    this.adapter.mAppList.get(this.position).setmProState(0);
                    if (this.adapter.activity.proPkg.contains(this.adapter.mAppList.get(this.position).getmPkgName()))
                        this.adapter.activity.proPkg.remove(this.adapter.mAppList.get(this.position).getmPkgName());
                    // Any unchecked row clears the matching select-all box.
                    this.adapter.activity.selAll.setChecked(false);
                } else {
                    this.adapter.activity.checkCacheSize -= this.adapter.mAppList.get(this.position).getmSpace();
                    if (this.adapter.activity.checkCacheSize == 0)
                        this.adapter.activity.mCacheSize.setText("(0)");
                    else
                        this.adapter.activity.mCacheSize.setText("(" + Formatter.formatFileSize(this.adapter.activity.mContext, this.adapter.activity.checkCacheSize) + ")");
                    this.adapter.mAppList.get(this.position).setmState(0);
                    if (this.adapter.activity.trPkg.contains(this.adapter.mAppList.get(this.position).getmPkgName()))
                        this.adapter.activity.trPkg.remove(this.adapter.mAppList.get(this.position).getmPkgName());
                    this.adapter.activity.trSelAll.setChecked(false);
                }
                // Read after the decrement, so the button is disabled once nothing is left selected.
                if ((this.adapter.activity.checkProSize == 0) && (this.adapter.activity.checkCacheSize == 0))
                    this.adapter.activity.mCleanBtn.setBackgroundResource(R.drawable.c_btn_disable_bg_state);
            }
        }
    }
}
