/*
 * Shows a card of WeChat headlines in a list, fills it from GetOnLineWechatheadlinesData tasks and
 * logs head and item clicks as statistic records. The first refresh reads cached data, while later
 * refreshes and Wi-Fi resumes fetch from the server, and each new request cancels the task still
 * held in mAsyncTask. Results come back through updateWechat, which sets up the adapter once,
 * records paging state for the next request and enables the card. The card body stays hidden from
 * inflation until a non-empty list arrives, and clearing the cache hides it again.
 */
package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.Settings;
import com.tallalix.widget.newspage.adapter.WechatHeadlinesAdapter;
import com.tallalix.widget.newspage.download.model.Body;
import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.download.model.WechatHeadlines;
import com.tallalix.widget.newspage.download.model.WechatHeadlinesBody;
import com.tallalix.widget.newspage.statisticdate.LocalUtil;
import com.tallalix.widget.newspage.statisticdate.Statistic;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.Utils;

import java.util.ArrayList;

public class WechatHeadlinesView extends CardView {
    static String TAG = WechatHeadlinesView.class.getSimpleName();

    private CardHeaderChangeView mWechatHeadlinesHeader = null;
    private CardFooterView mWechatHeadlinesFooter = null;
    private ListView mWechatHeadlinesListView;

    private RelativeLayout mWechatHeadlinesBody;
    private boolean mEnabled = true;
    /**
     * Page counter sent with each server request; the task advances it and wraps it to 0 after 4,
     * and updateWechat resets it when a short page comes back.
     */
    int mPublicCount = 0;
    /**
     * Publish time of the last headline in the most recent list, passed to the server with the
     * next request.
     */
    long mPublicTime = 0;
    private boolean isRefresh = true;
    private WechatHeadlinesAdapter mWechatAdapter;
    private ArrayList<WechatHeadlines> mWechatHeadLines = null;

    private StatisticDBHelper mStatisticDBHelper;

