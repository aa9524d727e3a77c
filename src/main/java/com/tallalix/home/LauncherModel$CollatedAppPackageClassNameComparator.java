package com.tallalix.home;

import java.util.Comparator;

/**
 * Orders applications by package name with the shared collator and, within one package, by class
 * name, so two entries tie only when both names collate equal.
 */
final class LauncherModel$CollatedAppPackageClassNameComparator
  implements Comparator<ApplicationInfo>
{
  @Override
  public final int compare(ApplicationInfo lhs, ApplicationInfo rhs)
  {
    int result = LauncherModel.sCollator.compare(lhs.componentName.getPackageName(), rhs.componentName.getPackageName());
    if (result == 0) {
      result = LauncherModel.sCollator.compare(lhs.componentName.getClassName(), rhs.componentName.getClassName());
    }
    return result;
  }
}
