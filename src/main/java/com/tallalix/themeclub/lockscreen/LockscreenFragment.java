/*
 * Outer lockscreen page that gives its pager four inner fragments, in the order Newest, Essence,
 * Popular and Category, by class name. It sets its layout and inner pager id after the base
 * onCreate.
 */
package com.tallalix.themeclub.lockscreen;

import android.os.Bundle;

import com.tallalix.themeclub.OuterFragment;
import com.tallalix.themeclub.R;

public class LockscreenFragment extends OuterFragment {
    
    @Override
    public void addFragments() {
        // Clearing first keeps repeated calls from listing the pages twice.
        mPageList.clear();
        mPageList.add(NewestLockscreenFragment.class.getName());
        mPageList.add(EssenceLockscreenFragment.class.getName());
        mPageList.add(PopularLockscreenFragment.class.getName());
        mPageList.add(CategoryLockscreenFragment.class.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentLayout(R.layout.themeclub_outer_fragment_lockscreen);
        setInnerViewpagerId(R.id.inner_viewpager_lockscreen);
    }

}
