/*
 * Fragment that shows a paged grid of online themes or lockscreens with an ad banner above it.
 * loadOuterData starts the first page load and the ad load once; GetOnlineThemeData appends pages
 * to mListData, and onTouch requests the next page when the scroll view reaches the bottom and the
 * previous load has finished. onCreate registers three broadcast receivers for downloads and
 * package changes that keep list flags current, and onDestroy unregisters them. Banner taps either
 * open the ad directly or fetch its details through GetAdDetail, and grid taps open the detail
 * activity with the whole list.
 */
package com.tallalix.themeclub.theme.onlinetheme;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.themeclub.CustomToast;
import com.tallalix.themeclub.LoadOuterData;
import com.tallalix.themeclub.MainActivity;
import com.tallalix.themeclub.R;
import com.tallalix.widget.newspage.view.banner.AutoScrollLoopBanner;
import com.tallalix.widget.newspage.view.banner.BannerItemContainer;
import com.tallalix.themeclub.theme.onlinetheme.download.DownloadManagerHelper;
import com.tallalix.themeclub.theme.onlinetheme.util.NetworkUtil;
import com.tallalix.themeclub.theme.onlinetheme.util.OnlineThemesUtils;
import com.tallalix.themeclub.wallpaper.util.OnlineUtils;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

