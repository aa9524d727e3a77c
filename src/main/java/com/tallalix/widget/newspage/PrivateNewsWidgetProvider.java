package com.tallalix.widget.newspage;

import android.appwidget.AppWidgetProvider;

/**
 * The news page's widget: the launcher draws its layout (news_page) itself as private page 2000,
 * so the provider adds nothing to AppWidgetProvider.
 */
public class PrivateNewsWidgetProvider extends AppWidgetProvider {
}
