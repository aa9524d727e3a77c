/*
 * Adds no members, so AppWidgetProvider's inherited broadcast handling and empty callbacks apply
 * unchanged.
 */
package com.tallalix.widget.moodalbum;

import android.appwidget.AppWidgetProvider;

public class MoodalbumWidgetProvider extends AppWidgetProvider {
}
