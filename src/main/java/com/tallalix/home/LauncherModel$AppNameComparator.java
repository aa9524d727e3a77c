package com.tallalix.home;

import java.util.Comparator;

/**
 * Orders applications by title with the shared collator, falling back to component name order when
 * titles collate equal.
 */
final class LauncherModel$AppNameComparator
  implements Comparator<ApplicationInfo>
{
  @Override
  public final int compare(ApplicationInfo lhs, ApplicationInfo rhs)
  {
    int titleResult = LauncherModel.sCollator.compare(lhs.title.toString(), rhs.title.toString());
    int result = titleResult;
    if (titleResult == 0) {
      result = lhs.componentName.compareTo(rhs.componentName);
    }
    return result;
  }
}
