package com.tallalix.sc.common.buried;

import android.support.v4.app.FragmentActivity;

/**
 * C_GlobalActivity for the screens that hold fragments: a page shown counts for the session.
 */
public class C_GlobalFragmentActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        C_PageCounter.onPageShown();
    }
}
