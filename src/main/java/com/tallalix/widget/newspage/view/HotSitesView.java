/*
 * Card that shows a grid of web sites and reports how much of the grid is on screen. Fetches run
 * through GetOnlineHotSitesData, and its result arrives in updateCard. A fetch starts on the first
 * refresh (flag true), and on OnRefresh with a null version. It also starts on resume, either when
 * six hours have passed since the last timed refresh or when wifi is on and Settings says a
 * refresh is due. Each trigger cancels the task held in mAsyncTask before starting a new one. On
 * action up, the grid's window position is compared with the bottom bound to classify visibility.
 * A statistic row is then stored for full or half visibility.
 */
package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.Settings;
import com.tallalix.widget.newspage.adapter.HotSitesAdapter;
import com.tallalix.widget.newspage.download.model.Body;
import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.download.model.HotSiteBody;
import com.tallalix.widget.newspage.download.model.WebSite;
import com.tallalix.widget.newspage.statisticdate.LocalUtil;
import com.tallalix.widget.newspage.statisticdate.Statistic;
import com.tallalix.widget.newspage.utils.NetworkUtils;

import java.util.ArrayList;

public class HotSitesView extends CardView {
    private static final String TAG = "HotSitesView";
    private GridView mHotSitesGrid = null;
    private HotSitesAdapter mHotSitesAdapter = null;
    private int mSearchBoxHeight;
    private int mHotSitesBottom;
    private int mHotSitesStateBarHeight;
    private int mHotSitesGridHeight;
    private AdViewVisibleState mHotSitesGridVisibleState;
    /**
     * Buffer reused by getLocationInWindow; index 0 receives x and index 1 receives y.
     */
    int[] mHotSitesLocation = new int[2];
    ArrayList<WebSite> webSites = null;
    /**
     * Starts at 0, so the first onResume always passes the six-hour check and fetches.
     */
    private long lastRefreshTime = 0;
    private StatisticDBHelper mStatisticDBHelper;

