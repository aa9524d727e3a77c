/*
 * App widget host that builds every hosted view as a LauncherAppWidgetHostView and also clears its
 * views when it stops listening.
 */
package com.tallalix.home;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

public class LauncherAppWidgetHost extends AppWidgetHost {
    public LauncherAppWidgetHost(Context context, int hostId) {
        super(context, hostId);
    }

    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new LauncherAppWidgetHostView(context);
    }

    public void stopListening() {
        super.stopListening();
        // Runs after super.stopListening, so views are dropped only once updates have stopped.
        clearViews();
    }
}
