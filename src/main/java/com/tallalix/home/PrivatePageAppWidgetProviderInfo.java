package com.tallalix.home;

import android.appwidget.AppWidgetProviderInfo;

/**
 * A widget provider that fills a private page, with the page's app.
 */
public class PrivatePageAppWidgetProviderInfo {
    public final AppWidgetProviderInfo mAppWidgetProviderInfo;
    public final PrivatePageInfo mPrivatePageInfo;

    public PrivatePageAppWidgetProviderInfo(AppWidgetProviderInfo providerInfo, PrivatePageInfo pageInfo) {
        mAppWidgetProviderInfo = providerInfo;
        mPrivatePageInfo = pageInfo;
    }
}
