/*
 * Lets the user tag a phone number with one of six categories from a grid and shows what the
 * lookup already knows about it. init() reads the number from the launching intent, builds the
 * grid and starts AsyncReadNumber; its result goes through mHandler, which fills in the type and
 * count views. A grid tap stores the mark through CPM_TabDAL, passes it to the b_2 SDK on a worker
 * thread, may post a level notification, and broadcasts the change. Every exit path ends in
 * toStartHome(), which may bring up the home screen and then finishes.
 */
package com.tallalix.sc.call.phone.mark;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallalix.sc.call.phone.mark.utils.CPM_Util;
import com.tallalix.sc.common.db.call.phone.mark.CPM_DB_Utils;
import com.tallalix.sc.common.db.call.phone.mark.CPM_PersonTableModel;
import com.tallalix.sc.common.db.call.phone.mark.CPM_TabDAL;
import com.tallalix.sc.common.utils.C_GC_Util;
import com.tallalix.sc.common.view.C_TitleBar;
import com.evrovan.hmt.sdk.manager.b_2;

import java.util.concurrent.Executors;

/**
 * Also serves as the click listener for both buttons and as the title bar callback.
 */
public class CPM_MarkPhoneNumActivity extends Activity implements OnClickListener, C_TitleBar.CallBack {
	private GridView mGridView;
	private GridViewAdapter adapter;
	private TextView mTextNum;
	private Button mBtnAddContacts, mBtnUnMark;
	private Intent mIntentData;
	/**
	 * Shared with GridViewAdapter.getView, which reassigns it for each row it binds.
	 */
	GrideViewHolder holder = null;
	String[] type_name;
	TextView mTextType, mTextNumTimes, mTextNumbersNull;
	LinearLayout mLinearLayoutInfo;
	ImageView mBgType;
	String mIncomingNum;
	CPM_TabDAL dal;
	private C_TitleBar cpm_mark_title_id;
	Context mContext;
	ContentResolver mCr;
	/**
	 * Used only by needSendNotification to keep the stored score from going down.
	 */
	private int mCurrentScore, mLastScore;
	/**
	 * The icon, type_icon_bg and type_color arrays are indexed by type, 0 to 5, and grid position
	 * equals type, so the three must stay in the same order.
	 */
	Integer[] icon = {R.drawable.cpm_seletor_sales, R.drawable.cpm_selector_swindle,
			R.drawable.cpm_selector_agent, R.drawable.cpm_selector_expressage,
			R.drawable.cpm_selector_takeout, R.drawable.cpm_selector_molest};

	Integer[] type_icon_bg = {R.drawable.cpm_mark_dialog_sales, R.drawable.cpm_mark_dialog_swindle,
			R.drawable.cpm_mark_dialog_agent, R.drawable.cpm_mark_dialog_expressage,
			R.drawable.cpm_mark_dialog_takeout, R.drawable.cpm_mark_dialog_molest};

	int[] type_color = {R.color.cpm_color_sales, R.color.cpm_color_swindle,
			R.color.cpm_color_agent, R.color.cpm_color_expressage,
			R.color.cpm_color_takeout, R.color.cpm_color_molest};

