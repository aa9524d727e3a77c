/*
 * Card that shows a list of recommended items and fills it through GetTaobaoDataTask:
 * onFirstRefresh starts it on the cached copy, while OnRefresh and onResume (on Wi-Fi, when
 * Settings.getTimeToRefresh() allows) start a server fetch. Each start cancels the task held in
 * mAsyncTask before replacing it. The task calls updateTaobaoRecommend on the UI thread, which
 * fills or updates the adapter and shows the card body; OnClearCache hides it again. Item clicks
 * and the footer open links in a browser.
 */
package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.Settings;
import com.tallalix.widget.newspage.adapter.TaobaoRecommendAdapter;
import com.tallalix.widget.newspage.download.model.Body;
import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.download.model.TaobaoRecommend;
import com.tallalix.widget.newspage.download.model.TaobaoRecommendBody;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.Utils;

import java.util.ArrayList;

public class TaoBaoRecommendView extends CardView {
    private static final String TAOBAOGOU_LINK = "http://s.click.taobao.com/t?e=m%3D2%26s%3D0K7mv3qCZXYcQipKwQzePCperVdZeJviK7Vc7tFgwiFRAdhuF14FMeZwkrUZf62hJ1gyddu7kN%2FdwYXAmY%2FOy1igCxrb1fzZZ9vSUHlZIgdjK4oeYhJfME2srC8Mk09eQgZss1jm63jcHtRpEUy6RAJ15mV%2F6I7leEV%2BM%2BWE6me3BztNFC41XB%2Fa96wX7nAlAioKuCCQeZFFD5QuCQYp1fnJ73QslXMe9v8DmP3irl3iFG0C%2FRttyGKZ6gQpCjgNLJyK%2F5%2Fj1AZfkWU8lc0GuLgYq7oxCOT3TlT4SLzYDiDN%2Fy37Hpx24SGFCzYOOqAQ";
    /**
     * Starts true so that the setCardEnable(false) in onFinishInflate really hides the body and
     * disables the header; with false that first call would do nothing.
     */
    private boolean mEnabled = true;
    private boolean isConnected;

    private RelativeLayout mTaobaoRecommendBody;

    private ListView mTaobaoListView;
    private CardHeaderChangeView mTaobaoHeader;
    private CardFooterView mTaobaoFooter;
    private TaobaoRecommendAdapter mTaobaosAdapter;

    Context mContext;
    public TaoBaoRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Ignores null, a body of another type, or an empty list, so a failed load keeps whatever the
     * card shows. The first non-empty list creates the adapter and sizes the ListView to its rows;
     * later lists go to setTaobaoList without resizing.
     */
    final void updateTaobaoRecommend(DownloadInfo downloadInfo){

        if (downloadInfo != null) {
            Body body = downloadInfo.getBodyInfo();
            if (body != null
                    && body instanceof TaobaoRecommendBody) {
                ArrayList<TaobaoRecommend> taobaoList = ((TaobaoRecommendBody) body)
                        .getTaobaosList();
                if (taobaoList != null && taobaoList.size() > 0) {
                    if (mTaobaosAdapter == null) {
                        mTaobaosAdapter = new TaobaoRecommendAdapter(mContext,
                                taobaoList);
                        mTaobaoListView.setAdapter(mTaobaosAdapter);
                        Utils.setListViewHeightBasedOnChildren(mTaobaoListView);

                    } else {
                        mTaobaosAdapter.setTaobaoList(taobaoList);
                    }
                    // The stored DownloadInfo changes only when a non-empty list was applied.
                    mDownloadInfo = downloadInfo;
                    setCardEnable(true);
                }
            }
        }

    }

    @Override
    public void OnClearCache() {
        super.OnClearCache();
        // Acts only once an adapter exists; before the first load the card is already disabled by
        // onFinishInflate.
        if (mTaobaosAdapter != null) {
            mTaobaosAdapter.setTaobaoList(null);
            setCardEnable(false);
        }
    }

    @Override
    public void OnFooterClick() {
        super.OnFooterClick();
        Utils.startBrowser(mContext, TAOBAOGOU_LINK, false);
    }

    @Override
    public void OnHeadClick() {
        super.OnHeadClick();
        // Does nothing until the first list has created the adapter.
        if (mTaobaosAdapter != null) {
            mTaobaosAdapter.refresh();
        }
    }

    @Override
    public void OnRefresh(String token) {
        super.OnRefresh(token);
        // A cancelled AsyncTask skips onPostExecute, so an older result cannot land after this
        // fetch.
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
        mAsyncTask = new GetTaobaoDataTask(this);
        // false selects a server fetch, which rewrites the cache when the reply parses.
        mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTaobaoHeader = (CardHeaderChangeView) findViewById(R.id.card_header_change);
        mTaobaoHeader.mChangeTitleText.setText(R.string.newspage_taobao_recommend_title);
        mTaobaoFooter = (CardFooterView) findViewById(R.id.card_footer);
        mTaobaoFooter.mTitleText.setText(R.string.newspage_taobao_recommend_footer_title);
        mTaobaoRecommendBody = (RelativeLayout) findViewById(R.id.newspage_taobao_card_body);
        mTaobaoListView = (ListView) findViewById(R.id.newspage_taobao_list);
        mTaobaoListView.setOnItemClickListener(this);
        setCardEnable(false);
    }

    @Override
    public void onFirstRefresh() {
        super.onFirstRefresh();
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
        mAsyncTask = new GetTaobaoDataTask(this);
        // true reads the cached copy, so the card can fill without waiting on the network.
        mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The list has rows only once the adapter is set; a null item is skipped.
        TaobaoRecommend tr = mTaobaosAdapter
                .getItemInfo(position);
        if (tr != null) {
            String link = tr.getUrl_click();
            Utils.startBrowser(mContext, link, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only on Wi-Fi and when Settings.getTimeToRefresh() allows; otherwise the
        // current list stays.
        if (NetworkUtils.isWifiEnabled(mContext)) {
            if (Settings.getTimeToRefresh()) {
                if (mAsyncTask != null) {
                    mAsyncTask.cancel(true);
                }
                mAsyncTask = new GetTaobaoDataTask(this);
                mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false);
            }
        }
        isConnected = true;
    }

    /**
     * Changes the UI only when the state flips, so repeated calls with the same value do nothing;
     * the header's refresh icon is made visible either way.
     */
    public void setCardEnable(boolean enable) {
        if (mEnabled != enable) {
            mEnabled = enable;
            if (mEnabled) {
                mTaobaoRecommendBody.setVisibility(View.VISIBLE);
            } else {
                mTaobaoRecommendBody
                        .setVisibility(View.GONE);
            }
            mTaobaoHeader.setCardHeaderEnable(enable);
            mTaobaoHeader.setRefreshImageVisiblity(View.VISIBLE);
        }
    }
}
