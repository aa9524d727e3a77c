/*
 * Removes from one cell layout every app widget whose package is in a given list, deleting each
 * match from the launcher database and then from the layout. A widget matches when its provider
 * package from AppWidgetManager, or the package name stored on its item info, equals a listed
 * name. Matching views are gathered first and removed afterward, since removing children while
 * walking the layout by index would shift the later indexes.
 */
package com.tallalix.home;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.view.View;

import java.util.ArrayList;

class Workspace$RemovePackageWidgetsRunnable implements Runnable
{
    final Workspace workspace;
    /**
     * Raw list of package-name strings; the loops cast it to ArrayList<String>.
     */
    final ArrayList appWidgetPackageName;
    final AppWidgetManager appWidgetManager;
    final CellLayout dragCell;
    
    Workspace$RemovePackageWidgetsRunnable(final Workspace workspace, final CellLayout dragCell, final AppWidgetManager appWidgetManager, final ArrayList appWidgetPackageName) {
        this.workspace = workspace;
        this.dragCell = dragCell;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetPackageName = appWidgetPackageName;
    }
    
    @Override
    public void run() {
        ArrayList<View> views = new ArrayList<>();
        views.clear();
        final int childCount = this.dragCell.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = this.dragCell.getChildAt(i);
            final Object tag = child.getTag();
            if (tag instanceof LauncherAppWidgetInfo) {
                final LauncherAppWidgetInfo item = (LauncherAppWidgetInfo)tag;
                final AppWidgetProviderInfo providerInfo;
                // A widget id with no provider info skips this check but still goes through the
                // stored-package check below.
                if ((providerInfo = this.appWidgetManager.getAppWidgetInfo(item.appWidgetId)) != null) {
                    for (String pkgName : (ArrayList<String>) this.appWidgetPackageName) {
                        if (pkgName.equals(providerInfo.provider.getPackageName())) {
                            LauncherModel.deleteItemFromDatabase(this.workspace.mLauncher, item);
                            views.add(child);
                        }
                    }
                }
                final String packageName;
                // Both checks run for every widget, so when both match, or a name appears twice in
                // the list, the same view is deleted and collected more than once.
                if ((packageName = item.getAppWidgetPackageName()) != null) {
                    for (String pkgName2 : (ArrayList<String>) this.appWidgetPackageName) {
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
                this.dragCell.removeViewInLayout(child2);
                // A removed child that is a drop target is also unregistered from the drag
                // controller.
                if (child2 instanceof DropTarget) {
                    this.workspace.mDragController.removeDropTarget((DropTarget)child2);
                }
                // A page that is not private gets the workspace's long-click listener set on it.
                if (!this.dragCell.isPrivatePage()) {
                    this.dragCell.setOnLongClickListener(this.workspace.mLongClickListener);
                }
            }
        }
        // Layout and redraw are requested once, after all removals. A page with screen id 2000 or
        // more that has no children left is removed from the workspace, with true passed.
        if (removeCount > 0) {
            this.dragCell.requestLayout();
            this.dragCell.invalidate();
            if (this.dragCell.getScreenId() >= 2000 && this.dragCell.getChildCount() == 0) {
                this.workspace.removeScreen(this.workspace.indexOfChild(this.dragCell), true);
            }
        }
    }
}
