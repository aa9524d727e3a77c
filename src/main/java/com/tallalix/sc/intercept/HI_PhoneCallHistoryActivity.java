/*
 * Shows the device's incoming, outgoing and missed calls in a checkable list and returns the
 * numbers the user ticks to the calling activity. A CursorLoader queries the call log; when it
 * finishes, it installs an HI_CallLogsAdapter and posts LOAD_DATA_FINISH, and the handler then
 * waits one second before closing the loading dialog and showing the list. Each tap toggles a row
 * and keeps calllognumbers in step, and the OK button sends those numbers back under
 * RESULT_SELECT. A call-log change only marks the data stale, and a later contacts change makes
 * updateView reload it.
 */
package com.tallalix.sc.intercept;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.tallalix.sc.common.buried.C_GlobalActivity;
import com.tallalix.sc.common.view.C_LoadingDialog;
import com.tallalix.sc.common.view.C_TitleBar;
import com.tallalix.sc.common.view.C_TitleBar.CallBack;
import com.tallalix.sc.common.view.C_Toast;
import com.tallalix.sc.intercept.adpater.HI_CallLogsAdapter;
import com.tallalix.sc.intercept.utils.HI_Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HI_PhoneCallHistoryActivity extends C_GlobalActivity implements
		OnClickListener, CallBack {

	/**
	 * Message codes for mFreshHandler: LOAD_DATA_FINISH restarts the one-second wait, and
	 * LOAD_UPDATE_DATA ends it by closing the dialog and showing the list.
	 */
	private static final int LOAD_UPDATE_DATA = 41;
	private static final int LOAD_DATA_FINISH = 40;
	/**
	 * Extra key under which the OK button returns the selected numbers as a String array; the
	 * caller must read it with the same key.
	 */
	public static final String RESULT_SELECT = "com.obtezo.security.lite.pickcalllogsresult";
	private CallLogsContentObserver CallLogsCO;
	private ContactsContentObserver mContactsObserver;

	/**
	 * Callbacks for loader id 1, which both onCreate and updateView use, so a restart re-runs this
	 * same query.
	 */
	class CallLogsLoaderListener implements LoaderManager.LoaderCallbacks<Cursor> {

		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			String[] projection = new String[] {
					Calls._ID,
					Calls.NUMBER_PRESENTATION,
					Calls.DATE,
					Calls.DURATION,
					Calls.TYPE,
					Calls.CACHED_NUMBER_TYPE,
					Calls.CACHED_NUMBER_LABEL,
					Calls.CACHED_NAME,
					Calls.CACHED_PHOTO_ID,
					Calls.CACHED_LOOKUP_URI,
					Calls.CACHED_MATCHED_NUMBER,
					Calls.CACHED_NORMALIZED_NUMBER,
					Calls.CACHED_FORMATTED_NUMBER,
					Calls.NUMBER
			};
			// incoming, outgoing and missed calls only
			String where = "type = 1 OR type = 2 OR type = 3";
			// Calls.DEFAULT_SORT_ORDER puts the newest call first.
			CursorLoader loader = new CursorLoader(HI_PhoneCallHistoryActivity.this,Calls.CONTENT_URI, projection, where, null, Calls.DEFAULT_SORT_ORDER);

			return loader;
		}

		/**
		 * A null cursor leaves the list as it was; otherwise the list gets a new adapter over this
		 * cursor and the dialog is scheduled to close.
		 */
		public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
			if (cursor != null) {
				m_calllogslist.setAdapter(new HI_CallLogsAdapter(
						HI_PhoneCallHistoryActivity.this, cursor));
				mFreshHandler.sendMessage(mFreshHandler.obtainMessage(LOAD_DATA_FINISH));
			}
		}

		/**
		 * Runs when the cursor is about to be released; detaching the adapter stops the list from
		 * reading it, and the dialog timer is still restarted.
		 */
		public void onLoaderReset(Loader<Cursor> loader) {
			m_calllogslist.setAdapter(null);
			mFreshHandler.sendMessage(mFreshHandler.obtainMessage(LOAD_DATA_FINISH));
		}
	}

	private CallLogsLoaderListener m_CallLogsCallback = new CallLogsLoaderListener();

	ListView m_calllogslist;
	HI_PhoneCallHistoryActivity$HI_CallLogsGroupAdapter m_calllogsadapter;

	/**
	 * Set by CallLogsContentObserver; updateView reloads only while this is true and then clears
	 * it.
	 */
	boolean mRefreshDataRequired = false;

	/**
	 * Numbers the user has ticked, in tap order; a number ticked on two rows appears twice, and
	 * unticking one of those rows removes a single copy.
	 */
	List<String> calllognumbers = new ArrayList<String>();

	private C_LoadingDialog mAlertDialog = null;

	 /**
	  * Tick state for each call-log _ID, written on every toggle; created in onCreate and set to
	  * null in onDestroy.
	  */
	 HashMap<Long, Boolean> selected = null;

	private TextView hi_tv_null = null;
	Handler mFreshHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what)
			{
			case LOAD_UPDATE_DATA:
				if(mAlertDialog!=null)
				{
					mAlertDialog.dismiss();
					mAlertDialog = null;
				}
				// The list waits hidden behind the loading dialog until it closes.
				m_calllogslist.setVisibility(View.VISIBLE);
				break;
			// Debounces the dialog close: each finished load cancels any pending FreshRunnable and
			// reposts it, so after several quick loads the dialog closes one second after the last
			// one.
			case LOAD_DATA_FINISH:
				mFreshHandler.removeCallbacks(FreshRunnable);
				mFreshHandler.postDelayed(FreshRunnable, 1000);
				break;
			}
		}
	};

	Runnable FreshRunnable = new Runnable() {
		@Override
		public void run() {
			mFreshHandler.sendEmptyMessage(LOAD_UPDATE_DATA);
		}
	};

	/**
	 * Reuses the existing dialog if there is one, so repeated calls show a single dialog.
	 */
	private void showMyDialog() {
		if (null == mAlertDialog) {
			mAlertDialog = new C_LoadingDialog(this);
		}
		mAlertDialog.show();
	}

	/**
	 * Besides closing the dialog, this refreshes the empty-list hint through CheckListVewIsNull.
	 */
	final void hideMyDialog() {
		if (null != mAlertDialog) {
			mAlertDialog.dismiss();
			mAlertDialog = null;
		}
		CheckListVewIsNull();
	}


	/**
	 * Shows hi_tv_null when m_calllogsadapter is null or has zero rows, and hides it otherwise.
	 */
	void CheckListVewIsNull()
	{
		if(m_calllogsadapter!=null && m_calllogsadapter.getCount() > 0)
		{
			hi_tv_null.setVisibility(View.GONE);
		}else
		{
			hi_tv_null.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The row's cursor comes from the list's current adapter at the tapped position; a row with no
	 * number only shows a toast and changes no state.
	 */
	AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Cursor cursor = (Cursor) parent.getAdapter().getItem(position);
			String phonenumber = cursor
					.getString(cursor.getColumnIndex(Calls.NUMBER));
			CheckBox cb = (CheckBox) view.findViewById(R.id.hi_select_checkbox);
			if (TextUtils.isEmpty(phonenumber)) {
				C_Toast.show(
						HI_PhoneCallHistoryActivity.this,
						HI_PhoneCallHistoryActivity.this
								.getResources()
								.getString(
										R.string.hi_callhistory_unacquire_number_toast_string),
						false, 0);
			} else {
				long key = cursor.getLong(cursor
						.getColumnIndex(Calls._ID));

				// The new state is the inverse of the row's checkbox, so the checkbox, the
				// selected map and calllognumbers all flip together.
				boolean isChecked = !cb.isChecked();
				cb.setChecked(isChecked);
				selected.put(key, isChecked);
				if (isChecked) {
					calllognumbers.add(phonenumber);
				} else {
					if (calllognumbers.contains(phonenumber))
						calllognumbers.remove(phonenumber);

				}
				HI_Utils.Logd("onItemClick() key = " + key + ",isChecked = "
						+ isChecked+",phonenumber = "+phonenumber);
			}
			// The OK button's background shows whether anything is selected; onClick also ignores
			// taps while the list is empty.
			if (calllognumbers.size() == 0)
				((Button) findViewById(R.id.hi_calllog_button_ok))
						.setBackgroundResource(R.drawable.hi_blacknumber_menu_add_disable_button);
			else
				((Button) findViewById(R.id.hi_calllog_button_ok))
						.setBackgroundResource(R.drawable.hi_blacknumber_menu_add_button);

		}
	};

	private C_TitleBar hi_records_title_id;

	/**
	 * Holds the activity through a WeakReference so the registered observer does not keep it in
	 * memory; it only flags the call log as changed and does not reload.
	 */
	private static class CallLogsContentObserver extends ContentObserver {

		private WeakReference<HI_PhoneCallHistoryActivity> mInstance;

		CallLogsContentObserver(Context context, Handler handler) {
			super(handler);
			mInstance = new WeakReference<HI_PhoneCallHistoryActivity>(
					(HI_PhoneCallHistoryActivity) context);
		}

		@Override
		public void onChange(boolean selfChange) {
			HI_PhoneCallHistoryActivity c_Act = mInstance.get();
			if(c_Act != null)
				c_Act.mRefreshDataRequired = true;
		}
	}

	/**
	 * Uses the same weak reference; any change under Contacts.CONTENT_URI calls updateView, which
	 * reloads only if the call log was flagged first.
	 */
	private static class ContactsContentObserver extends ContentObserver {

		private WeakReference<HI_PhoneCallHistoryActivity> mInstance;

		ContactsContentObserver(Context context, Handler handler) {
			super(handler);
			mInstance = new WeakReference<HI_PhoneCallHistoryActivity>(
					(HI_PhoneCallHistoryActivity) context);
		}

		@Override
		public void onChange(boolean selfChange) {
			HI_PhoneCallHistoryActivity c_Act = mInstance.get();
			if (null != c_Act) {
				HI_Utils.Logw("onChange .refresh black and list view!");
				c_Act.updateView();
			}
		}
	}

	/**
	 * Shows the dialog, restarts loader 1 with the same query, and schedules LOAD_UPDATE_DATA
	 * after one second to close the dialog. Because the flag is cleared at the end, later contact
	 * changes are ignored until the call log changes again.
	 */
	public void updateView() {
		if (mRefreshDataRequired) {
			showMyDialog();
			m_calllogslist.setVisibility(View.VISIBLE);
			m_calllogsadapter.notifyDataSetChanged();
			getLoaderManager().restartLoader(1, null, m_CallLogsCallback);
			mFreshHandler.sendMessageDelayed(mFreshHandler.obtainMessage(LOAD_UPDATE_DATA), 1000);
			mRefreshDataRequired = false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.hi_calllogs_main);
		hi_tv_null = (TextView) findViewById(R.id.hi_tv_null);
		showMyDialog();
		selected = new HashMap<Long, Boolean>();

		// Each observer gets a Handler created here on the main thread, so onChange runs there and
		// can touch views.
		CallLogsCO = new CallLogsContentObserver(this, new Handler());
		// Watches the call-log URI only (notifyForDescendants false), while the contacts observer
		// below also covers child URIs.
		getContentResolver().registerContentObserver(Calls.CONTENT_URI, false, CallLogsCO);
		mContactsObserver = new ContactsContentObserver(this, new Handler());
		getContentResolver().registerContentObserver(Contacts.CONTENT_URI, true, mContactsObserver);

		getLoaderManager().initLoader(1, null, m_CallLogsCallback);
		m_calllogslist = (ListView)findViewById(R.id.hi_calllogs_list);
		// The list stays hidden until LOAD_UPDATE_DATA makes it visible.
		m_calllogslist.setVisibility(View.INVISIBLE);

		m_calllogsadapter = new HI_PhoneCallHistoryActivity$HI_CallLogsGroupAdapter(this, this);
		m_calllogslist.setAdapter(m_calllogsadapter);
		m_calllogslist.setOnItemClickListener(listListener);
		hi_records_title_id = (C_TitleBar) findViewById(R.id.hi_records_title_id);
		hi_records_title_id.setOnCallBack(this);
		findViewById(R.id.hi_calllog_button_ok).setOnClickListener(this);
		if (calllognumbers.size() == 0)
			((Button) findViewById(R.id.hi_calllog_button_ok))
					.setBackgroundResource(R.drawable.hi_blacknumber_menu_add_disable_button);
		else
			((Button) findViewById(R.id.hi_calllog_button_ok))
					.setBackgroundResource(R.drawable.hi_blacknumber_menu_add_button);
		m_calllogslist.setVisibility(View.INVISIBLE);
		// Closes the dialog after one second even if the loader never reports back.
		mFreshHandler.postDelayed(FreshRunnable, 1000);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(CallLogsCO);
		getContentResolver().unregisterContentObserver(mContactsObserver);
		// Drops pending FreshRunnable posts and delayed messages so nothing touches the dialog or
		// list after destruction.
		mFreshHandler.removeCallbacksAndMessages(null);
		if (null != mAlertDialog) {
			mAlertDialog.dismiss();
			mAlertDialog = null;
		}
		selected.clear();
		selected = null;
		calllognumbers.clear();
		calllognumbers = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Reports RESULT_CANCELED with an empty intent, so the caller gets no RESULT_SELECT extra.
		setResult(RESULT_CANCELED, new Intent());
		finish();
	}

	/**
	 * Copies calllognumbers in tap order, so ticking A and then B gives [A, B]; an empty list
	 * gives null, not an empty array.
	 */
	public String[] getArraySelectCallNumber() {
		String[] pnumber = null;
		int len = calllognumbers.size();
		if (len == 0)
			pnumber = null;
		else {
			pnumber = new String[len];
			for (int i = 0; i < calllognumbers.size(); i++) {
				pnumber[i] = calllognumbers.get(i);
			}
		}
		return pnumber;
	}

	@Override
	public void onClick(View view) {
		// An empty selection leaves the screen open; otherwise the numbers go back with RESULT_OK
		// and the activity finishes.
		if (view.getId() == R.id.hi_calllog_button_ok) {
			if (calllognumbers.size() == 0)
				return;
			Intent intent = new Intent();
			intent.putExtra(RESULT_SELECT, getArraySelectCallNumber());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onLeftClick() {
		finish();

	}

	@Override
	public void onCenterClick() {

	}

	@Override
	public void onRightClick() {
	}

}
