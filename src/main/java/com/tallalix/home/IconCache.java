/*
 * Caches an icon bitmap and title per activity component, building each on first lookup from the
 * current theme or from the package's own icon. Every public lookup locks mCache and then calls
 * cacheLocked, which fills a missing entry once and returns it unchanged afterwards until remove
 * or flush drops it. The constructor also picks the density for full-resolution icons and applies
 * the stored theme. The getFullResIcon overloads fall back to the platform's default activity icon
 * when a resource cannot be found.
 */
package com.tallalix.home;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.tallalix.home.settings.Setting;
import com.tallalix.home.theme.ThemeManager;
import com.tallalix.shared_prefs.LauncherSharedPrefs;

import java.util.HashMap;

public class IconCache {
    private static final boolean DEBUG_ENABLE = false;
    private static final int INITIAL_ICON_CACHE_CAPACITY = 50;
    private static final String TAG = "IconCache";
    private static final boolean DEBUG_TITLE_ICON = false;
    private final LauncherApplication mContext;
    private final PackageManager mPackageManager;
    /**
     * Keyed by component and guarded by its own monitor, which every public method that touches it
     * holds.
     */
    private final HashMap<ComponentName, CacheEntry> mCache = new HashMap<>(INITIAL_ICON_CACHE_CAPACITY);
    private final Bitmap mDefaultIcon;
    private ThemeManager mThemeManager;
    private int mIconDpi;

    public IconCache(final LauncherApplication context) {
        this.mContext = context;
        this.mPackageManager = context.getPackageManager();
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (LauncherApplication.isScreenLarge()) {
            // Large screens use the next higher density bucket; other densities leave mIconDpi unset
            if (dpi == 120) {
                mIconDpi = 160;
            } else if (dpi == 160) {
                // For example, a large screen reporting 160 dpi loads icons drawn for 240.
                mIconDpi = 240;
            } else if (dpi == 240) {
                mIconDpi = 320;
            } else if (dpi == 320) {
                // 320 maps to itself, so large screens never request above 320.
                mIconDpi = 320;
            }
        } else {
            mIconDpi = context.getResources().getDisplayMetrics().densityDpi;
        }

        mDefaultIcon = this.makeDefaultIcon();
        mThemeManager = ThemeManager.instance(context);
        SharedPreferences prefs = LauncherSharedPrefs.getLauncherPrefs(context);
        String theme = prefs.getString("theme_package", Setting.DEFAULT_THEME_PACKAGE);
        // A stored -1, also the default when the key is absent, applies the theme with true and
        // records a starting wallpaper id that depends on whether the theme is the default one;
        // any other value applies it with false.
        if (prefs.getInt("current_wallpaper_path", -1) == -1) {
            mThemeManager.setCurrentTheme(theme, true);
            int resWallpaperId = Setting.DEFAULT_THEME_PACKAGE.equals(theme) ? 3 : 100;

            PreviewUtils.writeWallpaperId(context, resWallpaperId);
        } else {
            mThemeManager.setCurrentTheme(theme, false);
        }

    }

    /**
     * Caller must hold the mCache lock. On a miss the entry is stored before its title and icon
     * are filled; an existing entry is returned without reloading.
     */
    private CacheEntry cacheLocked(final ComponentName componentName, final ResolveInfo info, final HashMap<Object, CharSequence> labelCache) {
        CacheEntry entry = this.mCache.get(componentName);
        if (entry == null) {
            entry = new CacheEntry(this);
            this.mCache.put(componentName, entry);
            // The label cache is keyed by the component derived from the ResolveInfo, not by the
            // componentName argument, so a shared map lets each label load only once.
            ComponentName key = LauncherModel.getComponentNameFromResolveInfo(info);
            if (labelCache != null && labelCache.containsKey(key)) {
                entry.title = labelCache.get(key).toString();
            } else {
                entry.title = info.loadLabel(this.mPackageManager).toString();
                if (labelCache != null) {
                    labelCache.put(key, entry.title);
                }
            }

            if (entry.title == null) {
                // Falls back to the activity's class name.
                entry.title = info.activityInfo.name;
            }

            // System and third-party apps read themed icons through different ThemeManager calls
            // before the result becomes a launcher-sized bitmap.
            entry.icon = Utilities.createIconBitmap(this.getIconByThemeManager(componentName, info, LauncherModel.isThirdPart(info.activityInfo.applicationInfo)), this.mContext);
            if (entry.icon == null) {
                // A null icon is only logged; the entry stays in the map as it is.
                Log.e("IconCache", "cacheLocked ---null == entry.icon componentName = " + componentName + ", info = " + info);
            }
        }

        return entry;
    }

    private Drawable getIconByThemeManager(final ComponentName componentName, final ResolveInfo info, final boolean isThird) {
        Drawable icon;
        if (!isThird) {
            icon = mThemeManager.readSystemAppIcon(componentName);
        } else {
            icon = mThemeManager.readThirdAppIcon(componentName);
        }

        // With no themed icon, the activity's own icon is loaded and passed to
        // ThemeManager.getDrawable for this component.
        if (icon == null) {
            Drawable defaultIcon = info.activityInfo.loadIcon(this.mPackageManager);
            icon = mThemeManager.getDrawable(defaultIcon, componentName);
        }

        return icon;
    }

