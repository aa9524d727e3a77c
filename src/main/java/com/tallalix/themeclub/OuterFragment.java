package com.tallalix.themeclub;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallalix.themeclub.view.InnerNavigation;

import java.util.ArrayList;

/**
 * A tab of the main screen: an InnerNavigation over an inner pager whose pages (LoadOuterData
 * fragments, named in addFragments) load their data when they are first shown.
 */
public abstract class OuterFragment extends Fragment {
    protected ArrayList<String> mPageList = new ArrayList<String>();
    private int mFragmentLayout;
    private int mInnerViewpagerId;
    protected ViewPager mInnerViewPager;
    protected InnerNavigation mInnerNavigation;
    protected FragmentPagerAdapter mAdapter;

    public abstract void addFragments();

    public void setFragmentLayout(int layoutId) {
        mFragmentLayout = layoutId;
    }

    public void setInnerViewpagerId(int id) {
        mInnerViewpagerId = id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mFragmentLayout, container, false);
        mInnerViewPager = (ViewPager) view.findViewById(mInnerViewpagerId);
        mInnerNavigation = (InnerNavigation) view.findViewById(R.id.inner_navigation);
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager(), mPageList);
        mInnerViewPager.setOffscreenPageLimit(mPageList.size());
        mInnerViewPager.setAdapter(mAdapter);
        if (mInnerNavigation != null) {
            mInnerNavigation.setOnItemClickListener(getActivity(), mInnerViewPager);
        }
        mInnerViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mInnerNavigation != null) {
                    mInnerNavigation.setCurrentItem(getActivity(), position);
                }
                loadPage(position);
            }
        });
        // The pager adds its pages when it lays out, so the first page loads after that.
        mInnerViewPager.post(new Runnable() {
            @Override
            public void run() {
                loadPage(mInnerViewPager.getCurrentItem());
            }
        });
        return view;
    }

    final void loadPage(int position) {
        Fragment page = mAdapter.getFragment(position);
        if (page instanceof LoadOuterData && page.getView() != null) {
            ((LoadOuterData) page).loadOuterData();
        }
    }
}
