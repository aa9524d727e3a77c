/*
 * Extends a pending widget add with two drawables, a boolean and two integer slots, built from
 * provider info alone.
 */
package com.tallalix.home;

import android.appwidget.AppWidgetProviderInfo;
import android.graphics.drawable.Drawable;

public class TallalixPendingAddWidgetInfo extends PendingAddWidgetInfo {
    boolean isPhoneStyle;
    int recordDayFirst;
    int recordDaySecond;
    Drawable mDrawable;
    Drawable mPointIcon;

    TallalixPendingAddWidgetInfo(AppWidgetProviderInfo appWidgetProviderInfo) {
        super(appWidgetProviderInfo, null, null);
        // Both integer slots start at -1 and both drawables at null until a caller fills them.
        this.recordDayFirst = -1;
        this.recordDaySecond = -1;
        this.mDrawable = null;
        this.mPointIcon = null;
    }
}
