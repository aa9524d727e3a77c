/*
 * Orders widget providers by label with the shared collator; equal labels compare as 0, with no
 * tie-break.
 */
package com.tallalix.home;

import android.appwidget.AppWidgetProviderInfo;

import java.util.Comparator;

final class LauncherModel$WidgetNameComparator
  implements Comparator<AppWidgetProviderInfo>
{
  @Override
  public final int compare(AppWidgetProviderInfo lhs, AppWidgetProviderInfo rhs)
  {
    return LauncherModel.sCollator.compare(lhs.label.toString(), rhs.label.toString());
  }
}
