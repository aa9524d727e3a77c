/*
 * Binds each call-log cursor row to a list item that shows the cached contact name, or the number
 * when no name is cached, along with the call date as year/month/day. Each row's checkbox shows
 * whether its number is in the adapter's own calllognumbers list, and checking or unchecking it
 * edits that list, which getPhoneNumberList hands out directly.
 */
package com.tallalix.sc.intercept.adpater;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallalix.sc.intercept.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HI_CallLogsAdapter extends CursorAdapter {

	private Context context;

	/**
	 * Selected numbers, matched as exact strings, so every row whose number is listed shows as
	 * checked.
	 */
	List<String> calllognumbers = new ArrayList<String>();

	public HI_CallLogsAdapter(Context context, Cursor c) {
		super(context, c);
		this.context = context;
	}

	@Override
	public void bindView(View convertView, Context context, final Cursor cursor) {
		if (null != cursor) {
			cursor.getCount();

			TextView tview = (TextView)convertView.findViewById(R.id.hi_calllog_name);
			tview.setText(cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME)));
			tview = (TextView)convertView.findViewById(R.id.hi_calllog_number);
			tview.setText(cursor.getString(cursor
					.getColumnIndex(CallLog.Calls.NUMBER)));
			// A null cached name hides the name view and shows the number; otherwise only the name
			// shows.
			if (cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME)) == null) {
				convertView.findViewById(R.id.hi_calllog_name)
						.setVisibility(View.GONE);
				convertView.findViewById(R.id.hi_calllog_number).setVisibility(
						View.VISIBLE);
			} else {
				tview = (TextView)convertView.findViewById(R.id.hi_calllog_name);
				tview.setText(cursor.getString(cursor
						.getColumnIndex(CallLog.Calls.CACHED_NAME)));
				convertView.findViewById(R.id.hi_calllog_name).setVisibility(
						View.VISIBLE);
				convertView.findViewById(R.id.hi_calllog_number)
						.setVisibility(View.GONE);
			}
			ImageView imageviewphoto = (ImageView)convertView.findViewById(R.id.hi_calllog1_type);
			if (cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE)) == CallLog.Calls.INCOMING_TYPE)
			{

			}
			else if (cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE)) == CallLog.Calls.OUTGOING_TYPE)
			{

			}
			else if (cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE)) == CallLog.Calls.MISSED_TYPE)
			{

			}

			tview = (TextView)convertView.findViewById(R.id.hi_calllog_duration);

			// DATE is read as a string and parsed as epoch milliseconds, then formatted in the
			// device's default time zone.
			Date date = new Date(Long.parseLong(cursor.getString(cursor
					.getColumnIndex(CallLog.Calls.DATE))));
			SimpleDateFormat sfd = new SimpleDateFormat("yyyy/MM/dd");
			String time = sfd.format(date);
			tview.setText(time);

			final int positon = cursor.getPosition();
			CheckBox cb = (CheckBox)convertView.findViewById(R.id.hi_select_checkbox);
			// The old listener is removed first because recycled views keep it; otherwise
			// setChecked below would fire it and edit the list for the wrong row.
			cb.setOnCheckedChangeListener(null);
			boolean selected = calllognumbers.contains(cursor.getString(cursor
					.getColumnIndex(CallLog.Calls.NUMBER)));
			cb.setChecked(selected);
			cb.setButtonDrawable(selected ? R.drawable.hi_checkbox_selected
					: R.drawable.hi_checkbox_unselect);

			cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// The cursor is shared and will have moved by the time of the click, so it is
					// moved back to this row's captured position before the number is read.
					cursor.moveToPosition(positon);
					String num = cursor.getString(cursor
							.getColumnIndex(CallLog.Calls.NUMBER));
					if (isChecked) {
						calllognumbers.add(num);
						buttonView
								.setButtonDrawable(R.drawable.hi_checkbox_selected);
					} else {
						buttonView
								.setButtonDrawable(R.drawable.hi_checkbox_unselect);
						if (calllognumbers.contains(num))
							calllognumbers.remove(num);
					}

				}
			});

		}
	}

	/**
	 * Returns the live list rather than a copy, so callers see and can change the adapter's
	 * selection.
	 */
	public List getPhoneNumberList() {
		return calllognumbers;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}

	@Override
	public View newView(Context context, Cursor cur, ViewGroup parent) {
		LayoutInflater li = LayoutInflater.from(context);
		// attachToRoot is false because the ListView adds the returned view itself.
		return li.inflate(R.layout.hi_calllogs_list_item, parent, false);
	}
}
