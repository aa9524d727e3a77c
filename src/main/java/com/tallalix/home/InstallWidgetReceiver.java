package com.tallalix.home;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.ResolveInfo;

/**
 * Adding a widget that other apps offer for a clip's mime type. Here only the pairs that
 * LauncherModel.resolveWidgetsForMimeType finds.
 */
public class InstallWidgetReceiver {

    /**
     * A configuration activity that takes a mime type, and the widget it configures.
     */
    public static class WidgetMimeTypeHandlerData {
        public ResolveInfo resolveInfo;
        public AppWidgetProviderInfo widgetInfo;

        public WidgetMimeTypeHandlerData(ResolveInfo rInfo, AppWidgetProviderInfo wInfo) {
            resolveInfo = rInfo;
            widgetInfo = wInfo;
        }
    }
}
