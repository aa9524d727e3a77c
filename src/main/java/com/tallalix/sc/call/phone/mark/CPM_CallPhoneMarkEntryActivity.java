/*
 * Hosts the call-mark screen: a plane animation whose progress reflects a score, and a sliding
 * panel listing marked numbers. onCreate binds the views, starts the list load and reads the last
 * and current scores. It then turns them into a starting progress value and a step count, and
 * picks one animation handler by whether the launch came from a notification, whether it is the
 * first entry and whether the level rose. The list is reloaded by a background task at start, on a
 * refresh broadcast and after a delete click. Back presses and onDestroy stop the handler and
 * release the views.
 */
package com.tallalix.sc.call.phone.mark;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalix.sc.call.phone.mark.adapter.CPM_CallPhoneMarkListAdapter;
import com.tallalix.sc.call.phone.mark.handler.CPM_EntryApplicationAgainHandler;
import com.tallalix.sc.call.phone.mark.handler.CPM_EntryApplicationUpHandler;
import com.tallalix.sc.call.phone.mark.handler.CPM_FirstPlaneHandler;
import com.tallalix.sc.call.phone.mark.handler.CPM_NotificationEntryHandler;
import com.tallalix.sc.call.phone.mark.handler.CPM_UpLevelHandler;
import com.tallalix.sc.call.phone.mark.service.CPM_ZipService;
import com.tallalix.sc.call.phone.mark.utils.CPM_ScreenUtils;
import com.tallalix.sc.call.phone.mark.utils.CPM_Util;
import com.tallalix.sc.call.phone.mark.view.CPM_BackGroundLayout;
import com.tallalix.sc.call.phone.mark.view.CPM_CloudLayout;
import com.tallalix.sc.call.phone.mark.view.CPM_LauncherLayout;
import com.tallalix.sc.call.phone.mark.view.CPM_PlaneGroupView;
import com.tallalix.sc.call.phone.mark.view.CPM_ProgressLayout;
import com.tallalix.sc.call.phone.mark.view.CPM_StarsLayout;
import com.tallalix.sc.call.phone.mark.view.CPM_TakeOffLayout;
import com.tallalix.sc.common.db.call.phone.mark.CPM_PersonTableModel;
import com.tallalix.sc.common.db.call.phone.mark.CPM_TabDAL;
import com.tallalix.sc.common.view.C_SlidingUpPanelLayout_3;
import com.tallalix.sc.common.view.C_TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class CPM_CallPhoneMarkEntryActivity extends Activity implements CPM_AdapterOnItemClickListener,
						CPM_BackGroundLayout.BackgroundCallBack,C_SlidingUpPanelLayout_3.ClickListenerD,C_TitleBar.CallBack{

	private final String TAG = "CallPhoneMarkEntryActivity";
	CPM_BackGroundLayout mBackgroundLayout;
	public CPM_LauncherLayout mLauncherPlane;
	private CPM_TakeOffLayout mTakeOffLayout;
	private CPM_PlaneGroupView mViewPlane;
	private CPM_CloudLayout mCloudLayout;
	C_SlidingUpPanelLayout_3 mSlidingLayout;
	ListView mSlidingListView;
	private CPM_StarsLayout mStarsLayout;
	private C_TitleBar cpm_textmain_title_id;
	private TextView mTextTitle;
	ImageView mImgSlidDown,mImgListLine;
	/**
	 * Set true by the load task's onPreExecute and false once its onPostExecute succeeds; each
	 * change is copied into the adapter's loading state.
	 */
	boolean isLoading = false;
	public int mScreenHeight;
	public int mDisplayHeight;
	private CPM_NotificationEntryHandler notifyHandler;
	private CPM_FirstPlaneHandler firstPlaneHandler;
	private CPM_EntryApplicationUpHandler entryUpHandler;
	private CPM_EntryApplicationAgainHandler againHandler;
	private CPM_UpLevelHandler upLevelHandler;
	/**
	 * Replaced whole by each run of the load task, and cleared and nulled in onDestroy.
	 */
	List<CPM_PersonTableModel> mDataList = new ArrayList<CPM_PersonTableModel>();
	private RelativeLayout relativeall;

	CPM_CallPhoneMarkListAdapter myCallSlidingAdapter;
	CPM_TabDAL mDal;
	Context mContext;
	/**
	 * Taken from mProgress by the first load task; it receives the person count after each load.
	 */
	CPM_RefrashDataInterface cpm_refrashData;
	CPM_ProgressLayout mProgress;
	public static long durationMillis = 3000;

	public int mLastLevel;
	public int mCurrentLevel;
	private int mLastScore;
	private int mCurrentScore;
	/**
	 * Filled in initData. levelScore holds the lowest score of level index 0 to 4 and levelRate
	 * the divisor for score differences at that level. getlastValues and getCountTimes index both
	 * by level, so initData must run first and levels must stay within 0 to 4.
	 */
	private int[]levelScore = null;
	private int[]levelRate = null;
	/**
	 * Steps added for each level crossed whole in getCountTimes; also passed to every animation
	 * handler.
	 */
	private int rate = 10;

	/**
	 * Picks one of four handlers from two tests: whether the "firstEntry" key exists, and whether
	 * currentLevel is above lastLevel. The first-entry path stores that key, so later launches
	 * take the other branch. Example: not the first entry, level 1 to 2, gives the up handler;
	 * first entry with the level unchanged gives the first-plane handler.
	 */
	private void choiceHandler(Context ctx,int lastLevel,int currentLevel,int lastValues,int count) {

		boolean flag = CPM_Util.containsKey("firstEntry", ctx);
		CPM_Util.i(mContext.getClass().toString() + "choiceHandler-->lastValues="+ lastValues + ",count=" + count);
		int distance = currentLevel - lastLevel;
		if( flag){//not first entry

			if(distance > 0){
				entryUpHandler = new CPM_EntryApplicationUpHandler(mContext , mViewPlane,
						mBackgroundLayout , mLauncherPlane , mTakeOffLayout , mProgress ,lastValues,count,rate);
				entryUpHandler.startHandler();
			}else{
				againHandler = new CPM_EntryApplicationAgainHandler(mContext ,
						mViewPlane,mTakeOffLayout,mBackgroundLayout,mProgress,lastValues,count,rate);
				againHandler.startHandler();
			}
		}else{
			//first entry
			if(distance  > 0) {
				upLevelHandler = new CPM_UpLevelHandler(mContext , mViewPlane,
						mBackgroundLayout , mLauncherPlane , mTakeOffLayout , mProgress ,lastValues,count,rate);
				upLevelHandler.startHandler();
			} else {
				firstPlaneHandler = new CPM_FirstPlaneHandler(CPM_CallPhoneMarkEntryActivity.this ,
				mViewPlane,mBackgroundLayout,mProgress,lastValues,count,rate);
				firstPlaneHandler.startHandler();
			}
				CPM_Util.setBooleanSharedPreference("firstEntry",true, ctx);
		}
	}

	/**
	 * A true "fromNotification" extra on the launching intent skips the level logic and picks the
	 * notification handler; otherwise choiceHandler decides.
	 */
	private void entryHandler(Context ctx,int lastLevel,int currentLevel,int lastValues,int count) {
		Intent notifyIntent = this.getIntent();

        Log.e("syp", "entryHandler"+ "-->lastValues="+lastValues + ",count=" + count);

		boolean flags = notifyIntent.getBooleanExtra("fromNotification", false);
		CPM_Util.i(mContext.getClass().toString() + "notifyIntent="+notifyIntent.toString()+"flags="+flags);
		if( notifyIntent != null && flags){
			notifyHandler = new CPM_NotificationEntryHandler(mContext , mViewPlane,mBackgroundLayout,mLauncherPlane,
					mTakeOffLayout,mProgress,lastValues,count,rate);
		  notifyHandler.startHandler();
		}else{
			choiceHandler(ctx,lastLevel,currentLevel,lastValues,count);
		}
	}

	/**
	 * Must run before initData: the load task's onPreExecute, which runs as soon as initData
	 * starts it, reads mProgress. mDisplayHeight is the screen height minus the status bar height
	 * and is compared in onPanelExpanded.
	 */
	private void initPlane(){
		mScreenHeight = CPM_Util.getPhoneScreenHeight(mContext);
		mDisplayHeight = mScreenHeight - CPM_ScreenUtils.getInstance().getStatusBarHeight();

		relativeall = (RelativeLayout) findViewById(R.id.cpm_relativeall);
		mViewPlane = (CPM_PlaneGroupView)findViewById(R.id.cpm_layoutplane);
		mCloudLayout = (CPM_CloudLayout)this.findViewById(R.id.cpm_layoutcloud);
		mStarsLayout = (CPM_StarsLayout)this.findViewById(R.id.cpm_starsLayout);
		mLauncherPlane = (CPM_LauncherLayout) findViewById(R.id.cpm_layoutlauncher);
		mTakeOffLayout = (CPM_TakeOffLayout) findViewById(R.id.cpm_layouttakeoff);
		mBackgroundLayout = (CPM_BackGroundLayout) findViewById(R.id.cpm_layoutbackground);
		mBackgroundLayout.setCloudLayout(mCloudLayout,mStarsLayout);
		mBackgroundLayout.setBackgroundCallBack(this);
		mProgress = (CPM_ProgressLayout)findViewById(R.id.cpm_pl_processid);
	}

	/**
	 * Also before initData, because the load task builds its adapter with mImgListLine and
	 * attaches it to mSlidingListView.
	 */
	private void initSlidingPanel(){
		mSlidingLayout = (C_SlidingUpPanelLayout_3)findViewById(R.id.cpm_sliding_layout);
		mSlidingLayout.setPanelSlideListener(new  OnPanelSlidingListener());
		mSlidingLayout.setOnClickListener(this);
		mTextTitle = (TextView)findViewById(R.id.cpm_texttitle);
		cpm_textmain_title_id = (C_TitleBar)findViewById(R.id.cpm_textmain_title_id);
		cpm_textmain_title_id.setOnCallBack(this);
		mImgSlidDown = (ImageView)findViewById(R.id.cpm_imgslidingdown);
		mImgListLine = (ImageView)findViewById(R.id.cpm_imglistline);
		mTextTitle.setText(getResources().getString(R.string.cpm_title));
		mSlidingListView = (ListView)findViewById(R.id.cpm_slidinglistview);
	}
	/**
	 * Stores version 8 only when "old_version" is absent; an existing value is never overwritten.
	 * Then the offline number db of that version is installed from the assets unless it is there.
	 */
	private void initVersion(Context ctx){
		boolean flag = CPM_Util.containsKey("old_version", ctx);
		if( flag){
		}else{
			int version = 8;
			CPM_Util.setIntSharedPreference("old_version", version, ctx);
		}
		ctx.startService(new Intent(ctx, CPM_ZipService.class));
	}

	/**
	 * Each launch creates exactly one handler through entryHandler, so the first non-null field in
	 * this chain is that one. Nulling it means a later call from onDestroy, after a back press,
	 * finds nothing to do.
	 */
	private void removeHandler(){
		if( firstPlaneHandler != null){
			firstPlaneHandler.removeCallbacksAndMessages(firstPlaneHandler);
			firstPlaneHandler = null;
		}else if( upLevelHandler != null){
			upLevelHandler.removeCallbacksAndMessages(upLevelHandler);
			upLevelHandler = null;
		}else if( againHandler != null){
			againHandler.removeCallbacksAndMessages(againHandler);
			againHandler = null;
		}else if( notifyHandler != null){
			notifyHandler.removeCallbacksAndMessages(notifyHandler);
			notifyHandler = null;
		}else if( entryUpHandler != null){
			entryUpHandler.removeCallbacksAndMessages(entryUpHandler);
			entryUpHandler = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cpm_layout_callphoneentrymark);

		// Set first; initVersion and all later steps use it.
		mContext = this;
		CPM_ScreenUtils.getInstance().initScreen(this);
		initVersion(mContext );
		initPlane();
		initSlidingPanel();
		// initData sets the scores, levels and tables that getlastValues and getCountTimes read,
		// so those calls must stay after it.
		initData();
		mBackgroundLayout.translateBackGroundImage(null,false,0);
		int lastValues = getlastValues();
        int count = getCountTimes();

        CPM_Util.i("mContext.getClass().toString() + lastValues="+ lastValues + ",count=" + count);
        entryHandler(mContext,mLastLevel,mCurrentLevel,lastValues,count);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CPM_Util.i(mContext.getClass().toString() + "CallPhoneMarkEntryActivity,onResume,isPanelExpanded()"+mSlidingLayout.isPanelExpanded()+",isPanelAnchored()"+mSlidingLayout.isPanelAnchored());
		// Puts back the open-panel header when the activity returns with the panel expanded or
		// anchored.
		if(mSlidingLayout.isPanelExpanded() || mSlidingLayout.isPanelAnchored()){
			showOrHideView(true);
		}

	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the panel is being dragged.
		if( mSlidingLayout.isDragging()){
			return;
		}
		// Order of precedence: leave delete mode first, then close an open panel, and only when
		// neither applies stop the animation handler and finish.
		if( myCallSlidingAdapter != null && myCallSlidingAdapter.isDeleteing())
		{
	        cancel(null);
		}else if( mSlidingLayout.isPanelExpanded() || mSlidingLayout.isPanelAnchored()){
			showOrHideView(false);
			mSlidingLayout.collapsePanel();
		}else{
			removeHandler();
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initData.
		unregisterReceiver(refrashListReceiver);
		removeHandler();
		 if( mLauncherPlane != null){
		    	mLauncherPlane.toDestory();
		    }
		    if( mCloudLayout != null)
		    {
		    	mCloudLayout.toDestroy();
			}
		   if( mTakeOffLayout != null)
		   {
		    	 mTakeOffLayout.toDestroy();
	       }
		 if( mBackgroundLayout != null)
			{
		    	 mBackgroundLayout.toDestroy();
	     }
		  if( mDataList != null)
		{
		    	 mDataList.clear();
		    	 mDataList = null;
		}
		   if( myCallSlidingAdapter != null)
		   {
		    	 myCallSlidingAdapter.cancel();
		    	 myCallSlidingAdapter.toDestroy();
		    	 myCallSlidingAdapter = null;
	       }
		   if( mStarsLayout != null)
		   {
			   mStarsLayout.toDestroy();
	       }		   
		   if( mViewPlane !=null)
	        {
	        	mViewPlane.toDestroy();
	       }
		if( mProgress != null)
		{
				mProgress.toDestroy();
		}
	}

	/**
	 * Also the back-press way out of delete mode; the View argument is not read, so null is
	 * accepted.
	 */
	public void cancel(View view) {
		if( myCallSlidingAdapter != null){
			myCallSlidingAdapter.cancel();
		}
	}

	public void Logi(String str) {
	}

	@Override
	public void onClickListener(boolean panelOpen) {
		showOrHideView(panelOpen);
	}

	/**
	 * true gives the open-panel look (title bar hidden, header background cleared, slide-down
	 * arrow shown); false restores the closed look.
	 */
	private void showOrHideView(boolean flag){
		if( flag){
			cpm_textmain_title_id.setVisibility(View.INVISIBLE);
			mTextTitle.setBackgroundDrawable(null);
			mImgSlidDown.setVisibility(View.VISIBLE);
		}else{
			cpm_textmain_title_id.setVisibility(View.VISIBLE);
			mTextTitle.setBackgroundResource(R.drawable.cpm_imgbtn);
			mImgSlidDown.setVisibility(View.GONE);
		}
	}
	
	public void onRightClick() {
		
	}

	public void onCenterClick() {
		
	}

	public void onLeftClick() {
		
	}

	@Override
	public void changeStatusBarColor(int colorType) {
		CPM_Util.i(mContext.getClass().toString() + "changeStatusBarColor colorIndex=" + colorType);
		Integer[]arrColor ={
				R.color.c_status_bar_transparent_mark_zero_color,
				R.color.c_status_bar_transparent_mark_first_color,
				R.color.c_status_bar_transparent_mark_second_color,
				R.color.c_status_bar_transparent_mark_third_color,
				R.color.c_status_bar_transparent_mark_forth_color,
				R.color.c_status_bar_transparent_mark_fifth_color,
				R.color.c_status_bar_transparent_mark_sixth_color,
				R.color.c_status_bar_transparent_mark_seventh_color,
				R.color.c_status_bar_transparent_mark_eight_color
		};
		if( colorType == 0){
			relativeall.setBackgroundColor(mContext.getResources().getColor(arrColor[0]));
		}else{
			relativeall.setBackgroundColor(mContext.getResources().getColor(arrColor[colorType]));
		}
	}
	
	@Override
	public void onAdapterClick(int resID, int position) {
		if( resID == R.id.cpm_imglisttype ){
			
		}
		else if( resID == R.id.cpm_imglistdelete ){
			CPM_CallPhoneMarkEntryActivity$CPM_AsyncTaskLoadData atld = new CPM_CallPhoneMarkEntryActivity$CPM_AsyncTaskLoadData(this);
			atld.executeOnExecutor(Executors.newCachedThreadPool());
		}else{
			
		}
	}

	/**
	 * Registers the refresh receiver, starts the first list load, then derives scores and levels.
	 * If the stored last score is above the newly computed one, the current score is raised to it.
	 * If the stored "notification" score is higher still, the current score is raised to that and
	 * saved back. Example: last 50, computed 40, notification 60 gives a current score of 60.
	 */
	public void initData(){
		CPM_Util.cancelNotification(mContext);

		IntentFilter refrashFilter = new IntentFilter();
		refrashFilter.addAction("com.obtezo.security.lite.ACTION_REFRASH_MARK_NUMBER_LIST");
		registerReceiver(refrashListReceiver, refrashFilter);

		CPM_CallPhoneMarkEntryActivity$CPM_AsyncTaskLoadData atld = new CPM_CallPhoneMarkEntryActivity$CPM_AsyncTaskLoadData(this);
		// executeOnExecutor runs onPreExecute right away on this thread, so the adapter exists
		// before onCreate goes on.
		atld.executeOnExecutor(Executors.newCachedThreadPool());

		mLastScore = CPM_Util.getIntSharedPreference("lastScore", mContext);
		mCurrentScore = CPM_Util.getScore(mContext);

		if(mLastScore > mCurrentScore){
			mCurrentScore = mLastScore;
			int notifyScore = CPM_Util.getIntSharedPreference("notification", mContext);
			if( mCurrentScore < notifyScore){
				mCurrentScore = notifyScore;
				CPM_Util.setIntSharedPreference("notification", mCurrentScore, mContext);
			}
		}

		mLastLevel = CPM_Util.getLevel(mLastScore);
		mCurrentLevel = CPM_Util.getLevel(mCurrentScore);
		levelScore = new int[]{0,20,100,200,400};
		levelRate = new int[]{2,8,10,20,40};
		CPM_Util.i(mContext.getClass().toString() + "mLastScore="+mLastScore+",mCurrentScore="+
							mCurrentScore+",mLastLevel="+mLastLevel +",mCurrentLevel="+mCurrentLevel);
	}

	/**
	 * Each refresh broadcast starts a new load task; the receiver is registered from initData
	 * until onDestroy.
	 */
	BroadcastReceiver refrashListReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			CPM_CallPhoneMarkEntryActivity$CPM_AsyncTaskLoadData atld = new CPM_CallPhoneMarkEntryActivity$CPM_AsyncTaskLoadData(CPM_CallPhoneMarkEntryActivity.this);
			atld.executeOnExecutor(Executors.newCachedThreadPool());
		}
	};

	private class OnPanelSlidingListener extends C_SlidingUpPanelLayout_3.SimplePanelSlideListener{
		@Override
		public void onPanelSlide(View panel, float slideOffset) {
			CPM_Util.i(mContext.getClass().toString() + "onPanelSlide,slideOffset="+slideOffset);
			if( slideOffset <= 0.0f){
			}else if( slideOffset < 0.5 ){
				cpm_textmain_title_id.setVisibility(View.VISIBLE);
				mTextTitle.setBackgroundResource(R.drawable.cpm_imgbtn);
				mImgSlidDown.setVisibility(View.GONE);
			}

			float slideth = 2.0f;
			if(slideOffset > 1 && slideOffset < 2){
				slideth = slideOffset;
			}else if( slideOffset >= 2){
				slideth = 2 - (slideOffset - 2);
			}else if( slideOffset <= 1){
				slideth = 1 - (1 - slideOffset);
			}
			CPM_Util.i(mContext.getClass().toString() + "slideth="+slideth);
		}
		/**
		 * Logs only when the panel height equals mDisplayHeight.
		 */
		public void onPanelExpanded(View panel) {
			if(mSlidingLayout.getPanelHeight()==mDisplayHeight){
			CPM_Util.i(mContext.getClass().toString() + "onPanelExtend");
			}

		}
		public void onPanelCollapsed(View panel) {

			
		}
		public void onPanelAnchored(View panel){
			CPM_Util.i(mContext.getClass().toString() + "onPanelAnchored");
		}
	}

    /**
     * Start progress within the last level: the score above that level's floor, times 10, divided
     * by that level's rate, with integer division. Example: last level 1 and last score 60 give
     * (60 - 20) * 10 / 8 = 50.
     */
    public int getlastValues(){
		int weight = mLastScore - levelScore[mLastLevel];
		int lastValues = 10  * weight / levelRate[mLastLevel];

        return lastValues;
    }

    /**
     * Steps from the last score to the current one. Each step count is the score left to the next
     * floor divided by the last level's rate, plus rate for each level crossed whole, plus the
     * score above the current floor divided by the current rate. Integer division truncates each
     * part. Example: level 1 at 60 to level 2 at 130 gives (100 - 60) / 8 + (130 - 100) / 10 = 5 +
     * 3 = 8. A negative distance matches no branch and returns 0.
     */
    public int getCountTimes() {

		int count = 0;
		int distance = mCurrentLevel - mLastLevel;

		if( mLastLevel > 0){

			if( distance == 0){
				count = (mCurrentScore - mLastScore) / levelRate[mLastLevel];
			}else if( distance == 1){
				count = ((levelScore[mLastLevel + 1] - mLastScore) / levelRate[mLastLevel])
						+ ((mCurrentScore - levelScore[mCurrentLevel]) / levelRate[mCurrentLevel]);
			}else if(distance == 2){
				count = ((levelScore[mLastLevel + 1] - mLastScore) / levelRate[mLastLevel]) + rate
						+ ((mCurrentScore - levelScore[mCurrentLevel]) / levelRate[mCurrentLevel]);
			}else if( distance == 3){
				count = ((levelScore[mLastLevel + 1] - mLastScore) / levelRate[mLastLevel]) + rate + rate
						+ ((mCurrentScore - levelScore[mCurrentLevel]) / levelRate[mCurrentLevel]);
			}else if( distance == 4){
				count = ((mCurrentScore - levelScore[mCurrentLevel]) / levelRate[mCurrentLevel]) + rate + rate + rate + rate;
			}
		}else{
			if( distance == 0){
				count = (mCurrentScore - mLastScore) / levelRate[mLastLevel];
			}else if( distance == 1){
				count = ((levelScore[1] - mLastScore) / levelRate[mLastLevel])
						+ ((mCurrentScore - levelScore[mCurrentLevel]) / levelRate[mCurrentLevel]);
			}else if(distance == 2){
				count = ((levelScore[1] - mLastScore) / levelRate[mLastLevel]) + rate
						+ ((mCurrentScore - levelScore[mCurrentLevel]) / levelRate[mCurrentLevel]);
			}else if( distance == 3){
				count = ((levelScore[1] - mLastScore) / levelRate[mLastLevel]) + rate + rate
						+ ((mCurrentScore - levelScore[mCurrentLevel]) / levelRate[mCurrentLevel]);
			}else if( distance == 4){
				count = ((levelScore[1] - mLastScore) / levelRate[mLastLevel]) + rate + rate + rate
						+ ((mCurrentScore - levelScore[mCurrentLevel]) / levelRate[mCurrentLevel]);
			}
		}
		return count;
	}

	/**
	 * Creates the data access object if needed, adds the "num" preference at one point each to the
	 * weighted mark counts, and stores the sum under "score". Example: 10 persons with 3
	 * first-time marks and num 5 give 3*4 + 7*2 + 5 = 31.
	 */
	public int getScore(Context ctx) {
		if(mDal == null){
			mDal = CPM_TabDAL.getDal(ctx);
		}

		long markPersonCount = mDal.getAllCountPerson() - mDal.getFirstMarkPerson();
		int firstMarkCount = mDal.getFirstMarkPerson();
		int payTimeCounts = CPM_Util.getIntSharedPreference("num", ctx);
		// first-time marks weigh 4 points, other marks 2
		int valScore = (int)(firstMarkCount*4 + markPersonCount*2L + payTimeCounts);
		CPM_Util.setIntSharedPreference("score", valScore, ctx);
		return valScore;
	}

}
