/*
 * Pairs each of five attribute groups with an int array and a set of named int positions into that
 * array. Each array is built once in the static initializer, while each named index is a plain
 * constant. Reading Group[Group_name] yields the identifier stored at that slot. The index
 * constants are listed alphabetically rather than by position, so only their values decide which
 * slot is read, and a value at or beyond the array length would throw
 * ArrayIndexOutOfBoundsException.
 */
package com.tallalix.widget.newspage;

public final class R$styleable {

    /**
     * Twenty entries, but the named Banner indices below use only positions 0 through 9, starting
     * with WidthGap at 0 and HeightGap at 1.
     */
    public static final int[] Banner;
    public static final int Banner_bannerLayoutHeightGap = 1;
    public static final int Banner_bannerLayoutPaddingBottom = 3;
    public static final int Banner_bannerLayoutPaddingLeft = 4;
    public static final int Banner_bannerLayoutPaddingRight = 5;
    public static final int Banner_bannerLayoutPaddingTop = 2;
    public static final int Banner_bannerLayoutWidthGap = 0;
    public static final int Banner_bannerSpacing = 6;
    public static final int Banner_bannerSpacingInMiniMode = 7;
    public static final int Banner_bannerscrollIndicatorPaddingLeft = 8;
    public static final int Banner_bannerscrollIndicatorPaddingRight = 9;

    /**
     * Eighteen entries, and indices 0 through 17 are each named exactly once; for example,
     * DragSortListView_drag_enabled is 10, which selects 2130772013.
     */
    public static final int[] DragSortListView;
    public static final int DragSortListView_click_remove_id = 16;
    public static final int DragSortListView_collapsed_height = 0;
    public static final int DragSortListView_drag_enabled = 10;
    public static final int DragSortListView_drag_handle_id = 14;
    public static final int DragSortListView_drag_scroll_start = 1;
    public static final int DragSortListView_drag_start_mode = 13;
    public static final int DragSortListView_drop_animation_duration = 9;
    public static final int DragSortListView_fling_handle_id = 15;
    public static final int DragSortListView_float_alpha = 6;
    public static final int DragSortListView_float_background_color = 3;
    public static final int DragSortListView_max_drag_scroll_speed = 2;
    public static final int DragSortListView_remove_animation_duration = 8;
    public static final int DragSortListView_remove_enabled = 12;
    public static final int DragSortListView_remove_mode = 4;
    public static final int DragSortListView_slide_shuffle_speed = 7;
    public static final int DragSortListView_sort_enabled = 11;
    public static final int DragSortListView_track_drag_sort = 5;
    public static final int DragSortListView_use_default_controller = 17;

    /**
     * Five entries: pointIndicator and pointIndicatorFocus take slots 0 and 1, and the three
     * dockIntent constants take 2 to 4.
     */
    public static final int[] PrivatePage;
    public static final int PrivatePage_dockIntent1 = 2;
    public static final int PrivatePage_dockIntent2 = 3;
    public static final int PrivatePage_dockIntent3 = 4;
    public static final int PrivatePage_pointIndicator = 0;
    public static final int PrivatePage_pointIndicatorFocus = 1;

    /**
     * Nineteen entries, and indices 0 through 18 are each named once; for example,
     * PullToRefresh_ptrMode is 4, which selects 2130771987.
     */
    public static final int[] PullToRefresh;
    public static final int PullToRefresh_ptrAdapterViewBackground = 16;
    public static final int PullToRefresh_ptrAnimationStyle = 12;
    public static final int PullToRefresh_ptrDrawable = 6;
    public static final int PullToRefresh_ptrDrawableBottom = 18;
    public static final int PullToRefresh_ptrDrawableEnd = 8;
    public static final int PullToRefresh_ptrDrawableStart = 7;
    public static final int PullToRefresh_ptrDrawableTop = 17;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
    public static final int PullToRefresh_ptrMode = 4;
    public static final int PullToRefresh_ptrOverScroll = 9;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
    public static final int PullToRefresh_ptrShowIndicator = 5;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;

    /**
     * Single slot, so auto3d_textSize is 0 and reads the only entry, 2130772002.
     */
    public static final int[] auto3d;
    public static final int auto3d_textSize = 0;

    static {
        // The fields are final with no initializer, so each must be assigned exactly once in this
        // block, which runs once when the class is first initialized. Banner has ten consecutive
        // values followed by ten more starting higher.
        Banner = new int[] {
                2130771973, 2130771974, 2130771975, 2130771976, 2130771977,
                2130771978, 2130771979, 2130771980, 2130771981, 2130771982,
                2130772088, 2130772089, 2130772090, 2130772091, 2130772092,
                2130772093, 2130772094, 2130772095, 2130772096, 2130772097
        };

        // Values rise by one from 2130772003 at slot 0 to 2130772020 at slot 17.
        DragSortListView = new int[] {
                2130772003, 2130772004, 2130772005, 2130772006, 2130772007,
                2130772008, 2130772009, 2130772010, 2130772011, 2130772012,
                2130772013, 2130772014, 2130772015, 2130772016, 2130772017,
                2130772018, 2130772019, 2130772020
        };

        // Values rise by one from 2130771968 at slot 0 to 2130771972 at slot 4.
        PrivatePage = new int[] {
                2130771968, 2130771969, 2130771970, 2130771971, 2130771972
        };

        // Values rise by one from 2130771983 at slot 0 to 2130772001 at slot 18.
        PullToRefresh = new int[] {
                2130771983, 2130771984, 2130771985, 2130771986, 2130771987,
                2130771988, 2130771989, 2130771990, 2130771991, 2130771992,
                2130771993, 2130771994, 2130771995, 2130771996, 2130771997,
                2130771998, 2130771999, 2130772000, 2130772001
        };
        auto3d = new int[] {
                2130772002
        };
    }
}
