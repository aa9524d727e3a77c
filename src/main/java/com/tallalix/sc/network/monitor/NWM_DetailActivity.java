/*
 * Shows per-app data usage for a chosen network (SIM1, SIM2 or WLAN) and period (today or this
 * month), largest first. setupView builds the two popup selectors, shows a loading dialog and
 * starts a background thread that calls prepareDetailData. The resulting list reaches the main
 * thread through mFreshHandler as an UPDATE_VIEW message, where it replaces mAppList and
 * updateView sorts and binds it. Each selector pick goes through updateViewBySelect, which stores
 * the choice in mNetWorkType and mUseDate and repeats the same thread-and-message path. onDestroy
 * clears mFreshHandler, and loads that finish after that point send nothing.
 */
package com.tallalix.sc.network.monitor;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallalix.sc.common.buried.C_GlobalActivity;
import com.tallalix.sc.common.buried.utils.BS_WriteToSdcard;
import com.tallalix.sc.common.view.C_LoadingDialog;
import com.tallalix.sc.common.view.C_TitleBar;

import com.tallalix.sc.network.monitor.database.NWM_DBTableDAO;
import com.tallalix.sc.network.monitor.database.NWM_DBUtils;
import com.tallalix.sc.network.monitor.database.NWM_TrafficAppModel;
import com.tallalix.sc.network.monitor.database.NWM_TrafficModel;
import com.tallalix.sc.network.monitor.utils.NWM_Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NWM_DetailActivity extends C_GlobalActivity implements View.OnClickListener, C_TitleBar.CallBack {
    /**
     * Date indexes follow the date selector order: 0 is today and 1 is month.
     */
    private static final int INDEX_MONTH = 1;
    /**
     * Network indexes follow the dual-SIM selector order SIM1, SIM2, WLAN; on single-SIM devices
     * WLAN is listed second but still loads with network type INDEX_WLAN.
     */
    private static final int INDEX_SIM1 = 0;
    private static final int INDEX_SIM2 = 1;
    private static final int INDEX_TODAY = 0;
    private static final int INDEX_WLAN = 2;
    private static final String SYMBOL_COMMA = ",";
    private static final String TAG = "NWM_DetailActivity";
    /**
     * Message code for a finished load; updateViewBySelect sends the literal 1, which is the same
     * value.
     */
    private static final int UPDATE_VIEW = 1;
    ArrayList<String> list;
    private ArrayList<NWM_DetailActivity$AppInfo> mAppList;
    private C_TitleBar mC_TitleBar;
    private boolean mCleanFlag = false;
    /**
     * Orders rows by appValue descending: rows worth 500 and 200 bytes sort as 500 then 200, and
     * equal values compare as 0.
     */
    Comparator<NWM_DetailActivity$AppInfo> comparator =  (lhs, rhs) -> {
        if (lhs.appValue > rhs.appValue) {
            return -1;
        }
        if (lhs.appValue < rhs.appValue) {
            return 1;
        }
        return 0;
    };
    /**
     * Last picked date row, -1 until the user picks one; the date popup checks row 0 for any value
     * other than 1.
     */
    int clickDatePsition = -1;
    /**
     * Last picked network row as a list position, not a network type: on single-SIM devices 1
     * means WLAN. It starts at -1, which the popup shows as row 0 checked.
     */
    int clickPsition = -1;
    private TextView mDetailText;
    /**
     * Created in setupView and set to null in onDestroy; worker threads copy it to a local before
     * sending, and handleMessage checks it again, so results arriving after destroy are dropped.
     */
    Handler mFreshHandler;
    private C_LoadingDialog mAlertDialog = null;
    private NWM_DetailActivity$AppAdapter mListAdapter;
    private ListView mListView;
    /**
     * Selected network type, 0 (SIM1) by default; setupView switches it to 1 when only SIM2 is
     * inserted on a dual-SIM device.
     */
    int mNetWorkType;
    Button mSpinnerDate;
    Button mSpinnerNetwork;
    /**
     * Selected period, 0 for today by default, which matches the date selector's initial text.
     */
    int mUseDate;
    /**
     * Most recently opened popup; both selectors write here, so opening one replaces the reference
     * to the other.
     */
    PopupWindow pw;
    BS_WriteToSdcard mBS_WriteToSdcard = null;
    ArrayList<String> listnetwork = new ArrayList<>();
    ArrayList<String> listdate = new ArrayList<>();

    /**
     * Setting the field to null makes the next showMyDialog build a fresh dialog.
     */
    private void hideMyDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }

    /**
     * Builds and returns a new list; the caller hands it to the main thread, which stores it in
     * mAppList. networktype is 0 for SIM1, 1 for SIM2 and 2 for WLAN. datetype
     * is 0 for today and 1 for month. Any other value, or a missing SIM, leaves the list empty.
     */
    final ArrayList<NWM_DetailActivity$AppInfo> prepareDetailData(int networktype, int datetype) {
        List<NWM_TrafficAppModel> mListInstanceApps = null;
        PackageManager pm = getPackageManager();
        ArrayList<NWM_DetailActivity$AppInfo> appList = new ArrayList<>();
        // Every installed package is a candidate row; only those whose uid has enough traffic in
        // the query results end up in the list.
        List<PackageInfo> plist = pm.getInstalledPackages(0);
        ApplicationInfo appInfor = null;
        String suid = "";
        // The selection is also written back to the fields, here on the worker thread.
        this.mNetWorkType = networktype;
        this.mUseDate = datetype;
        String strTime = NWM_DBUtils.getCurrentDate();
        // Single-SIM devices only handle types 0 and 2, so type 1 leaves the record list null and
        // an empty list is returned.
        if (NWM_Utils.isSingleSIMProject(this)) {
            if (networktype == 0) {
                if (NWM_Utils.getSim1Insert(this)) {
                    String SubscriberId = NWM_Utils.getSim1SerialNumber(this);
                    if (datetype == 0) {
                        mListInstanceApps = NWM_DBTableDAO.getDao(this).getTrafficAppsDetialDay(SubscriberId, "mobile", strTime);
                        NWM_TrafficModel model = NWM_DBTableDAO.getDao(this).getTrafficTypeAndIdntify(SubscriberId, "mobile");
                        if (model != null) {
                            model.getDayUsed();
                        }
                    } else if (datetype == 1) {
                        mListInstanceApps = NWM_DBTableDAO.getDao(this).getTrafficAppsDetailMonth(SubscriberId, "mobile", strTime);
                        NWM_TrafficModel trafficModel = NWM_DBTableDAO.getDao(this).getTrafficTypeAndIdntify(SubscriberId, "mobile");
                        if (trafficModel != null) {
                            trafficModel.getUsed();
                        }
                    }
                }
            } else if (networktype == 2) {
                if (datetype == 0) {
                    // WLAN records are queried under the "wifi" type instead of a SIM's subscriber
                    // id.
                    mListInstanceApps = NWM_DBTableDAO.getDao(this).getTrafficAppsDetialDay("", "wifi", strTime);
                    NWM_TrafficModel wlanTrafficModel = NWM_DBTableDAO.getDao(this).getTrafficTypeAndIdntify("", "wifi");
                    if (wlanTrafficModel != null) {
                        wlanTrafficModel.getDayUsed();
                    }
                } else if (datetype == 1) {
                    mListInstanceApps = NWM_DBTableDAO.getDao(this).getTrafficAppsDetailMonth("", "wifi", strTime);
                    NWM_TrafficModel wlanTrafficModel = NWM_DBTableDAO.getDao(this).getTrafficTypeAndIdntify("", "wifi");
                    if (wlanTrafficModel != null) {
                        wlanTrafficModel.getUsed();
                    }
                }
            }
        } else if (networktype == 0) {
            if (NWM_Utils.getSim1Insert(this)) {
                String SubscriberId = NWM_Utils.getSim1SerialNumber(this);
                if (datetype == 0) {
                    mListInstanceApps = NWM_DBTableDAO.getDao(this).getTrafficAppsDetialDay(SubscriberId, "mobile", strTime);
                    NWM_TrafficModel model = NWM_DBTableDAO.getDao(this).getTrafficTypeAndIdntify(SubscriberId, "mobile");
                    if (model != null) {
                        model.getDayUsed();
                    }
                } else if (datetype == 1) {
                    mListInstanceApps = NWM_DBTableDAO.getDao(this).getTrafficAppsDetailMonth(SubscriberId, "mobile", strTime);
                    NWM_TrafficModel trafficModel = NWM_DBTableDAO.getDao(this).getTrafficTypeAndIdntify(SubscriberId, "mobile");
                    if (trafficModel != null) {
                        trafficModel.getUsed();
                    }
                }
            }
        } else if (networktype == 1) {
            if (NWM_Utils.getSim2Insert(this)) {
                String SubscriberId = NWM_Utils.getSim2SerialNumber(this);
                if (datetype == 0) {
                    mListInstanceApps = NWM_DBTableDAO.getDao(this).getTrafficAppsDetialDay(SubscriberId, "mobile", strTime);
                    NWM_TrafficModel model = NWM_DBTableDAO.getDao(this).getTrafficTypeAndIdntify(SubscriberId, "mobile");
                    if (model != null) {
                        model.getDayUsed();
                    }
                }
                if (datetype == 1) {
                    mListInstanceApps = NWM_DBTableDAO.getDao(this).getTrafficAppsDetailMonth(SubscriberId, "mobile", strTime);
                    NWM_TrafficModel trafficModel = NWM_DBTableDAO.getDao(this).getTrafficTypeAndIdntify(SubscriberId, "mobile");
                    if (trafficModel != null) {
                        trafficModel.getUsed();
                    }
                }
            }
        } else if (networktype == 2) {
            if (datetype == 0) {
                mListInstanceApps = NWM_DBTableDAO.getDao(this).getTrafficAppsDetialDay("", "wifi", strTime);
                NWM_TrafficModel wlanTrafficModel = NWM_DBTableDAO.getDao(this).getTrafficTypeAndIdntify("", "wifi");
                if (wlanTrafficModel != null) {
                    wlanTrafficModel.getDayUsed();
                }
            }
            if (datetype == 1) {
                mListInstanceApps = NWM_DBTableDAO.getDao(this).getTrafficAppsDetailMonth("", "wifi", strTime);
                NWM_TrafficModel wlanTrafficModel = NWM_DBTableDAO.getDao(this).getTrafficTypeAndIdntify("", "wifi");
                if (wlanTrafficModel != null) {
                    wlanTrafficModel.getUsed();
                }
            }
        }
        // With no records, an empty list is returned, so rows from the previous selection do
        // not remain.
        if (mListInstanceApps == null || mListInstanceApps.isEmpty()) {
            return appList;
        }
        long allflow = 0;
        Map<String, String> uidMap = new HashMap();
        try {
            // The app's own info is read once before the loop so each package's uid can be
            // compared against it.
            appInfor = pm.getApplicationInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            suid = String.valueOf(appInfor.uid);
            Log.d(TAG, "packagename=" + getPackageName() + ", suid=" + suid + "name=" + appInfor.loadLabel(pm).toString());
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "NameNotFoundException=" + e.toString());
            e.printStackTrace();
        }
        // For each package, RX is summed into foreByte and TX into backByte over every record
        // whose getAppName equals the uid as text; for example, records (RX 100, TX 20) and (RX
        // 50, TX 0) for uid 10050 give 150, 20 and an appValue of 170.
        for (int i = 0; i < plist.size(); i++) {
            PackageInfo pi = plist.get(i);
            int uid = pi.applicationInfo.uid;
            String uidNum = String.valueOf(uid);
            long appForeUsedFlow_total = 0;
            long appBackUsedFlow_total = 0;
            long appUsedFlow_total = 0;
            NWM_DetailActivity$AppInfo mAppInfo = new NWM_DetailActivity$AppInfo(this);
            mAppInfo.appName = pi.applicationInfo.loadLabel(pm).toString();
            String pm_Label = pi.applicationInfo.packageName;
            Drawable appIcon = pi.applicationInfo.loadIcon(pm);
            // Our own uid: use the label and icon of this app
            if (suid.equals(uidNum)) {
                mAppInfo.appName = appInfor.loadLabel(pm).toString();
                appIcon = appInfor.loadIcon(pm);
            }
            mAppInfo.appIcon = appIcon;
            for (int j = 0; j < mListInstanceApps.size(); j++) {
                NWM_TrafficAppModel trafficAppsModel = mListInstanceApps.get(j);
                if (trafficAppsModel.getAppName().equals(uidNum)) {
                    appForeUsedFlow_total += trafficAppsModel.getRX();
                    appBackUsedFlow_total += trafficAppsModel.getTX();
                    appUsedFlow_total = appForeUsedFlow_total + appBackUsedFlow_total;
                }
            }
            mAppInfo.foreByte = appForeUsedFlow_total;
            mAppInfo.backByte = appBackUsedFlow_total;
            mAppInfo.appValue = appUsedFlow_total;
            allflow += appUsedFlow_total;
            // Display strings come from NWM_Utils.getPreciseFlowStringByLong, while the raw byte
            // counts stay in foreByte, backByte and appValue for sorting.
            mAppInfo.foreFlow = NWM_Utils.getPreciseFlowStringByLong(appForeUsedFlow_total);
            mAppInfo.backFlow = NWM_Utils.getPreciseFlowStringByLong(appBackUsedFlow_total);
            mAppInfo.appFlow = NWM_Utils.getPreciseFlowStringByLong(appUsedFlow_total);
            // Add each uid only once, and only if it used any traffic
            if ((((double) appForeUsedFlow_total) > 10.24d || ((double) appBackUsedFlow_total) > 10.24d) && uidMap.get(String.valueOf(uid)) == null) {
                uidMap.put(String.valueOf(uid), "exist");
                appList.add(mAppInfo);
            }
        }
        return appList;
    }

    /**
     * Reuses the current dialog if one exists, so repeated loads show a single dialog.
     */
    private void showMyDialog() {
        if (mAlertDialog == null) {
            mAlertDialog = new C_LoadingDialog(this);
        }
        mAlertDialog.show();
    }

    /**
     * Runs on the main thread from handleMessage after mAppList has been replaced;
     * prepareDetailData always returns a list, so mAppList is non-null here.
     */
    final void updateView() {
        hideMyDialog();
        this.mListView.setVisibility(View.VISIBLE);
        Collections.sort(this.mAppList, this.comparator);
        // The adapter is created on the first load and is later given each new list through
        // setDataList.
        if (this.mListAdapter == null) {
            this.mListAdapter = new NWM_DetailActivity$AppAdapter(this, this, this.mAppList);
        } else if (this.mAppList != null) {
            this.mListAdapter.setDataList(this.mAppList);
        }
        // Setting the adapter again and invalidating it redraws every row from the new list.
        this.mListView.setAdapter(this.mListAdapter);
        this.mListAdapter.notifyDataSetInvalidated();
        // An empty result shows mDetailText in place of rows.
        if (this.mAppList.isEmpty()) {
            this.mDetailText.setVisibility(View.VISIBLE);
        } else {
            this.mListView.setVisibility(View.VISIBLE);
            this.mDetailText.setVisibility(View.INVISIBLE);
        }
    }

    public void onCenterClick() {
    }

    /**
     * Only the title bar's right control is handled: it shows the loading dialog and hides both
     * the list and mDetailText, which stay that way until updateView next runs.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.c_title_bar_ll_right) {
            showMyDialog();
            this.mListView.setVisibility(View.INVISIBLE);
            this.mDetailText.setVisibility(View.INVISIBLE);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, and setupView must come after it
        // because it looks up views from that layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getIntent().getExtras();
        setContentView(R.layout.nwm_detailactivity);
        this.mBS_WriteToSdcard = BS_WriteToSdcard.getInstance(this);
        setupView();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (this.mListAdapter != null) {
            this.mListAdapter = null;
        }
        if (this.mAppList != null) {
            this.mAppList.clear();
            this.mAppList = null;
        }
        // With the field null, a worker that finishes later skips sendMessage, and handleMessage
        // ignores any message already queued.
        if (this.mFreshHandler != null) {
            this.mFreshHandler = null;
        }
        // A popup that is still showing is dismissed before the reference is dropped.
        if (this.pw != null) {
            if (this.pw.isShowing()) {
                this.pw.dismiss();
            }
            this.pw = null;
        }
        if (this.list != null) {
            this.list.clear();
            this.list = null;
        }
        if (this.listnetwork != null) {
            this.listnetwork.clear();
            this.listnetwork = null;
        }
        if (this.listdate != null) {
            this.listdate.clear();
            this.listdate = null;
        }
        if (this.comparator != null) {
            this.comparator = null;
        }
        // Detaches the backgrounds that setupView set on the selector buttons.
        this.mSpinnerNetwork.setBackgroundDrawable(null);
        this.mSpinnerDate.setBackgroundDrawable(null);
        System.gc();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // An open popup is dismissed and cleared on Back; the event still goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.pw != null) {
            if (this.pw.isShowing()) {
                this.pw.dismiss();
            }
            this.pw = null;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void onLeftClick() {
        finish();
    }

    public void onRightClick() {
    }

    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Wires the title bar, fills both selector lists, sets the initial selection and starts the
     * first load; it expects setContentView to have run.
     */
    public void setupView() {
        this.mC_TitleBar = (C_TitleBar) findViewById(R.id.nwm_detail_title_bar);
        this.mC_TitleBar.setOnCallBack(this);
        this.mSpinnerNetwork = (Button) findViewById(R.id.nwm_spinner_network);
        this.mSpinnerNetwork.setBackgroundDrawable(getResources().getDrawable(R.drawable.nwm_button_down_arrow));
        this.mSpinnerDate = (Button) findViewById(R.id.nwm_spinner_date);
        this.mSpinnerDate.setBackgroundDrawable(getResources().getDrawable(R.drawable.nwm_button_down_arrow));
        // List order fixes which position maps to which network type in the item click handler
        // below.
        if (NWM_Utils.isSingleSIMProject(this)) {
            this.listnetwork.add(getString(R.string.nwm_sim_single_text));
            this.listnetwork.add(getString(R.string.nwm_wlan_text));
        } else {
            this.listnetwork.add(getString(R.string.nwm_sim1_text));
            this.listnetwork.add(getString(R.string.nwm_sim2_text));
            this.listnetwork.add(getString(R.string.nwm_wlan_text));
        }
        this.listdate.add(getString(R.string.nwm_date_today_text));
        this.listdate.add(getString(R.string.nwm_date_month_text));
        // A dual-SIM device with only SIM2 inserted starts on SIM2; every other case starts on row
        // 0 with mNetWorkType left at 0.
        if (NWM_Utils.isSingleSIMProject(this)) {
            this.mSpinnerNetwork.setText(this.listnetwork.get(0));
        } else if (NWM_Utils.getSim2Insert(this) && !NWM_Utils.getSim1Insert(this)) {
            this.mSpinnerNetwork.setText(this.listnetwork.get(1));
            this.mNetWorkType = 1;
            this.clickPsition = INDEX_SIM2;
        } else {
            this.mSpinnerNetwork.setText(this.listnetwork.get(0));
        }
        this.mSpinnerNetwork.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LayoutInflater lay = (LayoutInflater) NWM_DetailActivity.this.getSystemService("layout_inflater");
                View vPopupWindow = lay.inflate(R.layout.nwm_main_spinner, null, false);
                // -2 is LayoutParams.WRAP_CONTENT for width and height, and true makes the popup
                // focusable; the popup is shown before its list is filled.
                NWM_DetailActivity.this.pw = new PopupWindow(vPopupWindow, -2, -2, true);
                NWM_DetailActivity.this.pw.setAnimationStyle(R.style.popAnimation);
                NWM_DetailActivity.this.pw.showAsDropDown(NWM_DetailActivity.this.mSpinnerNetwork);
                ListView listview = (ListView) vPopupWindow.findViewById(R.id.nwm_spinner_listview);
                listview.setAdapter(new ArrayAdapter(NWM_DetailActivity.this, R.layout.nwm_main_spinner_item, R.id.nwm_textview_text, NWM_DetailActivity.this.listnetwork));
                // The checked row mirrors clickPsition, falling back to row 0 for -1 or any
                // unknown value.
                if (NWM_Utils.isSingleSIMProject(NWM_DetailActivity.this)) {
                    if (NWM_DetailActivity.this.clickPsition == 1) {
                        listview.setItemChecked(1, true);
                    } else {
                        listview.setItemChecked(0, true);
                    }
                } else if (NWM_DetailActivity.this.clickPsition == 1) {
                    listview.setItemChecked(1, true);
                } else if (NWM_DetailActivity.this.clickPsition == NWM_DetailActivity.INDEX_WLAN) {
                    listview.setItemChecked(NWM_DetailActivity.INDEX_WLAN, true);
                } else {
                    listview.setItemChecked(0, true);
                }
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Positions map to network types: single-SIM position 1 loads INDEX_WLAN,
                        // dual-SIM positions 0, 1 and 2 load types 0, 1 and 2, and the current
                        // period in mUseDate is kept.
                        if (NWM_Utils.isSingleSIMProject(NWM_DetailActivity.this)) {
                            if (position == 1) {
                                NWM_DetailActivity.this.clickPsition = 1;
                                // single-SIM lists WLAN second; its network type is still INDEX_WLAN
                                NWM_DetailActivity.this.updateViewBySelect(NWM_DetailActivity.INDEX_WLAN, NWM_DetailActivity.this.mUseDate);
                                NWM_DetailActivity.this.mSpinnerNetwork.setText((CharSequence) NWM_DetailActivity.this.listnetwork.get(1));
                            } else {
                                NWM_DetailActivity.this.clickPsition = 0;
                                NWM_DetailActivity.this.updateViewBySelect(0, NWM_DetailActivity.this.mUseDate);
                                NWM_DetailActivity.this.mSpinnerNetwork.setText((CharSequence) NWM_DetailActivity.this.listnetwork.get(0));
                            }
                        } else if (position == 1) {
                            NWM_DetailActivity.this.clickPsition = 1;
                            NWM_DetailActivity.this.updateViewBySelect(1, NWM_DetailActivity.this.mUseDate);
                            NWM_DetailActivity.this.mSpinnerNetwork.setText((CharSequence) NWM_DetailActivity.this.listnetwork.get(1));
                        } else if (position == NWM_DetailActivity.INDEX_WLAN) {
                            NWM_DetailActivity.this.clickPsition = NWM_DetailActivity.INDEX_WLAN;
                            NWM_DetailActivity.this.updateViewBySelect(NWM_DetailActivity.INDEX_WLAN, NWM_DetailActivity.this.mUseDate);
                            NWM_DetailActivity.this.mSpinnerNetwork.setText((CharSequence) NWM_DetailActivity.this.listnetwork.get(NWM_DetailActivity.INDEX_WLAN));
                        } else {
                            // Position 0 lands here and selects SIM1.
                            NWM_DetailActivity.this.clickPsition = NWM_DetailActivity.INDEX_SIM1;
                            NWM_DetailActivity.this.mSpinnerNetwork.setText((CharSequence) NWM_DetailActivity.this.listnetwork.get(NWM_DetailActivity.INDEX_SIM1));
                            NWM_DetailActivity.this.updateViewBySelect(NWM_DetailActivity.INDEX_SIM1, NWM_DetailActivity.this.mUseDate);
                        }
                        // The popup is closed after every pick, including a re-pick of the current
                        // row, which still reloads.
                        NWM_DetailActivity.this.pw.dismiss();
                    }
                });
            }
        });
        // The date selector starts on today, matching the default mUseDate of 0.
        this.mSpinnerDate.setText(this.listdate.get(0));
        this.mSpinnerDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LayoutInflater lay = (LayoutInflater) NWM_DetailActivity.this.getSystemService("layout_inflater");
                View vPopupWindow = lay.inflate(R.layout.nwm_main_spinner, null, false);
                NWM_DetailActivity.this.pw = new PopupWindow(vPopupWindow, -2, -2, true);
                NWM_DetailActivity.this.pw.setAnimationStyle(R.style.popAnimation);
                NWM_DetailActivity.this.pw.showAsDropDown(NWM_DetailActivity.this.mSpinnerDate);
                ListView listview = (ListView) vPopupWindow.findViewById(R.id.nwm_spinner_listview);
                listview.setAdapter(new ArrayAdapter(NWM_DetailActivity.this, R.layout.nwm_main_spinner_item, R.id.nwm_textview_text, NWM_DetailActivity.this.listdate));
                if (NWM_DetailActivity.this.clickDatePsition == 1) {
                    listview.setItemChecked(NWM_DetailActivity.INDEX_MONTH, true);
                } else {
                    listview.setItemChecked(0, true);
                }
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // A date pick keeps the current network type from mNetWorkType and reloads
                        // with the new period.
                        if (position == 1) {
                            NWM_DetailActivity.this.clickDatePsition = NWM_DetailActivity.INDEX_MONTH;
                            NWM_DetailActivity.this.updateViewBySelect(NWM_DetailActivity.this.mNetWorkType, NWM_DetailActivity.INDEX_MONTH);
                            NWM_DetailActivity.this.mSpinnerDate.setText((CharSequence) NWM_DetailActivity.this.listdate.get(NWM_DetailActivity.INDEX_MONTH));
                        } else {
                            if (position == 0) {
                                NWM_DetailActivity.this.clickDatePsition = 0;
                                NWM_DetailActivity.this.updateViewBySelect(NWM_DetailActivity.this.mNetWorkType, 0);
                                NWM_DetailActivity.this.mSpinnerDate.setText((CharSequence) NWM_DetailActivity.this.listdate.get(0));
                            }
                        }
                        NWM_DetailActivity.this.pw.dismiss();
                    }
                });
            }
        });
        this.mListView = (ListView) findViewById(R.id.nwm_apps_list);
        this.mDetailText = (TextView) findViewById(R.id.nwm_detail_textview);
        // The dialog stays up and both views stay hidden until updateView handles the first
        // result.
        showMyDialog();
        this.mListView.setVisibility(View.INVISIBLE);
        this.mDetailText.setVisibility(View.INVISIBLE);
        @SuppressLint("UseCompatLoadingForDrawables") Drawable bg = getResources().getDrawable(R.drawable.nwm_item_line);
        this.mListView.setDivider(bg);
        // Created on the main thread from onCreate, so handleMessage runs there and may touch
        // views.
        this.mFreshHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == NWM_DetailActivity.UPDATE_VIEW && mFreshHandler != null) {
                    mAppList = (ArrayList<NWM_DetailActivity$AppInfo>) msg.obj;
                    updateView();
                }
            }
        };
        // The first load runs off the main thread because prepareDetailData queries the database
        // and loads labels and icons for every installed package.
        new Thread() {
            @SuppressLint("HandlerLeak")
            public void run() {
                Message msg = Message.obtain();
                msg.what = NWM_DetailActivity.UPDATE_VIEW;
                // The fields are read when the thread runs, so the initial selection set above is
                // what gets loaded.
                msg.obj = prepareDetailData(mNetWorkType, mUseDate);
                Handler handler = mFreshHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Each call starts its own thread; if picks come quickly, several loads may run at once, and
     * updateView applies their results in the order they arrive.
     */
    public void updateViewBySelect(int networktype, int datetype) {
        this.mNetWorkType = networktype;
        this.mUseDate = datetype;
        showMyDialog();
        this.mListView.setVisibility(View.INVISIBLE);
        this.mDetailText.setVisibility(View.INVISIBLE);
        new Thread() {
            @SuppressLint("HandlerLeak")
            public void run() {
                Message msg = Message.obtain();
                // 1 is the UPDATE_VIEW code that handleMessage looks for.
                msg.what = 1;
                msg.obj = prepareDetailData(mNetWorkType, mUseDate);
                Handler handler = mFreshHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }
}
