/*
 * Layout resource IDs of type 0x7f03, passed to setContentView or LayoutInflater.inflate to build
 * a view tree from the matching XML file. The three common_ layouts take 0x1b to 0x1d. The
 * forty-seven themeclub_ layouts fill 0xbe to 0xec with no gap, in the same order as their names.
 */
package com.tallalix.themeclub;

/**
 * Helper class for accessing application resources.
 */
public final class R$layout {
    /**
     * common_dialog at 0x1b, common_dialog_singlechoice at 0x1c and common_preference_listview at
     * 0x1d are three separate files, and inflating one does not bring in views from another.
     */
    public static final int common_dialog=0x7f03001b;
    public static final int common_dialog_singlechoice=0x7f03001c;
    public static final int common_preference_listview=0x7f03001d;
    public static final int themeclub_activity_category=0x7f0300be;
    public static final int themeclub_activity_category_wallpaper=0x7f0300bf;
    /**
     * themeclub_activity_detail and themeclub_activity_detail2, at 0xc0 and 0xc1, are separate
     * files, as are the two online_lockscreen layouts at 0xc2 and 0xc3. A view ID from R$id
     * resolves only inside whichever of them was inflated.
     */
    public static final int themeclub_activity_detail=0x7f0300c0;
    public static final int themeclub_activity_detail2=0x7f0300c1;
    public static final int themeclub_activity_detail_online_lockscreen=0x7f0300c2;
    public static final int themeclub_activity_detail_online_lockscreen2=0x7f0300c3;
    public static final int themeclub_activity_lockscreen_detail=0x7f0300c4;
    public static final int themeclub_activity_main=0x7f0300c5;
    public static final int themeclub_activity_oneline_themes=0x7f0300c6;
    public static final int themeclub_activity_theme_detail=0x7f0300c7;
    public static final int themeclub_error=0x7f0300c8;
    public static final int themeclub_foot=0x7f0300c9;
    public static final int themeclub_fragment_category=0x7f0300ca;
    public static final int themeclub_fragment_individual_wallpaper=0x7f0300cb;
    public static final int themeclub_grid_view_item_theme=0x7f0300cc;
    public static final int themeclub_grid_view_theme=0x7f0300cd;
    public static final int themeclub_gridview_category=0x7f0300ce;
    public static final int themeclub_gridview_category_theme=0x7f0300cf;
    public static final int themeclub_inner_navigation=0x7f0300d0;
    public static final int themeclub_inner_navigation_individual=0x7f0300d1;
    public static final int themeclub_inner_navigation_item=0x7f0300d2;
    public static final int themeclub_layout_adver=0x7f0300d3;
    public static final int themeclub_navigationitem_wallpaper=0x7f0300d4;
    /**
     * The four themeclub_outer_fragment_ layouts sit at 0xd5 to 0xd8 in the order individual,
     * lockscreen, theme, wallpaper, the same order as the inner_viewpager_ IDs at 0x0406 to 0x0409
     * in R$id.
     */
    public static final int themeclub_outer_fragment_individual=0x7f0300d5;
    public static final int themeclub_outer_fragment_lockscreen=0x7f0300d6;
    public static final int themeclub_outer_fragment_theme=0x7f0300d7;
    public static final int themeclub_outer_fragment_wallpaper=0x7f0300d8;
    public static final int themeclub_progress_bar_intern=0x7f0300d9;
    public static final int themeclub_refresh_layout=0x7f0300da;
    public static final int themeclub_resource_flag=0x7f0300db;
    public static final int themeclub_resource_item_vertical=0x7f0300dc;
    public static final int themeclub_resource_item_vertical_flat=0x7f0300dd;
    public static final int themeclub_resource_local_list=0x7f0300de;
    public static final int themeclub_tab_bottom_bar=0x7f0300df;
    public static final int themeclub_tab_bottom_bar_item=0x7f0300e0;
    public static final int themeclub_theme_item=0x7f0300e1;
    public static final int themeclub_theme_preview_gallery_item=0x7f0300e2;
    public static final int themeclub_viewpager_item=0x7f0300e3;
    public static final int themeclub_viewpager_item_online_themes=0x7f0300e4;
    public static final int themeclub_wallpaper_detail=0x7f0300e5;
    public static final int themeclub_wallpaper_detail_info=0x7f0300e6;
    public static final int themeclub_wallpaper_headerview=0x7f0300e7;
    public static final int themeclub_wallpaper_online_datail=0x7f0300e8;
    public static final int themeclub_wallpaper_online_detail_info=0x7f0300e9;
    public static final int themeclub_wallpaper_online_nodata=0x7f0300ea;
    public static final int themeclub_wallpaper_online_view=0x7f0300eb;
    /**
     * This is the highest layout entry: 0x7f0300ec splits into package 0x7f, type 0x03 and entry
     * 0xec (236).
     */
    public static final int themeclub_wallpaper_thumb_griditem=0x7f0300ec;
}
