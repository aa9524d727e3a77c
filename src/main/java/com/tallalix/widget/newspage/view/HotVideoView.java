/*
 * Shows the hot-videos card, made of a header, a grid of videos, a keyword strip and a footer
 * link. Every refresh goes through refreshFromNetwork, which starts a GetOnlineHotVideosData task
 * whose result comes back through updateCard. The card is disabled right after inflation and is
 * enabled once a non-empty video list arrives, and clearing the cache disables it again. Footer
 * and grid clicks start other apps and pass mDownloadAppRunnable along. That runnable in turn
 * passes mDialogAppRunnable, which shows a download warning dialog.
 */
package com.tallalix.widget.newspage.view;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.Settings;
import com.tallalix.widget.newspage.adapter.HotVideosAdapter;
import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.download.model.HotVideo;
import com.tallalix.widget.newspage.download.model.HotVideoBody;
import com.tallalix.widget.newspage.download.model.KeyWord;
import com.tallalix.widget.newspage.statisticdate.LocalUtil;
import com.tallalix.widget.newspage.statisticdate.Statistic;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.Utils;

import java.util.ArrayList;

public class HotVideoView extends CardView {
    private static final String TAG = "HotVideoView";
    private CardHeaderView mHotVideosHeader = null;
    private CardFooterView mHotVideosFooter = null;
    private View mHotVideosBody = null;
    private GridView mHotVideosGrid = null;
    private KeyWordsView mHotVideosKeyWordsView = null;
    private HotVideosAdapter mHotVideosAdapter = null;
    /**
     * Starts true so that setCardEnable(false) in onFinishInflate sees a change and really hides
     * the body and footer.
     */
    private boolean mEnabled = true;
    private StatisticDBHelper mStatisticDBHelper;
    AlertDialog mDownloadVideoWarningDialog;
    /**
     * Builds a new warning dialog on each run and first dismisses one that is still showing, so at
     * most one is on screen. OK starts a download through Utils.downloadApp, and Cancel only
     * dismisses.
     */
    Runnable mDialogAppRunnable = new Runnable() {

        @Override
        public void run() {
            if (mDownloadVideoWarningDialog != null
                    && mDownloadVideoWarningDialog.isShowing()) {
                mDownloadVideoWarningDialog.dismiss();
            }

            mDownloadVideoWarningDialog = new AlertDialog.Builder(mContext).setTitle(mContext
                    .getString(R.string.newspage_download_app_warning_title))
                    .setMessage(mContext.getString(R.string.newspage_download_video_warning_message))
                    .setPositiveButton(mContext.getString(R.string.newspage_dialog_ok),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Utils.downloadApp(mContext, "http://qrscan.example/qiyClient/");
                                }
                            })
                    .setNegativeButton(mContext.getString(R.string.newspage_dialog_cancel),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
            // The window type has to be set before show(). A system alert window can appear from a
            // context that is not an Activity, and Android allows it only with the
            // SYSTEM_ALERT_WINDOW permission.
            mDownloadVideoWarningDialog.getWindow().setType(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            mDownloadVideoWarningDialog.show();
        }
    };
    /**
     * Sends an implicit intent by action, with extras naming the package to fetch.
     * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity context.
     */
    Runnable mDownloadAppRunnable = new Runnable() {

        @Override
        public void run() {
            Intent downloadAppIntent = new Intent("com.obtezo.appDetailInfo");
            downloadAppIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            downloadAppIntent.putExtra("refId", 441741);
            downloadAppIntent.putExtra("packageName", "com.qiyi.video");
            downloadAppIntent.putExtra("from_path", "TydLauncher");

            Utils.startActivitySafely(mContext, downloadAppIntent,"aiqiyi", mDialogAppRunnable);
        }
    };

