/*
 * Header strip for a card that shows a title and a clickable refresh area, and can switch between
 * an enabled look and a disabled look. After inflation it finds its child views by id and
 * registers itself as the click handler of the refresh layout. A click is passed on to the
 * listener set through setOnRefreshListener. setCardHeaderEnable changes the title colour and
 * swaps which of the refresh layout and refresh image is visible.
 */
package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalix.widget.newspage.R;

public class CardHeaderChangeView extends LinearLayout implements
		View.OnClickListener {

	interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener mOnRefreshListener = null;

	TextView mChangeTitleText = null;
	ImageView mChangeRefreshImage = null;
	LinearLayout mChangeRefreshLayout = null;

	/**
	 * Starts true, so the inflated layout counts as the enabled look and a first
	 * setCardHeaderEnable(true) does nothing.
	 */
	private boolean mEnabled = true;

	public CardHeaderChangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View v) {
		if (null != mOnRefreshListener) {
			mOnRefreshListener.onRefresh();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mChangeTitleText = (TextView) findViewById(R.id.card_header_change_title);
		mChangeRefreshImage = (ImageView) findViewById(R.id.card_header_change_refresh);
		mChangeRefreshLayout = (LinearLayout) findViewById(R.id.card_header_change_refresh_layout);

		// The layout must contain all three ids; if the refresh layout is missing, this call
		// throws a NullPointerException.
		mChangeRefreshLayout.setOnClickListener(this);
	}

	public void setCardHeaderEnable(boolean enable) {
		if (mEnabled != enable) {
			mEnabled = enable;
			if (mEnabled) {
				mChangeRefreshLayout.setVisibility(View.VISIBLE);
				mChangeRefreshImage.setVisibility(View.GONE);

				mChangeTitleText.setTextColor(getResources().getColor(
						R.color.newspage_card_header_title_textcolor));
				mChangeRefreshImage.setClickable(true);
			} else {
				mChangeTitleText
						.setTextColor(getResources()
								.getColor(
										R.color.newspage_card_header_disabled_title_textcolor));

				mChangeRefreshLayout.setVisibility(View.GONE);
				mChangeRefreshImage.setVisibility(View.VISIBLE);

				mChangeRefreshImage.setClickable(false);
			}
		}
	}

	public void setRefreshImageVisiblity(int visibility) {
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.mOnRefreshListener = listener;
	}

}
