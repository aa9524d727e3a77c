package com.tallalix.home;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Parcelable;

/** A widget picked to be added: its provider's sizes and pictures, and optional config data. */
public class PendingAddWidgetInfo extends PendingAddItemInfo {
    /** Widgets are items of type 5. */
    static final int ITEM_TYPE_APPWIDGET = 5;

    int minWidth;
    int minHeight;
    int minResizeWidth;
    int minResizeHeight;
    int previewImage;
    int icon;
    AppWidgetProviderInfo mAppWidgetProviderInfo;
    /** A widget of a private page (music, mood album, news). */
    boolean mIsPrivateWiget;
    /** Data the widget's configuration activity gets (a clip of this MIME type). */
    String mimeType;
    Parcelable configurationData;

    public PendingAddWidgetInfo(AppWidgetProviderInfo info, String dataMimeType, Parcelable data) {
        itemType = ITEM_TYPE_APPWIDGET;
        mAppWidgetProviderInfo = info;
        if (info != null) {
            componentName = info.provider;
            minWidth = info.minWidth;
            minHeight = info.minHeight;
            minResizeWidth = info.minResizeWidth;
            minResizeHeight = info.minResizeHeight;
            previewImage = info.previewImage;
            icon = info.icon;
        }
        if (dataMimeType != null && data != null) {
            mimeType = dataMimeType;
            configurationData = data;
        }
    }
}
