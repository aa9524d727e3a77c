/*
 * On a page switch, refreshes the dock bar if the launcher is showing the workspace, and always
 * forwards the new page and its index to the weather icon controller.
 */
package com.tallalix.home;

import android.view.View;

import com.tallalix.home.weatherIcon.WeatherIconController;

class Workspace$WorkspacePageSwitchListener implements PagedView.PageSwitchListener {
    final Workspace workspace;

    Workspace$WorkspacePageSwitchListener(Workspace workspace) {
        this.workspace = workspace;
    }

    public void onPageSwitch(View newPage, int newPageIndex) {
        if (workspace.mLauncher.isInWorkspace()) {
            workspace.changeDockbar(true);
        }
        WeatherIconController.getInstance().onPageSwitch(newPage, newPageIndex);
    }
}
