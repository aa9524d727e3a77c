package com.tallalix.home;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of app icons shown in the toggle bar; each child's tag is the ShortcutInfo of its app.
 * An app that is uninstalled from the bar leaves it.
 */
public class LauncherAppsView extends LinearLayout {
    public LauncherAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Removes the icons of the app's component. */
    public void removeAppItem(ApplicationInfo app) {
        ComponentName cn = app.componentName != null ? app.componentName
                : (app.intent != null ? app.intent.getComponent() : null);
        if (cn == null) {
            return;
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).intent != null
                    && cn.equals(((ShortcutInfo) tag).intent.getComponent())) {
                removeViewAt(i);
            }
        }
    }
}
