package com.tallalix.themeclub.theme;

import android.os.Bundle;

import com.tallalix.themeclub.OuterFragment;
import com.tallalix.themeclub.R;
import com.tallalix.themeclub.theme.onlinetheme.CategoryThemesFragment;
import com.tallalix.themeclub.theme.onlinetheme.EssenceThemesFragment;
import com.tallalix.themeclub.theme.onlinetheme.NewestThemesFragment;
import com.tallalix.themeclub.theme.onlinetheme.PopularThemesFragment;

/** The themes tab: newest, essence, popular and categories. */
public class ThemeFragment extends OuterFragment {

    @Override
    public void addFragments() {
        mPageList.clear();
        mPageList.add(NewestThemesFragment.class.getName());
        mPageList.add(EssenceThemesFragment.class.getName());
        mPageList.add(PopularThemesFragment.class.getName());
        mPageList.add(CategoryThemesFragment.class.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentLayout(R.layout.themeclub_outer_fragment_theme);
        setInnerViewpagerId(R.id.inner_viewpager_theme);
    }
}
