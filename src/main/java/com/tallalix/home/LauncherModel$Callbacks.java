/*
 * Declares the callbacks for binding workspace items, app widgets and screens, for reporting app
 * and widget-package removals and external-app availability, and for signalling loading start,
 * progress and finish. Implementors receive the data as lists or single items; the interface sets
 * no call order of its own, and the screen lists arrive as separate workspace and private-page
 * lists.
 */
package com.tallalix.home;

import java.util.ArrayList;

public interface LauncherModel$Callbacks {
    void bindItemsInWorkspace(ArrayList<ItemInfo> shortcuts, int screen,int start ,int end);

    void bindAppWidgetInWorkspace(LauncherAppWidgetInfo item, int screen);

    void onStartLoading(boolean isAllApps, boolean isAllAppsListEmpty);

    void bindAppWidgetPackageRemoved(ArrayList<String> packageNames);

    void bindAppsRemoved(ArrayList<ApplicationInfo> apps,
            boolean permanent);

    void bindExternalAppAvailable();

    void bindExternalAppUnavailable();

    void removeWorkspaceApps(ArrayList<ApplicationInfo> apps);

    void startBindingWorkspace(ArrayList<WorkspaceScreenData> sWorkspaceScreens,
            ArrayList<WorkspaceScreenData> sPrivatePagesScreens);

    void finishBindingWorkspace();

    void bindNewWorkspaceScreen(int screenId);

    void onFinishLoading();

    void updateProgress(int count);
}
