/*
 * Arranges a fan of AppIconView children around the bottom-left or bottom-right corner of the
 * screen, drawn over a SelectionAppView backdrop. initSize must run before addView. It reads the
 * inner and outer arc radii from DimenFactory and stores the screen size. addView then turns an
 * angle and a radius into each icon's screen position.
 */
package com.tallalix.quickaccess;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tallalix.home.ApplicationInfo;

import java.util.ArrayList;

public class AppViewLayout extends RelativeLayout {

    private Context mContext;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mAppAreaWidth;
    private int mAppAreaRadius;
    private int mAppOutRadius;
    private int mAppInRadius;

    private int count = 9;
    /**
     * Pixel size used to center each icon on its arc point; initSize replaces the default of 90.
     */
    private int mAppIconSize = 90;
    private boolean isLeft = true;

    @SuppressLint("NewApi")
    public AppViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
    }

    /**
     * Places up to nine app icons on arcs in the bottom-left or bottom-right corner:
     * the first four on the inner arc, the rest on the outer arc.
     */
    @SuppressLint("NewApi")
    public void addView(ArrayList<ApplicationInfo> icons, boolean isLeft) {
    	
    	this.isLeft = isLeft;
    	
    	// A longer list is capped at nine.
    	count = Math.min(icons.size(), 9);
    	
        // The backdrop is added before the icons, so it is drawn beneath them.
        SelectionAppView selectionAppView = new SelectionAppView(mContext, count, this.isLeft);
        addView(selectionAppView);

        for (int i = 0; i < count; i++) {
            
        	float x = 0;
        	float y = 0;
        	
        
            // With four or fewer apps, all sit on the inner arc in equal slices of the 90-degree
            // quarter circle. Each angle is measured up from the bottom edge and turned into
            // radians with 3.14. With count 3, integer division gives 15+30*(2-i), which is 75, 45
            // and 15 degrees, so icon 0 sits highest.
            if (count <= 4) {
            	// On the left, x is measured from the left edge; on the right, it is mirrored from
            	// mScreenWidth. In both cases y is measured up from mScreenHeight.
            	if (this.isLeft) {
                    x = FloatMath.cos((float) ((90/count/2 + 90 / count * (count - i - 1)) / 180.0f * 3.14)) * mAppInRadius;
                    y = mScreenHeight - (FloatMath.sin((float) ((90/count/2 + 90 / count * (count - i - 1)) / 180.0f * 3.14)) * mAppInRadius);
            	} else {
                    x = mScreenWidth - (FloatMath.cos((float) ((90/count/2 + 90 / count * (count - i - 1)) / 180.0f * 3.14)) * mAppInRadius);
                    y = mScreenHeight - (FloatMath.sin((float) ((90/count/2 + 90 / count * (count - i - 1)) / 180.0f * 3.14)) * mAppInRadius);
            	}
            } else if (i < 4) {
            	if (this.isLeft) {
	                x = FloatMath.cos((float) ((11 + (3 - i) * 22) / 180.0f * 3.14)) * mAppInRadius;
	                y = mScreenHeight - (FloatMath.sin((float) ((11 + (3 - i) * 22) / 180.0f * 3.14)) * mAppInRadius);
            	} else {
	                x = mScreenWidth - (FloatMath.cos((float) ((11 + (3 - i) * 22) / 180.0f * 3.14)) * mAppInRadius);
	                y = mScreenHeight - (FloatMath.sin((float) ((11 + (3 - i) * 22) / 180.0f * 3.14)) * mAppInRadius);
            	}
            } else {
            	// The remaining apps share the outer arc. With count 9 that is five 18-degree
            	// slots, giving 81, 63, 45, 27 and 9 degrees for i from 4 to 8.
            	if (this.isLeft) {
                    x = FloatMath.cos((float) ((90/(count - 4)/2 + 90 / (count - 4) * (count - 1 - i)) / 180.0f * 3.14)) * mAppOutRadius;
                    y = mScreenHeight - (FloatMath.sin((float) ((90/(count - 4)/2 + 90 / (count - 4) * (count - 1 - i)) / 180.0f * 3.14)) * mAppOutRadius);
            	} else {
                    x = mScreenWidth - (FloatMath.cos((float) ((90/(count - 4)/2 + 90 / (count - 4) * (count - 1 - i)) / 180.0f * 3.14)) * mAppOutRadius);
                    y = mScreenHeight - (FloatMath.sin((float) ((90/(count - 4)/2 + 90 / (count - 4) * (count - 1 - i)) / 180.0f * 3.14)) * mAppOutRadius);
            	}
            }

            AppIconView appview = new AppIconView(mContext);
            appview.setApplicationInfo(icons.get(i));
            this.addView(appview,
                    new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // The translation moves the icon so its center lands on the arc point, then 10 pixels
            // higher.
            appview.setTranslationX(x - (float)(mAppIconSize/2));
            appview.setTranslationY(y - (float)(mAppIconSize/2) - 10);
        }
    }

    @SuppressLint("NewApi")
	public void initSize(int screenWidth, int screenHeight) {

        DimenFactory df = DimenFactory.instance(getContext());
        df.setScreenSize(screenWidth, screenHeight);
        this.mAppAreaWidth = df.getAppAreaWidth();
        
        this.mAppAreaRadius = df.getAppAreaRadius();
		// The outer radius adds the area width to the inner radius, so the two arcs lie one band
		// apart.
		mAppInRadius = mAppAreaRadius;
		mAppOutRadius = mAppAreaRadius + mAppAreaWidth;
		
		mAppIconSize = getResources().getDimensionPixelSize(R.dimen.app_icon_size_in_sky);

        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
    }

    /**
     * Only delegates to RelativeLayout; the icons get their places from the translations set in
     * addView.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
