/*
 * Shows a screen that reports available memory on an animated gauge, lists processes that can be
 * stopped and app caches that can be cleared, and sends the checked package names to a cleaning
 * path. onCreate builds the views and calls initData. initData starts the gauge-pointer animation
 * and a background task that loads the app lists and, when isNewCleanTaskVersion is 3, requests
 * each package's cache size by reflection. The flags load_trList, load_ani and ani_text mark the
 * end of the cache scan, the pointer animation and the counter animation; each completion point
 * checks the other two, so the last to finish calls initListData, which fills the lists or shows a
 * toast and finishes. mHandler brings background and callback results back to the main thread, and
 * the clean button hands off to CT_CleanOkActivity.
 */
package com.tallalix.sc.clean.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalix.sc.clean.task.utils.CT_ClearTaskCilentUtil;
import com.tallalix.sc.clean.task.utils.CT_Utils;
import com.tallalix.sc.clean.task.view.CT_RiseNumberTextView;
import com.tallalix.sc.clean.task.view.CT_StretchedListView;
import com.tallalix.sc.common.db.cleantask.CT_SaveUtils;
import com.tallalix.sc.common.logs.CT_Log;
import com.tallalix.sc.common.utils.C_C_Util;
import com.tallalix.sc.common.utils.C_GC_Util;
import com.tallalix.sc.common.view.C_SlidingUpPanelLayout;
import com.tallalix.sc.common.view.C_SlidingUpPanelLayout.PanelSlideListener;
import com.tallalix.sc.common.view.C_TitleBar;
import com.tallalix.sc.common.view.C_Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

public class CT_MainActivity extends Activity {

