package com.tallalix.home.theme;

import android.content.Context;

import com.tallalix.home.R;

/**
 * The launcher's own shortcuts (action com.tallalix.freemelite.shortcut, extra shortcutId): their
 * titles and the names of their icon drawables.
 */
public class Shortcuts {
    public static final int HIDE_APPS = 0;
    public static final int LOCK = 2;
    public static final int SETTINGS = 3;
    public static final int FEEDBACK = 4;
    public static final int RANDOM_THEME = 5;
    public static final int THEME_CLUB = 100;
    public static final int SECURITY = 101;

    private static int getTitleResId(int shortcutId) {
        switch (shortcutId) {
            case HIDE_APPS:
                return R.string.shortcut_hide_apps;
            case LOCK:
                return R.string.shortcut_lock;
            case SETTINGS:
                return R.string.shortcut_settings;
            case FEEDBACK:
                return R.string.shortcut_feedback;
            case RANDOM_THEME:
                return R.string.shortcut_random_theme;
            case THEME_CLUB:
                return R.string.shortcut_theme_club;
            case SECURITY:
                return R.string.shortcut_security;
            default:
                return 0;
        }
    }

    /**
     * Null for an unknown id.
     */
    public static String getShortcutTitle(int shortcutId, Context context) {
        int resId = getTitleResId(shortcutId);
        return resId == 0 ? null : context.getString(resId);
    }

    /**
     * The full resource name of the shortcut's icon ("package:drawable/name"), as
     * Intent.ShortcutIconResource keeps it; null for an unknown id.
     */
    public static String getShortcutResName(int shortcutId) {
        String name;
        switch (shortcutId) {
            case HIDE_APPS:
                name = "shortcut_hide_apps";
                break;
            case LOCK:
                name = "shortcut_lock";
                break;
            case SETTINGS:
                name = "shortcut_settings";
                break;
            case FEEDBACK:
                name = "shortcut_feedback";
                break;
            case RANDOM_THEME:
                name = "shortcut_random_theme";
                break;
            case THEME_CLUB:
                name = "shortcut_theme_club";
                break;
            case SECURITY:
                name = "shortcut_security";
                break;
            default:
                return null;
        }
        return "com.tallalix.freemelite.cn:drawable/" + name;
    }
}
