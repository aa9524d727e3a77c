/*
 * Card that shows a grid of pictures, loaded in the background by GetOnlineFunnyPicturesData on
 * the thread-pool executor. The first refresh reads the cached copy. Head clicks, null refreshes
 * and resumes on Wi-Fi when a refresh is due all fetch from the server, and a parsed server reply
 * is cached. The result reaches updateFunnyPics on the UI thread, which fills the adapter and
 * enables the card. Each load first cancels the task held in mAsyncTask, so an earlier load cannot
 * overwrite a later one. setCardEnable keeps the body, footer and header shown or hidden together.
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
import com.tallalix.widget.newspage.Settings;
import com.tallalix.widget.newspage.adapter.FunnyPicsAdapter;
import com.tallalix.widget.newspage.download.model.DownloadInfo;
import com.tallalix.widget.newspage.download.model.FunnyPictureBody;
import com.tallalix.widget.newspage.utils.DownloadUtils;
import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.ResultUtils;
import com.tallalix.widget.newspage.utils.Utils;

import java.util.ArrayList;

public class FunnyPictureView extends CardView {
	private CardHeaderView mFunnyPicsHeader = null;
	private CardFooterView mFunnyPicsFooter = null;
	private View mFunnyPicsBody = null;
	private GridView mFunnyPicsGrid = null;

	private FunnyPicsAdapter mFunnyPicsAdapter = null;
	private boolean mEnabled = true;
	/**
	 * Last data that held pictures; the footer reads its more-link from here.
	 */
	private DownloadInfo mDownloadInfo;

	public FunnyPictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final void updateFunnyPics(DownloadInfo downloadInfo) {
		// A failed load yields null and leaves the card as it was.
		if (null == downloadInfo) {
			return;
		}
		FunnyPictureBody funnyPicsBody = (FunnyPictureBody) downloadInfo
				.getBodyInfo();
		ArrayList<String> edList = funnyPicsBody.getEdList();
		// An empty list is ignored too, so the card keeps the previous pictures and mDownloadInfo.
		if (null != edList && edList.size() > 0) {
			// The adapter is built on the first non-empty list and reused for later lists.
			if (null == mFunnyPicsAdapter) {
				mFunnyPicsAdapter = new FunnyPicsAdapter(getContext(), edList);
				mFunnyPicsGrid.setAdapter(mFunnyPicsAdapter);
			} else {
				mFunnyPicsAdapter.setFunnyPicList(edList);
			}
			mDownloadInfo = downloadInfo;
			setCardEnable(true);
		}

	}

	public void OnClearCache() {
		super.OnClearCache();
		if (null != mFunnyPicsAdapter) {
			mFunnyPicsAdapter.setFunnyPicList(null);
			setCardEnable(false);
		}
	}

	public void OnFooterClick() {
		super.OnFooterClick();
		// Before any data arrives, or when the more-link is empty, the click reaches only the
		// superclass.
		if (null != mDownloadInfo) {
			FunnyPictureBody body = (FunnyPictureBody) mDownloadInfo
					.getBodyInfo();
			String url = body.getMoreUrl();
			if (!TextUtils.isEmpty(url)) {
				Utils.startBrowser(mContext, url, false);
			}
		}
	}

	@Override
	public void OnHeadClick() {
		super.OnHeadClick();
		if (null != mAsyncTask) {
			mAsyncTask.cancel(true);
		}
		mAsyncTask = new GetOnlineFunnyPicturesData();
		mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new Boolean[] { false });
	}

	public void OnRefresh(String resultData) {
		super.OnRefresh(resultData);
		// Only a null result starts a server fetch here; other values are left to the superclass.
		if (null == resultData) {
			if (null != mAsyncTask) {
				mAsyncTask.cancel(true);
			}
			mAsyncTask = new GetOnlineFunnyPicturesData();
			mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new Boolean[] { false });
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mFunnyPicsHeader = (CardHeaderView) findViewById(R.id.card_header);
		mFunnyPicsHeader.mTitleText.setText(R.string.newspage_funny_pics_title);
		mFunnyPicsFooter = (CardFooterView) findViewById(R.id.card_footer);
		mFunnyPicsFooter.mTitleText
				.setText(R.string.newspage_funny_pics_footer_title);
		mFunnyPicsBody = findViewById(R.id.card_body);
		mFunnyPicsGrid = (GridView) findViewById(R.id.funny_pics_grid);
		mFunnyPicsGrid.setOnItemClickListener(this);

		// mEnabled starts true, so this call does run and hides the body and footer until pictures
		// arrive.
		setCardEnable(false);
	}

	@Override
	public void onFirstRefresh() {
		super.onFirstRefresh();

		if (null != mAsyncTask) {
			mAsyncTask.cancel(true);
		}
		mAsyncTask = new GetOnlineFunnyPicturesData();
		// Passing true makes the task read the cached copy instead of asking the server.
		mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new Boolean[] { true });
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		if (null != mFunnyPicsAdapter) {
			// A click before any pictures have loaded finds no adapter and is ignored.
			mFunnyPicsAdapter.itemClick(position, getVersion());
		}
	}

	public void onResume() {
		super.onResume();
		// On resume, a fetch starts only on Wi-Fi and only when Settings reports that a refresh is
		// due.
		if (!NetworkUtils.isWifiEnabled(mContext)) {
			return;
		}
		if (Settings.getTimeToRefresh()) {
			if (null != mAsyncTask) {
				mAsyncTask.cancel(true);
			}
			mAsyncTask = new GetOnlineFunnyPicturesData();
			mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new Boolean[] { false });
		}
	}

	public void setCardEnable(boolean enable) {
		if (mEnabled != enable) {
			mEnabled = enable;
			if (mEnabled) {
				mFunnyPicsBody.setVisibility(View.VISIBLE);
				mFunnyPicsFooter.setVisibility(View.VISIBLE);
			} else {
				mFunnyPicsBody.setVisibility(View.GONE);
				mFunnyPicsFooter.setVisibility(View.GONE);
			}
			mFunnyPicsHeader.setCardHeaderEnable(mEnabled);
			// The refresh icon stays visible in both states; when disabled, the header shows its
			// disabled image in that place.
			mFunnyPicsHeader.setRefreshImageVisiblity(View.VISIBLE);
		}
	}

	/**
	 * Loads the funny pictures from the local cache (argument true) or from
	 * the server (argument false), then updates the card.
	 */
	public class GetOnlineFunnyPicturesData extends
			AsyncTask<Boolean, Void, DownloadInfo> {

		public GetOnlineFunnyPicturesData() {
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected DownloadInfo doInBackground(Boolean... args) {
			DownloadInfo downloadInfo = null;
			try {
				String resultData = null;
				// With true, the copy cached under the card key is read; with false, the server is
				// asked.
				if (args[0]) {
					resultData = DownloadUtils
							.getCardViewData("funny_pictures");
				} else {
					resultData = NetworkUtils
							.getStringFromServer(141206);
				}

				if (!TextUtils.isEmpty(resultData)) {
					downloadInfo = ResultUtils
							.splitFunnyPicturesServerData(resultData);
					// Only a server reply that parsed is cached, so a reply that fails to parse
					// does not replace the stored copy.
					if (!args[0] && downloadInfo != null) {
						DownloadUtils.saveCardViewData(resultData,
								"funny_pictures");
					}
				}
			} catch (Exception e) {
				// Any error ends in a null result, which updateFunnyPics ignores.
				e.printStackTrace();
			}
			return downloadInfo;
		}

		protected void onPostExecute(DownloadInfo downloadInfo) {
			super.onPostExecute(downloadInfo);
			// Runs on the UI thread, and not at all for a task cancelled before finishing, so the
			// card is updated here.
			updateFunnyPics(downloadInfo);
		}

	}
}
