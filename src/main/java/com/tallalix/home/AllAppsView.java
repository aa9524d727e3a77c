/*
 * Declares an all-apps view. setup takes a Launcher and DragController, list methods receive
 * ApplicationInfo changes, and Watcher receives a zoom float.
 */
package com.tallalix.home;

import java.util.ArrayList;

public interface AllAppsView {
    void addApps(ArrayList<ApplicationInfo> arrayList);

    void dumpState();

    boolean isVisible();

    void removeApps(ArrayList<ApplicationInfo> arrayList);

    void setup(Launcher launcher, DragController dragController);

    void surrender();

    void updateApps(ArrayList<ApplicationInfo> arrayList);

    void zoom(float f, boolean z);

    public interface Watcher {
        void zoomed(float f);
    }
}
