/*
 * Single boolean test over an item, its parent item and a component name.
 */
package com.tallalix.home;

import android.content.ComponentName;

public interface LauncherModel$ItemInfoFilter {
    public boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName cn);
}
