/*
 * Shows hot novels in a grid and novel categories as keywords, with a header, a footer and a body
 * whose visibility follows the card's enabled state. Data comes from
 * HotNovelsView$GetOnlineHotNovelsData: onFirstRefresh loads cached data and OnRefresh with null
 * params fetches from the network, each cancelling the task held in mAsyncTask before starting a
 * new one. updateCard enables the card once a non-empty novel list arrives and stores
 * mDownloadInfo, which the footer click reads for its more URL. OnClearCache empties the adapter
 * and disables the card again.
 */
package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.adapter.HotNovelsAdapter;
import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.download.model.HotNovelBody;
import com.tallalix.widget.newspage.download.model.KeyWord;
import com.tallalix.widget.newspage.download.model.Novel;
import com.tallalix.widget.newspage.utils.Utils;

import java.util.ArrayList;

public class HotNovelsView extends CardView {
    private CardHeaderView mHotNovelsHeader = null;
    private CardFooterView mHotNovelsFooter = null;
    private View mHotNovelsBody = null;
    private GridView mHotNovelsGrid = null;
    private KeyWordsView mHotNovelsKeyWordsView = null;

    private HotNovelsAdapter mHotNovelsAdapter = null;
    /**
     * This starts as true so that the setCardEnable(false) call in onFinishInflate really changes
     * state and hides the body and footer; starting as false would make that call a no-op.
     */
    private boolean mEnabled = true;

    public HotNovelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void OnClearCache() {
        super.OnClearCache();
        // The adapter exists only after inflation, so clearing before then does nothing here.
        if (mHotNovelsAdapter != null) {
            mHotNovelsAdapter.setHotWordsList(null);
            setCardEnable(false);
        }
    }

    @Override
    public void OnFooterClick() {
        super.OnFooterClick();
        if (mDownloadInfo != null) {
            // mDownloadInfo is set only by updateCard, whose body is always cast to HotNovelBody,
            // so the same cast holds here.
            String moreUrl = ((HotNovelBody) mDownloadInfo.getBodyInfo()).getMoreUrl();
            if (!TextUtils.isEmpty(moreUrl)) {
                Utils.startBrowser(mContext, moreUrl, false);
            }
        }
    }

    @Override
    public void OnRefresh(String params) {
        super.OnRefresh(params);
        // Only a null params starts a network fetch; any other value does nothing beyond the
        // superclass call.
        if (params == null) {
            if (mAsyncTask != null) {
                // An AsyncTask cancelled this way does not run onPostExecute, so a stale earlier
                // task cannot overwrite newer data.
                mAsyncTask.cancel(true);
            }
            mAsyncTask = new HotNovelsView$GetOnlineHotNovelsData(this);
            // The thread pool executor lets this task run alongside other tasks instead of queuing
            // on AsyncTask's serial default.
            mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Boolean[]{false});
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHotNovelsHeader = (CardHeaderView) findViewById(R.id.card_header);
        mHotNovelsHeader.mTitleText.setText(R.string.newspage_hot_novel_title);
        mHotNovelsFooter = (CardFooterView) findViewById(R.id.card_footer);
        mHotNovelsFooter.mTitleText.setText(R.string.newspage_hot_novel_footer_title);
        mHotNovelsBody = findViewById(R.id.card_body);
        mHotNovelsGrid = (GridView) findViewById(R.id.hot_novels_grid);
        mHotNovelsGrid.setOnItemClickListener(this);
        // The adapter starts with a null list, so after inflation updateCard always takes the
        // setHotWordsList branch.
        mHotNovelsAdapter = new HotNovelsAdapter(getContext(), null);
        mHotNovelsGrid.setAdapter(mHotNovelsAdapter);
        mHotNovelsKeyWordsView = (KeyWordsView) findViewById(R.id.novel_key_words);
        // The card stays collapsed until updateCard receives a non-empty novel list.
        setCardEnable(false);
    }

    @Override
    public void onFirstRefresh() {
        super.onFirstRefresh();
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
        mAsyncTask = new HotNovelsView$GetOnlineHotNovelsData(this);
        mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Boolean[]{true});
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        if (mHotNovelsAdapter != null) {
            mHotNovelsAdapter.itemClick(position);
        }
    }

    public void setCardEnable(boolean enabled) {
        // Repeated calls with the same value are no-ops, so views are touched only when the state
        // changes.
        if (mEnabled != enabled) {
            mEnabled = enabled;
            if (mEnabled) {
                mHotNovelsBody.setVisibility(VISIBLE);
                mHotNovelsFooter.setVisibility(VISIBLE);
            } else {
                mHotNovelsBody.setVisibility(GONE);
                mHotNovelsFooter.setVisibility(GONE);
            }
            mHotNovelsHeader.setCardHeaderEnable(mEnabled);
            // The refresh image is visible only while the card is disabled and is hidden once
            // content is shown.
            mHotNovelsHeader.setRefreshImageVisiblity(enabled ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void updateCard(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            HotNovelBody body = (HotNovelBody) downloadInfo.getBodyInfo();
            ArrayList<Novel> hotNovelList = body.getNovelList();
            // A null or empty list leaves the enabled state as it is, but the categories and
            // mDownloadInfo below are still updated.
            if (hotNovelList != null && hotNovelList.size() > 0) {
                if (mHotNovelsAdapter == null) {
                    mHotNovelsAdapter = new HotNovelsAdapter(mContext, hotNovelList);
                    mHotNovelsGrid.setAdapter(mHotNovelsAdapter);
                } else {
                    mHotNovelsAdapter.setHotWordsList(hotNovelList);
                }
                setCardEnable(true);
            }

            ArrayList<KeyWord> categroies = body.getNovelCategorieList();
            // Categories are applied whether or not the novel list had entries.
            mHotNovelsKeyWordsView.setKeywordList(categroies);
            mDownloadInfo = downloadInfo;
        }
    }
}