    private Bitmap makeDefaultIcon() {
        return Utilities.createIconBitmap(this.getFullResDefaultActivityIcon(), this.mContext);
    }

    public boolean containsKey(final ComponentName componentName) {
        synchronized (mCache) {
            return this.mCache.containsKey(componentName);
        }
    }

    public void flush() {
        synchronized (mCache) {
            this.mCache.clear();
        }
    }

    /**
     * Returns a new map, so callers can iterate without the lock, though the Bitmap objects are
     * the cached ones.
     */
    public HashMap<ComponentName, Bitmap> getAllIcons() {
        synchronized (mCache) {
            HashMap<ComponentName, Bitmap> result = new HashMap<>();
            for (ComponentName name : this.mCache.keySet()) {
                result.put(name, this.mCache.get(name).icon);
            }

            return result;
        }
    }

    public Bitmap getDefaultIcon() {
        return this.mDefaultIcon;
    }

    public Drawable getFullResDefaultActivityIcon() {
        return this.mPackageManager.getDefaultActivityIcon();
    }

    /**
     * A missing package or an icon resource of 0 falls back to the default activity icon; the
     * lookup exception is ignored.
     */
    public Drawable getFullResIcon(final ResolveInfo info) {
        Resources resources = null;

        try {
            resources = this.mPackageManager.getResourcesForApplication(info.activityInfo.applicationInfo);
        } catch (final PackageManager.NameNotFoundException e) {
        }

        if (resources != null) {
            int id = info.activityInfo.getIconResource();
            if (id != 0) {
                return this.getFullResIcon(resources, id);
            }
        }

        return this.getFullResDefaultActivityIcon();
    }

    /**
     * Loads at mIconDpi; a missing resource or null drawable yields the default activity icon.
     */
    public Drawable getFullResIcon(final Resources resources, final int iconId) {
        Drawable d;
        try {
            d = resources.getDrawableForDensity(iconId, this.mIconDpi);
        } catch (final Resources.NotFoundException e) {
            d = null;
        }

        return d != null ? d : this.getFullResDefaultActivityIcon();
    }

    public Drawable getFullResIcon(final String packageName, final int iconId) {
        Resources resources = null;
        try {
            resources = this.mPackageManager.getResourcesForApplication(packageName);
        } catch (final PackageManager.NameNotFoundException e) {
        }

        // Here iconId comes from the caller, and 0 goes straight to the default icon.
        return resources != null && iconId != 0 ? this.getFullResIcon(resources, iconId) : this.getFullResDefaultActivityIcon();
    }

    public Bitmap getIcon(final ComponentName componentName, final ResolveInfo info, final HashMap<Object, CharSequence> labelCache) {
        synchronized (mCache) {
            // Null arguments return the shared default bitmap without creating a cache entry.
            if (info != null && componentName != null) {
                CacheEntry entry = this.cacheLocked(componentName, info, labelCache);
                return entry.icon;
            } else {
                return this.mDefaultIcon;
            }
        }
    }

    public Bitmap getIcon(final Intent intent) {
        synchronized (mCache) {
            // Resolves with no flags and keys the entry by the intent's explicit component; an
            // implicit or unresolvable intent returns null, not the default icon.
            ResolveInfo resolveInfo = this.mPackageManager.resolveActivity(intent, 0);
            ComponentName component = intent.getComponent();
            if (resolveInfo != null && component != null) {
                CacheEntry entry = this.cacheLocked(component, resolveInfo, null);
                return entry.icon;
            } else {
                return null;
            }
        }
    }

    public String getTitle(final Intent intent) {
        synchronized (mCache) {
            ResolveInfo resolveInfo = this.mPackageManager.resolveActivity(intent, 0);
            ComponentName component = intent.getComponent();
            if (resolveInfo != null && component != null) {
                CacheEntry entry = this.cacheLocked(component, resolveInfo, null);
                return entry.title;
            } else {
                return null;
            }
        }
    }

    public void getTitleAndIcon(final ApplicationInfo application, final ResolveInfo info) {
        synchronized (this.mCache) {
            // Fills the application object in place from the cached entry, creating the entry on
            // first use.
            CacheEntry entry = this.cacheLocked(application.componentName, info, null);
            application.iconBitmap = entry.icon;
            application.title = entry.title;
        }
    }

    public boolean isDefaultIcon(final Bitmap icon) {
        // Compares by identity, so only the exact bitmap from getDefaultIcon counts, not an
        // equal-looking one.
        return this.mDefaultIcon == icon;
    }

    public void remove(final ComponentName componentName) {
        synchronized (mCache) {
            this.mCache.remove(componentName);
        }
    }

    public void setCurrentTheme(final String path) {
        // Switches the theme without flushing, so entries already cached keep their old icons
        // until flush or remove.
        this.mThemeManager.setCurrentTheme(path, true);
    }

}