	/**
	 * The only message type mHandler acts on.
	 */
	int MSG_UI_UPDATE = 0x00;
	String numberInfo;
	/**
	 * Runs on the main thread, so it can update views with the background lookup result.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_UI_UPDATE) {
				numberInfo = (String) msg.obj;

				if (!TextUtils.isEmpty(numberInfo)) {
					mLinearLayoutInfo.setVisibility(View.VISIBLE);
					// Expects at least three fields separated by "/": field 1 is the type index
					// and field 2 the mark count, so "a/3/12" shows "12" with type 3's color,
					// label and background.
					String countNumber = numberInfo.split("/")[2];
					int markedType = Integer.parseInt(numberInfo.split("/")[1]);
					mTextNumTimes.setText(countNumber + getResources().getString(R.string.cpm_peoplemark));
					// markedType must be 0 to 5, because it indexes the six-entry arrays directly.
					mTextType.setTextColor(getResources().getColor(type_color[markedType]));
					CPM_Util.e("countNumber = " + countNumber + "\t markedType = " + markedType + "\t type_color[markedType] = " + getResources().getColor(type_color[markedType]));
					mTextType.setText(CPM_Util.returnType(markedType, mContext));
					mBgType.setBackgroundDrawable(getResources().getDrawable(type_icon_bg[markedType]));
				} else {
					mLinearLayoutInfo.setVisibility(View.GONE);
					// An empty or null result hides the info block and shows the empty-count text
					// instead.
					mTextNumbersNull.setVisibility(View.VISIBLE);
				}
			}
		}
	};
	/**
	 * Must run after setContentView, since it looks up views from that layout.
	 */
	private void init() {
		mContext = this;
		dal = CPM_TabDAL.getDal(mContext);
		mCr = getContentResolver();
		mIntentData = getIntent();

		// Without the "incomingNum" extra mIncomingNum stays null, and the later startsWith call
		// and the lookups all need it.
		if (mIntentData.hasExtra("incomingNum")) {
			mIncomingNum = mIntentData.getStringExtra("incomingNum");

			// Strips a leading "+86" so the number matches the form isAlreadyMarked and the DAL
			// use.
			if (mIncomingNum.startsWith("+86")) {
				mIncomingNum = mIncomingNum.substring(3, mIncomingNum.length());
			}
		}
		type_name = getResources().getStringArray(R.array.cpm_tag_Type);
		mGridView = (GridView) findViewById(R.id.cpm_dialog_gridview);
		adapter = new GridViewAdapter(this);

		if (type_name != null && icon != null) {
			mGridView.setAdapter(adapter);
		}
		mGridView.setOnItemClickListener(grid_listener);

		mTextNum = (TextView) findViewById(R.id.cpm_text_dialog_number);
		mTextNum.setText(mIncomingNum);

		mBtnAddContacts = (Button) findViewById(R.id.cpm_btn_dialog_add_contact);
		mBtnUnMark = (Button) findViewById(R.id.cpm_btn_dialog_unmark_contact);
		mBtnAddContacts.setOnClickListener(this);
		mBtnUnMark.setOnClickListener(this);

		mTextType = (TextView) findViewById(R.id.cpm_text_dialog_type);
		mTextNumTimes = (TextView) findViewById(R.id.cpm_text_dialog_nums);
		mLinearLayoutInfo = (LinearLayout) findViewById(R.id.cpm_linear_dialog);
		mTextNumbersNull = (TextView) findViewById(R.id.cpm_text_dialog_nums_null);
		mBgType = (ImageView) findViewById(R.id.cpm_img_dialog_type);
		cpm_mark_title_id = (C_TitleBar) findViewById(R.id.cpm_mark_title_id);
		cpm_mark_title_id.setOnCallBack(this);

		// Runs the lookup on a new cached pool and not the default serial AsyncTask executor.
		new AsyncReadNumber(this).executeOnExecutor(Executors.newCachedThreadPool());
	}

	/**
	 * Fetches stored information about mIncomingNum off the main thread and hands it to mHandler.
	 */
	class AsyncReadNumber extends AsyncTask<Void, Void, String> {
		Context mContext;
		public AsyncReadNumber(Context context) {
			mContext = context;
		}
		@Override
		protected String doInBackground(Void... params) {
			// Its string is parsed by handleMessage as fields separated by "/".
			return com.tallalix.sc.common.utils.C_Util.getNum(mIncomingNum);
		}

		@Override
		protected void onPostExecute(String result) {
			// Sends the result as MSG_UI_UPDATE so it lands in the same handler that does all view
			// updates.
			Message mMsg = mHandler.obtainMessage(MSG_UI_UPDATE);
			mMsg.obj = result;
			mHandler.sendMessage(mMsg);
			mMsg = null;
		}

	}

	/**
	 * Handles a tap on a category: records the mark unless the number already has an active one,
	 * then always leaves through toStartHome().
	 */
	AdapterView.OnItemClickListener grid_listener =
			new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					CPM_Util.i("grid_listener->parent = " + parent + "\t position = " + position + "\t id = " + id);
					// The check runs first, so a second tap or a failed lookup only shows a toast
					// and stores nothing.
					if (!isAlreadyMarked(mIncomingNum, mCr)) {
						// Position is used as the type code for both the DAL and the SDK; a
						// position above 5 stores nothing, but the steps below still run.
						if (position == 0) {
							dal.markPerson(mIncomingNum, 0);
							markNumToHmt(mIncomingNum, 0);
						} else if (position == 1) {
							dal.markPerson(mIncomingNum, 1);
							markNumToHmt(mIncomingNum, 1);
						} else if (position == 2) {
							dal.markPerson(mIncomingNum, 2);
							markNumToHmt(mIncomingNum, 2);
						} else if (position == 3) {
							dal.markPerson(mIncomingNum, 3);
							markNumToHmt(mIncomingNum, 3);
						} else if (position == 4) {
							dal.markPerson(mIncomingNum, 4);
							markNumToHmt(mIncomingNum, 4);
						} else if (position == 5) {
							dal.markPerson(mIncomingNum, 5);
							markNumToHmt(mIncomingNum, 5);
						}

						// Clears the stored "incomingNumber" and "listener_state" keys once the
						// number is marked.
						CPM_Util.deleteKey("incomingNumber", mContext);
						CPM_Util.deleteKey("listener_state", mContext);
						// May post a notification if this mark lifts the user's level.
						needSendNotification();
						{
							// Tells other parts of the app to refresh their marked-number list.
							sendBroadcast(new Intent("com.obtezo.security.lite.ACTION_REFRASH_MARK_NUMBER_LIST"));
							Intent marNum = new Intent("com.obtezo.security.marknum");
							marNum.putExtra("phoneNum", mIncomingNum);
							// The label is read from the same string array the grid shows; the
							// broadcast is skipped when the label is empty.
							String typeString = typeToString(mContext, position);
							if (!typeString.isEmpty()) {
								marNum.putExtra("typeString", typeString);
								mContext.sendBroadcast(marNum);
								CPM_Util.i(getClass().getSimpleName() + "-> marNum = " + marNum.getExtras());
							}
						}
					} else {
						// Nothing is stored on this path.
						Toast.makeText(mContext, getResources().getString(R.string.cpm_toastmarked), Toast.LENGTH_SHORT).show();
					}

