package com.tallalix.home.theme;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.tallalix.home.settings.Setting;

/**
 * Gives the icons of the current theme. The default theme keeps each app's own icon; another
 * theme's icons are read from the icon zip that the ROM's theme engine unpacks
 * (ThirdPartTallalixThemeUtil), named after the activity's class.
 */
public class ThemeManager {
    private static ThemeManager sInstance;

    private final Context mContext;
    private String mCurrentTheme;
    private boolean mIsDefault = true;

    private ThemeManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ThemeManager instance(Context context) {
        if (sInstance == null) {
            sInstance = new ThemeManager(context);
        }
        return sInstance;
    }

    /**
     * The flag does not say whether the theme is the default one (IconCache passes true for any
     * theme while no wallpaper is chosen): the default theme is told by its package, the default
     * theme's or the app's own.
     */
    public void setCurrentTheme(String theme, boolean applyWallpaper) {
        mCurrentTheme = theme;
        mIsDefault = theme == null || Setting.DEFAULT_THEME_PACKAGE.equals(theme)
                || mContext.getPackageName().equals(theme);
        ThirdPartTallalixThemeUtil.setDefault(mIsDefault);
    }

    private Drawable readThemeIcon(String name) {
        if (mIsDefault || name == null) {
            return null;
        }
        return ThirdPartTallalixThemeUtil.getThirdPartTallalixThemeUtil()
                .getIconDrawableByFileName(name.replace('.', '_').toLowerCase());
    }

    public Drawable readSystemAppIcon(ComponentName componentName) {
        return readThemeIcon(componentName.getClassName());
    }

    public Drawable readThirdAppIcon(ComponentName componentName) {
        return readThemeIcon(componentName.getClassName());
    }

    /**
     * The theme's icon for the component, else the app's own.
     */
    public Drawable getDrawable(Drawable defaultIcon, ComponentName componentName) {
        Drawable icon = componentName == null ? null : readThemeIcon(componentName.getClassName());
        return icon != null ? icon : defaultIcon;
    }

    /**
     * The icon of one of the launcher's own shortcuts: the theme's, else the drawable that
     * resourceName ("package:drawable/name") names.
     */
    public Drawable getDrawable(int shortcutId, String resourceName) {
        if (resourceName == null) {
            return null;
        }
        String entry = resourceName.substring(resourceName.lastIndexOf('/') + 1);
        Drawable icon = readThemeIcon(entry);
        if (icon != null) {
            return icon;
        }
        Resources res = mContext.getResources();
        int id = res.getIdentifier(resourceName, null, null);
        return id > 0 ? res.getDrawable(id) : null;
    }

    /**
     * The theme's icon for this name, else the given one.
     */
    public Drawable getDrawable(Drawable defaultIcon, String name, boolean isThird) {
        Drawable icon = name == null ? null : readThemeIcon(name.substring(name.lastIndexOf('/') + 1));
        return icon != null ? icon : defaultIcon;
    }
}
