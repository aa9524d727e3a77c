package com.tallalix.home;

import android.content.ComponentName;

/** An item picked to be added (a shortcut or a widget) before it is placed. */
public class PendingAddItemInfo extends ItemInfo {
    /** The activity or widget provider it comes from. */
    ComponentName componentName;
}
