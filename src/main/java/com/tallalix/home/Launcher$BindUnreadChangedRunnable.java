package com.tallalix.home;

import android.content.ComponentName;

import java.util.Iterator;

class Launcher$BindUnreadChangedRunnable implements Runnable {
    final Launcher launcher;
    final ComponentName component;
    final int unreadNum;

    Launcher$BindUnreadChangedRunnable(Launcher launcher, ComponentName component, int unreadNum) {
        this.launcher = launcher;
        this.component = component;
        this.unreadNum = unreadNum;
    }

    /**
     * Sends one unread count to the workspace, the main dockbar and every private-page dockbar.
     * Each target is skipped while it is null.
     */
    public void run() {
        if(launcher.mWorkspace != null) {
            launcher.mWorkspace.updateComponentUnreadChanged(this.component, this.unreadNum);
        }

        if(launcher.mDockbar != null) {
            launcher.mDockbar.updateAppsUnreadChanged(this.component, this.unreadNum);
        }

        if(launcher.mPrivatePageDockBarManager != null) {
            PrivatePageDockBar dockbar;
            // The update call sits in the for-update clause, so it runs after next() has assigned
            // dockbar.
            for(Iterator iterator = launcher.mPrivatePageDockBarManager.getPrivatePageDockBarList().iterator(); iterator.hasNext(); dockbar.updateAppsUnreadChanged(this.component, this.unreadNum)) {
                dockbar = (PrivatePageDockBar)iterator.next();
            }
        }

    }
}
