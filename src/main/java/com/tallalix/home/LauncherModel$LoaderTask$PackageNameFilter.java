package com.tallalix.home;

import android.content.ComponentName;

/**
 * Matches items whose component belongs to one package; parent and info are ignored and only the
 * package name is compared, exactly and case-sensitively, so componentName must not be null.
 */
class LauncherModel$LoaderTask$PackageNameFilter
  implements LauncherModel$ItemInfoFilter
{
  final LauncherModel$LoaderTask loaderTask;
  final String packageName;
  
  LauncherModel$LoaderTask$PackageNameFilter(LauncherModel$LoaderTask loaderTask, String packageName)
  {
    this.loaderTask = loaderTask;
    this.packageName = packageName;
  }
  
  @Override
  public boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName componentName)
  {
    return componentName.getPackageName().equals(packageName);
  }
}