					toStartHome();
				}
			};

	/**
	 * Builds a legacy Notification that opens the entry activity when tapped and clears itself
	 * afterward.
	 */
	private void showNotification(Context context) {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification n = new Notification();

		String title = getString(R.string.cpm_marknumber_notification_title);
		String tickerText = getString(R.string.cpm_marknumber_notification_tickerText);
		long when = System.currentTimeMillis();

		n.icon = R.drawable.cpm_marknumber_notificationicon;
		n.tickerText = title;
		n.when = when;
		n.flags |= Notification.FLAG_AUTO_CANCEL;

		// Uses 11223 both as the request code and as the notify id, so a later notification
		// replaces an earlier one.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 11223,
				goToActivityLauncher(this), PendingIntent.FLAG_UPDATE_CURRENT);

		n.setLatestEventInfo(this, title, tickerText, contentIntent);
		nm.notify(11223, n);
	}

	/**
	 * Finishes only when there is a launch intent; if that intent has the "IDLE" extra set to
	 * true, it first brings up the home screen.
	 */
	final void toStartHome() {
		if (mIntentData != null) {
			if (mIntentData.getBooleanExtra("IDLE",
					false)) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			}
			finish();
		}
	}

	/**
	 * Returns the category label for a type index, or null when the index is not below the array
	 * length.
	 */
	final String typeToString(Context context, int type) {
		String[] typeName = context.getResources().getStringArray(R.array.cpm_tag_Type);

		if (type < typeName.length) {
			return typeName[type].toString();
		}

		return null;
	}

	/**
	 * With CLEAR_TOP, a running entry activity is brought forward and not stacked again; the
	 * "fromNotification" extra marks where it came from.
	 */
	public Intent goToActivityLauncher(Context context) {
		Intent i = new Intent();
		i.setClass(context, CPM_CallPhoneMarkEntryActivity.class);
		i.putExtra("fromNotification", true);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return i;
	}

	/**
	 * Returns false only when a query succeeds and finds no row for the number with status other
	 * than 2; a null cursor or an exception counts as already marked.
	 */
	public boolean isAlreadyMarked(String phoneNum, ContentResolver cr) {
		boolean ret = false;

		Cursor cursor = null;

		try {
			if (phoneNum.startsWith("+86")) {
				phoneNum = phoneNum.substring(3, phoneNum.length());
			}

			// Rows with status 2 are ignored, so such a number can be marked again.
			String selection = "phonenum=? and status!=2";
			String[] selectionArgs = {phoneNum};
			cursor = cr.query(CPM_PersonTableModel.CONTENT_URI, new String[]{"phonenum"},
					selection, selectionArgs, null);

			CPM_Util.e(getClass().toString()
					+ "isAlreadyMarked->phoneNum = " + phoneNum + "\t cursor = " + cursor);
			if ((null != cursor) && (cursor.getCount() == 0)) {
				ret = false;
			} else {
				ret = true;
			}
		} catch (Exception e) {
			CPM_Util.e(getClass().getSimpleName() + "\t err at entryMarkActivity :" + e.toString());

			// a failed lookup is treated as already marked
			ret = true;
		} finally {
			// The cursor is closed on every path, including after an exception.
			if (null != cursor) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		}

		return ret;
	}

	/**
	 * Dropping pending handler messages stops a late lookup result from touching views after the
	 * activity is gone.
	 */
	protected void onDestroy() {
		super.onDestroy();
		mIncomingNum = null;
		adapter = null;
		mCr = null;
		mHandler.removeCallbacksAndMessages(null);
		type_color = null;
		type_icon_bg = null;
		type_name = null;
		icon = null;
		C_GC_Util.releaseImageViewMemory(mBgType, true);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cpm_layout_dialog_activity_mark_phone);//布局
		init();
	}

	/**
	 * Sends the mark to the b_2 SDK on a new thread so the tap handler does not wait; any
	 * exception there is only logged.
	 */
	public void markNumToHmt(final String number, final int type) {
		// The label is read on the calling thread before the worker starts.
		final String typeName = type_name[type];
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {

					b_2 hmt = b_2.a();
					if (hmt != null) {
						hmt.a(number, typeName);
					}
				} catch (Exception e) {
					CPM_Util.e(getClass().getSimpleName() + "-markNumToHmt-err:" + e.toString());
				}
			}
		});
		t.start();
	}

	/**
	 * Keeps the larger of the stored and current scores, then notifies once each time the level
	 * from that score rises above the stored mark level.
	 */
	public void needSendNotification() {

		mLastScore = CPM_Util.getIntSharedPreference("notification", mContext);

		mCurrentScore = CPM_Util.getScore(mContext);
		// Example: stored 30 and current 20 gives a score of 30, written back, so the level never
		// drops.
		if (mCurrentScore < mLastScore) {
			mCurrentScore = mLastScore;
			CPM_Util.setIntSharedPreference("notification",
					mCurrentScore, mContext);
		}
		CPM_Util.i(getClass().getSimpleName() + "mLastScore=" + mLastScore
				+ ",mCurrentScore=" + mCurrentScore);

		int level = CPM_Util.getLevel(mCurrentScore);
		int oldLevel = CPM_DB_Utils.getMarkLevel(mContext);

		// Saving the new level means the same level does not notify twice.
		if (level > oldLevel) {
			showNotification(mContext);
			CPM_Util.setIntSharedPreference(
					"notification", mCurrentScore, mContext);
			CPM_DB_Utils.setMarkLevel(level, mContext);
		}
	}

	/**
	 * Caches a grid cell's views in the cell's tag so a recycled cell skips the findViewById
	 * calls.
	 */
	class GrideViewHolder {
		TextView grid_text;
		RelativeLayout mRelative;
		ImageView mImg, mImgBg;
	}

	/**
	 * Shows one cell per entry in type_icon_bg, each with its background, icon and label for that
	 * position.
	 */
	public class GridViewAdapter extends BaseAdapter {
		Context mContext;
		LayoutInflater inflater;

		public GridViewAdapter(Context context) {
			mContext = context;
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return type_icon_bg.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the drawable resource id, not a view or a label.
			return type_icon_bg[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates and tags a new cell only when there is no recycled one.
			if (convertView == null) {
				holder = new GrideViewHolder();
				convertView = inflater.inflate(R.layout.cpm_tag_grid_item,
						parent, false);
				holder.grid_text = (TextView) convertView
						.findViewById(R.id.grid_items);
				holder.mImgBg = (ImageView) convertView
						.findViewById(R.id.img_backgroud);
				holder.mImg = (ImageView) convertView.findViewById(R.id.img_grid_bg);
				holder.mRelative = (RelativeLayout) convertView
						.findViewById(R.id.relateLayout);

				convertView.setTag(holder);
			} else {
				holder = (GrideViewHolder) convertView.getTag();
			}

			// Every field is reset here, because a recycled cell still holds another position's
			// values.
			holder.mImg.setBackgroundResource(type_icon_bg[position]);

			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
			holder.mImgBg.setImageResource(icon[position]);
			holder.grid_text.setText(type_name[position]);
			return convertView;
		}

	}

	/**
	 * Adding a contact finishes without going through toStartHome(), so the home screen is never
	 * started on that path.
	 */
	public void onClick(View v) {
		int vID = v.getId();
		if (vID == R.id.cpm_btn_dialog_add_contact) {
			toContacts(mIncomingNum);
			finish();
		} else if (vID == R.id.cpm_btn_dialog_unmark_contact) {
			// Unmark and the back button both record an unmark before leaving.
			dal.recordUnMark(mIncomingNum);
			toStartHome();
		}
	}

	/**
	 * Opens the system insert-contact screen with the number in the "phone" extra.
	 */
	public void toContacts(String phoneNum) {
		Intent intent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(
				Uri.parse("content://com.android.contacts"), "contacts"));

		intent.setType("vnd.android.cursor.dir/person");
		intent.putExtra("phone", phoneNum);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Going back counts as declining to mark, the same as the unmark button.
		dal.recordUnMark(mIncomingNum);
		toStartHome();
	}

	/**
	 * The C_TitleBar.CallBack methods must be present, but taps on the title bar do nothing here.
	 */
	@Override
	public void onLeftClick() {

	}

	@Override
	public void onCenterClick() {

	}

	@Override
	public void onRightClick() {

	}
}
