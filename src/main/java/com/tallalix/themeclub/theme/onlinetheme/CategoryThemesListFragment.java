package com.tallalix.themeclub.theme.onlinetheme;

import android.os.Bundle;

/**
 * The items of one category, in CategoryActivity. It is not in a pager, so it loads as soon as
 * its view exists.
 */
public class CategoryThemesListFragment extends OnlineThemesFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadOuterData();
    }
}
