package com.tallalix.home;

import android.content.ContentResolver;

/**
 * Deletes a folder's own row and then every row whose container is the folder's id, both through
 * URIs that skip notification.
 */
final class LauncherModel$DeleteFolderContentsFromDatabaseTask
  implements Runnable
{
  final ContentResolver resolver;
  final FolderInfo info;
  
  LauncherModel$DeleteFolderContentsFromDatabaseTask(ContentResolver resolver, FolderInfo info)
  {
    this.resolver = resolver;
    this.info = info;
  }
  
  @Override
  public void run()
  {
    resolver.delete(LauncherSettings.SingleDeskTopItems.getContentUri(info.id, false), null, null);
    // Child rows are matched by a container clause built from the id.
    resolver.delete(LauncherSettings.SingleDeskTopItems.CONTENT_URI_NO_NOTIFICATION, "container=" + info.id, null);
  }
}
