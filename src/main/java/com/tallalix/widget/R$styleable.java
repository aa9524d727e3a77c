package com.tallalix.widget;

/**
 * Each int[] lists attribute IDs in a fixed order, and each Name_attr constant is that attribute's
 * index in its array. Reordering an array therefore requires updating its offsets, or TypedArray
 * reads return the wrong attribute.
 */
public final class R$styleable {
    /**
     * Attributes that can be used with a LockscreenDateViewText.
     */
    public static final int[] LockscreenDateViewText = {
        R$attr.dateFormat, R$attr.weekFormat
    };
    /**
     * <p>This symbol is the offset where the dateFormat
     * attribute's value can be found in the {@link #LockscreenDateViewText} array.
     */
    public static final int LockscreenDateViewText_dateFormat = 0;
    /**
     * <p>This symbol is the offset where the weekFormat
     * attribute's value can be found in the {@link #LockscreenDateViewText} array.
     */
    public static final int LockscreenDateViewText_weekFormat = 1;

    /**
     * Offsets below follow this array's order: pointIndicator 0 through dockIntent3 4.
     */
    public static final int[] PrivatePage = {
        R$attr.pointIndicator, R$attr.pointIndicatorFocus, R$attr.dockIntent1, R$attr.dockIntent2, R$attr.dockIntent3
    };
    public static final int PrivatePage_pointIndicator = 0;
    public static final int PrivatePage_pointIndicatorFocus = 1;
    public static final int PrivatePage_dockIntent1 = 2;
    public static final int PrivatePage_dockIntent2 = 3;
    public static final int PrivatePage_dockIntent3 = 4;
    /**
     * Attributes that can be used with a RecyclerView.
     */
    public static final int[] RecyclerView = {
            android.R.attr.orientation, R$attr.layoutManager,
            R$attr.spanCount, R$attr.reverseLayout,
            R$attr.stackFromEnd
    };
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#orientation}
     * attribute's value can be found in the {@link #RecyclerView} array.
     */
    public static final int RecyclerView_android_orientation = 0;
    /**
     * <p>This symbol is the offset where the layoutManager
     * attribute's value can be found in the {@link #RecyclerView} array.
     */
    public static final int RecyclerView_layoutManager = 1;
    /**
     * <p>This symbol is the offset where the reverseLayout
     * attribute's value can be found in the {@link #RecyclerView} array.
     */
    public static final int RecyclerView_reverseLayout = 3;
    /**
     * <p>This symbol is the offset where the spanCount
     * attribute's value can be found in the {@link #RecyclerView} array.
     */
    public static final int RecyclerView_spanCount = 2;
    /**
     * <p>This symbol is the offset where the stackFromEnd
     * attribute's value can be found in the {@link #RecyclerView} array.
     */
    public static final int RecyclerView_stackFromEnd = 4;
}