    public HotVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStatisticDBHelper = StatisticDBHelper.getInstance(context);
    }

    @Override
    public void OnClearCache() {
        super.OnClearCache();
        // The adapter exists only after inflation. Clearing it and hiding the card means a later
        // updateCard has to re-enable the card.
        if (mHotVideosAdapter != null) {
            mHotVideosAdapter.setHotWordsList(null);
            setCardEnable(false);
        }
    }

    @Override
    public void OnFooterClick() {
        super.OnFooterClick();
        // First tries the explicit gallery component on page 1. If it is not installed,
        // ActivityNotFoundException switches to the second package, with mDownloadAppRunnable
        // passed along.
        try
        {
            ComponentName cn = new ComponentName("com.tallalix.onlinevideo", "com.tallalix.onlinevideo.VideoGalleryActivity");
            Intent intent = new Intent();
            intent.setComponent(cn);
            intent.putExtra("default_page", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException ex)
        {
            Intent intent = new Intent();
            intent.setClassName("com.qiyi.video", "com.qiyi.video.WelcomeActivity");
            intent.putExtra("default_page", 1);
            Utils.startActivitySafely(mContext, intent,"OnFooterClick",mDownloadAppRunnable);
        }

        // One statistic row is logged on every footer click, whichever launch path ran.
        Statistic data = new Statistic();
        data.setAc_id("3");
        data.setOp_id("0603");
        data.setCol_id("06");
        // A null version is recorded as "0".
        if (getVersion() == null) {
            data.setVer("0");
        } else {
            data.setVer(getVersion());
        }
        data.setS_dt(System.currentTimeMillis());
        String statisticData = LocalUtil.getStatisticDateString(data);
        mStatisticDBHelper.insertToDb(mContext, "newspage_statistic_info", statisticData, null, "001004", false);
    }

    @Override
    public void OnHeadClick() {
        super.OnHeadClick();
        // A header tap always fetches from the network instead of reading the saved copy.
        refreshFromNetwork(false);
    }

    @Override
    public void OnRefresh(String version) {
        super.OnRefresh(version);
        // Only a null version triggers a network refresh here.
        if (version == null) {
            refreshFromNetwork(false);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mHotVideosHeader = (CardHeaderView) findViewById(R.id.card_header);
        mHotVideosHeader.mTitleText.setText(R.string.newspage_hot_video_title);

        mHotVideosFooter = (CardFooterView) findViewById(R.id.card_footer);
        mHotVideosFooter.mTitleText.setText(R.string.newspage_hot_video_footer_title);

        mHotVideosBody = findViewById(R.id.card_body);
        mHotVideosGrid = (GridView) findViewById(R.id.hot_videos_grid);
        // The card itself handles grid taps through its onItemClick override.
        mHotVideosGrid.setOnItemClickListener(this);
        // The adapter starts with no list and is filled later by updateCard.
        mHotVideosAdapter = new HotVideosAdapter(getContext(), null);
        mHotVideosGrid.setAdapter(mHotVideosAdapter);
        mHotVideosKeyWordsView = (KeyWordsView) findViewById(R.id.video_key_words);

        // Hides the body and footer until a video list arrives.
        setCardEnable(false);
    }

    @Override
    public void onFirstRefresh() {
        super.onFirstRefresh();
        Log.i(TAG, "onFirstRefresh");
        // Passes true, so the first load reads the saved text rather than the network.
        refreshFromNetwork(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        if (mHotVideosAdapter != null) {
            mHotVideosAdapter.itemClick(position, getVersion(),mDownloadAppRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Refreshes automatically only on Wi-Fi and when Settings reports that a refresh is due.
        if (NetworkUtils.isWifiEnabled(mContext) && Settings.getTimeToRefresh()) {
            refreshFromNetwork(false);
        }
    }

    /**
     * readLocalIfExist goes to the task as params[0]. True reads the saved card text and false
     * fetches from the network.
     */
    public void refreshFromNetwork(boolean readLocalIfExist) {
        if (mAsyncTask != null) {
            // Cancelling with true makes the old task's onPostExecute never run, so a slower
            // earlier fetch cannot overwrite a newer result.
            mAsyncTask.cancel(true);
        }
        mAsyncTask = new GetOnlineHotVideosData(this);
        // The thread-pool executor runs this task in parallel rather than queuing it behind other
        // AsyncTasks on the default serial executor.
        mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                readLocalIfExist);
    }

    /**
     * Does nothing when the state does not change. The header's refresh image shows only while the
     * card is disabled.
     */
    public void setCardEnable(boolean enabled) {
        if (mEnabled != enabled) {
            mEnabled = enabled;
            if (mEnabled) {
                mHotVideosBody.setVisibility(View.VISIBLE);
                mHotVideosFooter.setVisibility(View.VISIBLE);
            } else {
                mHotVideosBody.setVisibility(View.GONE);
                mHotVideosFooter.setVisibility(View.GONE);
            }
            mHotVideosHeader.setCardHeaderEnable(mEnabled);
            mHotVideosHeader.setRefreshImageVisiblity(enabled ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void updateCard(DownloadInfo result) {
        // A null result leaves everything as it was, keywords included.
        if (result != null) {
            // The cast relies on the body being a HotVideoBody, as GetOnlineHotVideosData builds
            // it.
            HotVideoBody bodyInfo = (HotVideoBody) result.getBodyInfo();
            ArrayList<HotVideo> albumVideos = bodyInfo.getHotVideos();
            if (albumVideos != null && albumVideos.size() > 0) {
                if (mHotVideosAdapter == null) {
                    mHotVideosAdapter = new HotVideosAdapter(mContext, albumVideos);
                    mHotVideosGrid.setAdapter(mHotVideosAdapter);
                } else {
                    // Replaces the list in the existing adapter, which is the usual path after
                    // onFinishInflate has created it.
                    mHotVideosAdapter.setHotWordsList(albumVideos);
                }
                setCardEnable(true);
            }
            ArrayList<KeyWord> hotKeyWords = bodyInfo.getHotVideoWords();
            // Keywords are set even when null or when the video list was empty.
            mHotVideosKeyWordsView.setKeywordList(hotKeyWords);
            mDownloadInfo = result;
        }
    }
}
