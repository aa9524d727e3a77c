package com.tallalix.home;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import com.tallalix.home.weatherIcon.WeatherIconController;
import com.tallalix.home.widget.TallalixNoTitleProgressDialog;
import com.tallalix.quickaccess.QuickAccess;
import com.tallalix.realweather.RealWeatherController;
import com.tallalix.shared_prefs.LauncherSharedPrefs;
import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.statisticdata.StatisticUtil;
import com.tallalix.unreaderloader.TALLALIXUnreadLoader;
import com.tallalix.weatherdata.GetLocationInfo;
import java.util.Calendar;

public final class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener,View.OnTouchListener, AllAppsView.Watcher,LauncherModel.Callbacks, PackageUpdateHandler.Callbacks,Workspace.IScreenChangeCallBack, RealWeatherController.RealWeatherCallbacks,TALLALIXUnreadLoader.UnreadCallbacks, GetLocationInfo.LocationActionListener {

	private boolean mAlreadyOnHome;
	private boolean mAttached;
	
	private Bundle mSavedInstanceState;
	private Bundle mSavedState;
	private final BroadcastReceiver mReceiver;
	private boolean mRestoring;
	private boolean mThemeNeedReLoading;
	private boolean mVisible;
	private boolean mWaitingForResult;
	private boolean mWorkspaceLoading;
	boolean mPaused;
	public QuickAccess mQuickAccess;
	boolean mWeatherWidgetViewShow;
	final Handler mHandler;
	boolean mWillShowPreview;
	boolean mWillToWorkspace;
	private boolean mHasFocus;
	private boolean mIsStop;
	private boolean mQuickAccessShow;
	private boolean mSearchViewShow;
	private boolean mHideAppsViewShow;
	DockBar mDockbar;
	private long mResumeTime;
	PreviewView mPreviewView;
	TALLALIXUnreadLoader mUnreadLoader;
	Launcher.State mState;
	TallalixNoTitleProgressDialog mProgressDialog;
	DragLayer mDragLayer;
	Workspace mWorkspace;
	private ToggleBar mToggleBar;
	private DragController mDragController;

	private ItemInfo mPendingAddInfo;
	private boolean mIsBatchMode;
	

    LauncherModel mModel;
	
	StatisticDBHelper mStatisticDBHelper;
	private PreviewAdapter mThemeAdapter;
	private int lastSaveStatisticDay;
	
	private boolean mResetSpringMode;
	
	public void onDetachedFromWindow() {
	    super.onDetachedFromWindow();
	    mVisible = false;

	    mDragLayer.clearAllResizeFrames();

	    // unregisterReceiver throws IllegalArgumentException for a receiver that is not
	    // registered, so mAttached guards it.
	    if (this.mAttached) {
	      unregisterReceiver(this.mReceiver);
	      this.mAttached = false;
	    }
	    updateRunning();
	  }
	

