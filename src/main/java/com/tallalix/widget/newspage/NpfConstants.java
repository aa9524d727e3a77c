package com.tallalix.widget.newspage;

/**
 * Addresses of the news server. Card data is asked for by its numeric code at NEWS_SERVER_URL;
 * the card-manager config has its own address.
 */
public class NpfConstants {
    public static final String NEWS_SERVER = "http://news-service.example:8282";
    public static final String NEWS_SERVER_URL = NEWS_SERVER + "/newspage/data";
    public static final String UPDATE_CARD_MANAGER_API = NEWS_SERVER + "/newspage/cardmanager";
    public static final String HOT_VIDEO_URL = NEWS_SERVER + "/video/albums";
    public static final String HOT_VIDEO_KEYWORDS_URL = NEWS_SERVER + "/video/keywords";
}
