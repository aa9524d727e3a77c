/*
 * A FrameLayout that carries a banner item's click URL, ad list, ad flag and logo view for other
 * code to read, and sizes its own height to its tallest child when the parent does not fix the
 * height.
 */
package com.tallalix.widget.newspage.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Map;

public class BannerItemContainer extends FrameLayout {
    private Context mContext = null;
    private String clickUrl;
    private ArrayList<Map<String, Object>> mAdList;
    private boolean isAdBanner;
    private ImageView mLogoView;

    public BannerItemContainer(Context context) {
        this(context, null);
    }

    public BannerItemContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerItemContainer(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public ArrayList<Map<String, Object>> getAdList() {
        return mAdList;
    }

    public void setAdList(ArrayList<Map<String, Object>> mAdList) {
        this.mAdList = mAdList;
    }

    public boolean isAdBanner() {
        return isAdBanner;
    }

    public void setAdBanner(boolean isAdBanner) {
        this.isAdBanner = isAdBanner;
    }

    public ImageView getLogoView() {
        return mLogoView;
    }

    public void setLogoView(ImageView mLogoView) {
        this.mLogoView = mLogoView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An exact height from the parent is passed through untouched; otherwise each child is
        // measured with unbounded height to find the tallest.
        if (heightMode != MeasureSpec.EXACTLY) {
            int maxHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View item = getChildAt(i);
                item.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = item.getMeasuredHeight();
                if (h > maxHeight)
                    maxHeight = h;
            }
            // Under AT_MOST the tallest child is capped at the allowed size, so children of 120
            // and 200 px with an AT_MOST limit of 150 give 150; under UNSPECIFIED the result is
            // 200.
            if (heightMode == MeasureSpec.AT_MOST) {
                int size = MeasureSpec.getSize(heightMeasureSpec);
                if (size > 0) {
                    maxHeight = Math.min(maxHeight, size);
                }
            }
            // Turning the result into an EXACTLY spec makes FrameLayout's own measure use that
            // height as is.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
