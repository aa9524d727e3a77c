package com.tallalix.home;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

/**
 * Updates one item row and then brings the model in line: items whose container is -100 are
 * removed and re-added by type, while any other item is only removed.
 */
final class LauncherModel$UpdateItemInDatabaseTask
  implements Runnable
{
  final ContentResolver resolver;
  final Uri uri;
  final ContentValues values;
  final ItemInfo item;
  final LauncherModel model;
  
  LauncherModel$UpdateItemInDatabaseTask(ContentResolver resolver, Uri uri, ContentValues values, ItemInfo item, LauncherModel model)
  {
    this.resolver = resolver;
    this.uri = uri;
    this.values = values;
    this.item = item;
    this.model = model;
  }
  
  @Override
  public void run()
  {
    // No selection clause is given, so the URI alone picks the rows, and the write runs before the
    // model changes.
    resolver.update(uri, values, null, null);
    if (item.container == -100L)
    {
      switch (item.itemType)
      {
      case 0: 
      case 1: 
      case 3: 
      case 2001: 
        model.removeItem(item);
        model.addItem(item);
        break;
      case 5: 
        // Type 5 is cast to LauncherAppWidgetInfo and cycled through the widget list instead.
        model.removeAppWidget((LauncherAppWidgetInfo)item);
        model.addAppWidget((LauncherAppWidgetInfo)item);
        break;
      default: 
        break;
      }
    }
    else
    {
      model.removeItem(item);
    }
  }
}
