package com.tallalix.home;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

/**
 * Updates many item rows in one provider batch while keeping the model's in-memory state in step.
 * Each item is paired by index with its ContentValues, queued as an update on its row URI and
 * mirrored into the model at once. The batch is applied only after the loop, so the model changes
 * before the database write succeeds or fails.
 */
final class LauncherModel$UpdateBatchItemsInDatabaseTask
  implements Runnable
{
  final ArrayList items;
  final ArrayList valuesList;
  final LauncherModel model;
  final ContentResolver resolver;
  
  LauncherModel$UpdateBatchItemsInDatabaseTask(ArrayList items, ArrayList valuesList, LauncherModel model, ContentResolver resolver)
  {
    this.items = items;
    this.valuesList = valuesList;
    this.model = model;
    this.resolver = resolver;
  }
  
  @Override
  public void run()
  {
    ArrayList<ContentProviderOperation> operations = new ArrayList<>();
    int size = items.size();
    for (int i = 0; i < size; i++)
    {
      ItemInfo info = (ItemInfo)items.get(i);
      Uri uri = LauncherSettings.SingleDeskTopItems.getContentUri(info.id, false);
      // valuesList must be at least as long as items, since entry i supplies the values for item
      // i.
      ContentValues values = (ContentValues)valuesList.get(i);
      operations.add(ContentProviderOperation.newUpdate(uri).withValues(values).build());
      if (info.container == -100L)
      {
        switch (info.itemType)
        {
        case 0: 
        case 1: 
        case 3: 
        case 2001: 
          model.removeItem(info);
          model.addItem(info);
          break;
        case 5: 
          // Type 5 is cast to LauncherAppWidgetInfo and cycled through the widget list rather than
          // the item list.
          model.removeAppWidget((LauncherAppWidgetInfo)info);
          model.addAppWidget((LauncherAppWidgetInfo)info);
          break;
        default: 
          break;
        }
      }
      else
      {
        // Items whose container is not -100 are only removed from the model, never added back.
        model.removeItem(info);
      }
    }
    try
    {
      // A failure is printed and swallowed, and the model changes made in the loop stay in place.
      ContentProviderResult[] results = resolver.applyBatch("com.tallalix.freemelite.home.settings", operations);
      Log.i("LauncherModel", "updateBatchItemsInDatabase count = " + size + ",result = " + results.length);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
