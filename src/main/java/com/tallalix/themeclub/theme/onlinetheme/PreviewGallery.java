package com.tallalix.themeclub.theme.onlinetheme;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The detail screens' swipeable row of preview images.
 */
public class PreviewGallery extends ViewPager {
    public PreviewGallery(Context context) {
        super(context);
    }

    public PreviewGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One page per given view. */
    public static class PreviewGalleryPagerAdapter extends PagerAdapter {
        private ArrayList<View> mViews = new ArrayList<View>();

        public void setData(ArrayList<View> views) {
            mViews = views;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
