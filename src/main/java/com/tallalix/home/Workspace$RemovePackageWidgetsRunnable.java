package com.tallalix.home;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.view.View;

import java.util.ArrayList;

/**
 * Removes from one cell layout every widget whose provider package or stored package name is in
 * the captured list, and deletes it from the database.
 */
class Workspace$RemovePackageWidgetsRunnable implements Runnable
{
    final Workspace workspace;
    final ArrayList val$appWidgetPackageName;
    final AppWidgetManager val$appWidgetManager;
    final CellLayout val$dragCell;
    
    Workspace$RemovePackageWidgetsRunnable(final Workspace workspace, final CellLayout val$dragCell, final AppWidgetManager val$appWidgetManager, final ArrayList val$appWidgetPackageName) {
        this.workspace = workspace;
        this.val$dragCell = val$dragCell;
        this.val$appWidgetManager = val$appWidgetManager;
        this.val$appWidgetPackageName = val$appWidgetPackageName;
    }
    
    @Override
    public void run() {
        // Matches are collected first and removed afterwards, so removals do not shift child
        // indexes during the scan.
        ArrayList<View> views = new ArrayList<>();
        views.clear();
        final int childCount = this.val$dragCell.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = this.val$dragCell.getChildAt(i);
            final Object tag = child.getTag();
            if (tag instanceof LauncherAppWidgetInfo) {
                final LauncherAppWidgetInfo item = (LauncherAppWidgetInfo)tag;
                final AppWidgetProviderInfo providerInfo;
                // A null provider lookup skips only this check; the stored package name is still
                // compared below.
                if ((providerInfo = this.val$appWidgetManager.getAppWidgetInfo(item.appWidgetId)) != null) {
                    for (String pkgName : (ArrayList<String>) this.val$appWidgetPackageName) {
                        if (pkgName.equals(providerInfo.provider.getPackageName())) {
                            LauncherModel.deleteItemFromDatabase(this.workspace.mLauncher, item);
                            views.add(child);
                        }
                    }
                }
                final String packageName;
                if ((packageName = item.getAppWidgetPackageName()) != null) {
                    for (String pkgName2 : (ArrayList<String>) this.val$appWidgetPackageName) {
                        if (packageName.equals(pkgName2)) {
                            LauncherModel.deleteItemFromDatabase(this.workspace.mLauncher, item);
                            views.add(child);
                        }
                    }
                }
            }
        }
        final int removeCount;
        if ((removeCount = views.size()) > 0) {
            for (int j = 0; j < removeCount; ++j) {
                final View child2 = views.get(j);
                this.val$dragCell.removeViewInLayout(child2);
                if (child2 instanceof DropTarget) {
                    this.workspace.mDragController.removeDropTarget((DropTarget)child2);
                }
                // Non-private pages get the workspace long-click listener set again after a
                // removal.
                if (!this.val$dragCell.isPrivatePage()) {
                    this.val$dragCell.setOnLongClickListener(this.workspace.mLongClickListener);
                }
            }
        }
        if (removeCount > 0) {
            // Layout and redraw are requested once, after all removals.
            this.val$dragCell.requestLayout();
            this.val$dragCell.invalidate();
            // A page with screen id 2000 or above that is now empty is removed too.
            if (this.val$dragCell.getScreenId() >= 2000 && this.val$dragCell.getChildCount() == 0) {
                this.workspace.removeScreen(this.workspace.indexOfChild(this.val$dragCell), true);
            }
        }
    }
}
