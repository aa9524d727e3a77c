/*
 * Shows a one-time guide: a ViewPager of image pages, then a last page with a start button and a
 * countdown label. onCreate builds the pages through initViews. Tapping the last page or its
 * button calls finishGuide, which stores show_version 1 in the guide_p preferences that the
 * launcher's first-launch check reads, then finishes with RESULT_OK. onResume schedules
 * autoAdvanceTask after two seconds, and onPause removes every pending handler task, so the two
 * must stay paired. onDestroy passes every recorded image to C_GC_Util.releaseImageViewMemory.
 */
package com.obtezo.security.lite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalix.sc.common.buried.C_GlobalActivity;
import com.tallalix.sc.common.utils.C_C_Util;
import com.tallalix.sc.common.utils.C_GC_Util;

import java.util.ArrayList;
import java.util.List;

public class SC_GuideActivity extends C_GlobalActivity implements View.OnClickListener {

	ViewPager guideImageViews = null ;
	/**
	 * Resource ids of the image pages shown before the last page; empty as initialised, so only
	 * the last page is built.
	 */
	private int[] guideImageIds = new int[] { };
	private List<View> pageViews = new ArrayList<View>();
	boolean hasGuideShown = false;
	/**
	 * Every ImageView released in onDestroy; the last entry is the image on the last page.
	 */
	private List<ImageView> pageImageViews = new ArrayList<ImageView>();
	// show the count time
	TextView countdownText = null;
	CountDownTimer countdownTimer = null;

	private Handler handler = new Handler();
	// auto page turning
	Runnable autoAdvanceTask = new GuideAutoScrollTask(this);

	/**
	 * Converts the drawable to a bitmap and stretches it over the whole page with FIT_XY, ignoring
	 * the aspect ratio.
	 */
	private ImageView createGuideImage(int resId) {
		ImageView guideImage = new ImageView(this);
		guideImage.setImageBitmap(C_GC_Util.drawable2Bitmap(getResources()
				.getDrawable(resId)));
		guideImage.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
		return guideImage;
	}

	/**
	 * Only views whose layout params carry margins are changed; others are left as they are, and
	 * requestLayout makes the new margins take effect.
	 */
	private void setViewMargins(View v, int l, int t, int r, int b) {
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			p.setMargins(l, t, r, b);
			v.requestLayout();
		}
	}

	final void finishGuide() {
		// Writing 1 makes the launcher's check (stored value below 1) stop opening this guide;
		// apply saves without blocking.
		SharedPreferences.Editor preferencesEditor = getSharedPreferences("guide_p",Context.MODE_MULTI_PROCESS).edit();
        preferencesEditor.putInt("show_version",1);
        preferencesEditor.apply();
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	void initViews() {
		guideImageViews = (ViewPager) findViewById(R.id.sc_guide);
		pageViews.clear();

		final int count = guideImageIds.length;
		for (int i = 0; i < count; i++) {
			// Each id produces two separate ImageViews: one goes onto the pager page, the other
			// only into pageImageViews for release.
			ImageView imgView = createGuideImage(guideImageIds[i]);
			pageViews.add(createGuideImage(guideImageIds[i]));
			pageImageViews.add(imgView);
		}

		View lastViewPager = View.inflate(this,
				R.layout.sc_guide_activity_last_layout, null);
		countdownText = (TextView) lastViewPager.findViewById(R.id.sc_tv_time);
		// Counts down a 4000 ms span in 1000 ms steps.
		countdownTimer = new GuideCountDownTimer(this, 4000, 1000);
		// On API 19 and later the countdown label is pushed below the status bar, e.g. a 25 px bar
		// and a 10 px margin give top 35 and right 10.
		if (C_C_Util.isAndroidSDK_api_19_plus()) {
			int statusBarHeight = (int) getResources().getDimension(
					R.dimen.sc_status_bar_height);
			int rightMargin = (int) getResources().getDimension(
					R.dimen.sc_time_margin_right);
			setViewMargins(countdownText, 0, statusBarHeight + rightMargin,rightMargin, 0);
		}

		FrameLayout mainLayout = (FrameLayout) lastViewPager
				.findViewById(R.id.sc_fl_main);
		// Both the whole last page and its start button end the guide through onClick.
		mainLayout.setOnClickListener(this);

		LinearLayout startBtnLinearLayout = (LinearLayout) lastViewPager
				.findViewById(R.id.sc_ll_startBtn);
		startBtnLinearLayout.setOnClickListener(this);

		ImageView imgView = (ImageView) lastViewPager
				.findViewById(R.id.sc_img_guide);
		imgView.setImageResource(R.drawable.sc_guide);

		pageViews.add(lastViewPager);
		// Added last, so onDestroy can give it the different release call.
		pageImageViews.add(imgView);

		GuidePagerAdapter mAdapter = new GuidePagerAdapter(this, pageViews);
		guideImageViews.setAdapter(mAdapter);
		guideImageViews.clearAnimation();
		guideImageViews.setOnPageChangeListener(new GuidePageChangeListener(
				this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sc_ll_startBtn:
		case R.id.sc_fl_main:
			finishGuide();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sc_guide_activity);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		final int count = pageImageViews.size();
		for (int i = 0; i < count; i++) {
			// The last index is the last page's image and gets the extra true argument; every
			// earlier image uses the plain call.
			if (i == count - 1) {
				C_GC_Util.releaseImageViewMemory(pageImageViews.get(i), true);
			} else {
				C_GC_Util.releaseImageViewMemory(pageImageViews.get(i));
			}
		}
		pageViews.clear();
		pageImageViews.clear();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// A null token drops autoAdvanceTask and every other pending message on this handler,
			// so pages do not advance while paused.
			handler.removeCallbacksAndMessages(null);
			if (countdownTimer != null) {
				countdownTimer.cancel();
			}
			// countdownText is set in initViews during onCreate, which runs before any onPause.
			countdownText.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posted again on every resume because onPause removed it.
		handler.postDelayed(autoAdvanceTask, 2000);
	}
}
