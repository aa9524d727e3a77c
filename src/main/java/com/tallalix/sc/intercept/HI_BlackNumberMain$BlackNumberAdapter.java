package com.tallalix.sc.intercept;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallalix.sc.intercept.adpater.HI_BlackNumber;

/**
 * The blacklist rows of HI_BlackNumberMain (its inner class written out; it keeps the outer
 * activity). A row shows the name (or the number when there is none) and the number; its delete
 * button removes it.
 */
class HI_BlackNumberMain$BlackNumberAdapter extends BaseAdapter {
    final HI_BlackNumberMain activity;

    HI_BlackNumberMain$BlackNumberAdapter(HI_BlackNumberMain activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.blacknumbers.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.blacknumbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        activity.updateEmptyView();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HI_BlackNumberMain$ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.hi_blacknumber_list_item, parent, false);
            holder = new HI_BlackNumberMain$ViewHolder();
            holder.hi_name = (TextView) convertView.findViewById(R.id.hi_blacknumber_name);
            holder.hi_number = (TextView) convertView.findViewById(R.id.hi_blacknumber_num);
            holder.hi_delete = convertView.findViewById(R.id.hi_delete_button);
            convertView.setTag(holder);
        } else {
            holder = (HI_BlackNumberMain$ViewHolder) convertView.getTag();
        }
        HI_BlackNumber blackNumber = activity.blacknumbers.get(position);
        String name = blackNumber.getName();
        holder.hi_name.setText(name == null || name.length() == 0 ? blackNumber.getNumber() : name);
        holder.hi_number.setText(blackNumber.getNumber());
        holder.hi_delete.setOnClickListener(new DeleteClickListener(this, position));
        convertView.setOnTouchListener(new PressColorListener(this, holder));
        return convertView;
    }
}
