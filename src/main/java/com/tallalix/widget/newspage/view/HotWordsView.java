package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenvezo.sdk.NativeAds;
import com.tallalix.widget.newspage.Settings;
import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.adapter.HotWordsAdapter;
import com.tallalix.widget.newspage.download.model.Body;
import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.download.model.HotWord;
import com.tallalix.widget.newspage.download.model.HotWordBody;
import com.tallalix.widget.newspage.utils.DownloadUtils;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.Utils;

import java.util.ArrayList;

/**
 * The hot words card: a grid of words from the news server (code 141209), read first from the
 * cache and then fetched. The words also turn in the search box hints (HotWordsHandler 102 and
 * 103) and a tap searches the word. The header's refresh shows the next six words.
 */
public class HotWordsView extends CardView {
    GridView mHotWordsGrid;
    HotWordsAdapter mHotWordsAdapter;
    String version = "0";
    ArrayList<HotWord> hotwordList = new ArrayList<HotWord>();
    int showIndex = 0;
    int showTopIndex = 0;
    boolean isConnected = true;
    boolean isNativeHotWordAdsComplete = true;
    NativeAds mHotWordNativeAds;
    AutoTextView mAutoTextView;
    AutoTextView mAutoTextViewTop;
    final HotWordsHandler mHandler = new HotWordsHandler(this);
    /** A server fetch waits for the cache read in progress, so the older words never win. */
    private boolean mFetchPending = false;

    public HotWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        mHotWordsGrid = (GridView) findViewById(R.id.hot_words_grid);
        mHotWordsAdapter = new HotWordsAdapter(mContext, null);
        mHotWordsGrid.setAdapter(mHotWordsAdapter);
        mHotWordsGrid.setOnItemClickListener(this);
        super.onFinishInflate();
    }

    private void startTask(boolean fromCache) {
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
        mAsyncTask = new GetOnlineHotWordsData(this);
        mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fromCache);
    }

    @Override
    public void onFirstRefresh() {
        super.onFirstRefresh();
        startTask(true);
    }

    /** A null tag (pull to refresh, cache cleared) fetches the words again from the server. */
    @Override
    public void OnRefresh(String tag) {
        super.OnRefresh(tag);
        if (tag == null) {
            startTask(false);
        }
    }

    /** The header's refresh turns the grid to the next six words. */
    @Override
    public void OnHeadClick() {
        super.OnHeadClick();
        if (mHotWordsAdapter != null) {
            mHotWordsAdapter.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isConnected = NetworkUtils.isNetworkAvailable(mContext);
        if (mDownloadInfo == null || (NetworkUtils.isWifiEnabled(mContext) && Settings.getTimeToRefresh())) {
            if (mAsyncTask == null) {
                startTask(false);
            } else {
                mFetchPending = true;
            }
        }
        mHandler.removeMessages(101);
        mHandler.sendEmptyMessage(101);
        sendHint(102);
        sendHint(103);
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeMessages(101);
        mHandler.removeMessages(102);
        mHandler.removeMessages(103);
    }

    @Override
    public void onWifiStateChanged(boolean enabled) {
        isConnected = NetworkUtils.isNetworkAvailable(mContext);
    }

    private void sendHint(int what) {
        mHandler.removeMessages(what);
        Message msg = mHandler.obtainMessage();
        msg.what = what;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onTextViewChange(AutoTextView view) {
        mAutoTextView = view;
        sendHint(102);
    }

    @Override
    public void onTextViewChangeTop(AutoTextView view) {
        mAutoTextViewTop = view;
        sendHint(103);
    }

    @Override
    public void OnClearCache() {
        super.OnClearCache();
        hotwordList = new ArrayList<HotWord>();
        if (mHotWordsAdapter != null) {
            mHotWordsAdapter.setHotWordsList(null);
        }
    }

    /** Shows the words of a new answer; null (nothing new) leaves the card as it is. */
    public void updateHotWords(DownloadInfo data) {
        if (mFetchPending) {
            mFetchPending = false;
            post(new Runnable() {
                @Override
                public void run() {
                    startTask(false);
                }
            });
        }
        if (data == null) {
            return;
        }
        Body body = data.getBodyInfo();
        if (body instanceof HotWordBody) {
            ArrayList<HotWord> words = ((HotWordBody) body).getTitleList();
            if (words != null && words.size() > 0) {
                mDownloadInfo = data;
                version = body.getVersion();
                hotwordList = new ArrayList<HotWord>(words);
                showIndex = 0;
                showTopIndex = 0;
                mHotWordsAdapter.setHotWordsList(words);
                sendHint(102);
                sendHint(103);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HotWord word = mHotWordsAdapter.getItemInfo(position);
        String query = word != null ? word.getTitle()
                : String.valueOf(((android.widget.TextView) view.findViewById(R.id.hot_words_text)).getText());
        String url = word != null && word.getShowUrl() != null && word.getShowUrl().length() > 0
                ? word.getShowUrl() : DownloadUtils.getSearchUrl(Utils.encodeUrlString(query));
        Utils.startBrowser(mContext, url, false);
    }
}