    public static String TAG = "CT_MainActivity";
    private RelativeLayout appLay;
    ImageView ivPro, ivTr;
    Context mContext;
    /**
     * mAdapter backs the process list (adapter mode 0) and mTrAdapter backs the cache list (mode
     * 1); both are rebuilt whenever their list is shown again.
     */
    CT_MainActivity$AppListAdapter mAdapter, mTrAdapter;
    /**
     * mAppPkgList holds every app from CT_Utils.getAppInfo. mAppProList is that list filtered by
     * CT_Utils.getKillProName. mAppTrList collects the apps whose cache passes the size test in
     * getPkgSize.
     */
    List<CT_AppInfo> mAppProList = new ArrayList<CT_AppInfo>();
    List<CT_AppInfo> mAppTrList = new ArrayList<CT_AppInfo>();
    List<CT_AppInfo> mAppPkgList = new ArrayList<CT_AppInfo>();
    private RelativeLayout mProLay, mTrLay, mPlaneLay;
    private TextView mCacheTv, mTrCacheText;
    TextView mInstallNum, mProNum, mCacheSize, mTrCache, mScanning;
    private CT_RiseNumberTextView mFreeMem;
    Button mCleanBtn;
    CT_RiseNumberTextView mScannNum;
    /**
     * Running total in bytes of the cache sizes getPkgSize counts. It is static, so it outlives
     * the instance, and onCreate resets it to 0 before any scan starts.
     */
    static long cachesize = 0;
    CT_StretchedListView mAppLv, mAppTr;
    private ImageView mPointer, mMeterBg;
    private ImageView memNum1, memNum2;
    /**
     * Codes for mHandler messages; each case in handleMessage matches one of them.
     */
    private final int REFRESH_TEXT = 1, REFRESH_PRO_LIST = 2, LOAD_COM = 3, DATA_SUCCESS = 4;
    private Bitmap memNum1Bitmap, memNum2Bitmap, meterBgBitmap, pointerBitmap;
    String memoryNum, randomNum;
    /**
     * Each flag is 0 or 1. initListData runs only when all three are 1 and sets them back to 0.
     */
    int load_trList = 0, load_ani = 0, ani_text = 0;
    /**
     * Counts size requests that have either called back or failed; onPkgSizeDone compares it with
     * mAppPkgList.size().
     */
    int sizeDoneCount = 0;
    boolean proCheckAll = true;
    C_SlidingUpPanelLayout mZ_SlidingUpPanelLayout = null;
    /**
     * Package names the clean button joins with commas; the two select-all listeners add and
     * remove names here.
     */
    List<String> proPkg, trPkg = null;
    /**
     * checkProSize counts checked processes and checkCacheSize holds checked cache bytes; the
     * clean button is drawn enabled only while either is above zero.
     */
    int checkProSize = 0;
    long checkCacheSize = 0;
    CT_ClearTaskCilentUtil ctUtil;
    /**
     * Set in onCreate from CT_Utils.isNewCleanTaskVersion; the code treats 3 and 2 as special
     * cases and sends every other value to a default path.
     */
    int isNewCleanTaskVersion = 0;
    /**
     * Gauge angle from initData; it also scales the durations of the pointer and counter
     * animations.
     */
    float degrees = 0;
    private View mLineV;
    private C_TitleBar titleBar;
    CheckBox selAll, trSelAll;
    /**
     * Created with the activity on the main thread, so code posted or sent here runs on the UI
     * thread, including work from the AsyncTask and the package-stats callbacks.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case REFRESH_TEXT:
                // obj is the boxed running cachesize. A zero total is written as the literal "0"
                // and is not passed to formatFileSize.
                long size = (Long) msg.obj;
                if (size == 0) {
                    mTrCache.setText("0");
                } else {
                    mTrCache.setText(Formatter.formatFileSize(mContext, size));
                }
                break;
            case REFRESH_PRO_LIST:// 进程管理列表
                checkProSize = 0;
                proCheckAll = true;
                // Works on a new copy of the full app list, so getKillProName gets a fresh list
                // and never the one the old adapter holds.
                mAppProList = new ArrayList<CT_AppInfo>(mAppPkgList);
                mAppProList = CT_Utils.getKillProName(mContext, mAppProList);
                mAdapter = new CT_MainActivity$AppListAdapter(CT_MainActivity.this, mAppProList, 0);
                mAppLv.setAdapter(mAdapter);
                int size2 = mAppProList.size();
                // Counts entries whose process state is not 0. For example, states 1, 0, 1 give
                // checkProSize 2 and clear proCheckAll.
                for (int i = 0; i < size2; i++) {
                    if (mAppProList.get(i).getmProState() == 0) {
                        proCheckAll = false;
                    } else {
                        checkProSize++;
                    }
                }
                mProNum.setText("(" + checkProSize + ")");
                if (proCheckAll) {
                    selAll.setChecked(true);
                } else {
                    selAll.setChecked(false);
                }
                // Cache bytes count too, so the button stays enabled with no processes checked as
                // long as some cache is checked.
                if (checkProSize > 0 || checkCacheSize > 0) {
                    mCleanBtn.setBackgroundResource(R.drawable.c_btn_enable_bg_state);
                } else {
                    mCleanBtn.setBackgroundResource(R.drawable.c_btn_disable_bg_state);
                }
                break;
            case LOAD_COM:// 进程管理和列表
                // Sent by onPkgSizeDone after load_trList became 1. The two animation flags are
                // checked again here because initListData may have reset them after the message
                // was queued.
                if (load_ani == 1 && ani_text == 1) {
                    initListData();
                }
                break;
            case DATA_SUCCESS:
                // Runs after the background task finishes, so mAppPkgList is complete. The counter
                // rises to the app count over degrees*10 ms; for example, 135 degrees gives 1350
                // ms.
                int appCount = mAppPkgList.size();
                mInstallNum.setText(" / " + appCount);
                aniText(mScannNum, appCount, (long) (degrees * 10));
                // Marks the counter animation done. This is the last of the three completion
                // points when the pointer and the cache scan have already finished.
                CT_RiseNumberTextView.EndListener al = new CT_RiseNumberTextView.EndListener() {

                    @Override
                    public void onEndFinish() {
                        ani_text = 1;
                        if (load_ani == 1 && load_trList == 1) {
                            initListData();
                        }
                    }

                };
                mScannNum.setOnEnd(al);
                break;

            default:
                break;
            }
        }

    };
    /**
     * withNumber sets the target value that the view counts up to.
     */
    final void aniText(CT_RiseNumberTextView animaText, int number, long dur) {
        animaText.withNumber(number);
        animaText.setDuration(dur);
        // setDuration 必须在 start之前
        animaText.start();
    }


