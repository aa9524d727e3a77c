package com.tallalix.themeclub;

import android.app.Fragment;

/**
 * A page of an OuterFragment's inner pager. It loads its data only when first shown, through
 * loadOuterData.
 */
public abstract class LoadOuterData extends Fragment {
    /** Whether banner ads are fetched from the server; otherwise the cached ads are shown. */
    public static boolean downloadAD = true;

    public abstract void loadOuterData();
}
