package com.tallalix.lite.lockscreen;

/**
 * Holds the attribute ID arrays passed to obtainStyledAttributes, plus index constants into the
 * resulting TypedArray. Each index constant must equal the position of its attribute in the array
 * it belongs to.
 */
public final class R$styleable {
    public static final int[] LockscreenDateViewText = new int[]{R$attr.dateFormat, R$attr.weekFormat};
    public static final int[] PrivatePage = new int[]{R$attr.pointIndicator, R$attr.pointIndicatorFocus, R$attr.dockIntent1, R$attr.dockIntent2, R$attr.dockIntent3};
    /**
     * This array mixes the platform attribute android.R.attr.orientation, at index 0, with this
     * package's RecyclerView attributes.
     */
    public static final int[] RecyclerView = new int[]{android.R.attr.orientation, R$attr.layoutManager, R$attr.spanCount, R$attr.reverseLayout, R$attr.stackFromEnd};
    public static final int LockscreenDateViewText_dateFormat = 0;
    public static final int LockscreenDateViewText_weekFormat = 1;
    public static final int PrivatePage_dockIntent1 = 2;
    public static final int PrivatePage_dockIntent2 = 3;
    public static final int PrivatePage_dockIntent3 = 4;
    public static final int PrivatePage_pointIndicator = 0;
    public static final int PrivatePage_pointIndicatorFocus = 1;
    /**
     * The indices follow array position, not the order of the constants: for example
     * RecyclerView_spanCount is 2 because spanCount is the third element of RecyclerView, while
     * reverseLayout is 3 and stackFromEnd is 4.
     */
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;
}
