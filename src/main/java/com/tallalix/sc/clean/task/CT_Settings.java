/*
 * Settings screen for automatic cleaning: two switches store the low-memory and screen options as
 * "1" or "0", and a list lets the user put installed apps on a whitelist. Each onResume reads the
 * switches back and, 800 ms later, loads the apps in a background AsyncTask through initData.
 * initData rebuilds the whitelist set from the comma-separated string in CT_ConfigUtils and sorts
 * the rows. Each row's switch posts its position to mHandler, which updates the set, the row state
 * and the counter and writes the whole whitelist back. initData and the handler both lock the
 * activity, since one runs on a worker thread and the other on the main thread.
 */
package com.tallalix.sc.clean.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallalix.sc.clean.task.utils.CT_Utils;
import com.tallalix.sc.common.db.cleantask.CT_ConfigUtils;
import com.tallalix.sc.common.view.C_SwitchButton;
import com.tallalix.sc.common.view.C_TitleBar;
import com.tallalix.sc.common.view.C_TitleBar.CallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

public class CT_Settings extends Activity implements CallBack{
	private C_TitleBar mTitleBar;
	private TextView mCleanTv;
	private TextView mLowTv;
	TextView mWNum;
	TextView mANum;
	private TextView mScreenTv;
	private C_SwitchButton mLowmemBtn;
	private C_SwitchButton mScreenBtn;
	ListView mAppLv;
	/**
	 * After initData both fields point to the same list object, so clearing either one empties the
	 * other.
	 */
	List<CT_AppInfo> mAppList = new ArrayList<CT_AppInfo>();
	List<CT_AppInfo> mAppListInfo = new ArrayList<CT_AppInfo>();
	AppListAdapter mAdapter;
	private String pkgString;
	/**
	 * Package names on the whitelist; a row's state is 1 exactly when its package is in this set.
	 */
	Set<String> pkg = new HashSet<String>(); 
	private String pkgNameNew = null;
	/**
	 * Number of listed apps on the whitelist, shown in mWNum; it counts matches in the loaded
	 * list, not the size of pkg, so saved names of apps missing from the list are not counted.
	 */
	int pkgLenght = 0;
	View mLvHide;
	Context con;
	CT_ConfigUtils mC_ConfigUtils = null;
	private final int MSG_Add_WHITE = 1; 
	private final int MSG_REMOVE_WHITE = 2; 
		
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Same lock as initData, which fills pkg and the lists on a worker thread.
			synchronized (CT_Settings.this) {
			switch (msg.what) {
			case MSG_Add_WHITE:
				int index = msg.arg1;
				// The contains check makes a repeated checked event a no-op, so one app cannot
				// raise the counter twice; the size check skips events that arrive while the list
				// is cleared for a reload or after onDestroy.
				if(mAppListInfo.size()>0&&(!pkg.contains(mAppListInfo.get(index).getmPkgName()))){
					mAppListInfo.get(index).setmState(1);
					pkg.add(mAppListInfo.get(index).getmPkgName());
					pkgLenght++;
					mWNum.setText(pkgLenght + "");
					// Each change rewrites the full whitelist string from pkg.
					saveWhitePkgName();
				}
				break;
			case MSG_REMOVE_WHITE:
				int i = msg.arg1;
				if(mAppListInfo.size()>0&&pkg.contains(mAppListInfo.get(i).getmPkgName())){
					mAppListInfo.get(i).setmState(0);
					pkg.remove(mAppListInfo.get(i).getmPkgName());
					pkgLenght--;
					mWNum.setText(pkgLenght + "");
					saveWhitePkgName();
				}
				break;
			default:
				break;
			}
			}
		}
	};
	
	/**
	 * Runs on the AsyncTask's worker thread; the app list is fetched before the lock is taken, so
	 * slow loading does not hold up the handler.
	 */
	final void initData(){
		List<CT_AppInfo> appList = CT_Utils.getAppInfo(con);
		synchronized (this) {
			pkgString = mC_ConfigUtils.getWhitePkgName();
			if(!TextUtils.isEmpty(pkgString)){
				// Example: a stored "a.x,b.y" adds a.x and b.y to pkg; pkg is never cleared here,
				// so earlier entries stay, and the set ignores duplicates.
				String[] temp = pkgString.split(",");
				for(String pkgName : temp){
					pkg.add(pkgName);
				}
			}
			int count = 0;
			for(int i=0;i<appList.size();i++){
				if(pkg.contains(appList.get(i).getmPkgName())){
					appList.get(i).setmState(1);
					count++;
				}else{
					appList.get(i).setmState(0);
				}
			}
			// Whitelisted apps first, then priority apps, then the rest, each group by name;
			// states must be set before sorting because the comparator reads them.
			Collections.sort(appList, new ComparatorNames());
			pkgLenght = count;
			mAppList = appList;
			// The switches' handler reads the rows by position from mAppListInfo.
			mAppListInfo = appList;
		}
	}
	
	/**
	 * Posted from onResume and removed in onPause; both branches run the same task, the first on a
	 * new cached thread pool and the second through the default execute.
	 */
	private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
			if(Build.VERSION.SDK_INT >= 11){
				new AsyncTask<Context, Integer, Boolean>(){

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						// Runs on the main thread before loading and empties the shown rows, so
						// the old list does not stay visible during the reload.
						if(null != mAppList){
							mAppList.clear();
						}
						if(null != mAdapter){
							mAdapter.notifyDataSetChanged();
						}
					}

					@Override
					protected Boolean doInBackground(Context... arg0) {
						initData();
						return null;
					}

					@Override
					protected void onPostExecute(Boolean result) {
						super.onPostExecute(result);
						// Hides the loading view shown in onResume and binds a new adapter to the
						// fresh list; with 12 of 40 apps whitelisted the counters read "12" and
						// "/40".
						mLvHide.setVisibility(View.GONE);
						mAdapter = new AppListAdapter(CT_Settings.this, mAppList);
						mAppLv.setAdapter(mAdapter);
						mANum.setText("/" + mAppList.size());
						mWNum.setText(pkgLenght+"");
					}
				}.executeOnExecutor(Executors.newCachedThreadPool(), getApplicationContext());
			}else{
				new AsyncTask<Context, Integer, Boolean>(){

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						if(null != mAppList){
							mAppList.clear();
						}
						if(null != mAdapter){
							mAdapter.notifyDataSetChanged();
						}
					}

					@Override
					protected Boolean doInBackground(Context... arg0) {
						initData();
						return null;
					}

					@Override
					protected void onPostExecute(Boolean result) {
						super.onPostExecute(result);
						mLvHide.setVisibility(View.GONE);
						mAdapter = new AppListAdapter(CT_Settings.this, mAppList);
						mAppLv.setAdapter(mAdapter);
						mANum.setText("/" + mAppList.size());
						mWNum.setText(pkgLenght+"");
					}
				}.execute(getApplicationContext());
			}
		}
	 };
	 
	private void initView(){
		mTitleBar = (C_TitleBar) findViewById(R.id.ct_setTitlebar);
		mTitleBar.setOnCallBack(this);
		mCleanTv = (TextView) findViewById(R.id.ct_auto_clean_tv);
		// The stored top count, defaulting to "1", is put into the auto-clean tip.
		String num = mC_ConfigUtils.getValue("persist.sys.ct_top_num", "1");
		mCleanTv.setText(String.format(getString(R.string.ct_auto_clean_tips), num));
		mLowTv = (TextView) findViewById(R.id.ct_low_memory);
		String memoryDef = mC_ConfigUtils.getlowmemDef()+"%";
		mLowTv.setText(String.format(getString(R.string.ct_low_memory), memoryDef));
		mWNum = (TextView) findViewById(R.id.ct_white_num);
		mANum = (TextView) findViewById(R.id.ct_app_Num);
		mAppLv = (ListView) findViewById(R.id.ct_app_list);
		mLowmemBtn = (C_SwitchButton) findViewById(R.id.ct_lowmem_btn);
		mScreenBtn = (C_SwitchButton) findViewById(R.id.ct_screen_btn); 
		mLvHide = findViewById(R.id.ct_list_hide);
		
		mLowmemBtn.setOnCheckedChangeListener(mLowChange);
		mScreenBtn.setOnCheckedChangeListener(mScreenChange);
	}
	
	class ComparatorNames implements Comparator<CT_AppInfo> {
		@Override
		public int compare(CT_AppInfo obj1, CT_AppInfo obj2) {
			int num1 = 0, num2 = 0;
			// Rank 2 for whitelisted, 1 for priority, 0 otherwise. Scaling by 65536 keeps the same
			// order, and num2 - num1 puts the higher rank first: whitelisted against priority
			// gives 65536 - 131072, a negative result, so the whitelisted app sorts earlier.
			num1 = obj1.getmState() == 1 ? 2 : (obj1.isPriority() ? 1 : 0);
			num2 = obj2.getmState() == 1 ? 2 : (obj2.isPriority() ? 1 : 0);
			String key1 = null, key2 = null;

			key1 = obj1.getmAppName();
			key2 = obj2.getmAppName();

			num1 = num1 * 256 * 256;
			num2 = num2 * 256 * 256;
			if (num1 == num2) {
				// Equal ranks fall back to String.compareTo, which is case-sensitive.
				return key1.compareTo(key2);
			} else {
				return num2 - num1;
			}
		}

	}
	
	
	/**
	 * Joins pkg with commas and drops the trailing one: {"a","b"} builds "a,b," and stores "a,b",
	 * while an empty set stores "". HashSet order is unspecified, so the stored order may vary.
	 */
	final void saveWhitePkgName() {
		pkgNameNew = "";
		for(String pkgName : pkg){
			pkgNameNew = pkgNameNew + pkgName + ",";
		}
		if(pkgNameNew.contains(",")&&pkgNameNew.length()>0){
			pkgNameNew = pkgNameNew.substring(0, pkgNameNew.length()-1);
		}
		mC_ConfigUtils.setWhitePkgName(pkgNameNew);
	}
	
	CompoundButton.OnCheckedChangeListener mLowChange = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			// Stored as "1" or "0"; onResume treats only "1" as on.
			if(arg1){
				mC_ConfigUtils.setlowmemOnOff("1");
			}else{
				mC_ConfigUtils.setlowmemOnOff("0");
			}
		}
	};
	
	CompoundButton.OnCheckedChangeListener mScreenChange = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			if(arg1){
				mC_ConfigUtils.setScreenOnOff("1");
			}else{
				mC_ConfigUtils.setScreenOnOff("0");
			}
		}
	};
	
	class AppListAdapter extends BaseAdapter{
		List<CT_AppInfo> listAppinfo = null;
		CT_Settings settings = null;
		
		public AppListAdapter(CT_Settings settings,List<CT_AppInfo> listInfo) {
			this.settings = settings;
			this.listAppinfo = listInfo;
		}
		@Override
		public int getCount() {
			return listAppinfo.size();
		}

		@Override
		public Object getItem(int position) {
			return listAppinfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView and its ViewHolder when one is handed in, and inflates a new row
			// only otherwise.
			View view = null;
			ViewHolder holder = null; 
			if(convertView==null){
				view = LayoutInflater.from(CT_Settings.this).inflate(R.layout.ct_settings_listview_item,null);
				holder = new ViewHolder();
				holder.mImgViewIcon = (ImageView) view.findViewById(R.id.ct_setting_icon);
				holder.mTViewAppName = (TextView) view.findViewById(R.id.ct_app_setting_name);
				holder.mSwBtn_Ch = (C_SwitchButton)view.findViewById(R.id.ct_state_sbtn);
				view.setTag(holder);
			}else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			if(null != listAppinfo&&position<listAppinfo.size()){
				CT_AppInfo appInfo = listAppinfo.get(position);
				holder.mImgViewIcon.setImageDrawable(appInfo.getmIcon());
				holder.mTViewAppName.setText(appInfo.getmAppName());
				final int mPos = position;
				// Each bind replaces the listener with one that captures this position, so a
				// recycled row reports the app it now shows; the position indexes mAppListInfo,
				// which is the same list this adapter holds.
				holder.mSwBtn_Ch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton arg0,boolean arg1) {
						synchronized (mAppListInfo) {
							if(arg1){
								Message msg = new Message();
								msg.what = MSG_Add_WHITE;
								msg.arg1 = mPos;
								mHandler.sendMessage(msg);
							}else {
								Message msg = new Message();
								msg.what = MSG_REMOVE_WHITE;
								msg.arg1 = mPos;
								mHandler.sendMessage(msg);
							}
						}
					}
				});
				if(listAppinfo.get(position).getmState()==1){
					holder.mSwBtn_Ch.setChecked(true, false);
				}else {
					holder.mSwBtn_Ch.setChecked(false, false);
				}
				
				holder.mSwBtn_Ch.setTag(position);
			}
			
			return view;
		}
		
		class ViewHolder{
			ImageView mImgViewIcon;
			TextView mTViewAppName;
			C_SwitchButton mSwBtn_Ch;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_settings);
		con = getApplicationContext();
		mC_ConfigUtils = CT_ConfigUtils.getInstance(con);	
		initView();
	}
		
	protected void onResume() {
		super.onResume();
		// Reads the stored switch values on each resume, so changes made elsewhere show up.
		String lowString = mC_ConfigUtils.getlowmemOnOff();
		if(lowString.equals("1")){
			mLowmemBtn.setChecked(true, false);
		}else {
			mLowmemBtn.setChecked(false, false);
		}
		String screenString = mC_ConfigUtils.getScreenOnOff();
		if(screenString.equals("1")){
			mScreenBtn.setChecked(true, false);
		}else {
			mScreenBtn.setChecked(false, false);
		}
		mLvHide.setVisibility(View.VISIBLE);
		// Shows the loading view and starts the app list reload 800 ms later.
		mHandler.postDelayed(mRunnable, 800);
	}
		
	protected void onDestroy() {
		super.onDestroy();
		if(null != mAppList){
			mAppList.clear();
		}
		if(null != mAppListInfo){
			mAppListInfo.clear();
		}
		if(null != mAppLv){
			mAppLv.setAdapter(null);
		}
	}
	
	protected void onPause() {
		super.onPause();
		// Cancels a reload that has not started yet; a task already running is not stopped.
		mHandler.removeCallbacks(mRunnable);
	}
	
	@Override
	public void onCenterClick() {
		
	}

	@Override
	public void onLeftClick() {
		Intent intent=new Intent();
		// Back and the title bar's left button both return RESULT_OK with an empty intent and
		// close the screen.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onRightClick() {
	}
	
	@Override
	public void onBackPressed() {
		Intent intent=new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}
	
	
}
