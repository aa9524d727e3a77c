/*
 * View IDs of type 0x7f0c, set on views with android:id in layout XML and passed to findViewById
 * to get those views back. Most of them fill the gapless run 0x03d2 to 0x043e. Thirteen sit lower,
 * from scrollview at 0x0002 up to text at 0x032a. An ID only names a view, and findViewById
 * searches the tree it is called on. The same ID can therefore appear in several layouts, and a
 * lookup returns a matching view from whichever hierarchy it searches.
 */
package com.tallalix.themeclub;

/**
 * Helper class for accessing application resources.
 */
public final class R$id {
    public static final int ProgressBar2=0x7f0c040a;
    public static final int adver=0x7f0c03ec;
    public static final int apply=0x7f0c03fa;
    public static final int apply_button=0x7f0c03e1;
    public static final int bottom_flag=0x7f0c0412;
    public static final int cancel_txt=0x7f0c03e5;
    public static final int center_flag=0x7f0c0411;
    public static final int conn_no_network=0x7f0c03f0;
    /**
     * This ID lives in the app's 0x7f package, so its value differs from the platform's
     * android.R.id.content. A lookup with it finds only views that carry this app-package ID.
     */
    public static final int content=0x7f0c020b;
    public static final int delete_button=0x7f0c0423;
    public static final int delete_image=0x7f0c03df;
    public static final int detail_info=0x7f0c03e7;
    public static final int detail_loading_pb=0x7f0c0418;
    public static final int downloadButton=0x7f0c0422;
    public static final int download_button=0x7f0c03e2;
    public static final int download_count_tv=0x7f0c03d7;
    public static final int error_layout=0x7f0c03ef;
    public static final int footprogress=0x7f0c03f4;
    public static final int fragment_container=0x7f0c03d2;
    public static final int gridView_category=0x7f0c03f5;
    public static final int grid_foot=0x7f0c03ee;
    public static final int grid_loading=0x7f0c043c;
    public static final int grid_view=0x7f0c03fd;
    /**
     * This is entry 0x041c in the app package, whereas the platform's android.R.id.home uses
     * package 0x01, so the two values never compare equal.
     */
    public static final int homeAsUp=0x7f0c041c;
    public static final int horizotal_divider=0x7f0c0427;
    public static final int icon=0x7f0c02c7;
    public static final int imageView=0x7f0c0415;
    public static final int imageView1=0x7f0c03ff;
    public static final int in_use_button=0x7f0c03e4;
    public static final int infoButton=0x7f0c041d;
    public static final int inner_navigation=0x7f0c0405;
    /**
     * The four inner_viewpager_ IDs occupy 0x0406 to 0x0409 in the order individual, lockscreen,
     * theme, wallpaper, right after inner_navigation at 0x0405.
     */
    public static final int inner_viewpager_individual=0x7f0c0406;
    public static final int inner_viewpager_lockscreen=0x7f0c0407;
    public static final int inner_viewpager_theme=0x7f0c0408;
    public static final int inner_viewpager_wallpaper=0x7f0c0409;
    public static final int install_button=0x7f0c03e3;
    public static final int internalEmpty=0x7f0c03fe;
    public static final int layout_adver=0x7f0c0403;
    public static final int listContainer=0x7f0c03fc;
    public static final int listview=0x7f0c020e;
    public static final int live_preview_thumb_item=0x7f0c0429;
    public static final int loading=0x7f0c03f3;
    public static final int loading_layout=0x7f0c0439;
    public static final int loading_pb=0x7f0c043a;
    public static final int loadinglayout=0x7f0c03d3;
    public static final int lockscreen_name_tv=0x7f0c03e8;
    public static final int lockscreen_size_tv=0x7f0c03e9;
    public static final int logo_banner=0x7f0c0288;
    public static final int logo_layout=0x7f0c0287;
    /**
     * message, content, positiveButton, negativeButton and listview fill 0x020a to 0x020e in that
     * order, next to each other by value although the name sort scatters them.
     */
    public static final int message=0x7f0c020a;
    public static final int modifiedTime=0x7f0c0425;
    public static final int name=0x7f0c01d4;
    public static final int navigation_bottom=0x7f0c0401;
    public static final int navigation_divider=0x7f0c0402;
    public static final int navigation_textView=0x7f0c0404;
    public static final int navigation_title=0x7f0c0400;
    public static final int negativeButton=0x7f0c020d;
    public static final int online_applyButton=0x7f0c0434;
    public static final int online_detail_vp=0x7f0c042a;
    public static final int online_download=0x7f0c0436;
    public static final int online_downloadButton=0x7f0c0433;
    /**
     * Each online_ ID is separate from its plain counterpart: for example, online_homeAsUp is
     * 0x042d and homeAsUp is 0x041c. A lookup for one therefore never finds a view tagged with the
     * other. The online_ run covers 0x042a (online_detail_vp) to 0x0437 (online_modifiedTime).
     */
    public static final int online_homeAsUp=0x7f0c042d;
    public static final int online_infoButton=0x7f0c042f;
    public static final int online_modifiedTime=0x7f0c0437;
    public static final int online_name=0x7f0c0435;
    public static final int online_operationBar=0x7f0c0432;
    public static final int online_operatorArea=0x7f0c0430;
    public static final int online_previewMask=0x7f0c042b;
    public static final int online_slider=0x7f0c0431;
    public static final int online_title=0x7f0c042e;
    public static final int online_titleArea=0x7f0c042c;
    public static final int operationBar=0x7f0c0420;
    public static final int operatorArea=0x7f0c041e;
    public static final int paged_view_indicator=0x7f0c023c;
    public static final int parent_layout=0x7f0c0438;
    public static final int particular_info=0x7f0c03d9;
    public static final int particular_info_detail_scrollview=0x7f0c03d8;
    public static final int positiveButton=0x7f0c020c;
    public static final int preview_page_indicator=0x7f0c03db;
    public static final int preview_thumb_gv=0x7f0c043b;
    public static final int preview_thumb_item=0x7f0c043d;
    public static final int preview_view_pager=0x7f0c03da;
    public static final int previewMask=0x7f0c041a;
    public static final int producers_tv=0x7f0c03d5;
    public static final int progressContainer=0x7f0c03fb;
    public static final int progressbar_id=0x7f0c03e0;
    public static final int refresh=0x7f0c040e;
    public static final int refresh_linearLayout_id=0x7f0c040b;
    public static final int res_intro=0x7f0c03dc;
    public static final int right_item=0x7f0c0428;
    public static final int root=0x7f0c0414;
    /**
     * root_flag, top_flag, center_flag and bottom_flag take 0x040f to 0x0412 in that order,
     * directly before thumbnail at 0x0413.
     */
    public static final int root_flag=0x7f0c040f;
    public static final int scrollview=0x7f0c0002;
    public static final int search_loading=0x7f0c03e6;
    public static final int set_wlan=0x7f0c040d;
    public static final int share_button=0x7f0c0421;
    public static final int share_image=0x7f0c03de;
    public static final int size=0x7f0c0424;
    public static final int size_tv=0x7f0c03d6;
    public static final int slider=0x7f0c041f;
    public static final int status=0x7f0c03f9;
    public static final int system_preview_thumb=0x7f0c0426;
    public static final int tab1=0x7f0c03f6;
    public static final int tab_bottom_bar=0x7f0c03eb;
    public static final int text=0x7f0c032a;
    /**
     * textView (0x0416), textView1 (0x03f1) and textView2 (0x03f2) are three unrelated IDs, and
     * the numeric suffix does not follow the value order, since textView1 sits below textView.
     */
    public static final int textView=0x7f0c0416;
    public static final int textView1=0x7f0c03f1;
    public static final int textView2=0x7f0c03f2;
    public static final int theme_grid=0x7f0c03ed;
    public static final int theme_grid_youlike=0x7f0c03dd;
    public static final int themename_tv=0x7f0c03d4;
    public static final int thumb_status_iv=0x7f0c043e;
    public static final int thumbnail=0x7f0c0413;
    public static final int tip_text=0x7f0c040c;
    public static final int title=0x7f0c01d6;
    public static final int titleArea=0x7f0c041b;
    public static final int top_flag=0x7f0c0410;
    public static final int type=0x7f0c03f8;
    public static final int viewpager=0x7f0c03ea;
    public static final int viewpager_item_iv=0x7f0c0417;
    public static final int wallpaperView=0x7f0c0419;
    /**
     * thumb_status_iv at 0x043e is the highest ID in the file, while this last-listed entry sits
     * in the middle of the run at 0x03f7, so a name's position in the list says nothing about its
     * value.
     */
    public static final int wallpaper_fragment=0x7f0c03f7;
}
