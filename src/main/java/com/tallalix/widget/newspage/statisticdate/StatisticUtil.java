/*
 * Defines the string codes placed into a Statistic: action ids for ac_id, two-digit column ids,
 * four-digit operation ids and three-digit ad position ids. Each operation id is its column id
 * followed by a two-digit sequence number. For example, CLICK_HOT_WEB "0201" is column "02", item
 * "01". All codes are strings, so leading zeros survive when written to JSON.
 */
package com.tallalix.widget.newspage.statisticdate;

public class StatisticUtil {
    public static final String HEADER_LOGO_ID = "001";
    public static final String HOT_SITE_POSITION_AD_ID = "002";

    /**
     * Match the action codes listed on Statistic.ac_id: start the news page, exit it, click, show
     * and ad click.
     */
    public static final String START_NEWSPAGE_ACTIONID = "1";
    public static final String END_NEWSPAGE_ACTIONID = "2";
    public static final String CLICK_OPERATE_ACTIONID = "3";
    public static final String AD_SHOW_ACTIONID = "4";
    public static final String AD_CLICK_ACTIONID = "5";

    //1、搜索框栏目
    public static final String SEARCH_COL_ID = "01";
    public static final String CLICK_SEARCH_BOX = "0101";
    public static final String CLICK_SEARCH_WEB = "0102";

    //2、热门网址
    public static final String HOTWEB_COL_ID = "02";
    public static final String CLICK_HOT_WEB = "0201";

    //3、热门词条
    public static final String HOTWORD_COL_ID = "03";
    public static final String CLICK_HOT_WORDS = "0301";
    public static final String CLICK_HOT_WORDS_REFRESH = "0302";

    //4、搞笑图片
    public static final String FUNNYPICTURE_COL_ID = "04";
    public static final String CLICK_FUNNY_PICTURE = "0401";

    //5、应用推荐
    public static final String APPS_COL_ID = "05";
    public static final String CLICK_APPS_BANNER = "0501";
    public static final String CLICK_APPS = "0502";
    public static final String CLICK_APPS_REFRESH = "0503";
    public static final String CLICK_MORE_APPS = "0504";

    //6、精彩视频
    public static final String VIDEO_COL_ID = "06";
    public static final String CLICK_VIDEO = "0601";
    public static final String CLICK_WIDEO_REFRESH = "0602";
    public static final String CLICK_MORE_VIDEO = "0603";

    //7、热门微信
    public static final String WECHAT_HEADLINES = "07";
    public static final String CLICK_WECHAT_HEADLINES_REFRESH = "0701";
    public static final String CLICK_WECHAT_HEADLINES = "0702";

    //8、精彩看点VIVA_READ_ID
    public static final String VIVA_READ_ID = "08";
    public static final String CLICK_VIVA_READ_REFRESH = "0801";
    public static final String CLICK_VIVA_READ_BANNER = "0802";
    public static final String CLICK_VIVA_READ_CONTENT = "0803";
    public static final String CLICK_VIVA_READ_MORE = "0804";

    //9、热门微电影HOT_MOVICE_ID
    public static final String HOT_MOVICE_ID = "09";
    public static final String CLICK_MOVICE_REFRESH = "0901";
    public static final String CLICK_MOVICE_CONTENT = "0902";
    public static final String CLICK_MOVICE_MORE = "0903";
    public static final String CLICK_MOVICE_BANNER = "0904";

    //广告位标识符(热门词条)HOTWORD_AD_POSITION_ID
    public static final String HOTWORD_AD_POSITION_ID = "109";
    //广告位标识符（卡片上面的位置）
    public static final String CARD_AD_POSITION_ID = "102";
    //应用bannerAPPBANNER_POSITION_ID
    public static final String APPBANNER_POSITION_ID = "104";
    //应用ADAPPS_AD_POSITION_ID
    public static final String APPS_AD_POSITION_ID = "105";
}
