/*
 * Inserts a prepared array of item rows into the desktop items table with one bulk call when run,
 * then logs the expected count beside the count the provider reports.
 */
package com.tallalix.home;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.util.Log;

final class LauncherModel$AddBatchItemsToDatabaseTask
  implements Runnable
{
  final ContentResolver resolver;
  final ContentValues[] values;
  /**
   * Used only in the log line; nothing compares it with the array length.
   */
  final int itemCount;
  
  LauncherModel$AddBatchItemsToDatabaseTask(ContentResolver resolver, ContentValues[] values, int itemCount)
  {
    this.resolver = resolver;
    this.values = values;
    this.itemCount = itemCount;
  }
  
  @Override
  public void run()
  {
    int inserted = resolver.bulkInsert(LauncherSettings.SingleDeskTopItems.CONTENT_URI_NO_NOTIFICATION, values);
    Log.i("LauncherModel", "addBatchItemToDatabase:itemCount = " + itemCount + ",number = " + inserted);
  }
}
