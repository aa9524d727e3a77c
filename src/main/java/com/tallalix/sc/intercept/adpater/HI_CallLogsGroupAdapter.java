/*
 * Shows call-log rows in groups: when the GroupingListAdapter base hands over a cursor, addGroups
 * passes it to HI_CallLogsGroupBuilder, which calls back addGroup on this adapter for each group
 * it finds. All three row kinds (group, stand-alone and child) are filled by the same bindView and
 * differ only in the group size they pass. Each row shows a name or placeholder, a call-direction
 * icon, a count for grouped calls and the formatted call time.
 */
package com.tallalix.sc.intercept.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.widget.GroupingListAdapter;
import com.tallalix.sc.common.db.harassment.HI_BlackNumberUtil;
import com.tallalix.sc.intercept.R;
import com.tallalix.sc.intercept.utils.HI_Utils_Local;

public class HI_CallLogsGroupAdapter extends GroupingListAdapter implements HI_CallLogsGroupBuilder.GroupCreator {
    /**
     * The builder keeps this adapter as its GroupCreator, so it is created in the constructor once
     * the base class is set up.
     */
    private final HI_CallLogsGroupBuilder mCallLogGroupBuilder;
    private Context mContext;

    public HI_CallLogsGroupAdapter(Context ctx){
        super(ctx);
        this.mContext=ctx;
        mCallLogGroupBuilder = new HI_CallLogsGroupBuilder(this);
    }

    @Override
    public void addGroup(int cursorPosition, int groupSize, boolean expanded) {
        // Public because GroupCreator requires it; passes each group the builder reports on to the
        // base class's grouping bookkeeping.
        super.addGroup(cursorPosition, groupSize, expanded);
    }

    @Override
    protected void addGroups(Cursor cursor) {
        mCallLogGroupBuilder.addGroups(cursor);
    }

    @Override
    protected View newStandAloneView(Context context, ViewGroup parent) {
        return null;
    }

    @Override
    protected void bindStandAloneView(View view, Context context, Cursor cursor) {
        // Single rows pass size 1, so bindView hides the count and shows only the icon.
        bindView(view, cursor, 1);
    }

    @Override
    protected View newGroupView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.hi_calllogs_list_item, parent, false);
    }

    @Override
    protected void bindGroupView(View view, Context context, Cursor cursor, int groupSize, boolean expanded) {
        bindView(view, cursor, groupSize);
    }

    @Override
    protected View newChildView(Context context, ViewGroup parent) {
        return null;
    }

    @Override
    protected void bindChildView(View view, Context context, Cursor cursor) {
        bindView(view, cursor, 1);
    }

    @SuppressLint("SimpleDateFormat")
	private void bindView(View listItemView, Cursor cursor, int groupSize){
        if(cursor!=null){
            TextView textname = ((TextView) listItemView.findViewById(R.id.hi_calllog_name));
            // An empty or null number shows the unknown-number label; otherwise the text comes
            // from HI_BlackNumberUtil's lookup for that number.
            String phoneNum=cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            int columnPhoneNum=cursor.getColumnIndex(CallLog.Calls.NUMBER);
            if(TextUtils.isEmpty(phoneNum)){
                textname.setText(R.string.hi_calllog_unknow_phonenumber);
            }else{
                textname.setText(HI_BlackNumberUtil.getNameAndNumFromPhone(mContext,phoneNum));
            }
            TextView textnum= ((TextView) listItemView.findViewById(R.id.hi_calllog_number));
            textnum.setText(phoneNum);
            // The number is still set on the row, but it takes up space without being shown.
            textnum.setVisibility(View.INVISIBLE);

            ImageView icon  = (ImageView) listItemView.findViewById(R.id.hi_calllog1_type);

            TextView count  = (TextView) listItemView.findViewById(R.id.hi_calllog_count);
            // A group of 3 calls shows "(3)". With a size below 1, neither view's visibility is
            // changed, so a recycled row keeps its earlier state.
            if(groupSize>1){
                count.setText("(" + groupSize + ")");
                count.setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);
            }else if(groupSize==1){
                count.setVisibility(View.GONE);
                icon.setVisibility(View.VISIBLE);
            }

            // Only incoming, outgoing and missed calls set an icon; any other type leaves the
            // background a recycled row already had.
            if(cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE))==CallLog.Calls.INCOMING_TYPE){
                icon.setBackgroundResource(R.drawable.hi_calllog_in);
            }else if(cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE))==CallLog.Calls.OUTGOING_TYPE){
                icon.setBackgroundResource(R.drawable.hi_calllog_out);
            }else if(cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE))==CallLog.Calls.MISSED_TYPE){
                icon.setBackgroundResource(R.drawable.hi_calllog_miss);
            }
            TextView textdate=((TextView) listItemView.findViewById(R.id.hi_calllog_duration));

            // The DATE column holds epoch milliseconds, read as a string and parsed; a non-numeric
            // value throws NumberFormatException.
            textdate.setText(HI_Utils_Local.toFormatDateTime(Long.parseLong(cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE))),listItemView.getContext()));

        }
    }
}
