package com.tallalix.sc.intercept;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallalix.sc.intercept.adpater.HI_BlackNumber;

/**
 * The blacklist rows of HI_BlackNumberMain (its inner class written out; this$0 is the outer
 * activity). A row shows the name (or the number when there is none) and the number; its delete
 * button removes it.
 */
class HI_BlackNumberMain$BlackNumberAdapter extends BaseAdapter {
    final HI_BlackNumberMain this$0;

    HI_BlackNumberMain$BlackNumberAdapter(HI_BlackNumberMain activity) {
        this.this$0 = activity;
    }

    @Override
    public int getCount() {
        return this$0.blacknumbers.size();
    }

    @Override
    public Object getItem(int position) {
        return this$0.blacknumbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        this$0.updateEmptyView();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HI_BlackNumberMain$ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this$0).inflate(R.layout.hi_blacknumber_list_item, parent, false);
            holder = new HI_BlackNumberMain$ViewHolder();
            holder.hi_name = (TextView) convertView.findViewById(R.id.hi_blacknumber_name);
            holder.hi_number = (TextView) convertView.findViewById(R.id.hi_blacknumber_num);
            holder.hi_delete = convertView.findViewById(R.id.hi_delete_button);
            convertView.setTag(holder);
        } else {
            holder = (HI_BlackNumberMain$ViewHolder) convertView.getTag();
        }
        HI_BlackNumber blackNumber = this$0.blacknumbers.get(position);
        String name = blackNumber.getName();
        holder.hi_name.setText(name == null || name.length() == 0 ? blackNumber.getNumber() : name);
        holder.hi_number.setText(blackNumber.getNumber());
        holder.hi_delete.setOnClickListener(new DeleteClickListener(this, position));
        convertView.setOnTouchListener(new PressColorListener(this, holder));
        return convertView;
    }
}
