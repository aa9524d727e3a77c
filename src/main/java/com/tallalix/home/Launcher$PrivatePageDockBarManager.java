package com.tallalix.home;

import android.content.ComponentName;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps one PrivatePageDockBar per ComponentName. The map gives lookup by component and the list
 * keeps insertion order. Both must be changed together.
 */
public class Launcher$PrivatePageDockBarManager {

    final Launcher launcher;
    private HashMap<ComponentName, PrivatePageDockBar> mPrivatePageDockBarHashMap;
    private ArrayList<PrivatePageDockBar> mPrivatePageDockBarList;

    public Launcher$PrivatePageDockBarManager(Launcher launcher) {
        this.launcher = launcher;
        mPrivatePageDockBarHashMap = new HashMap<ComponentName, PrivatePageDockBar>();
        mPrivatePageDockBarList = new ArrayList<PrivatePageDockBar>();
    }

    public void addNewPrivatePageDockBar(ComponentName component) {
        // A null or already registered component is ignored, so no component gets a second
        // dockbar.
        if (component != null && mPrivatePageDockBarHashMap.get(component) == null) {
            PrivatePageDockBar dockbar = (PrivatePageDockBar)
                    launcher.mInflater.inflate(R.layout.private_page_dockbar_background, null);
            dockbar.setLauncher(launcher);
            dockbar.registerPrivatePageInfo(component);

            int height = launcher.getResources().getDimensionPixelOffset(R.dimen.dockbar_location_height);
            DragLayer.LayoutParams lp = new DragLayer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

            // The dockbar is stored in both collections before it is attached to the drag layer.
            mPrivatePageDockBarHashMap.put(component, dockbar);
            mPrivatePageDockBarList.add(dockbar);

            launcher.mDragLayer.addView(dockbar, lp);
            // Start hidden below the bottom edge.
            dockbar.setTranslationY(height);
        } else {
            Log.d("Launcher", "addNewPrivatePageDockBar return");
        }
    }

    /**
     * Shows or hides every private page's dock bar.
     */
    public void setDockbarVisible(boolean visible) {
        for (PrivatePageDockBar dockbar : mPrivatePageDockBarList) {
            dockbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void clearPrivatePageDockBar() {
        // Every dockbar is detached from the drag layer before both collections are emptied.
        for (PrivatePageDockBar dockbar : mPrivatePageDockBarList) {
            dockbar.removeAllViews();
            launcher.mDragLayer.removeView(dockbar);
        }

        mPrivatePageDockBarHashMap.clear();
        mPrivatePageDockBarList.clear();
    }

    public BaseDockBar getCurrDockbar() {
        return launcher.mWorkspace != null ?
                getDockbar(launcher.mWorkspace.getCurrentPage()) : null;
    }

    public BaseDockBar getDockbar(int screen) {
        if (launcher.mWorkspace != null) {
            CellLayout cellLayout = (CellLayout) launcher.mWorkspace.getChildAt(screen);
            if (cellLayout != null) {
                if (!cellLayout.isPrivatePage()) {
                    return launcher.mDockbar;
                }

                // With 3 private dockbars, screen 1 gives 3-1-1=1, which goes on to the lookup.
                // Screen 3 gives -1, which falls back to the main dockbar.
                int privatePageScreen = mPrivatePageDockBarList.size() - 1 - screen;
                if (privatePageScreen < 0)
                    return launcher.mDockbar;
                if (privatePageScreen < mPrivatePageDockBarList.size()) {
                    ComponentName component = cellLayout.getPrivateComponentName();
                    // The index only gates the lookup. The dockbar comes from the page's
                    // component, and the result is null if that component was never registered.
                    return mPrivatePageDockBarHashMap.get(component);
                }
            }

            // No cell layout at this screen gives null.
            return null;
        }

        return null;
    }

    public ArrayList<PrivatePageDockBar> getPrivatePageDockBarList() {
        // Returns the internal list itself, so callers see later adds and removes.
        return mPrivatePageDockBarList;
    }

    public void removePrivatePageDockBar(ComponentName component) {
        // An unknown component is a no-op.
        PrivatePageDockBar dockbar = mPrivatePageDockBarHashMap.get(component);
        if (dockbar != null) {
            mPrivatePageDockBarHashMap.remove(component);
            mPrivatePageDockBarList.remove(dockbar);
            dockbar.removeAllViews();
            launcher.mDragLayer.removeView(dockbar);
        }
    }
}
