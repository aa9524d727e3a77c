/*
 * Shows intercepted harassment numbers as list rows, each with the number, an optional contact
 * name and a formatted time. The adapter holds the caller's list by reference. setList swaps it
 * without redrawing, while restDataSource and updateTime redraw the list. Views are reused through
 * an HI_Harassment_Holder stored as each row's tag.
 */
package com.tallalix.sc.intercept.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallalix.sc.common.db.harassment.HI_HarassmentNumber;
import com.tallalix.sc.intercept.R;
import com.tallalix.sc.intercept.utils.HI_Utils_Local;

import java.util.ArrayList;
import java.util.List;

public class HI_HarassmentAdapter extends BaseAdapter{
    private LayoutInflater inflater = null;
    /**
     * The constructor replaces this initial list with the caller's.
     */
    private List<HI_HarassmentNumber> dataList = new ArrayList<HI_HarassmentNumber>();
    public Context mContext;

    public HI_HarassmentAdapter(Context mContext, List<HI_HarassmentNumber> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HI_Harassment_Holder hi_harassment_holder;
        if (convertView != null) {
            // A recycled row already carries the holder that was stored when it was first
            // inflated.
            hi_harassment_holder = (HI_Harassment_Holder) convertView.getTag();
        } else {
            hi_harassment_holder = new HI_Harassment_Holder();
            // Inflated against the parent but not attached to it, so the list's layout params
            // apply and the list still adds the row itself.
            convertView = inflater.inflate(R.layout.hi_listview_item, parent, false);
            hi_harassment_holder.hi_listview_item_text_phonenum_id = (TextView) convertView.findViewById(R.id.hi_listview_item_text_phonenum_id);
            hi_harassment_holder.hi_listview_item_text_phonename_id=(TextView) convertView.findViewById(R.id.hi_listview_item_text_phonename_id);
            hi_harassment_holder.hi_listview_item_text_time_id = (TextView) convertView.findViewById(R.id.hi_listview_item_text_time_id);
            convertView.setTag(hi_harassment_holder);
        }


        String disname;
        HI_HarassmentNumber harassmentnumber=new HI_HarassmentNumber();
        harassmentnumber=dataList.get(position);
        disname=harassmentnumber.getDisplay_name();
        // Only null hides the name line; an empty string keeps it visible and blank.
        if(disname!=null){
            hi_harassment_holder.hi_listview_item_text_phonename_id.setVisibility(View.VISIBLE);
            hi_harassment_holder.hi_listview_item_text_phonename_id.setText(disname);
        }else{
            hi_harassment_holder.hi_listview_item_text_phonename_id.setVisibility(View.GONE);

        }
        hi_harassment_holder.hi_listview_item_text_phonenum_id.setText(harassmentnumber.getNumber());
        // The stored time and the adapter's context go to the shared formatter, which gives the
        // text shown.
        String time= HI_Utils_Local.toFormatDateTime(harassmentnumber.getTime(),mContext);
        hi_harassment_holder.hi_listview_item_text_time_id.setText(time);

        return convertView;
    }

    /**
     * Does not notify the list, so call updateTime or notifyDataSetChanged afterwards to show the
     * new data.
     */
    public void setList(List<HI_HarassmentNumber> list) {
        this.dataList = list;
    }

    /**
     * Redraws the rows, so their times ("HH:mm", yesterday, date) follow the clock.
     */
    public void updateTime() {
        notifyDataSetChanged();
    }

    @SuppressLint("DefaultLocale")
    public void restDataSource(List<HI_HarassmentNumber> mallDataSource) {
        // Makes sure clear has a list to act on when none is held.
        if(dataList==null){
            dataList=new ArrayList<HI_HarassmentNumber>();
        }
        // Clearing empties the list object that was supplied earlier, so any caller still holding
        // it sees it empty; the new list is then held as it is.
        this.dataList.clear();
        this.dataList = mallDataSource;
        notifyDataSetChanged();

    }

    /**
     * Caches the three text views of a row so getView does not look them up again on reuse.
     */
    class HI_Harassment_Holder {


        TextView hi_listview_item_text_phonenum_id;
        TextView hi_listview_item_text_phonename_id;
        TextView hi_listview_item_text_time_id;

        HI_Harassment_Holder(){

        }
    }
}