public class OnlineThemesFragment extends LoadOuterData implements View.OnTouchListener,
        AdapterView.OnItemClickListener {
    public final static String THEME_VERSION = "r100";
    public final static String ACTION_INSTALL_THEMEPACKAGE = "android.intent.action.tydinstallthemepackage";
    public final static String ACTION_UNINSTALL_THEMEPACKAGE = "android.intent.action.tyduninstallthemepackage";
    /**
     * Shared list of loaded items; the adapter, the page task and the package receiver all read or
     * update it on the UI thread.
     */
    public ArrayList<Map<String, Object>> mListData;
    public View view;
    public int msgCode;
    public boolean isOnlineLockscreens;
    public boolean isOnlineThemes;
    public LinearLayout mRefresh_linearLayout_id;
    public int serialNum;
    public String subType;
    /**
     * Subtype of the banner ad last fetched by GetAdDetail; written in its background step and
     * read in its onPostExecute.
     */
    int subType2;
    public int temp;
    private ScrollView scrollView;
    AutoScrollLoopBanner banner;
    /**
     * Banner ads in banner order, so a banner's position indexes into this list.
     */
    ArrayList<Map<String, Object>> adListData;
    ArrayList<Map<String, Object>> adDetailData;
    boolean mSyncFlag = false;
    boolean mIsScrolling = false;
    boolean mRefreshFinished = false;
    boolean mGetListDataFail = false;
    Context mContext;
    GridView mGridView;
    OnlineThemesFragment$OnlineThemesMyAdapter mAdapter;
    LinearLayout mFooter;
    Activity mActivity;
    AsyncImageCache mAsyncImageCache;
    /**
     * Item offset of the page being requested; 0 marks the first page, which is the only one
     * cached.
     */
    int mPage_Index = 0;
    LinearLayout mSearch_loading;
    /**
     * Count of pages requested by scrolling; each onTouch load multiplies it by mPage_numer to get
     * the offset.
     */
    private int mStart_numer = 0;
    /**
     * Page size sent to the server and used to detect the last page.
     */
    int mPage_numer = 9;

    private final int REFRESH_LIST = 2;
    private OnlineThemesFragment$DownloadReceiver completeReceiver;
    private OnlineThemesFragment$DeletePackageReceiver deletePackageReceiver;
    private OnlineThemesFragment$PackageChangeReceiver mPackageChangeReceiver;
    View adver;
    /**
     * Connection type taken once in onCreate; -1 means no connection and makes the first page come
     * from the cache.
     */
    int mWifiOpenStatus = 0;
    private int mSavaInDbCount = 0;
    public String sort = "01";
    public String bout = "0";
    FragmentManager fragmentManager;
    Handler mHandler;
    DownloadManagerHelper mDownloadHelp;
    /**
     * 标识是否已经执行过初始化加载，只执行一次
     */
    private boolean fresh;


    /**
     * Deletes the file only if it exists; the result of delete is not checked.
     */
    final void deleteAPK(String url) {
        File file = new File(url);
        if (file.exists()) {
            file.delete();
        }

    }

    public static URL encodeUrl(String param) {
        URL url = null;
        try {
            param = URLEncoder.encode(param, "utf-8");
            param = param.replace("+", "%20");
            param = param.replace("%3F", "?");
            param = param.replace("%3D", "=");
            param = param.replace("%26", "&");
            param = param.replace("%2F", "/");
            param = param.replace("%3A", ":");
            url = new URL(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;

    }


    /**
     * Binds the views and listeners; the scroll view's touch listener drives paging, and the
     * refresh panel offers Wi-Fi settings and a retry.
     */
    private void findViews(View v) {

        adver = v.findViewById(R.id.adver);
        banner = (AutoScrollLoopBanner) v.findViewById(R.id.logo_banner);
        scrollView = (ScrollView) v.findViewById(R.id.scrollview);
        scrollView.setOnTouchListener(this);
        mGridView = (GridView) v.findViewById(R.id.theme_grid);
        mFooter = (LinearLayout) v.findViewById(R.id.grid_foot);
        mFooter.setVisibility(View.GONE);


        mGridView.setOnItemClickListener(this);
        mSearch_loading = (LinearLayout) v.findViewById(R.id.search_loading);
        mRefresh_linearLayout_id = (LinearLayout) v.findViewById(R.id.refresh_linearLayout_id);

        View setWlan = mRefresh_linearLayout_id.findViewById(R.id.set_wlan);
        setWlan.setOnClickListener(new WifiSettingsClickListener(this));

        View refresh = mRefresh_linearLayout_id.findViewById(R.id.refresh);
        refresh.setOnClickListener(new RefreshClickListener(this));

    }


    /**
     * True only when the download manager reports the download as successful; pending, running and
     * failed all return false.
     */
    final boolean hasDownloaded(long id) {

        DownloadManagerHelper downloadHelp = mDownloadHelp;
        int status;

        status = downloadHelp.getStatusById(id);
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            return true;
        }

        return false;

    }

    /**
     * Clears the old banners before starting a new ad load, since GetAdData adds one view per ad
     * and would otherwise stack them.
     */
    @SuppressWarnings("deprecation")
    private synchronized void loadAD() {

        if (banner != null) {
            banner.removeAllViews();
        }
        OnlineThemesFragment$GetAdData bannerad = new OnlineThemesFragment$GetAdData(this);

        bannerad.executeOnExecutor(MainActivity.fixedThreadPool);
    }

    /**
     * Shows the loading panel and hides the grid until the first page arrives.
     */
    @SuppressWarnings("deprecation")
    private void setEmptyViewIfNoNet(GridView view) {
        mSearch_loading.setVisibility(View.VISIBLE);
        mGridView.setVisibility(View.GONE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code 10000 from the detail activity finishes the host activity.
        switch (resultCode) {
            case 10000:
                getActivity().finish();
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle state) {

        super.onCreate(state);

        mActivity = this.getActivity();
        mContext = mActivity.getBaseContext();
        mAsyncImageCache = AsyncImageCache.from(mActivity);

        // Read once; later pages and retries do not re-check it, though onTouch and banner taps
        // check the connection again.
        mWifiOpenStatus = NetworkUtil.getConnectedType(mContext);

        // Stores the zero download count in OnlineThemesUtils when the fragment is created.
        OnlineThemesUtils.savaDownloadCount(mSavaInDbCount);

        Handler tmpHandler = new RefreshListHandler(this);
        mHandler = tmpHandler;

        /* Init download help */
        Uri uri = DownloadManagerHelper.CONTENT_URI;
        DownloadManager downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        mDownloadHelp = new DownloadManagerHelper(downloadManager);
        // 监听下载相关的广播
        completeReceiver = new OnlineThemesFragment$DownloadReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction("android.intent.action.DELETE_DOWNLOAD");
        intentFilter.addAction("android.intent.action.UNINSTALL_DOWNLOAD");
        mActivity.registerReceiver(completeReceiver, intentFilter);
        // 监听卸载应用的广播
        deletePackageReceiver = new OnlineThemesFragment$DeletePackageReceiver(this);
        IntentFilter intentFilter2 = new IntentFilter("android.intent.action.PACKAGE_REMOVED");
        intentFilter2.addDataScheme("package");
        mActivity.registerReceiver(deletePackageReceiver, intentFilter2);

        // 监听应用的新增（安装）广播
        mPackageChangeReceiver = new OnlineThemesFragment$PackageChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        // Every receiver registered here is unregistered in onDestroy; removing either half would
        // leak it or fail.
        mActivity.registerReceiver(mPackageChangeReceiver, filter);

        setHasOptionsMenu(true);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.themeclub_activity_oneline_themes, null);

        findViews(view);
        // One list per fragment instance, kept across views. GetOnlineThemeData appends every
        // loaded page to it.
        if (mListData == null) {
            mListData = new ArrayList<>();
        }

        if (mListData.isEmpty()) {
            setEmptyViewIfNoNet(mGridView);
        } else {
            mSearch_loading.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Stops the image cache and unregisters the three receivers from onCreate.
     */
    @Override
    public void onDestroy() {
        mAsyncImageCache.stop();
        mActivity.unregisterReceiver(completeReceiver);
        mActivity.unregisterReceiver(deletePackageReceiver);
        mActivity.unregisterReceiver(mPackageChangeReceiver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // 每个item点击事件
        Intent detailsIntent = new Intent(mContext, OnlineThemesDetailActivity.class);

        // Extras are added only when an adapter exists and the list has items; otherwise the
        // detail activity starts with none.
        if (mAdapter != null) {
            if (mListData != null) {
                if (mListData.size() > 0) {
                    detailsIntent.putExtra("list_id", position);
                    detailsIntent.putExtra("mlistData", mListData);
                    detailsIntent.putExtra("isOnlineLockscreen", isOnlineLockscreens);
                }
            }
        }

        startActivityForResult(detailsIntent, 10000);
    }


    @Override
    public void onResume() {

        // Each resume attaches a fresh adapter over the current mListData, so the grid redraws
        // from whatever pages are loaded.
        mGridView.setAdapter(new OnlineThemesFragment$OnlineThemesMyAdapter(this, mContext, mListData, mGridView));

        super.onResume();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Fires on finger release when the scroll view is at the bottom; with no
                // connection it shows a toast and requests nothing.
                if (OnlineUtils.scrollButtom(v, mSearch_loading)) {

                    if (NetworkUtil.getConnectedType(mContext) == -1) {
                        CustomToast.showToast(getActivity(), getActivity().getResources().getString(R.string
                                .themeclub_check_wlan), 3000);
                        return false;
                    }
                    mIsScrolling = false;// 过滤重复操作的条件之一,要配合mRefreshFinished

                    if (mRefreshFinished) {

                        // With page size 9, the first bottom scroll gives mStart_numer 1 and
                        // offset 9, and the second gives 2 and 18; mRefreshFinished is cleared so
                        // another scroll cannot start a parallel load.
                        mStart_numer = mStart_numer + 1;
                        mPage_Index = mStart_numer * mPage_numer;
                        mRefreshFinished = false;

                        mFooter.setVisibility(View.VISIBLE);
                        OnlineThemesFragment$GetOnlineThemeData test1 = new OnlineThemesFragment$GetOnlineThemeData(this);
                        test1.executeOnExecutor(MainActivity.fixedThreadPool);
                    }
                }
                break;

        }
        return false;

    }


    /**
     * An empty URL gets a static default image with no click handler; otherwise the image is
     * loaded from the encoded URL and a tap is tied to the ad's position. Auto-scroll starts once
     * the banner holds a second view.
     */
    @SuppressWarnings("deprecation")
    public void addNewsLogo(String url, final int position) {

        View v;

        if (TextUtils.isEmpty(url)) {
            v = initBinner(R.drawable.themeclub_newest_banner_default);
        } else {
            v = initBinner(encodeUrl(url) + "", R.drawable.themeclub_newest_banner_default);
            v.setOnClickListener(new AdBannerClickListener(this, position));

        }
        if (banner != null) {
            banner.addView(v);
            // 设置banner数据准备完成，可以滚动了~~
            banner.setDataReady(true);
            // 一张图片，无循环，不轮播
            if (banner.getChildCount() > 1) {
                banner.startAutoScroll();
            }
        }


    }

    /**
     * Returns true if the file exists; if only "<path>.apk" exists it is renamed to the path and
     * true is returned. Returns false if neither exists or an exception is thrown.
     */
    public boolean fileIsExists(String strFile) {

        try {
            File f = new File(strFile);
            if (!f.exists()) {
                File tempFile = new File(strFile + ".apk");

                if (tempFile.exists()) {
                    tempFile.renameTo(f);
                } else {
                    return false;
                }
            }

        } catch (Exception e) {

            e.printStackTrace();

            return false;
        }

        return true;
    }

    public View initBinner(int defalutImage) {
        ImageView image1 = new ImageView(mContext);
        image1.setImageResource(defalutImage);
        image1.setScaleType(ImageView.ScaleType.CENTER);
        BannerItemContainer bannerItemContainer = new BannerItemContainer(mContext);
        bannerItemContainer.addView(image1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return bannerItemContainer;
    }

    /**
     * The cache key appends isOnlineThemes and serialNum to the URL, so fragments with different
     * settings cache the same image separately.
     */
    public View initBinner(String url, int defalutImage) {
        ImageView image1 = new ImageView(mContext);
        image1.setScaleType(ImageView.ScaleType.FIT_XY);
        BannerItemContainer bannerItemContainer = new BannerItemContainer(mContext);
        mAsyncImageCache.displayImage(image1, defalutImage, new AsyncImageCache.NetworkImageGenerator(url +
                isOnlineThemes + serialNum, url));
        bannerItemContainer.addView(image1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return bannerItemContainer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The fresh flag makes this run once per fragment instance, starting the first page and the ad
     * banner on the shared thread pool.
     */
    @Override
    public void loadOuterData() {
        //避免重新加载
        if (!fresh) {
            fresh = true;
            OnlineThemesFragment$GetOnlineThemeData test = new OnlineThemesFragment$GetOnlineThemeData(this);
            test.executeOnExecutor(MainActivity.fixedThreadPool);
            //加载banner数据  广告数据
            loadAD();
        }
    }

    // 刷新列表
    static class RefreshListHandler extends Handler {
        /**
         * Message 2 (REFRESH_LIST) redraws the grid after a later page was appended.
         */
        final OnlineThemesFragment fragment;

        RefreshListHandler(OnlineThemesFragment onlinethemesfragment) {
            fragment = onlinethemesfragment;
        }

        /**
         * Message 2 only redraws when an adapter exists; other codes just reach the base handler.
         */
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2 && fragment.mAdapter != null) {
                fragment.mAdapter.notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }
    }

    // 设置网络
    static class WifiSettingsClickListener implements View.OnClickListener {
        final OnlineThemesFragment fragment;

        WifiSettingsClickListener(OnlineThemesFragment onlinethemesfragment) {
            fragment = onlinethemesfragment;
        }

        /**
         * Opens the system Wi-Fi settings from the no-network panel.
         */
        @Override
        public void onClick(View v) {
            fragment.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }

    // 刷新
    static class RefreshClickListener implements View.OnClickListener {
        /**
         * Retries the page that failed: hides the refresh panel, shows loading and loads again.
         */
        final OnlineThemesFragment fragment;

        RefreshClickListener(OnlineThemesFragment onlinethemesfragment) {
            fragment = onlinethemesfragment;
        }

        /**
         * Reuses the current mPage_Index, so the page that failed is the one requested again.
         */
        @Override
        public void onClick(View v) {
            fragment.mRefresh_linearLayout_id.setVisibility(View.GONE);
            fragment.mSearch_loading.setVisibility(View.VISIBLE);
            new OnlineThemesFragment$GetOnlineThemeData(fragment).executeOnExecutor(MainActivity.fixedThreadPool);
        }
    }

    // 点击广告条
    static class AdBannerClickListener implements View.OnClickListener {
        final OnlineThemesFragment fragment;
        final int position;

        AdBannerClickListener(OnlineThemesFragment onlinethemesfragment, int position) {
            fragment = onlinethemesfragment;
            this.position = position;
        }

        /**
         * Needs a connection and a position inside adListData. Subtype 3 ads load their details
         * first; any other subtype opens the advertisement screen with a one-item list at index 0.
         */
        @Override
        public void onClick(View v) {
            if (NetworkUtil.getConnectedType(fragment.mContext) == -1) {
                CustomToast.showToast(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string
                        .themeclub_check_wlan), 3000);
            } else {
                if (fragment.adListData.size() != 0) {
                    if (position < fragment.adListData.size()) {
                        int subType2 = ((Integer) (fragment.adListData.get(position)
                                .get("subType"))).intValue();
                        if (subType2 == 3) {
                            OnlineThemesFragment$GetAdDetail adDetail = new OnlineThemesFragment$GetAdDetail(fragment);
                            adDetail.executeOnExecutor(MainActivity.fixedThreadPool, position);
                        } else {

                            ArrayList<Map<String, Object>> posList = new ArrayList<>();
                            posList.add(fragment.adListData.get(position));
                            Intent iDetail = new Intent(fragment.mContext, AdvertisementDetailActivity.class);
                            iDetail.putExtra("list_id", 0);
                            iDetail.putExtra("adListInfos", posList);
                            fragment.startActivity(iDetail);
                        }
                    }

                }
            }
        }
    }
}
