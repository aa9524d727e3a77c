package com.tallalix.widget.newspage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallalix.widget.newspage.R;

/**
 * The search history list, newest first; an empty stored history gives no rows.
 */
public class HistoryAdapter extends BaseAdapter {
    private final Context mContext;
    private String[] mName;

    public HistoryAdapter(Context context, String[] names) {
        mContext = context;
        setNames(names);
    }

    private void setNames(String[] names) {
        mName = names == null || (names.length == 1 && names[0].length() == 0) ? new String[0] : names;
    }

    public void setmName(String[] names) {
        setNames(names);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mName.length;
    }

    @Override
    public Object getItem(int position) {
        return mName[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.newspage_history_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.history)).setText(mName[position]);
        return convertView;
    }
}
