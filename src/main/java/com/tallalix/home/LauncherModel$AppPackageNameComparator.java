package com.tallalix.home;

import java.util.Comparator;

/**
 * Orders applications by package name alone with the shared collator, so apps from one package
 * compare as equal.
 */
final class LauncherModel$AppPackageNameComparator
  implements Comparator<ApplicationInfo>
{
  @Override
  public final int compare(ApplicationInfo lhs, ApplicationInfo rhs)
  {
    return LauncherModel.sCollator.compare(lhs.componentName.getPackageName(), rhs.componentName.getPackageName());
  }
}
