package com.tallalix.home;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

/**
 * An app widget on the home screen: a row of item type 5. Its provider is kept in the intent
 * column; a Tallalix widget (drawn in-process) has no host id and stores -150.
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    static final int TALLALIX_WIDGET_ID = -150;

    /**
     * Identifier for this widget when talking with AppWidgetManager.
     */
    int appWidgetId = -1;

    ComponentName providerName;

    /**
     * Whether the widget fills a private page.
     */
    boolean mIsPrivateWiget;

    /**
     * View that holds this widget after it is created; null while not bound.
     */
    LauncherAppWidgetHostView hostView = null;

    private AppWidgetProviderInfo mProvider;
    private String mAppWidgetPackageName;
    private String mAppWidgetClassName;

    LauncherAppWidgetInfo(int appWidgetId) {
        itemType = 5;
        this.appWidgetId = appWidgetId;
    }

    LauncherAppWidgetInfo(ComponentName providerName) {
        itemType = 5;
        this.appWidgetId = TALLALIX_WIDGET_ID;
        this.providerName = providerName;
    }

    void setProvider(AppWidgetProviderInfo provider) {
        mProvider = provider;
        if (provider != null) {
            providerName = provider.provider;
        }
    }

    AppWidgetProviderInfo getProvider() {
        return mProvider;
    }

    void setAppWidgetPackageName(String packageName, Context context) {
        mAppWidgetPackageName = packageName;
    }

    String getAppWidgetPackageName() {
        return mAppWidgetPackageName;
    }

    void setAppWidgetClassName(String className) {
        mAppWidgetClassName = className;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("appWidgetId", appWidgetId);
        if (providerName != null) {
            values.put("intent", new Intent().setComponent(providerName).toUri(0));
        }
    }

    @Override
    public String toString() {
        return "AppWidget(id=" + Integer.toString(appWidgetId) + ")";
    }

    @Override
    void unbind() {
        super.unbind();
        hostView = null;
    }
}