    /**
     * Asks for the package's stats through reflection, since getPackageSizeInfo is looked up by
     * name; a missing method throws out of here. The result arrives later in the observer, not on
     * the calling thread. position is 1-based; the cache scan is marked done once every request
     * has called back or failed.
     */
    final void getPkgSize(Context context, final CT_AppInfo info, final int position) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // The method is found by name and signature at run time; if the platform lacks it,
        // NoSuchMethodException reaches the caller, which then counts the package as done.
        Method getPackageSizeInfo = PackageManager.class.getMethod("getPackageSizeInfo", String.class,
                IPackageStatsObserver.class);
        // The observer may be called on a thread other than the main thread, so the body posts its
        // work to mHandler. That way the list, the total and sizeDoneCount change only on the main
        // thread.
        getPackageSizeInfo.invoke(context.getPackageManager(), info.getmPkgName(), new IPackageStatsObserver.Stub() {

            @Override
            public void onGetStatsCompleted(final PackageStats pStats, boolean succeeded) {
                mHandler.post(new Runnable() {
                @Override
                public void run() {
                // Stores the cache size on the entry; initListView later sorts the cache list by
                // this value.
                info.setmSpace(pStats.cacheSize);
                // The hardware property decides which API level uses the size threshold: 22 and up
                // when ro.hardware contains "sc", 23 and up otherwise. Above that level, only
                // caches over 4*3*1024 = 12288 bytes are listed and counted. Below it, any
                // non-zero cache is listed, and the size is added to the total, where a zero adds
                // nothing. For example, an 8192-byte cache is skipped at API 23 but listed at API
                // 21.
                if (CT_SaveUtils.judge_platform("ro.hardware", "0").contains("sc")) {
					if (C_C_Util.isAndroidSdk_api_22_plus()) {
						if (pStats.cacheSize > 4*3*1024) {
						    mAppTrList.add(info);
						    cachesize = cachesize + pStats.cacheSize;
						}
					} else {
					    if (pStats.cacheSize != 0) {
							mAppTrList.add(info);
					    }
			        	cachesize = cachesize + pStats.cacheSize;
					}
				} else {
					if (C_C_Util.isAndroidSdk_api_23_plus()) {
						if (pStats.cacheSize > 4*3*1024) {
						    mAppTrList.add(info);
						    cachesize = cachesize + pStats.cacheSize;
						}
					} else {
					    if (pStats.cacheSize != 0) {
							mAppTrList.add(info);
					    }
			        	cachesize = cachesize + pStats.cacheSize;
					}	
				}
                // Sends the updated total so the scan header shows it while the scan is still
                // running.
                if (mHandler != null) {
                    Message msg = new Message();
                    msg.what = REFRESH_TEXT;
                    msg.obj = cachesize;
                    mHandler.sendMessage(msg);
                }
                // Called after every callback, whatever the size, so each request is counted once.
                onPkgSizeDone();
                }
                });
            }
        });

    }

    /**
     * Advances the completion count. Once it equals the app count (for example, the 40th report
     * for 40 apps), it marks the cache scan done. The count must land on the size exactly, so
     * every request has to report once, through the callback or through the failure path in
     * initData.
     */
    private void onPkgSizeDone() {
        sizeDoneCount++;
        if (sizeDoneCount == mAppPkgList.size()) {
            load_trList = 1;
            if (load_ani == 1 && ani_text == 1) {
                mHandler.sendEmptyMessage(LOAD_COM);
            }
        }
    }


	/**
	 * Fades the view's alpha from 0 to 1 over 2000 ms and sets it VISIBLE when the animation ends.
	 */
	private void hideImageAnimated(final View imageView) {
		Animation animation = new AlphaAnimation(0f,1f);
		animation.setDuration(2000);
		animation.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				imageView.setVisibility(View.VISIBLE);
			}
		});
		imageView.startAnimation(animation);
	}

 	/**
 	 * Maps a single digit 0–9 to its image. Any other value falls back to the zero image.
 	 */
 	private int imgNum(int num){
        return num == 0 ? R.drawable.ct_zero : num == 1 ? R.drawable.ct_one : num == 2 ? R.drawable.ct_two : num == 3 ? R.drawable.ct_three : num == 4 ? R.drawable.ct_four : num == 5 ? R.drawable.ct_five : num == 6 ? R.drawable.ct_six : num == 7 ? R.drawable.ct_seven : num == 8 ? R.drawable.ct_eight : num == 9 ? R.drawable.ct_nine : R.drawable.ct_zero;
	}

    private void initData() {
        // memoryNum is a numeric string; it is parsed both here and in initListView, so it must
        // hold an integer.
        memoryNum = CT_Utils.formatAvailMemory(CT_Utils.getAvailMemory2(mContext));
        // 2.25 degrees per unit. For example, 60 gives 135 degrees; the pointer rotation and the
        // counter each take 135*17 = 2295 ms.
        degrees = (float) (2.25 * Integer.parseInt(memoryNum));
        rotata(mPointer, degrees);
        aniText(mFreeMem, Integer.parseInt(memoryNum), (long) (degrees * 17));
        // Runs on a worker thread and assigns mAppPkgList and mAppProList directly. The main
        // thread reads them only after DATA_SUCCESS or the posted callbacks.
        AsyncTask<Context, Integer, Boolean> getAppInfoTask = new AsyncTask<Context, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(Context... params) {
                // 初始化进程管理列表
                mAppPkgList = CT_Utils.getAppInfo(mContext);
                int appCount = mAppPkgList.size();
                ArrayList<CT_AppInfo> appList = new ArrayList<CT_AppInfo>(mAppPkgList);
                mAppProList = CT_Utils.getKillProName(mContext, appList);
                // Only version 3 scans cache sizes. Positions passed on are 1-based (i + 1).
                if (isNewCleanTaskVersion == 3) {
                    for (int i = 0; i < appCount; i++) {
                        try {
                            getPkgSize(mContext, mAppPkgList.get(i), i + 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onPkgSizeDone();
                                }
                            });
                        }
                    }
                    // With no apps, no callback will ever arrive, so the scan is marked done here.
                    if (appCount == 0) {
                        load_trList = 1;
                    }
                } else {
                    // Other versions have no cache list, so the scan counts as done immediately.
                    load_trList = 1;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // Starts the app counter animation on the main thread now that mAppPkgList is
                // complete.
                mHandler.sendEmptyMessage(DATA_SUCCESS);
            }

        };
        // From API 11, the task runs on a new cached thread pool created for this call; older
        // versions use plain execute.
        if (Build.VERSION.SDK_INT >= 11) {
            getAppInfoTask.executeOnExecutor(Executors.newCachedThreadPool(), getApplicationContext());
        } else {
            getAppInfoTask.execute(getApplicationContext());
        }
    }


    final void initListData() {
        // Clearing the flags means a later completion signal cannot run this method again unless
        // all three become 1 again.
        load_trList = 0;
        load_ani = 0;
        ani_text = 0;
        // Created on the main thread, since every caller runs there; it is used for the delayed
        // expand and the delayed finish.
        final Handler h = new Handler();
        int proSize = 0;
        if (null != mAppProList) {
            proSize = mAppProList.size();
        }
        int trSize = 0;
        if (null != mAppTrList) {
            trSize = mAppTrList.size();
        }
        // Shows the lists only when CT_SaveUtils.getCtTimeInit allows it and at least one list has
        // entries. Otherwise it shows a toast and finishes after 3 seconds.
        if (CT_SaveUtils.getCtTimeInit(mContext)) {
            if (proSize > 0 || trSize > 0)// 如果没有数据退出
            {
                initListView(proSize, trSize);
                // Waits one second after the lists are filled before the panel slides up.
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mZ_SlidingUpPanelLayout)// 展开进程管理和进程垃圾清理列表
                        {
                            mZ_SlidingUpPanelLayout.expandPanel();
                        }
                    }
                }, 1000);
            } else// 如果没有数据toast提示退出
            {
                toastTv(h);
            }

        } else {
            toastTv(h);
        }
    }

    private void initListView(int proSize, int trSize) {
		if (trSize > 0) {
			mTrLay.setVisibility(View.VISIBLE);
			// Every cache entry starts checked (trSelAll is set below), so the checked total
			// starts as the full scanned total.
			checkCacheSize = cachesize;
			if (cachesize == 0) {
				mCacheSize.setText("(0)");
			} else {
				mCacheSize.setText("(" + Formatter.formatFileSize(mContext, cachesize) + ")");
			}
			trSelAll.setChecked(true);
			// Sorts by cache size, largest first. For example, 5000, 20000 and 12000 become 20000,
			// 12000, 5000. The comparator returns 1 when rhs is larger, so rhs comes first.
			Collections.sort(mAppTrList, new Comparator<CT_AppInfo>() {

                @Override
                public int compare(CT_AppInfo lhs, CT_AppInfo rhs) {
                    int space = rhs.getmSpace() > lhs.getmSpace() ? 1 : (rhs.getmSpace() < lhs.getmSpace() ? -1 : 0);
                    if (space != 0) {
                        space = space > 0 ? space : -1;
                        return space;
                    } else {
                        return 0;
                    }
                }
            });
			mTrAdapter = new CT_MainActivity$AppListAdapter(CT_MainActivity.this, mAppTrList, 1);
			mAppTr.setAdapter(mTrAdapter);
			mAppTr.setOnItemClickListener(itemClick);
		} else {
			mTrLay.setVisibility(View.GONE);
		}
        if (proSize > 0) {
			mProLay.setVisibility(View.VISIBLE);
            // Adds onto the current values of checkProSize and proCheckAll, which start at 0 and
            // true; they are not reset here.
            for (int i = 0; i < proSize; i++) {
                if (mAppProList.get(i).getmProState() == 0) {
                    proCheckAll = false;
                } else {
                    checkProSize++;
                }
            }
            // Only sets the box when all entries are checked; otherwise selAll keeps its current
            // state.
            if (proCheckAll)
                selAll.setChecked(true);
            mProNum.setText("(" + checkProSize + ")");
            mAdapter = new CT_MainActivity$AppListAdapter(CT_MainActivity.this, mAppProList, 0);
            mAppLv.setAdapter(mAdapter);
            mAppLv.setOnItemClickListener(itemClick);
		} else {
            mProLay.setVisibility(View.GONE);
		}
		// Version 2 hides the cache summary. Version 3 shows either a default text or "release
		// <size> cache" built from the resource strings. Other versions leave it unchanged.
		if (isNewCleanTaskVersion == 2) {
            mCacheTv.setVisibility(View.INVISIBLE);
		} else if (isNewCleanTaskVersion == 3) {
            mCacheTv.setVisibility(View.VISIBLE);
			if (cachesize == 0) {
                mCacheTv.setText(R.string.ct_cleantask_list_text);
				} else {
                mCacheTv.setText(mContext.getResources().getString(R.string.ct_release) + Formatter.formatFileSize(mContext, cachesize) + mContext.getResources().getString(R.string.ct_cache));
            }
		}
        // Expects a two-digit number: the first character goes to memNum1 and the rest to memNum2.
        // For example, 47 shows a 4 and a 7.
        randomNum = (CT_Utils.getRandom(Integer.parseInt(memoryNum)) + "");
        memNum1Bitmap =  BitmapFactory.decodeResource(getResources(), imgNum(Integer.parseInt(randomNum.substring(0, 1))));
        memNum2Bitmap =  BitmapFactory.decodeResource(getResources(), imgNum(Integer.parseInt(randomNum.substring(1))));
        memNum1.setImageBitmap(memNum1Bitmap);
        memNum2.setImageBitmap(memNum2Bitmap);
        // Fades in the app list area after the lists are ready.
        hideImageAnimated(appLay);
        if (checkCacheSize > 0 || checkProSize > 0) {
            mCleanBtn.setBackgroundResource(R.drawable.c_btn_enable_bg_state);
        } else {
            mCleanBtn.setBackgroundResource(R.drawable.c_btn_disable_bg_state);
        }
    }


    private void initView() {
        mZ_SlidingUpPanelLayout = (C_SlidingUpPanelLayout) findViewById(R.id.ct_sliding_layout);
        // Turns off drag clicks, fade colour, duplicated parent state and touch interception for
        // the sliding panel.
        mZ_SlidingUpPanelLayout.setOnDragViewCanOnClick(false);
        mZ_SlidingUpPanelLayout.setOnShowFadeColor(false);
        mZ_SlidingUpPanelLayout.setDuplicateParentStateEnabled(false);
        mZ_SlidingUpPanelLayout.setOnHasInterceptTouchEvent(false);

        mZ_SlidingUpPanelLayout.setPanelSlideListener(new PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelAnchored(View panel) {

            }

            @Override
            public void onPanelCollapsed(View panel) {

            }

            @Override
            public void onPanelExpanded(View panel) {
                // Once the panel is fully open, sliding is turned off so the lists stay expanded.
                mZ_SlidingUpPanelLayout.setSlidingEnabled(false);
            }

            @Override
            public void onPanelHidden(View panel) {

            }

        });
        titleBar = (C_TitleBar) findViewById(R.id.ct_titlebar);
        titleBar.setOnCallBack(new C_TitleBar.CallBack() {
            // One Intent is reused for every right-button click and retargeted each time.
            Intent intent = new Intent();

            @Override
            public void onRightClick() {
                intent.setClass(CT_MainActivity.this, CT_Settings.class);
                startActivityForResult(intent, 0);
            }

            @Override
            public void onLeftClick() {

            }

            @Override
            public void onCenterClick() {

            }
        });
        mPointer = (ImageView) findViewById(R.id.ct_pointer);
        mMeterBg = (ImageView) findViewById(R.id.ct_meter_bg);
        mScanning = (TextView) findViewById(R.id.ct_scanning);
        mInstallNum = (TextView) findViewById(R.id.ct_ins_num);
        mTrCache = (TextView) findViewById(R.id.ct_tr_cache);
        mTrCacheText = (TextView) findViewById(R.id.ct_tr_text);
        mLineV = findViewById(R.id.ct_line_2);
        // The cache total, its label and the divider appear only in version 3, the only version
        // that scans cache sizes. isNewCleanTaskVersion must be set before this runs.
        if (isNewCleanTaskVersion == 3) {
            mTrCacheText.setVisibility(View.VISIBLE);
            mTrCache.setVisibility(View.VISIBLE);
            mLineV.setVisibility(View.VISIBLE);
        } else {
            mTrCacheText.setVisibility(View.GONE);
            mTrCache.setVisibility(View.GONE);
            mLineV.setVisibility(View.GONE);
        }
        mScannNum = (CT_RiseNumberTextView) findViewById(R.id.ct_scanning_num);
        mFreeMem = (CT_RiseNumberTextView) findViewById(R.id.ct_free_mem);
        proPkg = new ArrayList<String>();
        trPkg = new ArrayList<String>();
        mProNum = (TextView) findViewById(R.id.ct_pro_num);
        mCacheSize = (TextView) findViewById(R.id.ct_cache_size);
        mProLay = (RelativeLayout) findViewById(R.id.ct_appPro_lay);
        mTrLay = (RelativeLayout) findViewById(R.id.ct_trash_lay);
        ivPro = (ImageView) findViewById(R.id.ct_iv_proApp);
        ivTr = (ImageView) findViewById(R.id.ct_iv_trApp);
        mAppLv = (CT_StretchedListView) findViewById(R.id.ct_app_pro_list);
        mAppTr = (CT_StretchedListView) findViewById(R.id.ct_app_tr_list);
        selAll = (CheckBox) findViewById(R.id.ct_select_all);
        trSelAll = (CheckBox) findViewById(R.id.ct_trash_select_all);
        selAll.setOnClickListener(proSAllOnclick);
        trSelAll.setOnClickListener(trSAllOnclick);
        mProLay.setOnClickListener(proOnclick);
        mTrLay.setOnClickListener(trOnclick);
        mCleanBtn = (Button) findViewById(R.id.ct_clean_btn);
        mCleanBtn.setOnClickListener(cleanBtn);
        appLay = (RelativeLayout) findViewById(R.id.ct_appList);
        mCacheTv = (TextView) findViewById(R.id.ct_cache_tv);
        memNum1 = (ImageView) findViewById(R.id.ct_mem_num_one);
        memNum2 = (ImageView) findViewById(R.id.ct_mem_num_two);
        mPlaneLay = (RelativeLayout) findViewById(R.id.ct_plane_lay);
        // The decoded bitmaps are kept in fields so they can be shown here and released through
        // the image views in onDestroy.
        meterBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ct_meter_bg);
        pointerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ct_pointer);
        mPlaneLay.setBackgroundResource(R.color.ct_activity_bg);
        mPointer.setImageBitmap(pointerBitmap);
        mMeterBg.setImageBitmap(meterBgBitmap);
    }

    private void releaseImageView() {
        C_GC_Util.releaseImageViewMemory(memNum1);
        C_GC_Util.releaseImageViewMemory(memNum2);
        C_GC_Util.releaseImageViewMemory(mMeterBg);
        C_GC_Util.releaseImageViewMemory(mPointer, true);
    }

    private void rotata(final View view, final float degrees) {
        AnimationSet animaSet = new AnimationSet(true);
        // Rotates from 0 to the target angle around the view's centre over degrees*17 ms.
        // fillAfter keeps the pointer at the end angle, and the swing in rotata2 starts from
        // there.
        RotateAnimation animation = new RotateAnimation(0, degrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration((long) (degrees * 17));
        animaSet.addAnimation(animation);
        animaSet.setFillAfter(true);
        view.startAnimation(animaSet);
        animaSet.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rotata2(view, degrees);
            }

        });
    }

    final void rotata2(final View view, final float degrees) {

        AnimationSet animaSet = new AnimationSet(true);
        // Swings back 13 degrees and returns: 300 ms each way because of one reverse repeat. For
        // example, 135 goes to 122 and back to 135.
        RotateAnimation animation = new RotateAnimation(degrees, degrees - 13, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.reset();
        animaSet.addAnimation(animation);
        animaSet.setFillAfter(true);
        view.startAnimation(animaSet);
        animaSet.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Marks the pointer animation done and starts initListData if the scan and the
                // counter are done too.
                mScanning.setText(R.string.ct_scan_complete);
                load_ani = 1;
                if (load_trList == 1 && ani_text == 1) {
                    initListData();
                }

            }
        });
    }

    private void toastTv(Handler handler) {
        // The toast and the delayed finish both use 3000 ms, so the screen closes just as the
        // message times out.
        C_Toast.show(mContext, mContext.getResources().getString(R.string.ct_cleantask_text), false, 3000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CT_MainActivity.this.finish();
            }
        }, 3000);
    }

    AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // Tapping a row toggles the CheckBox with id ct_select inside it.
            CheckBox select = (CheckBox) view.findViewById(R.id.ct_select);
            boolean ck = select.isChecked();
            select.setChecked(!ck);
        }
    };
    View.OnClickListener proOnclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Tapping a section header shows or hides its list and swaps the arrow background to
            // match.
            if (mAppLv.getVisibility() == View.GONE) {
                ivPro.setBackgroundResource(R.drawable.c_state_bottom);
                mAppLv.setVisibility(View.VISIBLE);
            } else {
                ivPro.setBackgroundResource(R.drawable.c_state_above);
                mAppLv.setVisibility(View.GONE);
            }
        }
    };
    View.OnClickListener trOnclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mAppTr.getVisibility() == View.GONE) {
                ivTr.setBackgroundResource(R.drawable.c_state_bottom);
                mAppTr.setVisibility(View.VISIBLE);
            } else {
                ivTr.setBackgroundResource(R.drawable.c_state_above);
                mAppTr.setVisibility(View.GONE);
            }
        }
    };
    View.OnClickListener proSAllOnclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (null != mAdapter) {
                int tempSize = 0;
                if (null != mAppProList)
                    tempSize = mAppProList.size();
                // Checking all sets every process state to 1 and adds each name to proPkg once.
                // Unchecking sets the states to 0 and removes the names. The button is enabled
                // only if it was off before, and disabled only when both totals reach zero.
                if (selAll.isChecked()) {
                    if (checkProSize == 0 && checkCacheSize == 0) {
                        mCleanBtn.setBackgroundResource(R.drawable.c_btn_enable_bg_state);
                    }
                    checkProSize = tempSize;
                    mProNum.setText("(" + checkProSize + ")");
                    for (int i = 0; i < tempSize; i++) {
                        mAppProList.get(i).setmProState(1);
                        if (!proPkg.contains(mAppProList.get(i).getmPkgName()))
                            proPkg.add(mAppProList.get(i).getmPkgName());
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    checkProSize = 0;
                    mProNum.setText("(0)");
                    for (int i = 0; i < tempSize; i++) {
                        mAppProList.get(i).setmProState(0);
                        if (proPkg.contains(mAppProList.get(i).getmPkgName()))
                            proPkg.remove(mAppProList.get(i).getmPkgName());
                    }
                    mAdapter.notifyDataSetChanged();
                    if (checkProSize == 0 && checkCacheSize == 0) {
                        mCleanBtn.setBackgroundResource(R.drawable.c_btn_disable_bg_state);
                    }
                }
            }

        }
    };
    View.OnClickListener trSAllOnclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (null != mTrAdapter) {
                // Walks mAppPkgList, the full app list, and not mAppTrList. Every installed
                // package gets its state set and its name added to or removed from trPkg, while
                // checkCacheSize switches between the full cachesize and zero.
                int tempSize = mAppPkgList.size();
                if (trSelAll.isChecked()) {
                    if (checkProSize == 0 && checkCacheSize == 0) {
                        mCleanBtn.setBackgroundResource(R.drawable.c_btn_enable_bg_state);
                    }
                    checkCacheSize = cachesize;
                    if (cachesize == 0) {
                        mCacheSize.setText("(0)");
                    } else {
                        mCacheSize.setText("(" + Formatter.formatFileSize(mContext, cachesize) + ")");
                    }
                    for (int i = 0; i < tempSize; i++) {
                        mAppPkgList.get(i).setmState(1);
                        if (!trPkg.contains(mAppPkgList.get(i).getmPkgName()))
                            trPkg.add(mAppPkgList.get(i).getmPkgName());
                    }
                    mTrAdapter.notifyDataSetChanged();
                } else {
                    checkCacheSize = 0;
                    mCacheSize.setText("(0)");
                    for (int i = 0; i < tempSize; i++) {
                        mAppPkgList.get(i).setmState(0);
                        if (trPkg.contains(mAppPkgList.get(i).getmPkgName()))
                            trPkg.remove(mAppPkgList.get(i).getmPkgName());
                    }
                    mTrAdapter.notifyDataSetChanged();
                    if (checkProSize == 0 && checkCacheSize == 0) {
                        mCleanBtn.setBackgroundResource(R.drawable.c_btn_disable_bg_state);
                    }
                }
            }

        }
    };
    View.OnClickListener cleanBtn = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Does nothing unless at least one package name is selected.
            int proAppSize = 0, trAppSize = 0;
            if (proPkg == null) {
                proAppSize = 0;
            } else {
                proAppSize = proPkg.size();
            }
            if (trPkg == null) {
                trAppSize = 0;
            } else {
                trAppSize = trPkg.size();
            }
            if (proAppSize > 0 || trAppSize > 0) {
                String tempPkg = null, trRelPckg = null;
                // Builds a comma-separated string. For example, "a" and "b" become "a,b"; an empty
                // list leaves the string null.
                for (int i = 0; i < proAppSize; i++) {
                    if (i == 0) {
                        tempPkg = proPkg.get(i);
                    } else {
                        tempPkg += "," + proPkg.get(i);
                    }
                }
                for (int i = 0; i < trAppSize; i++) {
                    if (i == 0) {
                        trRelPckg = trPkg.get(i);
                    } else {
                        trRelPckg += "," + trPkg.get(i);
                    }
                }
                // Version 3 clears memory and cache through ctUtil. Version 2 broadcasts the kill
                // list as the packageName extra, and a send failure is only logged. All other
                // versions call CT_Utils.killBgProcess. The cache list is used only in version 3.
                if (isNewCleanTaskVersion == 3) {
                    ctUtil.clearMemory(mContext, tempPkg, false);
                    ctUtil.clearCache(mContext, trRelPckg, false);
                } else if (isNewCleanTaskVersion == 2) {
                    Intent intentix = new Intent("com.tyd.security.clean.task_ALL_KILL");
                    intentix.putExtra("packageName", tempPkg);
                    try {
                        mContext.sendBroadcast(intentix);
                    } catch (Exception e) {
                        CT_Log.logI(getClass().getSimpleName() + "---e-" + e);
                    }
                } else {
                    CT_Utils.killBgProcess(mContext, tempPkg);
                }
                // Sends the checked cache bytes, the memory string and the random number to
                // CT_CleanOkActivity, so randomNum must already be set by initListView.
                Intent intent = new Intent(CT_MainActivity.this, CT_CleanOkActivity.class);
                intent.putExtra("ct_cachesize", checkCacheSize);
                intent.putExtra("ct_memory", memoryNum);
                intent.putExtra("ct_randomNum", randomNum);
                startActivity(intent);
                CT_Log.logI("cachesize=" + cachesize + "\t memory=" + memoryNum);
                // Saves the clean time as yyyy-MM-dd HH:mm:ss text through CT_SaveUtils.setCtTime.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String ctTime = sdf.format(new Date(System.currentTimeMillis()));
                CT_SaveUtils.setCtTime(mContext, ctTime);
                CT_MainActivity.this.finish();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only calls super; the request code 0 used for CT_Settings gets no special handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_cleantask_main);
        mContext = getApplicationContext();
        // cachesize is static, so it is cleared before this instance starts a new scan.
        cachesize = 0;
        ctUtil = CT_ClearTaskCilentUtil.getInstance(mContext);
        // Must be set before initView and initData, because both branch on it.
        isNewCleanTaskVersion = CT_Utils.isNewCleanTaskVersion("com.sc.cleantask", mContext);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the gauge and digit images and empties the three app lists.
        releaseImageView();
        if (mAppProList != null)
            mAppProList.clear();
        if (mAppTrList != null)
            mAppTrList.clear();
        if (mAppPkgList != null)
            mAppPkgList.clear();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Does not call super, so the base class does not restore saved view state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

    }
}
