/*
 * Card header with a title and a refresh icon that forwards taps on the icon to an
 * OnRefreshListener. Views are bound by id in onFinishInflate, so setters that touch them are
 * meant to run after inflation. setCardHeaderEnable switches the title colour, the icon image and
 * whether the icon is clickable, and does nothing when the state is unchanged.
 */
package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalix.widget.newspage.R;

public class CardHeaderView extends LinearLayout implements
		View.OnClickListener {

	interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener mOnRefreshListener = null;

	TextView mTitleText = null;
	ImageView mRefreshImage = null;
	LinearLayout mChangeLayout = null;

	/**
	 * Starts true to match the inflated look, so only a change to false, or back to true, does any
	 * work.
	 */
	private boolean mEnabled = true;

	public CardHeaderView(Context context, AttributeSet attrs) {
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
		mTitleText = (TextView) findViewById(R.id.card_header_title);
		mRefreshImage = (ImageView) findViewById(R.id.card_header_refresh);
		// Only the icon is wired as a click target; taps on the title do not refresh.
		mRefreshImage.setOnClickListener(this);
	}

	public void setCardHeaderEnable(boolean enable) {
		if (mEnabled != enable) {
			mEnabled = enable;
			if (mEnabled) {
				mTitleText.setTextColor(getResources().getColor(
						R.color.newspage_card_header_title_textcolor));
				mRefreshImage.setImageResource(R.drawable.newspage_card_refresh);
				mRefreshImage.setClickable(true);
			} else {
				mTitleText
						.setTextColor(getResources()
								.getColor(
										R.color.newspage_card_header_disabled_title_textcolor));
				mRefreshImage.setImageResource(R.drawable.newspage_card_disabled_img);
				// A non-clickable icon no longer turns touches into clicks, so onClick is not
				// reached while disabled.
				mRefreshImage.setClickable(false);
			}
		}
	}

	public void setRefreshImageVisiblity(int visibility) {
		// The field is null before inflation, and then the call is ignored.
		if (mRefreshImage != null) {
			mRefreshImage.setVisibility(visibility);
		}
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.mOnRefreshListener = listener;
	}

}
