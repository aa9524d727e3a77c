/*
 * Shows the APK files found on storage in an expandable list with an installed group and an
 * uninstalled group, and lets the user batch-select and delete them or install one. onResume
 * starts IP_AsyncTaskLoadDataSource once storage permission is known to be granted; its
 * onPostExecute replaces map, rebuilds mGroupList and binds IP_MyApkListAdapter, which reads both
 * structures directly. Selection lives in mSelectList and mSelectListUn, which are changed by row
 * clicks, by the row checkbox listener and by setDefaultChecked. addToDelete consumes those sets,
 * deletes the files and then refreshes the list, the toast and the bottom bar. Bottom-bar and
 * checkbox visibility changes are posted to the main looper through IP_UpdateUI.
 */
package com.tallalix.sc.installation;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tallalix.sc.common.logs.IP_Log;
import com.tallalix.sc.common.utils.C_C_Util;
import com.tallalix.sc.common.view.C_Toast;
import com.tallalix.sc.installation.utils.IP_InstallApkInfo;
import com.tallalix.sc.installation.utils.IP_InstallApkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Serves as its own click, scroll, group-click and child-click listener; findId registers it on
 * the list and both buttons.
 */
public class IP_ListApkActivity extends Activity implements View.OnClickListener, AbsListView.OnScrollListener,
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

	Button ip_list_apk_delete_all_btn;
	private Button ip_list_apk_batch_delete_btn;

	private TextView ip_list_txt_empty;

	ExpandableListView ip_list_apk;

	/**
	 * Group headers in display order, built in onPostExecute with install before uninstall and
	 * only for non-empty lists; a group's position here is its position in the list view.
	 */
	ArrayList<IP_GroupInfo> mGroupList = new ArrayList<IP_GroupInfo>();

	/**
	 * Scan result keyed by "install" and "uninstall"; the adapter and addToDelete index its lists
	 * with the same child positions the list view reports.
	 */
	HashMap<String, ArrayList<IP_InstallApkInfo>> map = new HashMap<String, ArrayList<IP_InstallApkInfo>>();

	/** 已安装应用集合 */
	Set<IP_InstallApkInfo> mSelectList = new HashSet<IP_InstallApkInfo>();
	/** 未安装应用集合 */
	Set<IP_InstallApkInfo> mSelectListUn = new HashSet<IP_InstallApkInfo>();

	LinearLayout ip_list_apk_ll;
	Context mContext;

	private ProgressDialog loadingDialog;

	/**
	 * Does nothing when the dialog was never created, so onPause can call it before any load.
	 */
	final void LoadingDialogHide() {

		if (loadingDialog != null) {

			loadingDialog.dismiss();
		}
	}

	/**
	 * Built once and reused; it cannot be cancelled, so the spinner stays up until onPostExecute
	 * or onPause hides it.
	 */
	final void LoadingDialogShow() {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(mContext);
			loadingDialog.setMessage(getResources().getString(R.string.c_my_common_loading));
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		loadingDialog.show();
	}

	/** 标识是否进行批量删除 */
	boolean batchDelete = false;
	/** 标识页面是否执行了onPause */
	private boolean onPause = false;
	/**
	 * Kept so onResume starts a new scan only when none exists or the last one has FINISHED.
	 */
	IP_AsyncTaskLoadDataSource asyncTaskLoadDataSource = null;
	IP_InstallApkUtils installUtils;
	IP_UpdateUI updateUI = null;
	public boolean isScroll = false;
	/**
	 * Gate for loading in onResume; true before API 23, or once storage permission is granted.
	 */
	public boolean isFirstState = false;
	public static int BATCH_INIT = 0;
	public static int BATCH_CLICK = 1;
	public static int BATCH_CANCEL = 2;

	/**
	 * Holders of the most recently bound rows; the adapter overwrites them on every getChildView
	 * and getGroupView call.
	 */
	ChildrenViewHolder childHolder = null;
	GroupViewHolder groupHolder = null;
	/**
	 * Set to updateUI just before each bottom-bar update and reset to null by the animation and
	 * button runnables when they end.
	 */
	UpdateUIMainThreadAdapter updateAdapter = null;
	/**
	 * Item counts of each list taken at the start of addToDelete, before any files are removed.
	 */
	int residueUninstall = 0;
	int residueInstall = 0;
	/**
	 * Bytes freed by the current deletion, summed in addToDelete and reset to 0 in removeFinish
	 * after the toast.
	 */
	long size = 0;

	/**
	 * Android 6.0运行时权限机制的权限申请
	 */
	private final int MY_PERMISSION_READ_EXTERNAL_STORAGE = 10001;

	boolean deleteState = false;

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Deletion runs on the main thread inside addToDelete, so the progress dialog is shown
		// first and the button is disabled only after the selection sets have been emptied.
		if (id == R.id.ip_list_apk_delete_all_btn) {
			showDeletingDialog();
			addToDelete(mContext);
			ip_list_apk_delete_all_btn.setEnabled(false);

		} else if (id == R.id.ip_list_apk_batch_delete_btn) {
			// The toggle is skipped when the utility reports a fast repeated click, so a double
			// tap cannot flip batch mode twice.
			if (!C_C_Util.isFastMultipleClick()) {
				if (!batchDelete) {
					ip_list_apk_batch_delete_btn.setText(getResources().getString(R.string.ip_list_apk_batch_delete_btn_cancel_string));
					batchDelete = true;
					//设置默认item选中状态
					setDefaultChecked(map);
				} else {
					ip_list_apk_batch_delete_btn.setText(getResources().getString(R.string.ip_list_apk_batch_delete_btn_string));
					batchDelete = false;
				}
				// The posted measure runnable slides the bottom bar in or out and refreshes the
				// adapter, which shows or hides the row checkboxes according to batchDelete.
				updateAdapter = updateUI;
				updateUI.updateUIMainThread(batchDelete);
			}
		}
	}

	/**
	 * Slides view vertically by right pixels: when shown it starts right pixels below and moves
	 * into place, otherwise it moves down by right and is then hidden and disabled. For right =
	 * 120 the bar enters from 120 px below over 500 ms.
	 */
	public void deleteBtnAnimation(int right, final boolean vis, final View view) {
		TranslateAnimation animation = null;

		if (vis) {

			view.setVisibility(View.VISIBLE);
			view.setEnabled(true);
			animation = new TranslateAnimation(0, 0, right, 0);
		} else {
			animation = new TranslateAnimation(0, 0, 0, right);

		}

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (!vis) {

					view.setVisibility(View.GONE);
					view.setEnabled(false);
				}
				// Runs after every slide so the empty text and batch button match mGroupList once
				// the bar has settled.
				setListState(mGroupList);
			}
		});

		animation.setDuration(500);
		// Keeps the view at its end offset after the animation instead of snapping back.
		animation.setFillAfter(true);
		view.startAnimation(animation);

	}


	/**
	 * 按钮横向平移动画
	 */
	public void installBtnAnimation(int right, final boolean vis, final View view, final View view2) {
		// Stops any slide still running so a quick re-toggle starts a fresh one instead of
		// competing with it.
		view.clearAnimation();
		TranslateAnimation animation = null;

		// vis moves the view right by right pixels and hides it at the end; otherwise it is made
		// visible, slides back from the right and is re-enabled at the end.
		if (vis) {
			animation = new TranslateAnimation(0, right, 0, 0);
		} else {
			view.setVisibility(View.VISIBLE);
			animation = new TranslateAnimation(right, 0, 0, 0);
		}
		animation.setDuration(500);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (vis) {
					view.setVisibility(View.GONE);
				} else {

					view.setEnabled(true);
				}

			}
		});

		view.startAnimation(animation);

	}

	/**
	 * 选择框横向平移动画
	 */
	public void selectCbxAnimation(int right, final boolean vis, final View view, final View view2) {
		// Mirror of installBtnAnimation: vis slides the view in from right pixels to the right,
		// otherwise it slides out and is hidden; both clear updateAdapter when done.
		view.clearAnimation();
		TranslateAnimation animation = null;

		if (vis) {
			view.setVisibility(View.VISIBLE);
			animation = new TranslateAnimation(right, 0, 0, 0);
		} else {
			animation = new TranslateAnimation(0, right, 0, 0);
		}
		animation.setDuration(500);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (!vis) {
					view.setVisibility(View.GONE);
				}

				updateAdapter = null;
			}
		});

		view.startAnimation(animation);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//判断Android版本是否不低于23
		if (C_C_Util.isAndroidSdk_api_23_plus()) {
			checkUsePermission();
		} else {

			isFirstState = true;
		}

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ip_list_apk_activity);


		// findId must run before anything else here because it sets mContext and installUtils,
		// which the dialogs, the adapter and the scan use.
		findId();

		updateUI = new IP_UpdateUI();

	}


	/**
	 * 主线程里面批量处理ui显示控件
	 */

	interface UpdateUIMainThreadAdapter {
		void updateUIMainThread(boolean updateVisiable);
	}

	/**
	 * updateUI ui底部布局和显示控件操作
	 */
	class IP_UpdateUI implements UpdateUIMainThreadAdapter {

		@Override
		public void updateUIMainThread(final boolean show) {

			// A handler on the main looper lets callers on any thread touch views, and post defers
			// the work to a later main-thread message even when called from the main thread.
			Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

			mMainThreadHandler.post(new IP_UpdateUIMeasureRunnable(IP_ListApkActivity.this, show));

		}

		public void updateUIButton(final boolean show, Button button, CheckBox checkBox) {

			Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

			mMainThreadHandler.post(new IP_UpdateUIButtonRunnable(IP_ListApkActivity.this, show, button, checkBox));

		}
	}


	/**
	 * Android 6.0运行时权限机制的权限申请
	 */
	@TargetApi(23)
	public void checkUsePermission() {
		//判断是否有读写存储的权限
		if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			//没有权限去申请权限
			this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSION_READ_EXTERNAL_STORAGE);
		} else {
			//已有权限
			isFirstState = true;
		}
	}

	@TargetApi(23)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSION_READ_EXTERNAL_STORAGE:
				String message = "";
				// Collects every denied permission on its own line, since a grant result other
				// than 0 (PERMISSION_GRANTED) means denied. If read is granted and write denied,
				// message holds just the write permission name and the dialog is shown; if both
				// are granted, message is empty and loading is allowed.
				for (int i = 0; i < permissions.length; i++) {
					if (grantResults[i] != 0)
						message += "\n" + permissions[i];
				}
				if (!TextUtils.isEmpty(message)) {
					showDialog(message);
				} else {
					isFirstState = true;
				}
				break;

			default:
				break;
		}
		IP_Log.logE("onRequestPermissionsResult->");
	}

	/**
	 * Lists the denied permissions and closes the activity on OK, since no scan can run without
	 * them.
	 */
	public void showDialog(String message) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
				android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
		builder.setMessage(getString(R.string.ip_permissions_tv) + message);
		builder.setPositiveButton(getString(R.string.ip_ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						finish();
					}
				});
		builder.show();
	}

	/**
	 * Child clicks only change selection in batch mode; the returned false lets the list view go
	 * on with its default click handling.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

		boolean select;

		if (batchDelete) {

			IP_Log.logI("onChildClick->" + "groupPosition = " + groupPosition + "\t childPosition = "
					+ childPosition + "\t batchDelete = " + batchDelete);

			// The group key picks the list and the selection set, so childPosition indexes the
			// same list that getChild used for that row.
			if (mGroupList.get(groupPosition).getGroupKey().equals("install")) {
				IP_InstallApkInfo info = map.get("install").get(childPosition);
				select = setSelectItem(info, mSelectList);
			} else if (mGroupList.get(groupPosition).getGroupKey().equals("uninstall")) {
				IP_InstallApkInfo info = map.get("uninstall").get(childPosition);
				select = setSelectItem(info, mSelectListUn);
			} else {

				select = false;
			}

			IP_Log.logII("onChildClick mSelectList=" + mSelectList);
			IP_Log.logII("onChildClick mSelectListUn=" + mSelectListUn);


			final CheckBox cbx = (CheckBox) v.findViewById(R.id.ip_list_item_children_cbx_selected);
			// Setting the box fires the row's checked-change listener, which repeats the same add
			// or remove and so leaves the set unchanged.
			cbx.setChecked(select);

			if (mGroupList.size() > 0) {
				setDeleteState(ip_list_apk_delete_all_btn);
			}

		}

		return false;
	}

	/**
	 * Toggles membership: an item not in set is marked selected, added and true is returned; an
	 * item already in set is unmarked, removed and false is returned.
	 */
	private boolean setSelectItem(IP_InstallApkInfo item, Set<IP_InstallApkInfo> set) {

		boolean select = !set.contains(item);
		if (select) {
			item.setState(true);
			set.add(item);
		} else {
			item.setState(false);
			set.remove(item);
		}

		return select;
	}

	/**
	 * Both map keys must be present. Group counts are adjusted first from the selection sizes,
	 * then each selected file is deleted and removed from its list. With 5 installed items of
	 * which 2 are selected, the install group's count becomes 3; with 3 uninstalled items all
	 * selected, the uninstall group is removed.
	 */
	private synchronized void addToDelete(final Context context) {
		deleteState = false;
		residueInstall = map.get("install").size();
		int arrayListInstall = mSelectList.size();
		residueUninstall = map.get("uninstall").size();
		int arrayListUninstall = mSelectListUn.size();

		int totalItems = arrayListInstall + arrayListUninstall;

		//判断选中是否是全参与选中  是就删除全集合
		for (int i = mGroupList.size() - 1; i >= 0; i--) {
			if (mGroupList.get(i).getGroupKey().equals("install")) {
				if (residueInstall - arrayListInstall == 0) {
					mGroupList.remove(i);
				} else {
					mGroupList.get(i).setItemCount(residueInstall - arrayListInstall);
				}

			} else if (mGroupList.get(i).getGroupKey().equals("uninstall")) {
				if (residueUninstall - arrayListUninstall == 0) {

					mGroupList.remove(i);
				} else {

					mGroupList.get(i).setItemCount(residueUninstall - arrayListUninstall);
				}
			}
		}
		// Sets have no index, so they are copied to lists before the index-based walks below.
		List<IP_InstallApkInfo> listInstall = new ArrayList<IP_InstallApkInfo>(mSelectList);
		List<IP_InstallApkInfo> listUninstall = new ArrayList<IP_InstallApkInfo>(mSelectListUn);

		if (listInstall.size() > 0) {
			for (int i = arrayListInstall - 1; i >= 0; i--) {
				// Once onPause has run, the remaining files are not deleted, but the loop still
				// reaches index 0 and clears the selection.
				if (!onPause) {
					IP_InstallApkInfo map_0 = listInstall.get(i);
					String map_0_data = map_0.getData();
					if (!TextUtils.isEmpty(map_0_data)) {
						// Only entries with a non-empty path are deleted, counted in size and
						// removed from map.
						installUtils.deleteApkFile(mContext, map_0_data);
						size += map_0.getSize();

						map.get("install").remove(map_0);
					}

				}

				// Index 0 is the last entry visited, so the set is cleared only after every
				// selected entry has been handled.
				if (i == 0) {
					mSelectList.clear();
				}
			}

		}

		if (listUninstall.size() > 0) {

			for (int i = arrayListUninstall - 1; i >= 0; i--) {
				if (!onPause) {
					IP_InstallApkInfo map_1 = listUninstall.get(i);
					String map_1_data = map_1.getData();

					if (!TextUtils.isEmpty(map_1_data)) {

						installUtils.deleteApkFile(mContext, map_1_data);
						size += map_1.getSize();

						map.get("uninstall").remove(map_1);

					}
				}

				if (i == 0) {
					mSelectListUn.clear();
				}

			}
		}

		removeFinish(totalItems);
	}

	private void hideDeletingDialog() {
		if (delete_dialog != null) {
			delete_dialog.dismiss();
		}
	}

	/**
	 * 清空缓存完成
	 */

	private void removeFinish(int deleteTotle) {
		hideDeletingDialog();
		setDeleteState(ip_list_apk_delete_all_btn);
		C_Toast.show(mContext
				, getResources().getString(R.string.ip_list_apk_delete_succeed_apk_string) + " " + deleteTotle + " apks"
						+ " , "
						+ Formatter.formatFileSize(mContext, size) + " " + getResources().getString(R.string.ip_list_apk_delete_succeed_rubbish_string)
				, Toast.LENGTH_SHORT);

		// With no groups left the bottom bar slides out and its animation end calls setListState;
		// otherwise the list state is updated directly.
		if (mGroupList.size() <= 0) {
			updateUI.updateUIMainThread(false);
		} else {
			setListState(mGroupList);
		}
		size = 0;
		// Needs myAdapter, which exists only after the first onPostExecute.
		myAdapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds the selection from scratch: every installed item is marked and added to
	 * mSelectList, every uninstalled item is unmarked and mSelectListUn stays empty. Only lists
	 * that have a group in mGroupList are visited.
	 */
	private void setDefaultChecked(HashMap<String, ArrayList<IP_InstallApkInfo>> map) {
		if (map != null) {

			mSelectList.clear();
			mSelectListUn.clear();

			int sizeInstall = map.get("install").size();
			int sizeUninstall = map.get("uninstall").size();


			for (int i = 0; i < mGroupList.size(); i++) {
				String tag = mGroupList.get(i).getGroupKey();

				if (tag.equals("install")) {
					for (int j = 0; j < sizeInstall; j++) {
						IP_InstallApkInfo item = map.get(tag).get(j);
						item.setState(true);
						mSelectList.add(item);

					}

				} else if (tag.equals("uninstall")) {
					for (int j = 0; j < sizeUninstall; j++) {
						IP_InstallApkInfo item = map.get(tag).get(j);
						item.setState(false);

					}
				}


			}

			setDeleteState(ip_list_apk_delete_all_btn);

			IP_Log.logII("setDefaultChecked mSelectList= " + mSelectList + "  mSelectListUn=" + mSelectListUn);
		}
	}

	/**
	 * 改变删除按钮的状态
	 */

	final void setDeleteState(Button btn) {
		if (mSelectList != null && mSelectList.size() > 0
				|| (mSelectListUn != null && mSelectListUn.size() > 0)) {
			if (!btn.isEnabled()) {

				btn.setEnabled(true);
			}
		} else {
			btn.setEnabled(false);
		}
	}

	/**
	 * With no groups the list and batch button are hidden and the empty text shown; otherwise the
	 * reverse.
	 */
	final void setListState(ArrayList<IP_GroupInfo> mGroupList) {

		if (mGroupList.size() <= 0) {
			ip_list_apk.setVisibility(View.GONE);
			ip_list_txt_empty.setVisibility(View.VISIBLE);
			ip_list_apk_batch_delete_btn.setEnabled(false);
			ip_list_apk_batch_delete_btn.setVisibility(View.GONE);
		} else {
			ip_list_txt_empty.setVisibility(View.GONE);
			ip_list_apk.setVisibility(View.VISIBLE);
			ip_list_apk_batch_delete_btn.setEnabled(true);
			ip_list_apk_batch_delete_btn.setVisibility(View.VISIBLE);
		}
	}

	private ProgressDialog delete_dialog = null;

	/** 开启显示删除 */
	private void showDeletingDialog() {

		if (delete_dialog == null) {
			delete_dialog = new ProgressDialog(mContext);
			delete_dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条
			delete_dialog.setSecondaryProgress(R.style.ip_loading_progress_dialog_style);
			delete_dialog.setMessage(getResources().getString(R.string.ip_prodialog_message));
			delete_dialog.setCancelable(false);
			delete_dialog.setCanceledOnTouchOutside(false);

			Window window = delete_dialog.getWindow();
			WindowManager.LayoutParams attrs = window.getAttributes();
			attrs.dimAmount = 0.2f;
			window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER);
		}

		delete_dialog.show();

	}



	/**
	 * Groups are expanded once in onPostExecute, and blocking group clicks keeps them open.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		/**
		 * 返回true，屏蔽分组的展开和收起
		 */
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Read by addToDelete to stop deleting files while the activity is paused.
		onPause = true;
		LoadingDialogHide();
	}


	void findId() {
		// mContext must be set first, since installUtils and every dialog and inflater use it.
		mContext = this;

		installUtils = IP_InstallApkUtils.getInstance(mContext);

		ip_list_apk = (ExpandableListView) findViewById(R.id.ip_eplist_view);
		ip_list_apk.setOnGroupClickListener(this);
		//点击Group中的items时触发
		ip_list_apk.setOnChildClickListener(this);
		ip_list_apk.setOnScrollListener(this);
		ip_list_apk_delete_all_btn = (Button) findViewById(R.id.ip_list_apk_delete_all_btn);
		ip_list_apk_delete_all_btn.setOnClickListener(this);

		ip_list_apk_batch_delete_btn = (Button) findViewById(R.id.ip_list_apk_batch_delete_btn);
		ip_list_apk_batch_delete_btn.setOnClickListener(this);
		// Stays hidden until setListState finds at least one group.
		ip_list_apk_batch_delete_btn.setVisibility(View.GONE);

		ip_list_apk_ll = (LinearLayout) findViewById(R.id.ip_list_apk_ll);

		ip_list_txt_empty = (TextView) findViewById(R.id.ip_list_txt_empty);
	}


	IP_MyApkListAdapter myAdapter;

	/**
	 * 内部调用修改过的myAdapter.notifyDataSetChanged();自动刷新数据 拿到ui控件刷新数据
	 */

	class IP_MyApkListAdapter extends BaseExpandableListAdapter {
		LayoutInflater mInflater;

		public IP_MyApkListAdapter() {
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getGroupCount() {
			int sizeInstall = 0;
			int sizeUninstall = 0;
			sizeInstall = (map.get("install") != null) ? map.get("install").size() : 0;
			sizeUninstall = (map.get("uninstall") != null) ? map.get("uninstall").size() : 0;
			// Counts groups from map sizes rather than from mGroupList: 4 installed and 0
			// uninstalled gives 1, both non-empty gives 2, both empty gives 0.
			return sizeInstall>0 ? (sizeUninstall>0 ? 2 : 1) : ((sizeUninstall>0) ? 1 : 0);
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// With no groups the tag stays " ", matches neither key and 0 is returned.
			String tag = " ";
			int sizeInstall = 0;
			int sizeUninstall = 0;
			if (mGroupList.size() > 0) {

				tag = mGroupList.get(groupPosition).getGroupKey();

				if (tag.equals("install")
						&& map.get("install") != null) {
					sizeInstall = map.get("install").size();
				}
				if (tag.equals("uninstall") && map.get("uninstall") != null) {
					sizeUninstall = map.get("uninstall").size();
				}
			}

			return tag.equals("install") ? sizeInstall : sizeUninstall;
		}

		@Override
		public IP_GroupInfo getGroup(int groupPosition) {
			return mGroupList.get(groupPosition);
		}

		@Override
		public IP_InstallApkInfo getChild(int groupPosition, int childPosition) {
			return map.get(mGroupList.get(groupPosition).getGroupKey()).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are plain positions, which change after deletions, so hasStableIds reports
			// false.
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}


		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
								 View convertView, ViewGroup parent) {

			String tag = " ";
			IP_InstallApkInfo map_tag = null;
			if (mGroupList.size() > 0) {
				// The group key selects which map list the row comes from; with no groups map_tag
				// stays null and the row is returned without being bound.
				tag = mGroupList.get(groupPosition).getGroupKey();

				if (tag.equals("install")) {
					map_tag = map.get(tag).get(childPosition);

				} else {
					map_tag = map.get(tag).get(childPosition);
				}
			}

			// A new row caches its holder and child views as tags; a recycled row gets its holder
			// back from the tag instead of calling findViewById again.
			if (null == convertView) {

				convertView = mInflater.inflate(R.layout.ip_list_item_children,
						null);
				childHolder = new ChildrenViewHolder();
				childHolder.iv_children_icon = (ImageView) convertView.findViewById(R.id.ip_list_item_children_iv_icon);
				childHolder.tv_children_tv_apkname = (TextView) convertView.findViewById(R.id.ip_list_item_children_tv_apkname);
				childHolder.tv_children_apksize = (TextView) convertView.findViewById(R.id.ip_list_item_children_apksize);
				childHolder.cbx_children_select = (CheckBox) convertView.findViewById(R.id.ip_list_item_children_cbx_selected);
				childHolder.btn_children_install = (Button) convertView.findViewById(R.id.ip_list_item_children_install);

				setItemTag(childHolder, convertView);
			} else {

				childHolder = (ChildrenViewHolder) convertView.getTag(R.id.ip_list_item_child_holder);
			}

			if (map_tag != null) {

				// 复用的视图先解除旧监听，再同步选中状态
				childHolder.cbx_children_select.setOnCheckedChangeListener(null);
				childHolder.cbx_children_select.setChecked(map_tag.getState());
				// The new listener carries this row's key and item, so a recycled row never
				// changes the selection of the item it showed before.
				childHolder.cbx_children_select.setOnCheckedChangeListener(new IP_MyApkCheckedChangeListener(IP_ListApkActivity.this, tag, map_tag));
				// Records the group position on the checkbox and the install button under the same
				// tag id.
				childHolder.cbx_children_select.setTag(R.id.ghframe_setting_item_def_layout, groupPosition);
				childHolder.btn_children_install.setTag(R.id.ghframe_setting_item_def_layout, groupPosition);

				if (map_tag.getIcon() != null) {
					// Glide shows a 0.1-scale thumbnail first while the full icon loads.
					Glide.with(mContext)
							.load(map_tag.getIcon()).thumbnail(0.1f)
							.into(childHolder.iv_children_icon);
				}
				childHolder.tv_children_tv_apkname.setText(map_tag.getName());

				childHolder.tv_children_apksize.setText(C_C_Util.formatFileSize(map_tag.getSize(), false));

				// Checkboxes appear only in batch mode; this is how a toggle of batchDelete
				// reaches rows after notifyDataSetChanged.
				if (batchDelete) {
					childHolder.cbx_children_select.setVisibility(View.VISIBLE);
				} else {
					childHolder.cbx_children_select.setVisibility(View.GONE);
				}

				childHolder.btn_children_install.setOnClickListener(new IP_MyApkInstallClickListener(IP_ListApkActivity.this, map_tag));

			}

			return convertView;
		}

		/**
		 * Stores the holder and each of its views on the row under separate tag ids.
		 */
		private ChildrenViewHolder setItemTag(ChildrenViewHolder holder, View convertView) {
			convertView.setTag(R.id.ip_list_item_child_holder, holder);
			convertView.setTag(R.id.ip_list_item_child_txt_apkname, holder.iv_children_icon);
			convertView.setTag(R.id.ip_list_item_child_txt_title, holder.tv_children_tv_apkname);
			convertView.setTag(R.id.ip_list_item_child_txt_content, holder.tv_children_apksize);
			convertView.setTag(R.id.ghframe_setting_item_sec_layout, holder.cbx_children_select);
			convertView.setTag(R.id.ip_list_item_child_install, holder.btn_children_install);
			return holder;
		}

		private GroupViewHolder setItemTag(GroupViewHolder holder, View convertView) {

			convertView.setTag(R.id.ip_list_item_group_holder, holder);
			return holder;
		}


		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			String tag = "";


			if (mGroupList.size() > 0) {
				tag = mGroupList.get(groupPosition).getGroupKey();
			}

			// With no groups the tag is "" and map_tag is whatever map holds for that key.
			final ArrayList<IP_InstallApkInfo> map_tag = map.get(tag);

			if (null == convertView) {

				convertView = mInflater.inflate(R.layout.ip_list_item_group,
						null);

				groupHolder = new GroupViewHolder();
				groupHolder.cbx_group_select = (CheckBox) convertView.findViewById(R.id.ip_list_item_group_cbx_selected);
				groupHolder.tv_group_name = (TextView) convertView.findViewById(R.id.ip_list_item_group_txt_title);
				groupHolder.tv_group_count = (TextView) convertView.findViewById(R.id.ip_list_item_group_tv_uninstalled);

				setItemTag(groupHolder, convertView);
			} else {

				groupHolder = (GroupViewHolder) convertView.getTag(R.id.ip_list_item_group_holder);

			}


			//Group 标签设置
			groupHolder.tv_group_name.setText(mGroupList.get(groupPosition).getGroupName());
			groupHolder.tv_group_count.setText(C_C_Util.getSpannableString(mContext, String.valueOf(mGroupList.get(groupPosition).getItemCount()),
					new ForegroundColorSpan(getResources().getColor(R.color.ip_install_curr_color)), 1));

			// The group box is checked when its selection set contains every item of that group;
			// an empty group list counts as fully contained.
			boolean state = false;
			if (mGroupList.get(groupPosition).getGroupKey().equals("install")) {
				state = mSelectList.containsAll(map_tag);
			} else if (mGroupList.get(groupPosition).getGroupKey().equals("uninstall")) {
				state = mSelectListUn.containsAll(map_tag);
			}

			//初始化状态同步
			groupHolder.cbx_group_select.setChecked(state);

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}


	/**
	 * Header data for one group: display text, the count shown beside it and the key into map.
	 */
	class IP_GroupInfo {
		private String groupName;
		private int itemCount;
		private String groupKey;

		public String getGroupName() {
			return groupName;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		public int getItemCount() {
			return itemCount;
		}

		public void setItemCount(int itemCount) {
			this.itemCount = itemCount;
		}

		public String getGroupKey() {
			return groupKey;
		}

		public void setGroupKey(String groupKey) {
			this.groupKey = groupKey;
		}
	}


	class GroupViewHolder {
		CheckBox cbx_group_select;
		TextView tv_group_name;
		TextView tv_group_count;
	}

	class ChildrenViewHolder {
		ImageView iv_children_icon;
		TextView tv_children_tv_apkname;
		TextView tv_children_apksize;
		CheckBox cbx_children_select;
		Button btn_children_install;
	}


	class IP_AsyncTaskLoadDataSource extends AsyncTask<Void, Void, HashMap<String, ArrayList<IP_InstallApkInfo>>> {
		/**
		 * Written only by doInBackground and read only in onPostExecute, so the two threads never
		 * share mSelectList.
		 */
		private final Set<IP_InstallApkInfo> mScanSelect = new HashSet<IP_InstallApkInfo>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LoadingDialogShow();
		}

		@Override
		protected HashMap<String, ArrayList<IP_InstallApkInfo>> doInBackground(Void... arg0) {
			// The scan fills a set of its own, which is copied into the installed-selection set on
			// the main thread.
			mScanSelect.clear();
			// 重新扫描外部apk
			return installUtils.returnApkList2(mContext, mScanSelect);
		}

		@Override
		protected void onPostExecute(HashMap<String, ArrayList<IP_InstallApkInfo>> getdata) {
			// Runs on the main thread, so map, the selection sets and mGroupList are replaced here
			// without racing the adapter.
			LoadingDialogHide();

			map = getdata;

			// The installed selection is reset to what the scan reported, and the uninstalled
			// selection starts empty.
			mSelectList.clear();
			mSelectList.addAll(mScanSelect);
			mSelectListUn.clear();
			int installLenght = 0;
			int uninstallLenght = 0;

			IP_Log.logI("IP_AsyncTaskLoadDataSource->map = " + map);

			// A missing key counts as an empty list.
			installLenght = (map.get("install") != null) ? map.get("install").size() : 0;
			uninstallLenght = (map.get("uninstall") != null) ? map.get("uninstall").size() : 0;
			IP_Log.logI("installLenght= " + installLenght);
			IP_Log.logI("uninstallLenght= " + uninstallLenght);

			//动态添加卸载apk应用和已安装应用item数目
			mGroupList.clear();
			if (installLenght > 0) {
				IP_GroupInfo group_install = new IP_GroupInfo();
				group_install.setGroupName(getResources().getString(R.string.ip_list_apk_group_installed_string));
				group_install.setItemCount(installLenght);
				group_install.setGroupKey("install");
				mGroupList.add(group_install);
			}

			if (uninstallLenght > 0) {
				IP_GroupInfo group_uninstall = new IP_GroupInfo();
				group_uninstall.setGroupName(getResources().getString(R.string.ip_list_apk_group_uninstall_string));
				group_uninstall.setGroupKey("uninstall");
				group_uninstall.setItemCount(uninstallLenght);
				mGroupList.add(group_uninstall);
			}

			IP_Log.logI("onPostExecute->" + "mGroupList.count = " + mGroupList.size());

			setListState(mGroupList);

			// The adapter is created on the first load only; later loads just refresh it.
			if (myAdapter == null) {
				myAdapter = new IP_MyApkListAdapter();
				ip_list_apk.setAdapter(myAdapter);
			} else {
				myAdapter.notifyDataSetChanged();
			}

			if (mGroupList.size() > 0) {

				// Every group is expanded, because onGroupClick blocks expanding or collapsing
				// them by hand.
				for (int i = 0; i < mGroupList.size(); i++) {
					ip_list_apk.expandGroup(i);

				}
				setDeleteState(ip_list_apk_delete_all_btn);

				// Re-applies the current batch mode to the bottom bar and checkboxes after a
				// reload.
				updateAdapter = updateUI;
				updateUI.updateUIMainThread(batchDelete);
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables deletion in addToDelete after a pause.
		onPause = false;

		if (isFirstState && installUtils != null) {

			// Clears installUtils.pakageinfos before the scan that follows.
			installUtils.pakageinfos = null;

			// A new scan starts when none exists or the last one has FINISHED; a scan still
			// running is left alone, and each start uses a new cached thread pool.
			if (asyncTaskLoadDataSource == null) {

				asyncTaskLoadDataSource = new IP_AsyncTaskLoadDataSource();
				asyncTaskLoadDataSource.executeOnExecutor(Executors.newCachedThreadPool());
			}
			if (asyncTaskLoadDataSource != null && asyncTaskLoadDataSource.getStatus() == AsyncTask.Status.FINISHED) {
				asyncTaskLoadDataSource = new IP_AsyncTaskLoadDataSource();
				asyncTaskLoadDataSource.executeOnExecutor(Executors.newCachedThreadPool());
			}

			// Restores the batch button label to match batchDelete.
			if (batchDelete) {
				ip_list_apk_batch_delete_btn.setText(getResources().getString(R.string.ip_list_apk_batch_delete_btn_cancel_string));
			} else {
				ip_list_apk_batch_delete_btn.setText(getResources().getString(R.string.ip_list_apk_batch_delete_btn_string));
			}
		}

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (asyncTaskLoadDataSource != null) {
			// cancel(false) lets doInBackground finish, but AsyncTask then skips onPostExecute, so
			// a destroyed activity's views are not updated.
			asyncTaskLoadDataSource.cancel(false);
		}

		// After this the selection sets are null, which setDeleteState allows for.
		if (mSelectList != null) {
			mSelectList.clear();
			mSelectList = null;
		}
		if (mSelectListUn != null) {
			mSelectListUn.clear();
			mSelectListUn = null;
		}
		// Showing dialogs are dismissed before their references are dropped.
		if (delete_dialog != null) {
			if (delete_dialog.isShowing()) {
				hideDeletingDialog();
			}
			delete_dialog = null;

		}

		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				LoadingDialogHide();
			}
			loadingDialog = null;
		}

		if (map != null) {
			map.clear();
		}
		if (mGroupList != null) {
			mGroupList.clear();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// isScroll is true during touch scrolling and flinging and false once the list is idle.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			isScroll = false;
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			isScroll = true;
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {

			isScroll = true;
		}
		IP_Log.logI("onScrollStateChanged->" + "scrollState = " + scrollState +
				"\t isScroll = " + isScroll);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

}
