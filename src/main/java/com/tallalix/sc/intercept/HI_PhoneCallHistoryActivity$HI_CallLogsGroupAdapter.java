/*
 * Binds call-log cursor rows, grouped by HI_CallLogsGroupBuilder, to list rows showing a name or
 * number, a call count, a direction icon, a selection checkbox and the formatted call time. Group,
 * standalone and child binds all go through bindView with a call count. Checked state lives in the
 * activity's selected map, keyed by call _ID, which bindView both reads and fills.
 */
package com.tallalix.sc.intercept;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.widget.GroupingListAdapter;
import com.tallalix.sc.common.db.harassment.HI_BlackNumberUtil;
import com.tallalix.sc.intercept.adpater.HI_CallLogsGroupBuilder;
import com.tallalix.sc.intercept.utils.HI_Utils;
import com.tallalix.sc.intercept.utils.HI_Utils_Local;

public class HI_PhoneCallHistoryActivity$HI_CallLogsGroupAdapter extends GroupingListAdapter implements HI_CallLogsGroupBuilder.GroupCreator {

    final HI_PhoneCallHistoryActivity activity;

    private Context mContext;
    private final HI_CallLogsGroupBuilder mCallLogGroupBuilder;

    public HI_PhoneCallHistoryActivity$HI_CallLogsGroupAdapter(HI_PhoneCallHistoryActivity targetController, Context context) {
        super(context);
        this.activity = targetController;
        mContext = context;
        // The builder receives this adapter as its GroupCreator, so it can register groups through
        // addGroup below.
        mCallLogGroupBuilder = new HI_CallLogsGroupBuilder(this);
    }


    @Override
    protected void addGroups(Cursor cursor) {
        // All grouping rules live in the builder; this override only forwards the cursor.
        mCallLogGroupBuilder.addGroups(cursor);
    }


    @Override
    protected View newStandAloneView(Context context, ViewGroup parent) {
        return null;
    }


    @Override
    protected void bindStandAloneView(View view, Context context, Cursor cursor) {
        // A standalone row is one call, so it binds with a count of 1 and hides the count label.
        bindView(view, cursor, 1);
    }


    @Override
    protected View newGroupView(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.hi_calllogs_list_item, parent, false);
    }


    @Override
    protected void bindGroupView(View view, Context context, Cursor cursor,
                                 int groupSize, boolean expanded) {
        // groupSize becomes the count, so a group of 3 shows "(3)" beside the name; expanded is
        // not used.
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


    @Override
    public void addGroup(int cursorPosition, int size, boolean expanded) {
        super.addGroup(cursorPosition, size, expanded);
    }

    /**
     * Fills one row from the cursor's current position, where count is the number of calls the row
     * stands for; a null cursor leaves the row untouched.
     */
    private void bindView(View view, Cursor cursor, int count) {
        if (cursor != null) {
            TextView nameView = (TextView) view.findViewById(R.id.hi_calllog_name);
            TextView numberView = (TextView) view.findViewById(R.id.hi_calllog_number);

            String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            int column = cursor.getColumnIndex(android.provider.CallLog.Calls.NUMBER);
            // With no number, the name slot shows the unknown-number text and the number slot is
            // hidden.
            if (TextUtils.isEmpty(number)) {
                nameView.setVisibility(View.VISIBLE);
                numberView.setVisibility(View.GONE);
                nameView.setText(R.string.hi_calllog_unknow_phonenumber);
            } else {
                // If a contact name is found, it shows above the number; otherwise the number
                // alone takes the name slot.
                String name = HI_BlackNumberUtil.getNameFromPhone(mContext, number);
                if (!TextUtils.isEmpty(name)) {
                    nameView.setVisibility(View.VISIBLE);
                    nameView.setText(name);
                    numberView.setVisibility(View.VISIBLE);
                    numberView.setText(number);
                } else {
                    numberView.setVisibility(View.GONE);
                    nameView.setVisibility(View.VISIBLE);
                    nameView.setText(number);
                }

            }
            ImageView hi_calllog1_type = (ImageView) view
                    .findViewById(R.id.hi_calllog1_type);

            TextView hi_calllog1_count = (TextView) view
                    .findViewById(R.id.hi_calllog_count);
            // The count label appears only for counts above one; a count of 0 or less changes
            // neither view's visibility.
            if (count > 1) {
                hi_calllog1_count.setText("(" + count + ")");
                hi_calllog1_count.setVisibility(View.VISIBLE);
                hi_calllog1_type.setVisibility(View.VISIBLE);
            } else if (count == 1) {
                hi_calllog1_count.setVisibility(View.GONE);
                hi_calllog1_type.setVisibility(View.VISIBLE);
            }

            // 1, 2 and 3 are the CallLog.Calls incoming, outgoing and missed types; any other type
            // sets no background here.
            if (cursor.getInt(cursor.getColumnIndex(android.provider.CallLog.Calls.TYPE)) == 1) {
                hi_calllog1_type.setBackgroundResource(R.drawable.hi_calllog_in);
            } else if (cursor.getInt(cursor.getColumnIndex(android.provider.CallLog.Calls.TYPE)) == 2) {
                hi_calllog1_type.setBackgroundResource(R.drawable.hi_calllog_out);
            } else if (cursor.getInt(cursor.getColumnIndex(android.provider.CallLog.Calls.TYPE)) == 3) {
                hi_calllog1_type.setBackgroundResource(R.drawable.hi_calllog_miss);
            }
            CheckBox rb = (CheckBox) view.findViewById(R.id.hi_select_checkbox);

            // Selection is keyed by the call's _ID; a row bound for the first time gets an
            // unchecked entry, so every row that has been shown has one in selected.
            long key = cursor.getLong(cursor.getColumnIndex(CallLog.Calls._ID));
            boolean state = false;
            if (activity.selected.containsKey(key)) {
                state = activity.selected.get(key);
            } else {
                activity.selected.put(key, state);
            }
            // Setting the check from the map on each bind keeps a recycled view from carrying
            // another row's state.
            rb.setChecked(state);
            HI_Utils.Logd("bindView() keyCall cursor = "+key+",state = "+state);

            TextView hi_calllog_duration = (TextView) view
                    .findViewById(R.id.hi_calllog_duration);
            String datestring = cursor.getString(cursor
                    .getColumnIndex(CallLog.Calls.DATE));
            // DATE holds epoch milliseconds as text; parseLong throws if it is null or not
            // numeric.
            String date = HI_Utils_Local.toFormatDateTime(Long.parseLong(datestring),view.getContext());
            hi_calllog_duration.setText(date);
        }
    }

}
