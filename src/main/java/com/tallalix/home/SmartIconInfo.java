/*
 * A shortcut entry tagged by mTypeId, which is compared against the TYPE_ constants.
 */
package com.tallalix.home;

public class SmartIconInfo extends ShortcutInfo {
    public static final int TYPE_SCREEN_LOCKER = 1;
    public static final int TYPE_CLEAN_MEMORY = 2;

    public int mTypeId;
}