    public HotSitesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStatisticDBHelper = StatisticDBHelper.getInstance(context);
    }

    @Override
    public void onActionUp(int bottom, int stateBarHeight) {
        super.onActionUp(bottom, stateBarHeight);
        mHotSitesBottom = bottom;
        mHotSitesStateBarHeight = stateBarHeight;
        checkHotSitesGridIsVisible(bottom, stateBarHeight);
        String hotSitesAdDesc = "";
        // The fifth site (index 4) names the entry in the statistic; with four or fewer sites the
        // description stays empty.
        if ((webSites != null) && (webSites.size() > 4)) {
            hotSitesAdDesc = webSites.get(4).getName();
        }
        // An INVISIBLE grid records nothing.
        if (mHotSitesGridVisibleState == AdViewVisibleState.FULLVISIBLE) {
            saveHotSitesGridVisibaleInfo(AdViewVisibleState.FULLVISIBLE, "1", hotSitesAdDesc);
        } else if (mHotSitesGridVisibleState == AdViewVisibleState.HALFVISIBLE) {
            saveHotSitesGridVisibaleInfo(AdViewVisibleState.HALFVISIBLE, "0", hotSitesAdDesc);
        }
    }

    @Override
    public void onResumeData(int bottom, int stateBarHeight) {
        super.onResumeData(bottom, stateBarHeight);
        mHotSitesBottom = bottom;
        mHotSitesStateBarHeight = stateBarHeight;
    }

    private void checkHotSitesGridIsVisible(int bottom, int stateBarHeight) {
        // Grid top measured from below the status bar
        mHotSitesGrid.getLocationInWindow(mHotSitesLocation);

        int top = mHotSitesLocation[1] - stateBarHeight;

        // The first test checks that the grid overlaps 0..bottom at all. The grid counts as full
        // when less than half is clipped above and its bottom edge is inside the bound. Example
        // with height 400 and bottom 1000: top -150 gives 50 > 0 and 250 < 1000, so FULLVISIBLE.
        // Top -250 gives -50, so HALFVISIBLE. Top 700 gives 1100, so HALFVISIBLE. Top -400 or 1000
        // gives INVISIBLE.
        if (top > -mHotSitesGridHeight && top < bottom) {
            if (top + mHotSitesGridHeight / 2 > 0
                    && top + mHotSitesGridHeight < bottom) {
                mHotSitesGridVisibleState = AdViewVisibleState.FULLVISIBLE;
            } else {
                mHotSitesGridVisibleState = AdViewVisibleState.HALFVISIBLE;
            }
        } else {
            mHotSitesGridVisibleState = AdViewVisibleState.INVISIBLE;
        }
    }

    /**
     * f is "1" for full and "0" for half visibility; status carries the site description.
     */
    private void saveHotSitesGridVisibaleInfo(AdViewVisibleState state, String f, String status) {
        Statistic statistic = new Statistic();
        statistic.setAc_id("4");
        statistic.setPos_id("002");
        statistic.setAd(status);
        statistic.setF(f);
        statistic.setS_dt(System.currentTimeMillis());

        String statisticInfo = LocalUtil.getStatisticDateString(statistic);
        // Each qualifying action-up inserts one more row, so repeated scrolling adds repeated
        // rows.
        mStatisticDBHelper.insertToDb(mContext,
                "newspage_statistic_info",
                statisticInfo, null,
                "001004",
                false);

        mHotSitesGridVisibleState = state;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHotSitesGrid = (GridView) findViewById(R.id.hot_sites_grid);
        // The adapter field is null until updateCard runs; updateCard attaches the adapter it
        // creates to the grid itself.
        mHotSitesGrid.setAdapter(mHotSitesAdapter);
        mHotSitesGrid.setOnItemClickListener(this);
    }

    @Override
    public void OnRefresh(String version) {
        super.OnRefresh(version);
        // Only a null version starts a fetch, and any running task is cancelled first.
        if (version == null) {
            if (mAsyncTask != null)
                mAsyncTask.cancel(true);
            mAsyncTask = new GetOnlineHotSitesData(this);
            mAsyncTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Boolean[]{false});
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for the visibility check; it stays 0 until the first layout pass.
        mHotSitesGridHeight = mHotSitesGrid.getMeasuredHeight();
    }

    @Override
    public void onResume() {
        super.onResume();
        long currentTime = System.currentTimeMillis();
        // 6 * 3600 * 1000 = 21,600,000 ms (six hours), which fits in an int before the comparison
        // with the long difference.
        if (currentTime - lastRefreshTime > 6 * 3600 * 1000) {
            lastRefreshTime = currentTime;
            if (mAsyncTask != null)
                mAsyncTask.cancel(true);
            mAsyncTask = new GetOnlineHotSitesData(this);
            mAsyncTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Boolean[]{false});
        } else if (NetworkUtils.isWifiEnabled(mContext) && Settings.getTimeToRefresh()) {//wifi is enabled and refresh is due,then update data
            // This branch leaves lastRefreshTime unchanged, so the six-hour timer keeps counting
            // from the last timed refresh.
            if (mAsyncTask != null)
                mAsyncTask.cancel(true);
            mAsyncTask = new GetOnlineHotSitesData(this);
            mAsyncTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Boolean[]{false});
        }
    }

    @Override
    public void onFirstRefresh() {
        super.onFirstRefresh();

        if (mAsyncTask != null)
            mAsyncTask.cancel(true);
        mAsyncTask = new GetOnlineHotSitesData(this);
        // The first refresh is the only trigger here that passes true to the task.
        mAsyncTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Boolean[]{true});

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (mHotSitesAdapter != null) {
            // The card's current version is passed along with the tapped position.
            mHotSitesAdapter.itemClick(position, getVersion());
        }
    }

    @Override
    public void OnClearCache() {
        super.OnClearCache();
        if (mHotSitesAdapter != null) {
            // Only the adapter's list is cleared; webSites and mDownloadInfo keep their values.
            mHotSitesAdapter.setHotSitesList(null);
        }
    }

    /**
     * A null result, or one whose body is not a HotSiteBody, keeps the previous webSites and
     * mDownloadInfo, and the adapter is then fed from those.
     */
    public void updateCard(DownloadInfo data) {
        if (data != null) {
            Body body = data.getBodyInfo();
            if (body != null && body instanceof HotSiteBody) {
                webSites = ((HotSiteBody) body).getWebSiteList();
                mDownloadInfo = data;
            }
        }
        if(mHotSitesAdapter == null){
            // The first call creates the adapter and attaches it to the grid, even when the list
            // is null.
            mHotSitesAdapter = new HotSitesAdapter(mContext, webSites);
            mHotSitesGrid.setAdapter(mHotSitesAdapter);
        }else{
            if(webSites == null){
                // A null list reaches the adapter only when the adapter has no data yet, so a
                // failed fetch does not wipe the sites already shown.
                if(!mHotSitesAdapter.hasData()){
                    mHotSitesAdapter.setHotSitesList(webSites);
                }
            }else{
                mHotSitesAdapter.setHotSitesList(webSites);
            }
        }
    }

}