    public WechatHeadlinesView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mStatisticDBHelper = StatisticDBHelper.getInstance(mContext);
    }

    /**
     * Fixes the list height to the sum of every row's measured height plus the dividers between
     * rows, so the list is sized to its content. For example, three rows of 100 px with a 2 px
     * divider give 300 + 2 * 2 = 304. It returns without change when no adapter is set.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        final int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    final void updateWechat(DownloadInfo downloadInfo) {
        // Null results, non-WeChat bodies and empty lists are ignored, so a failed or empty load
        // leaves the current list, paging state and card visibility untouched.
        if (downloadInfo != null) {
            Body body = downloadInfo.getBodyInfo();
            if (body != null) {
                if (body instanceof WechatHeadlinesBody) {
                    ArrayList<WechatHeadlines> wechatList = ((WechatHeadlinesBody) body).getWechatList();
                    if (wechatList != null && wechatList.size() > 0) {
                        // The list height is computed only when the adapter is first created;
                        // later lists go through setWechatHeadlinesList and do not re-run the
                        // height calculation.
                        if (mWechatAdapter == null) {
                            mWechatAdapter = new WechatHeadlinesAdapter(mContext, wechatList);
                            mWechatHeadlinesListView.setAdapter(mWechatAdapter);
                            setListViewHeightBasedOnChildren(mWechatHeadlinesListView);
                        } else {
                            mWechatAdapter.setWechatHeadlinesList(wechatList, isRefresh);
                        }
                        mPublicTime = wechatList.get(wechatList.size() - 1).getPubTime();
                        // Fewer than 15 items counts as a short page, so the next server request
                        // starts again from count 0; a list of 10 resets the counter, while a list
                        // of 15 leaves it as the task set it.
                        if (wechatList.size() < 15) {
                            mPublicCount = 0;
                        }

                        mWechatHeadLines = wechatList;
                        mDownloadInfo = downloadInfo;
                        setCardEnable(true);
                    }
                }
            }
        }

    }

    // 清空当前页面操作
    @Override
    public void OnClearCache() {
        super.OnClearCache();
         // Without an adapter no list has arrived yet, so there is nothing to clear or hide.
         if(mWechatAdapter!=null){
        	 mWechatAdapter.setWechatHeadlinesList(null, false);
        	 setCardEnable(false);
         }
    }

    @Override
    public void OnFooterClick() {
        super.OnFooterClick();

    }


    @Override
    public void OnHeadClick() {
        super.OnHeadClick();
        // The refresh and its statistic record happen only after the first list has arrived.
        if (mWechatAdapter != null) {
            Log.i("click", "wechat OnHeadClick");
            mWechatAdapter.refresh();

            Statistic statistic = new Statistic();
            statistic.setAc_id("3");
            statistic.setOp_id("0701");
            statistic.setCol_id("07");
            String version=getVersion();
            if(version==null){
                statistic.setVer("0");
            }else{
                statistic.setVer(getVersion());
            }

            statistic.setS_dt(System.currentTimeMillis());
            String s = LocalUtil.getStatisticDateString(statistic);
            mStatisticDBHelper.insertToDb(mContext, "newspage_statistic_info", s, null, "001004", false);
        }
    }

    @Override
    public void OnRefresh(String version) {
        super.OnRefresh(version);
        // Cancelling a task that is still running keeps its onPostExecute from running, so a late
        // result from an earlier request cannot overwrite this one.
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
        mAsyncTask = new GetOnLineWechatheadlinesData(WechatHeadlinesView.this);
        // false selects a server fetch rather than the saved copy.
        mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mWechatHeadlinesHeader = (CardHeaderChangeView) findViewById(R.id.card_header_change);
        mWechatHeadlinesHeader.mChangeTitleText.setText(R.string.newspage_wechat_headlines_card_title);

        mWechatHeadlinesListView = (ListView) findViewById(R.id.wechat_headlines_grid);
        mWechatHeadlinesListView.setOnItemClickListener(this);

        mWechatHeadlinesBody = (RelativeLayout) findViewById(R.id.wechat_card_body);

        // mEnabled starts true, so this call actually hides the body and disables the header until
        // data arrives; it must come after the findViewById calls because setCardEnable uses both
        // views.
        setCardEnable(false);
    }

    @Override
    public void onFirstRefresh() {
        super.onFirstRefresh();
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
        mAsyncTask = new GetOnLineWechatheadlinesData(WechatHeadlinesView.this);
        // true makes the first load read the locally saved data instead of the network.
        mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,true);
    }


    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        super.onItemClick(adapter, view, position, id);

        WechatHeadlines wechatheadline = mWechatAdapter.getItemInfo(position);
        if (null != wechatheadline) {
            Statistic statistic = new Statistic();
            statistic.setAc_id("3");
            statistic.setOp_id("0702");
            statistic.setCol_id("07");
            statistic.setPos_id(String.valueOf(position));
            statistic.setCt(wechatheadline.getTitle());
            String version=getVersion();
            if(version==null){
                statistic.setVer("0");
            }else{
                statistic.setVer(getVersion());
            }

            statistic.setS_dt(System.currentTimeMillis());
            String s = LocalUtil.getStatisticDateString(statistic);
            mStatisticDBHelper.insertToDb(mContext, "newspage_statistic_info", s, null, "001004", false);

            // The click is recorded even when the headline has no link; only opening the browser
            // is skipped.
            if (wechatheadline.getLink() == null || (TextUtils
                    .isEmpty(wechatheadline.getLink()))) {
                return;
            }
            String url = wechatheadline.getLink();
            Utils.startBrowser(mContext, url,false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the server on resume only on Wi-Fi and only when Settings reports it is
        // time to refresh.
        if (NetworkUtils.isWifiEnabled(mContext)) {
            if (!Settings.getTimeToRefresh()) {
                return;
            }
            if (mAsyncTask != null) {
                mAsyncTask.cancel(true);
            }
            mAsyncTask = new GetOnLineWechatheadlinesData(WechatHeadlinesView.this);
            mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false);
        }
    }

    public void setCardEnable(boolean enabled) {
        // Acts only on a change of state, so repeated calls with the same value do nothing.
        if (mEnabled != enabled) {
            mEnabled = enabled;

            if (mEnabled) {
                mWechatHeadlinesBody.setVisibility(View.VISIBLE);
            } else {
                mWechatHeadlinesBody.setVisibility(View.GONE);
            }

            mWechatHeadlinesHeader.setCardHeaderEnable(enabled);
            mWechatHeadlinesHeader.setRefreshImageVisiblity(View.VISIBLE);
        }
    }
}
