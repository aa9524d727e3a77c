package com.tallalix.home;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The tables of the launcher's database (launcher.db) and their content URIs.
 */
public class LauncherSettings {

    static interface BaseLauncherColumns extends BaseColumns {
        /**
         * Descriptive name of the item.
         */
        static final String TITLE = "title";
    }

    /**
     * The home screen's items: apps, shortcuts, folders and widgets.
     */
    static final class SingleDeskTopItems implements BaseLauncherColumns {
        static final String TABLE_NAME = "singledesktopitems";

        static final Uri CONTENT_URI = Uri.parse("content://" + LauncherProvider.AUTHORITY
                + "/" + TABLE_NAME + "?" + LauncherProvider.PARAMETER_NOTIFY + "=true");

        static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://"
                + LauncherProvider.AUTHORITY + "/" + TABLE_NAME + "?"
                + LauncherProvider.PARAMETER_NOTIFY + "=false");

        /**
         * The URI of one item, by its id.
         */
        static Uri getContentUri(long id, boolean notify) {
            return Uri.parse("content://" + LauncherProvider.AUTHORITY + "/" + TABLE_NAME + "/"
                    + id + "?" + LauncherProvider.PARAMETER_NOTIFY + "=" + notify);
        }
    }

    /**
     * The home screen's pages: screenId and their order screenNum.
     */
    static final class SingleDeskTopScreens implements BaseColumns {
        static final String TABLE_NAME = "singledesktopscreens";

        static final Uri CONTENT_URI = Uri.parse("content://" + LauncherProvider.AUTHORITY
                + "/" + TABLE_NAME + "?" + LauncherProvider.PARAMETER_NOTIFY + "=true");
    }

    /**
     * The private (full-screen widget) pages.
     */
    static final class SingleDeskTopPrivatePage implements BaseColumns {
        static final String TABLE_NAME = "singledesktopprivatepages";

        static final Uri CONTENT_URI = Uri.parse("content://" + LauncherProvider.AUTHORITY
                + "/" + TABLE_NAME + "?" + LauncherProvider.PARAMETER_NOTIFY + "=true");
    }

    /**
     * Recommended tiles.
     */
    public static final class RecommendItems implements BaseColumns {
        static final String TABLE_NAME = "recommenditems";

        public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://"
                + LauncherProvider.AUTHORITY + "/" + TABLE_NAME + "?"
                + LauncherProvider.PARAMETER_NOTIFY + "=false");

        /**
         * The URI of one tile, by its id.
         */
        public static Uri getContentUri(long id, boolean notify) {
            return Uri.parse("content://" + LauncherProvider.AUTHORITY + "/" + TABLE_NAME + "/"
                    + id + "?" + LauncherProvider.PARAMETER_NOTIFY + "=" + notify);
        }
    }
}
