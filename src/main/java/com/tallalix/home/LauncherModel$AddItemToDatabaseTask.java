/*
 * Inserts one item row into the desktop items table, then mirrors the item into the model's
 * in-memory state when its container is -100.
 */
package com.tallalix.home;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

final class LauncherModel$AddItemToDatabaseTask
  implements Runnable
{
  final ContentResolver resolver;
  final boolean notify;
  final ContentValues values;
  final ItemInfo item;
  final LauncherModel model;
  
  LauncherModel$AddItemToDatabaseTask(ContentResolver resolver, boolean notify, ContentValues values, ItemInfo item, LauncherModel model)
  {
    this.resolver = resolver;
    this.notify = notify;
    this.values = values;
    this.item = item;
    this.model = model;
  }
  
  @Override
  public void run()
  {
    Uri uri = LauncherSettings.SingleDeskTopItems.CONTENT_URI_NO_NOTIFICATION;
    // The notifying URI is used only when notify is true; otherwise the insert goes through the
    // URI without notification.
    if (notify) {
      uri = LauncherSettings.SingleDeskTopItems.CONTENT_URI;
    }
    resolver.insert(uri, values);
    if (item.container == -100L)
    {
      // Types 0, 1, 3 and 2001 share the remove-then-add path, type 5 is cast and added as a
      // widget, and any other type gets only the database row.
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
        model.addAppWidget((LauncherAppWidgetInfo)item);
        break;
      default: 
        break;
      }
    }
  }
}
