package com.tallalix.themeclub.theme.onlinetheme.util;

/**
 * The theme server's address and the message codes its packets carry in the head.
 */
public class MessageCode {
    public static final String SERVER_URL = "http://themeclub.example:3160/themeServer";

    public static final int ONLINE_WALLPAPERS = 102001;
    public static final int DOWNLOAD_TIMES = 103004;
    public static final int CATEGORIES = 103005;
}
