package com.tallalix.home;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;

/**
 * Launcher item that starts an intent. Its icon is a custom bitmap, a resource reference, or the
 * icon cache default.
 */
public class ShortcutInfo extends ItemInfo {

    private static final String TAG = "ShortcutInfo";

    static final boolean DEBUG = false;

    /**
     * The intent used to start the application.
     */
    public Intent intent;

    /**
     * Indicates whether the icon comes from an application's resource (if false)
     * or from a custom Bitmap (if true.)
     */
    boolean customIcon;

    /**
     * Indicates whether we're using the default fallback icon instead of
     * something from the app.
     */
    boolean usingFallbackIcon;

    /**
     * If usingFallbackIcon is false, contains either the bitmap that was used
     * for the icon, or a pointer to the embedded Resource that was used.
     */
    public Intent.ShortcutIconResource iconResource;
    /**
     * Filled lazily by getIcon(IconCache) when null.
     */
    public Bitmap iconBitmap;

    boolean onExternalStorage;
    public boolean uninstallable = false; 

    public ShortcutInfo() {
        customIcon = false;
        usingFallbackIcon = false;
        itemType = 1;
    };
    
    /**
     * id, screenId and container are reset to -1, so the copy carries none of the app entry's
     * placement. info.title must not be null. The intent is copied, but the bitmap is shared.
     */
    public ShortcutInfo(ApplicationInfo info) {
        super(info);
        //force set as -1
        this.id = (long) -1;
        this.screenId = -1;
        this.container = (long) -1;
        this.title = info.title.toString();
        this.intent = new Intent(info.intent);
        this.customIcon = false;
        this.unreadNum = info.unreadNum;
        this.iconBitmap = info.iconBitmap;
        this.uninstallable = info.uninstallable;
    }

    /**
     * The intent and icon resource are copied, but the bitmap is shared. usingFallbackIcon is not
     * copied, and info.intent must not be null.
     */
    public ShortcutInfo(ShortcutInfo info) {
        super(info);
        if (null != info.title) {
            this.title = info.title.toString();
        }
        this.unreadNum = info.unreadNum;
        this.intent = new Intent(info.intent);
        if (info.iconResource != null) {
            this.iconResource = new Intent.ShortcutIconResource();
            this.iconResource.packageName = info.iconResource.packageName;
            this.iconResource.resourceName = info.iconResource.resourceName;
        }
        this.iconBitmap = info.iconBitmap;
        this.customIcon = info.customIcon;
        this.unreadNum = info.unreadNum;
        this.uninstallable = info.uninstallable;
    }

    /**
     * Creates the application intent based on a component name and various
     * launch flags.
     * 
     * @param className
     *            the class name of the component representing the intent
     * @param launchFlags
     *            the launch flags
     */
    void setActivity(ComponentName className, int launchFlags) {
        // Replaces any previous intent. setFlags overwrites the flags instead of adding to them.
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(className);
        intent.setFlags(launchFlags);
        itemType = 0;
    }

    @Override
    public Bitmap getIcon() {
        return iconBitmap;
    }

    /**
     * Resolves the icon once: first from the cache, then from the cache default, updating
     * usingFallbackIcon. A bitmap that was already set is returned as is, and the flag is left
     * unchanged.
     */
    public Bitmap getIcon(IconCache iconCache) {
        if (iconBitmap == null) {
            iconBitmap = iconCache.getIcon(this.intent);
            if (iconBitmap == null) {
                iconBitmap = iconCache.getDefaultIcon();
            }
            usingFallbackIcon = iconCache.isDefaultIcon(iconBitmap);
        }
        return iconBitmap;
    }
    
    public void setIcon(Bitmap b) {
        iconBitmap = b;
    }

    public Intent getIntent() {
        return intent;
    }

    public String toString() {
        String s = "ShortcutInfo(";
        s += "intent = " + intent + ",";
        s += "isHidden = " + isHidden + ",";
        s += this.hashCode() + ",";
        s += super.toString();
        return s;
    }

    public static void dumpShortcutInfoList(String tag, String label,
            ArrayList<ShortcutInfo> list) {
        Log
                .d(tag, label + " size=" + list.size());
        for (ShortcutInfo info : list) {
            Log.d(tag, "   title=\"" + info.title + " icon="
                    + info.iconBitmap + " customIcon=" + info.customIcon+" unreadNum="+info.unreadNum );
        }
    }

    /**
     * A custom icon stores its bitmap with iconType 1. Otherwise the bitmap is written only when
     * it is not the fallback, iconType is 0, and the resource reference is added if present. A
     * null intent is stored as null.
     */
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);

        values.put("intent", intent != null ? intent.toUri(0) : null);
        values.put("modelState", modelState);

        if (customIcon) {
            values.put("iconType", 1);
            writeBitmap(values, iconBitmap);
        } else {
            if (!usingFallbackIcon) {
                writeBitmap(values, iconBitmap);
            }
            values.put("iconType", 0);

            if (iconResource != null) {
                values.put("iconPackage", iconResource.packageName);
                values.put("iconResource", iconResource.resourceName);
            }
        }
    }
}