	public void onFinishLoading() {
		mSavedState = null;
		
		// The weather fade-in is skipped while paused; mSavedState is cleared either way.
		if (mPaused)
			return;
		fadeInLiveWeather(0);
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isHandled = false;

		super.onKeyUp(keyCode, event);
		boolean handled = false;
		// Back closes at most one overlay per press, in this order of priority, and still returns
		// false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWeatherWidgetViewShow) {
				removeWeatherWidgetView();
				return handled;
			} else if (mSearchViewShow) {
				removeSearchAppView();
				return handled;
			} else if (mQuickAccessShow) {
				mQuickAccess.showCloseAnim(null);
				return handled;
			} else if (mHideAppsViewShow) {
				removeHideAppsView();
				return handled;
			}
		}
		
		if (keyCode == KeyEvent.KEYCODE_MENU &&  !event.isCanceled()){
			if (isToggleBarAnimation()) {
					Log.d("Launcher", "onKeyUp:mToggleAnimator is running");
			} else if (isInPreviewView()) {
					Log.i("Launcher",
							"onKeyUp --- mPreviewView.isshowing or read to show preview, return false ");
			} else if (mDragLayer.dropviewIsAnimating()) {
				Log.i("Launcher",
						"onKeyUp --- mDragLayer.dropviewIsAnimating, return false ");
			} else if (!mModel.isLoadTaskFinished()) {
					Log.i("Launcher",
							"onKeyUp --- mModel.isLoadTaskFinished()=false, return false ");
			} 
			else {
				if(mWorkspace.isNormal())
					mWorkspace.exitWidgetResizeMode();
				
				if (mWorkspace.isSpringLoaded() && !isDragging()) {

					// In batch mode, menu cannot leave spring-loaded mode.
					if (mIsBatchMode) {
							Log.i("Launcher",
									"onKeyUp ---current is in batch mode, return false ");
					} else {
						mWorkspace.clearAppWidgetAnimation();
						mWorkspace.changeStateToSmall(PagedView.State.NORMAL);
						closeToggle(true);
						hidePageListView();
					}

				} else {

					if (mState == State.WORKSPACE
							&& !isDragging()
							&& !mWorkspace.isScrolling() && mWorkspace.isNormal() && !this.isDragLayerCovered()) {

								openToggle();

								mWorkspace.changeStateToSmall(PagedView.State.SPRING_LOADED, true, 0);
								isHandled = true;
							
					}
				}
			}
		}
		// This is true only when menu enters spring-loaded mode; leaving that mode returns false.
		return isHandled;
	}

	public boolean onLongClick(View v) {
		Log.d("Launcher", " Launcher::onLongClick() --> v = " + v);

		if (mModel == null || !mModel.isLoadTaskFinished()) {
			Log.i("Launcher", "onLongClick mModel.isLoadTaskFinished() = false, return");
			return true;
		}

		if (isInPreviewView()  || isDragLayerCovered()) {

			Log.i("Launcher", "hasShowPreviewMsg = " + hasShowPreviewMsg());
			Log.i("Launcher", "mPreviewView.isZoomIn = " + mPreviewView.isZoomIn());
			
			return true;
		}
		
		ViewParent tempViewParent = v.getParent();
		// Dock items are checked before the workspace lock and state checks, so they can start a
		// drag outside those conditions.
		if (tempViewParent != null && tempViewParent instanceof DockBar){
			
			if (mIsBatchMode) {
				return true;
			}
			
				if (!DragLayer.sTidyUping) {
					mWorkspace.startTidyUp();	
				}				
				mDockbar.startDrag(v);
				if (mWorkspace.isNormal()) {					
					showPageListView();
					
					mWorkspace.changeStateToSmall(PagedView.State.SPRING_LOADED, true, 0);
				}				 
			return true;
		}
		
		// This is the only path that returns false, letting the view handle the long press itself;
		// every other path consumes it.
		if (!isInWorkspace() || isWorkspaceLocked() || mDragLayer.dropviewIsAnimating()) {
			Log.w("Launcher", "onLongClick --mDragLayer.dropviewIsAnimating() = "
					+ mDragLayer.dropviewIsAnimating());
			Log.w("Launcher", "onLongClick --isWorkspaceLocked, just return");
			return false;
		}

		// The tag of a CellLayout, or of the child's parent, must be a BaseCellLayout.CellInfo, or
		// the cast throws.
		if (!(v instanceof CellLayout)) {
			v = (View) v.getParent();
		}
		this.resetAddInfo();
		BaseCellLayout.CellInfo longClickCellInfo = (BaseCellLayout.CellInfo) v.getTag();	

		if (longClickCellInfo == null) {
			Log.w("Launcher", "onLongClick --longClickCellInfo, just return  ");
			return true;
		}

		Log.e("Launcher", "onLongClick --longClickCellInfo = " + longClickCellInfo);
		View cellLayoutChild = longClickCellInfo.cell;
		if (!mWorkspace.allowLongPress() || this.isDragging()) {
			return true;
		}

		if (cellLayoutChild == null) {
			Log.d("Launcher", "onLongClick: User long pressed on empty space " + v);
			mWorkspace.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
					HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
			if (mWorkspace.isNormal()) {
				this.openToggle();

				mWorkspace.changeStateToSmall(PagedView.State.SPRING_LOADED, true, 0);
			}
			return true;
		} else if (cellLayoutChild instanceof Folder) {
			return true;
		}
		Log.d("Launcher", "onLongClick: User long pressed on an item");
		if (!mModel.isLoadTaskFinished()) {
			Log.e("Launcher", "onLongClick isLoadTaskFinished is false");
			clearDarkEffect();
			return true;
		}
		fadeOutLiveWeather(0);
		// 如果再Batch模式,做其它的操作
		if (mIsBatchMode && mWorkspace.isSpringLoaded()) {
			if (cellLayoutChild instanceof LauncherAppWidgetHostView) {
				Log.d("Launcher", "onLongClick no support widget in BatchMode");
			} else if (v instanceof CellLayout && cellLayoutChild instanceof BatchBar.BatchIcon) {				
				BatchBar.BatchIcon batchIcon = (BatchBar.BatchIcon) cellLayoutChild;				
				if (batchIcon.isBatchSelected()) {
					mWorkspace.startBatchDrag(longClickCellInfo);
				} else if (mWorkspace.getBatchCellsSize() == 0) {
					batchIcon.setBatchSelected(true);
					mWorkspace.startBatchDrag(longClickCellInfo);
				}
			}
			return true;
		}
		if (!mIsBatchMode && !DragLayer.sTidyUping) {
			mWorkspace.startTidyUp();
		}
		mWorkspace.startDrag(longClickCellInfo);
		if (mWorkspace.isNormal()) {
			
			showPageListView();
			mWorkspace.changeStateToSmall(PagedView.State.SPRING_LOADED, true, 0);
		}
		return true;
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Log.d("Launcher", this + " onNewIntent begin , intent = " + intent);
		if (restartSelfIfNeeded(intent)) {
			return;
		}
		// do not respond while the loading dialog is showing or the drop view
		// is animating
		if (loadingDialogIsShowing() || mDragLayer.dropviewIsAnimating()) {
			Log.i("Launcher", " onNewIntent return (1).");
			Log.i("Launcher", " onNewIntent loadingDialogIsShowing() = " + loadingDialogIsShowing()
							+ ", mProgressDialog = " + mProgressDialog);
			Log.i("Launcher", " onNewIntent mDragLayer.dropviewIsAnimating() = "
							+ mDragLayer.dropviewIsAnimating());
			dumpScrollingState("onNewIntent");
			return;
		}
		
		//在点击Home键的时候,正在拖动某个Icon,必须要做一下处理,结束拖动
		if (DragLayer.sTidyUping){
			Log.d("Launcher", "onNewIntent DragLayer.sTidyUping = true ,just endTidyUp");
			if (isDragging()){
				mDragController.cancelDrag();
			}
		}			
		
		if (isShowHideAppsView()) {
			removeHideAppsView();
			return;
		}
		if (isQuickAccessShow()) {
			removeQuickAccess();
			return;
		}
		if(isSearchViewShow()){
			removeSearchAppView();
			return;
		}
		final String action = intent.getAction();
		if (Intent.ACTION_MAIN.equals(action)) {
			
			dismissDialog();
			closeSystemDialogs();
			mWorkspace.clearAppWidgetAnimation();
			mWorkspace.cancelCellLayoutDelDialog();

			// If we are already on home, animate back to the workspace
			final boolean alreadyOnHome = (intent
					.getFlags() 
					& Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;

			Log.d("Launcher", "onNewIntent alreadyOnHome = " + alreadyOnHome
							+ ",Launcher = " + this);

			mAlreadyOnHome = alreadyOnHome;

			if (alreadyOnHome) {
				final Folder openFolder = mWorkspace.getOpenFolder();
				if (openFolder != null) {
					if (openFolder.isEditingName()) {
						openFolder.dismissEditingName();
					} else if (openFolder.isInAddMode()) {
						openFolder.handleClickAddCancel();
					}else if(this.isTidyUping()&&DragLayer.sStartTidyUpInFolder){
						 this.endTidyUp();  						
					}
					closeFolder();

					// 有可能在Folder中执行拖动了,而且Icon正好显示在屏幕的边缘,所以这里要做一下处理,如果正在拖动,
					// 就要结束拖动
					exitSpringLoadedDragMode();

				} else {
					// With no folder open, the first home press only ends tidy-up and skips
					// showWorkspace.
					if (this.isTidyUping() && mWorkspace.isNormal()) {
						Log.i("Launcher", "isTidyUping() =  true ,just return ");
						this.endTidyUp();
						return;
					}

				}
				
				if (!exitSpringLoadedDragMode()) {
					mWorkspace.exitWidgetResizeMode();					
					Log.d("Launcher", "onNewIntent mPreviewView.isZoomIn() = "
									+ ((mPreviewView != null) ? mPreviewView.isZoomIn() : null));

					// when preview isZoomIn and onHomePressed, we don't dismiss
					// Preview
					if (!this.mIsStop && mPreviewView != null
							&& !mPreviewView.isAnimating() && openFolder == null
							&& !mPreviewView.isZoomIn()) {
						swapPreviewView();
					}

					if (alreadyOnHome && isInWorkspace()) {
						if (mWorkspace.isInResetState() && openFolder == null) {
							if ((mPreviewView == null || mPreviewView.isZoomIn())
									&& mHasFocus) {
								// The second check re-snaps to the default page when it is reached
								// but still scrolling.
								if (!mWorkspace.isDefaultPage()) {
									mWorkspace.moveToDefaultScreen(true);
								}
								if (mWorkspace.isDefaultPage()
										&& mWorkspace.isScrolling()) {
									mWorkspace.moveToDefaultScreen(true);
								}
							}
						}
					}
				}

			}
			showWorkspace(alreadyOnHome, alreadyOnHome);
			
			final View v = getWindow().peekDecorView();
			// The keyboard is hidden only when the decor view exists and has a window token.
			if (v != null && v.getWindowToken() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}

			String packageName = intent.getStringExtra("package_name");
			if(packageName != null)
				setCurrentTheme(packageName, true);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		mPaused = true;

		if (mHandler != null) {
			mHandler.sendEmptyMessage(112);
			mHandler.removeMessages(113);
			mHandler.removeMessages(114);

		}

		PreviewUtils.SET_WALLPAPER_FROM_TOGGLEBAR = false;

		// The workspace is not told about the pause while the loading dialog is shown.
		if (!loadingDialogIsShowing()) {
			mWorkspace.commandLauncherPause();
		}

		if (isDragging()) {
			mDragController.cancelDrag();
		}

		// Name editing and add mode are dismissed before the folder is closed, as in onNewIntent.
		final Folder openFolder = mWorkspace.getOpenFolder();
		if (openFolder != null) {
			if (openFolder.isEditingName()) {
				openFolder.dismissEditingName();
			} else if (openFolder.isInAddMode()) {
				openFolder.handleClickAddCancel();
			}
			closeFolder();

		}
		
		unRegisterShakeSensorListener();

	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return false;
	}
	
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		mSavedInstanceState = savedInstanceState;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("Launcher", " onResume() begin");
		Log.d("Launcher", " onResume(), mRestoring = " + mRestoring);
		Log.d("Launcher", " onResume mWorkspaceLoading = " + mWorkspaceLoading);
		mPaused = false;
		
		// A restore triggers exactly one reload, on the next resume.
		if (mRestoring) {
			Log.d("Launcher", "onReceive --- startLoader! ");				
			mModel.startLoader(this, true);
			mRestoring = false;
		}		
		// mAlreadyOnHome is a one-shot flag set by onNewIntent. Clearing it here means only the
		// first resume after a home press skips updateLockscreenSetting.
		if(mAlreadyOnHome){
			mAlreadyOnHome = false;
		}else{
			updateLockscreenSetting();
		}
		
		try {
			mHandler.postDelayed(new Runnable() {
				public void run() {
				}
			}, 0);
		} catch (Exception e) {
			Log.d("Launcher", "err --- startSecurityService = " + e.getMessage());
		}				
		
		checkWallpaperScrollState();
		clearDarkEffect();
		mWorkspace.onResume();

		mIsStop = false;
		mResetSpringMode = false;
		
		Log.d("Launcher", "isFolderShowing() = " + ((mWorkspace != null) ? mWorkspace.isFolderShowing() : null));
		
		// onHomeResume runs only when no folder, preview or loading dialog occupies the screen.
		if (!mWillToWorkspace) {

			boolean isCurrentScreen = !mWorkspace.isFolderShowingOrAnimating() && !mWillShowPreview && !loadingDialogIsShowing();

			if (isCurrentScreen) 
				mWorkspace.onHomeResume();
		}		

		if (mWorkspace.isSpringLoaded()) {
			if (mToggleBar != null && mToggleBar.getAdapter() != null) {
				mToggleBar.getAdapter().notifyDataSetChanged();
				// The theme list is reloaded once per mThemeNeedReLoading and only while the
				// toggle adapter exists.
				if (mThemeNeedReLoading && mThemeAdapter != null){
					((ThemePreviewAdapter)mThemeAdapter).updateThemelist();
					mThemeNeedReLoading = false;
				}
			}
			if (!DragLayer.sTidyUping && !mIsBatchMode) {
				mWorkspace.startTidyUp(true, false);
			}
		}		

		// Message 114 is posted here and removed in onPause, so it only fires if the activity
		// stays resumed for the delay. When not attached, both messages wait longer: 800/1200 ms
		// instead of 0/600 ms.
		if (mHandler != null) {
			if (mAttached){
				mHandler.sendEmptyMessageDelayed(119, 0);	
				mHandler.sendEmptyMessageDelayed(114, 600);	
				}
			else{
				mHandler.sendEmptyMessageDelayed(119, 800);	
				mHandler.sendEmptyMessageDelayed(114, 1200);	
				}
				
			// The 112 sent by onPause is dropped if it has not run yet, so a quick pause and
			// resume can cancel it.
			mHandler.removeMessages(112);
		}

		mResumeTime = SystemClock.uptimeMillis();
		
		mUnreadLoader.refreshUnreadCount();
		registerShakeSensorListener();
		
		Log.d("Launcher", this + " onResume() end");
		// At 50 or more rows the insert runs on a background thread and the saved day is not
		// updated.
		if(mStatisticDBHelper.getDataNumber() >= 50){
			new Thread() {
				public void run() {
					mStatisticDBHelper.insertToDb(Launcher.this, "launcher_statistic_info", null, StatisticUtil.getCommonInfoJsonStr(Launcher.this), "001006", true);
				}
			}.start();			
		}else{
			lastSaveStatisticDay = LauncherSharedPrefs.getLauncherPrefs(this).getInt("save_staticstic_time", -1);
			Calendar c = Calendar.getInstance();					
			int currentDay = c.get(Calendar.DAY_OF_MONTH);
			// Only the day of the month is stored and compared, so this runs at most once per day.
			// The same day number in a later month also matches: saved on the 5th, reopened on the
			// next month's 5th, nothing is inserted. The default -1 never matches, so the first
			// run always inserts.
			if(lastSaveStatisticDay != currentDay){
				mStatisticDBHelper.insertToDb(this, "launcher_statistic_info", null, StatisticUtil.getCommonInfoJsonStr(this), "001006", true);
				int toSaveCurrentDay = c.get(Calendar.DAY_OF_MONTH);
				SharedPreferences prefs = LauncherSharedPrefs.getLauncherPrefs(this);
				SharedPreferences.Editor edit = prefs.edit();
				edit.putInt("save_staticstic_time", toSaveCurrentDay);
				edit.commit();
			}
		}
		
        mModel.updateAppTypeDB(this);
        
	}

	public Object onRetainNonConfigurationInstance() {
		// Flag any binder to stop early before switching
		mModel.stopLoader();
		return Boolean.TRUE;
	}

	protected void onSaveInstanceState(final Bundle outState) {
		// While tidying up, only the drag is cancelled; no screen, state or pending-add data is
		// written to the bundle.
		if(DragLayer.sTidyUping){
			if (isDragging()){
				mDragController.cancelDrag();
			}
		} else {
			outState.putInt("launcher.current_screen", mWorkspace.getCurrentPage());
			super.onSaveInstanceState(outState);
			// The state is saved by ordinal, so reordering the State constants changes what a
			// restored bundle means.
			outState.putInt("launcher.state", mState.ordinal());

			closeFolder();

			// The pending add is saved only when a container is set, its screen id maps to an
			// index, and a result is awaited. The saved screen is that index, not the id.
			if (mPendingAddInfo.container != -1L
					&& mModel.getScreen(mPendingAddInfo.screenId) > -1
					&& mWaitingForResult) {
				outState.putLong("launcher.add_container",
						mPendingAddInfo.container);

				outState.putInt("launcher.add_screen",
						getModel().getScreen(mPendingAddInfo.screenId));
				outState.putInt("launcher.add_cell_x", mPendingAddInfo.cellX);
				outState.putInt("launcher.add_cell_y", mPendingAddInfo.cellY);

			}

		}	

	}

	@Override
	public void onScreenChange() {
		// This debounces screen changes: the pending 111 is dropped and re-posted, so a burst of
		// changes yields one message 50 ms after the last.
		mHandler.removeMessages(111);
		mHandler.sendEmptyMessageDelayed(111, 50);
	}

	public boolean onSearchRequested() {
		startSearch(null, false, null, true);
        overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
		
		return true;
	}
	
	protected void onStart() {
		super.onStart();
		if(mWorkspace != null){
			mWorkspace.commandLauncherStart();
		}
		WeatherIconController.getInstance().startAnimation();
	}
	
	public void onStartLoading(boolean isPackageUpdate, boolean isFullReload) {
		// Tidy-up and spring-loaded state are reset so a load never starts in edit mode.
		if (this.isTidyUping()) {
			mWorkspace.endTidyUp();
		}

		// when at workspace edit mode, reset workspace to normal state
		if (mWorkspace.isSpringLoaded()) {
			mWorkspace.clearAppWidgetAnimation();
			mWorkspace.changeStateToSmall(PagedView.State.NORMAL, false, 0);
		}
		
		closeToggle(false);	
	}

	
	public void onStartZoomIn(int currentScreen) {

		mWorkspace.syncWallpaperOffsetWithScroll();
		mWorkspace.setCanUpdateWallpaper(true);
		mWorkspace.invalidate();

		// we should set wallpaper offset at preview mode
		mWorkspace.moveToScreen(0, currentScreen);
		
	}

	protected void onStop() {
		super.onStop();

		mIsStop = true;

		WeatherIconController.getInstance().stopAnimation();

		// The flag is cleared here and in onResume, so each setting causes at most one reset.
		if(mResetSpringMode) {
			mResetSpringMode = false;
			if (this.isTidyUping()) {
				mWorkspace.endTidyUp(false, false, true);
			}
			// when at workspace edit mode, reset workspace to normal state
			if (mWorkspace.isSpringLoaded()) {
				mWorkspace.clearAppWidgetAnimation();
				mWorkspace.changeStateToSmall(PagedView.State.NORMAL, false, 0);
			}
			closeToggle(false);
			hidePageListView();
		}
		
	}

	public boolean onTouch(View v, MotionEvent event) {
		showWorkspace(true);
		// Returning false lets the touch continue to other handlers.
		return false;
	}

	public void onTouchDownAllAppsButton(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
	}
	
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		Log.i("Launcher", "onTrimMemory level = " + level);
	}
	
	public void onWindowFocusChanged(boolean hasFocus) {
		this.mHasFocus = hasFocus;
		if (mWorkspace != null && State.WORKSPACE == mState) {
			//only send msg to launcher root
			int[] data = { hasFocus ? 1 : 0 };
			mWorkspace.sendCommandToCurrScreen(19, data);
		}
	}

	public void onWindowVisibilityChanged(int visibility) {
		mVisible = visibility == View.VISIBLE;
		updateRunning();
		if (mVisible) {
			clearTypedText();
		}
	}
	
	public void openFolder(FolderIcon folderIcon) {
		
		fadeOutLiveWeather(0);
		
		Folder folder = folderIcon.mFolder;
		FolderInfo info = folder.mInfo;
		info.opened = true;

		mWorkspace.sendCommandToCurrScreen(17, null);
		
		if(isTidyUping()){
			mWorkspace.stopShakeAnimations();
		}		

		// addView throws if the folder already has a parent. The drop target is therefore added
		// only together with the view.
		if (folder.getParent() == null) {
			DragLayer.LayoutParams lp = new DragLayer.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			lp.topMargin = 0;
			lp.gravity = Gravity.CENTER;
			mDragLayer.addView(folder, lp);
			mDragController.addDropTarget(folder);
		} else {
			Log.w("Launcher", "Opening folder ("
							+ folder + ") which already has a parent ("
							+ folder.getParent() + ").");
		}
		showBlurBg(true);
		folderIcon.zoomPreviewBackgroung(true);
		folder.animateOpen();
		// This keeps a drag in progress drawn above the newly added folder.
		if (isDragging()) {
			mDragController.getDragView().bringToFront();
		}
	}

}
