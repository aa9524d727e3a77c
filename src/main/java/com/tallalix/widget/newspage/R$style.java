/*
 * Maps each named style or theme entry to a fixed int id that theme and style lookups take, for
 * instance when a screen is given NewsPageTheme. Like R$string, it holds only compile-time int
 * constants, so callers keep the number they were compiled with until they are rebuilt.
 */
package com.tallalix.widget.newspage;

public final class R$style {
    public static final int AppBaseTheme = 2131623937;
    public static final int Common_Dialog = 2131623968;
    /**
     * The NewsPage fields run one per value from 2131623990 here to 2131624025 at
     * NewsPageWidgetActionBarStyle. The exceptions are NewsPageDialogActivity,
     * NewsPageNewsSettingTheme, NewsPageWebViewTheme and NewsPageWidgetTheme, which sit at
     * 2131623952 to 2131623955, next to NewspageTheme at 2131623956.
     */
    public static final int NewsPageAppBaseTheme = 2131623990;
    public static final int NewsPageCardAdClick = 2131623991;
    public static final int NewsPageCardAdDesription = 2131623992;
    public static final int NewsPageCardAdIcom = 2131623993;
    public static final int NewsPageCardAdTitle = 2131623994;
    public static final int NewsPageCardBanner = 2131623995;
    public static final int NewsPageCardFooter = 2131623996;
    public static final int NewsPageCardFooterText = 2131623997;
    public static final int NewsPageCardHeaderChange = 2131623998;
    public static final int NewsPageCardTitle = 2131623999;
    public static final int NewsPageCardTitleText = 2131624000;
    public static final int NewsPageCardView = 2131624001;
    public static final int NewsPageDialogActivity = 2131623952;
    public static final int NewsPageDivider = 2131624002;
    public static final int NewsPageFeedbackTheme = 2131624003;
    public static final int NewsPageHotAppsCardBody = 2131624004;
    public static final int NewsPageHotAppsDownloadNums = 2131624005;
    public static final int NewsPageHotAppsGrid = 2131624006;
    public static final int NewsPageHotAppsSize = 2131624007;
    public static final int NewsPageHotAppsTitle = 2131624008;
    public static final int NewsPageHotVediosItem = 2131624009;
    public static final int NewsPageHotVediosItemText = 2131624010;
    public static final int NewsPageHotVediosItemText_Summary = 2131624011;
    public static final int NewsPageHotVediosItemText_Title = 2131624012;
    public static final int NewsPageHotVideosGrid = 2131624013;
    public static final int NewsPageHotWordsItem = 2131624014;
    public static final int NewsPageHotWordsLayout = 2131624015;
    public static final int NewsPageHotWordsNewText = 2131624016;
    public static final int NewsPageHotWordsText = 2131624017;
    public static final int NewsPageKeyWords = 2131624018;
    public static final int NewsPageKeyWordsText = 2131624019;
    public static final int NewsPageNewsSettingTheme = 2131623953;
    public static final int NewsPageSearchTheme = 2131624020;
    /**
     * NewsPageTheme (2131624021) and NewspageTheme (2131623956) differ only in the case of one
     * letter yet name different entries, so a slip in case applies another style without any
     * error.
     */
    public static final int NewsPageTheme = 2131624021;
    public static final int NewsPageVerticalDivider = 2131624022;
    public static final int NewsPageWebViewOverFlow = 2131624023;
    public static final int NewsPageWebViewTheme = 2131623954;
    public static final int NewsPageWechatHeadlines = 2131624024;
    public static final int NewsPageWidgetActionBarStyle = 2131624025;
    public static final int NewsPageWidgetTheme = 2131623955;
    public static final int NewspageTheme = 2131623956;
    public static final int PermissionTheme = 2131623959;
    public static final int SearchTheme = 2131623960;
    public static final int SelectTheme = 2131624047;
    public static final int Theme_IAPTheme = 2131624049;
    /**
     * WebViewOverFlow and WidgetActionBarStyle have NewsPage-prefixed namesakes at 2131624023 and
     * 2131624025; the unprefixed ones, at 2131623961 and 2131623962, are separate entries.
     */
    public static final int WebViewOverFlow = 2131623961;
    public static final int WidgetActionBarStyle = 2131623962;
    public static final int c_app_base_theme = 2131623940;
    public static final int c_app_theme = 2131624073;
    public static final int c_loading_dialog_style = 2131624074;
}
