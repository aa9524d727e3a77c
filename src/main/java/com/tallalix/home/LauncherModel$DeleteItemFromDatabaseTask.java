package com.tallalix.home;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Deletes one row by URI and, for items whose container is -100, drops them from the model's
 * in-memory state too.
 */
final class LauncherModel$DeleteItemFromDatabaseTask
  implements Runnable
{
  final ContentResolver resolver;
  final Uri uriToDelete;
  final ItemInfo item;
  final LauncherModel model;
  
  LauncherModel$DeleteItemFromDatabaseTask(ContentResolver resolver, Uri uriToDelete, ItemInfo item, LauncherModel model)
  {
    this.resolver = resolver;
    this.uriToDelete = uriToDelete;
    this.item = item;
    this.model = model;
  }
  
  @Override
  public void run()
  {
    resolver.delete(uriToDelete, null, null);
    if (item.container == -100L)
    {
      switch (item.itemType)
      {
      case 0: 
      case 1: 
      case 2001: 
        model.removeItem(item);
        break;
      case 3: 
        ((FolderInfo)item).contents.clear();
        model.removeItem(item);
        break;
      case 5: 
        // Type 5 is cast to LauncherAppWidgetInfo and removed from the widget side instead.
        model.removeAppWidget((LauncherAppWidgetInfo)item);
        break;
      default: 
        break;
      }
    }
  }
}
