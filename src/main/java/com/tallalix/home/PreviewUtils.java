/*
 * Builds the preview items a home-screen customisation panel shows: workspace transition effects,
 * widgets, private pages and themes. It also centre-crops wallpaper bitmaps to a configured aspect
 * ratio and keeps the current wallpaper id in the launcher's shared preferences. It decides
 * whether a widget provider is a private page by matching its package against broadcast receivers
 * that declare the private-page action. The class holds no instance state. It keeps two static
 * drawable caches that load lazily and are released together by recycle().
 */
package com.tallalix.home;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.tallalix.home.effect.EffectInfo;
import com.tallalix.home.effect.LauncherEffect;
import com.tallalix.home.settings.Setting;
import com.tallalix.shared_prefs.LauncherSharedPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class PreviewUtils {

	public static final int SNAP_TO_PRIVATEPAGE = 0x2BC;
    public static final String DEFAULT_THEME_PATH = "/system/framework/framework-res.apk";
    public static final String WALLPAPER_PATH = "wallpaper_path";
    public static final String CURRENT_WALLPAPER_PATH = "current_wallpaper_path";
    public static final String CUSTOM_WALLPAPER_INTENT = "com.tallalix.individuation.setWallpaper";
    
    public static final String SET_FROM_INDIVIDUAL = "set_from_individual";
    
    private static final String VENDING = "com.android.vending";
    
    /**
     * Process-wide cache filled on the first getInUsingDrawable call and dropped by recycle(), so
     * every caller shares one drawable until then.
     */
    public static Drawable mInUsingBg;
    static final String WALLPAPERS_THUMB = "inlay_wallpapers_thumb";
    static final String WALLPAPERS = "inlay_wallpapers";
    static final String WALLPAPERS_NAME = "inlay_wallpapers_name";
    public static final String THEMES = "inlay_theme";
    public static final String THEMES_NAME = "inlay_theme_name";
    
    public static final int INDI_SHARE_PREGERENCE_MODE = 7;
    public static final String INDI_SHARE_PREGERENCE = "individual_sharePreference";

    private static final String TAG = "PreviewUtils";
    private static final boolean DEBUG = false;
    
    /**
     * Cached by getDefautThemeDrawable and cleared by recycle(), which makes the next call load it
     * again.
     */
    public static Drawable mDefaultThemePreview;
    
    public static final String PRIVATE_PAGE = "android.appwidget.action.TALLALIX_PRIVATE_PAGE";
    /**
     * Mutable static flag shared across the process; nothing in this class reads or writes it.
     */
    public static boolean SET_WALLPAPER_FROM_TOGGLEBAR = false;
    public static final String PACKAGENAME = "com.tallalix.livepaper";

	public PreviewUtils() {
	}

	/**
	 * An effect counts as in use only when its class name is non-null and equals the workspace
	 * effect class name stored in Setting; a null name is never in use.
	 */
	public static boolean isEffectUsing(EffectInfo effect, Context context) {
		String effectName = effect.getClassName(context);
		String usingEffectName = Setting.getWorkSpaceEffectClassName();
		return effectName != null && effectName.equals(usingEffectName);
	}

    public static List<EffectInfo> getEffectInfo(Launcher launcher) {
        LauncherEffect launcherEffect = LauncherEffect.getLauncherEffect(launcher);
        return launcherEffect.getWorkspaceEffects();
    }

    /**
     * Wraps each effect in a new EffectPreviewItem, keeping the input order and filling in title,
     * class name and in-use state. An empty list gives an empty result, not null.
     */
    public static ArrayList<PreviewItem> getEffectPreviewItem(List<EffectInfo> effectList, Launcher launcher) {
        ArrayList<PreviewItem> previewsList = new ArrayList<PreviewItem>();
        for (EffectInfo effectInfo : effectList) {
            EffectPreviewItem effectPreview = new EffectPreviewItem();
            effectPreview.setLauncher(launcher);
            effectPreview.mEffectInfo = effectInfo;
            effectPreview.mTitle = effectInfo.getName(launcher);
            effectPreview.mInUsing = isEffectUsing(effectInfo, launcher);
            effectPreview.mEffectClassName = effectInfo.getClassName(launcher);
            previewsList.add(effectPreview);
        }
        return previewsList;
    }

    public static ArrayList<PreviewItem> getEffectPreviews(Launcher launcher) {
        return getEffectPreviewItem(getEffectInfo(launcher), launcher);
    }

    /**
     * The drawable comes from the resources of whichever context makes the first call. Later calls
     * return that same instance until recycle() clears it.
     */
    public static Drawable getInUsingDrawable(Context context) {
        if (mInUsingBg == null) {
            mInUsingBg = context.getResources().getDrawable(2130838037);
        }
        return mInUsingBg;
    }

    /**
     * wallpaper_ratio is stored as a percentage, so a value of 150 gives a width/height ratio of
     * 1.5. With no launcher the source comes back untouched. Otherwise generateBitmap may recycle
     * the source, so callers should use only the returned bitmap.
     */
    public static Bitmap generatePreview(Launcher launcher, Bitmap source) {
        Bitmap bitmap = null;
        if (launcher != null) {
            float wallpaperRatio = (float) launcher.getResources().getInteger(R.integer.wallpaper_ratio) / (float) 100;
            bitmap = generateBitmap(source, wallpaperRatio);
        } else {
            bitmap = source;
        }
        return bitmap;
    }

    /**
     * Creates a PrivatePageInfo for the given application, or null on failure.
     */
    public static PrivatePageInfo createPrivatePage(Context context, android.content.pm.ApplicationInfo binfo,
            ComponentName componentName) {
        if (context == null || binfo == null) {
            return null;
        }

        // Any exception from the constructor is logged and turned into null, the same result as
        // missing input.
        try {
            return new PrivatePageInfo(context, binfo, componentName);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Delegates to the AppWidgetProviderInfo overload, which gives false when the host view has no
     * provider info.
     */
    public static boolean isPrivatePageInfo(AppWidgetHostView hostView, Context context) {
        if (hostView == null || context == null)
            return false;

        return (isPrivatePageInfo(hostView.getAppWidgetInfo(), context));
    }

    /**
     * Any view that is not an AppWidgetHostView, including null, is never a private page.
     */
    public static boolean isPrivatePageInfo(View view, Context context) {
        if (view == null || context == null || !(view instanceof AppWidgetHostView)) {
            return false;
        }
		return (isPrivatePageInfo((AppWidgetHostView) view, context));
    }

    public static boolean isPrivatePageInfo(LauncherAppWidgetInfo info, Context context) {
        if (info == null || context == null) {
            return false;
        }
        // The provider is looked up through AppWidgetManager by widget id. An id with no bound
        // provider yields null and so false.
        int appWidgetId = info.appWidgetId;
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        AppWidgetProviderInfo providerInfo = manager.getAppWidgetInfo(appWidgetId);
        if (providerInfo == null) {
            return false;
        }
        // Matching compares each receiver's package with the provider's package.
        List<ResolveInfo> rilist = context.getPackageManager().queryBroadcastReceivers(
                new Intent(("android.appwidget.action.TALLALIX_PRIVATE_PAGE")),
                PackageManager.GET_META_DATA);

        String processName = providerInfo.provider.getPackageName();
        for (ResolveInfo resolveInfo : rilist) {
            // Broadcast receivers are reported in activityInfo; serviceInfo is only the fallback
            // when that field is empty.
            ComponentInfo componentInfo = resolveInfo.activityInfo != null ? resolveInfo.activityInfo
                    : resolveInfo.serviceInfo;
            if (componentInfo.packageName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same package match as the LauncherAppWidgetInfo overload, but it starts from provider info
     * the caller already holds, so no widget id lookup is needed.
     */
    public static boolean isPrivatePageInfo(AppWidgetProviderInfo appWidgetInfo, Context context) {

        if (appWidgetInfo == null || context == null)
            return false;

        List<ResolveInfo> rilist = context.getPackageManager().queryBroadcastReceivers(
                new Intent(("android.appwidget.action.TALLALIX_PRIVATE_PAGE")),
                PackageManager.GET_META_DATA);

        String processName = appWidgetInfo.provider.getPackageName();
        for (ResolveInfo resolveInfo : rilist) {
            ComponentInfo componentInfo = resolveInfo.activityInfo != null ? resolveInfo.activityInfo
                    : resolveInfo.serviceInfo;
            if (componentInfo.packageName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Widgets that are still pending have no widget id yet, so the package comes from the pending
     * item's component name.
     */
    public static boolean isPrivatePageInfo(PendingAddItemInfo widgetInfo, Context context) {
        if (widgetInfo == null || context == null) {
            return false;
        }
        List<ResolveInfo> rilist = context.getPackageManager().queryBroadcastReceivers(
                new Intent(("android.appwidget.action.TALLALIX_PRIVATE_PAGE")),
                PackageManager.GET_META_DATA);

        String processName = widgetInfo.componentName.getPackageName();
        for (ResolveInfo resolveInfo : rilist) {
            ComponentInfo componentInfo = resolveInfo.activityInfo != null ? resolveInfo.activityInfo
                    : resolveInfo.serviceInfo;
            if (componentInfo.packageName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every widget item gets the same generic widget_bg thumbnail rather than its own preview. A
     * null info gives null.
     */
    public static WidgetPreviewItem createPreviewFromAppWidgetInfo(TallalixPendingAddWidgetInfo widgetinfo,
                                                                   Launcher launcher) {
        WidgetPreviewItem widgetItem = null;
        if (widgetinfo != null) {
			widgetItem = new WidgetPreviewItem();

			widgetItem.setLauncher(launcher);
			widgetItem.mThumbnail = launcher.getResources().getDrawable(R.drawable.widget_bg);
			String title = createTitleForWidget(widgetinfo);
			widgetItem.mTitle = title;
			widgetItem.mWidgetInfo = widgetinfo;
		}

        return widgetItem;

    }

    /**
     * Unlike ordinary widgets, a private page gets a real preview drawable and its point icon
     * copied from the pending info.
     */
    public static PrivatePagePreviewItem createPreviewFromPrivatePageInfo(
            TallalixPendingAddWidgetInfo widgetinfo, Launcher launcher) {
        PrivatePagePreviewItem privateItem = null;
        if (widgetinfo != null) {
			privateItem = new PrivatePagePreviewItem();

			privateItem.setLauncher(launcher);
			Drawable drawable = createAppWidgetPreviewDrawable(widgetinfo, launcher);

			privateItem.mThumbnail = drawable;

			String title = createTitleForPrivatePage(widgetinfo);
			privateItem.mTitle = title;
			privateItem.setWidgetInfo(widgetinfo);
			privateItem.mPointIcon = widgetinfo.mPointIcon;

			// Evaluated last, after the launcher, widget info and other fields are already set on
			// the item.
			privateItem.mInUsing = privateItem.getInUsing();
		}

        return privateItem;

    }

    /**
     * Looks up the provider package's application icon and hands it to Utilities together with the
     * preview image id and the widget span.
     */
    public static Drawable createAppWidgetPreviewDrawable(TallalixPendingAddWidgetInfo pendingData,
            Launcher launcher) {

		if (pendingData.previewImage != 0) {
			}

			int[] maxWidth = new int[2];
			Drawable dd = launcher.getApplicationIcon(pendingData.componentName.getPackageName(),
					pendingData.icon);

		return Utilities.getWidgetPreViewDrawable(launcher, pendingData.componentName, pendingData.previewImage, dd, pendingData.spanX,
				pendingData.spanY, maxWidth[0], maxWidth[1]);
	}

	public static String createTitleForPrivatePage(TallalixPendingAddWidgetInfo widgetinfo) {
		if (widgetinfo == null) {
			return null;
		}
		// Private pages are titled with the plain widget title and no span suffix.
		return widgetinfo.title.toString();
	}

	public static String createTitleForWidget(TallalixPendingAddWidgetInfo widgetinfo) {
		if (widgetinfo == null) {
			return null;
		}
		// Appends the grid span, so a 4 by 2 widget titled Clock becomes "Clock 4x2".
		return widgetinfo.title.toString() + " " + widgetinfo.spanX + "x" + widgetinfo.spanY;
    }

    /**
     * Keeps one entry per input in the same order. A null input element produces a null entry,
     * because createPreviewFromAppWidgetInfo returns null for it.
     */
    public static ArrayList<WidgetPreviewItem> getAllAppWigetPreview(
            ArrayList<TallalixPendingAddWidgetInfo> allWidgets, Launcher launcher) {
        ArrayList<WidgetPreviewItem> result = new ArrayList<WidgetPreviewItem>();
        for (TallalixPendingAddWidgetInfo info : allWidgets) {
            WidgetPreviewItem item = createPreviewFromAppWidgetInfo(info, launcher);
            result.add(item);
        }
        return result;
    }

    public static Resources getRemoteResources(Context context) {
        return context != null ? context.getResources() : null;
    }

    /**
     * Looks up a resource id by name, type and package.
     * 
     * @return -1 means failure
     */
    public static int getResourceIdByFileName(Context context, String fileName, String defType,
            String packageName) {
        // Returns -1 for bad input. Resources.getIdentifier returns 0 when nothing matches, so
        // callers treat only ids above 0 as found.
        if (context == null || isEmtryString(fileName) || isEmtryString(defType) || isEmtryString(packageName)) {
            return -1;
        }
        int id = -1;
        Resources res = getRemoteResources(context);
        if (res != null) {
            id = res.getIdentifier(fileName, defType, packageName);
        }
        return id;
    }

    /**
     * Check a String whether is empty
     */
    public static boolean isEmtryString(String string) {
        return string == null || "".equals(string);
    }

    /**
     * Crops the bitmap centrally to the given width/height ratio; the source bitmap is
     * recycled on success.
     */
    static Bitmap generateBitmap(Bitmap bitmap, float defaultRatio) {

        // A null bitmap gives null. A bitmap with no area, or a ratio of zero or less, is returned
        // unchanged and is not recycled.
        int dotop = bitmap != null ? 1 : 0;
        if (dotop == 0) {
            return null;
        }
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        dotop = srcWidth > 0 && srcHeight > 0 ? 1 : 0;
        dotop = dotop != 0 ? (!(0f >= defaultRatio) ? 1 : 0) : 0;
        if (dotop == 0) {
            return bitmap;
        }

        // Only one axis is cropped: the wider side is trimmed equally on both ends. For example,
        // 1000x500 at ratio 1.0 gives srcRatio 2, so cropWidth = 1000 * (1 - 0.5) / 2 = 250.
        float srcRatio = (float) srcWidth / (float) srcHeight;
        int cropHeight = 0;
        int cropWidth = 0;
        if (srcRatio > defaultRatio) {
            cropWidth = (int) (srcWidth * (1.0f - defaultRatio / srcRatio) / 2);
        } else {
            cropHeight = (int) (srcHeight * (1.0f - srcRatio / defaultRatio) / 2);
        }

        // Continuing the example, the output is 1000 - 2 * 250 = 500 wide and 500 high.
        int desw = srcWidth - cropWidth * 2;
        int desh = srcHeight - cropHeight * 2;
        Bitmap desBitmap = null;
		try {
			desBitmap = Bitmap.createBitmap(desw, desh, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			Log.w(TAG, "Can't generate default bitmap", e);
			// When the output bitmap cannot be allocated, the uncropped source is returned and
			// stays usable.
			return bitmap;
		}

		Canvas canvas = new Canvas(desBitmap);
        Rect bounds = new Rect();
        bounds.right = bitmap.getWidth();
        bounds.bottom = bitmap.getHeight();

        // Shifting the full-size destination rect left and up by the crop amounts draws the source
        // unscaled, so only its centre lands on the smaller canvas. In the example the rect spans
        // -250 to 750 horizontally.
        bounds.offset(-cropWidth, -cropHeight);

        Paint paint = new Paint();
        // SRC mode copies source pixels, alpha included, instead of blending them over the blank
        // canvas.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        canvas.drawBitmap(bitmap, null, bounds, paint);

        // The source is recycled only on the success path, so after a crop the caller must not
        // touch the bitmap it passed in.
        bitmap.recycle();
        canvas.setBitmap(null);

        return desBitmap;
    }

    public static String getMoreString(Context context) {
        return context != null ? context.getResources().getString(R.string.more) : null;

    }

    public static Drawable getMoreDrawable(Context context, int position) {
        if (context == null) {
            return null;
        }

        Drawable draw = null;
        // Positions 0 to 4 share the add_new drawable, 5 uses more and 6 uses thiefs_icon. Any
        // other position gives null.
        switch (position) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
            draw = context.getResources().getDrawable(R.drawable.add_new);
            break;

        case 5:
            draw = context.getResources().getDrawable(R.drawable.more);
            break;

        case 6:
            draw = context.getResources().getDrawable(R.drawable.thiefs_icon);
            break;

        default:
            break;
        }

		return draw;
	}

	public static Drawable getDefautThemeDrawable(Launcher l) {
		if (l == null) {
			return null;
		}

		// If loading runs out of memory the cache stays null, so a later call tries again.
		if (mDefaultThemePreview == null) {
			try {
				mDefaultThemePreview = l.getResources().getDrawable(R.drawable.framework_res);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}

		return mDefaultThemePreview;
	}

	/**
	 * Detaching callbacks stops the cached drawables from holding a reference to a view after they
	 * are dropped. The getters reload them on next use.
	 */
	public static void recycle() {
		if (mInUsingBg != null) {
			mInUsingBg.setCallback(null);
			mInUsingBg = null;
		}
		if (mDefaultThemePreview != null) {
			mDefaultThemePreview.setCallback(null);
			mDefaultThemePreview = null;
		}
	}

    /**
     * A null name becomes "default". Empty or null bitmaps are only logged. Write failures are
     * printed and swallowed, so callers get no sign of failure.
     */
    public static void writeBitmapToSdcard(String name, Bitmap bitmap) {
        if (name == null) {
            name = "default";
        }
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            try {
                FileOutputStream out = new FileOutputStream(new File("/mnt/sdcard/" + name + ".png"));
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "writeBitmapToSdcard" + "\t bitmap error");
        }
    }

    /**
     * Despite the key's name it holds an int wallpaper id. The result is -1 when there is no
     * context, no preferences, or no stored value.
     */
    public static int getUsingWallpaper(Context context) {
        if (context == null) {
            return -1;
        }
        int wallpaper = -1;
        SharedPreferences sharedPreferences = LauncherSharedPrefs.getLauncherPrefs(context);
        if(sharedPreferences != null) {
            wallpaper = sharedPreferences.getInt(CURRENT_WALLPAPER_PATH, -1);
        }
        
        return wallpaper;
    }

    public static void writeWallpaperId(Context context, int wallpapername) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = LauncherSharedPrefs.getLauncherPrefs(context);
        if(sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(CURRENT_WALLPAPER_PATH, wallpapername);
            // commit() writes synchronously, so getUsingWallpaper sees the new id as soon as this
            // returns.
            editor.commit();
        }
    }

    /**
     * WallpaperManager reports WallpaperInfo only for a live wallpaper; a static image gives null
     * and so false.
     */
    public static boolean isLiveWallpaper(Context context) {
        if (context != null) {
            WallpaperManager wm = WallpaperManager.getInstance(context);
            WallpaperInfo wallpaper = wm.getWallpaperInfo();
            return wallpaper != null;
        }

        return false;
    }

    public static ArrayList getThemePreviews(Context ctx, final String dirPath,
			final Launcher launcher) {
		if (ctx == null)
			return null;
		final ArrayList<ThemePreviewItem> themes = new ArrayList<ThemePreviewItem>();
            // The framework default theme is always the first entry. Note that launcher is
            // dereferenced here, so it must be non-null whenever ctx is.
            ThemePreviewItem defaultTheme = new ThemePreviewItem();
            defaultTheme.mPath = PreviewUtils.DEFAULT_THEME_PATH;
            defaultTheme.mTitle = launcher.getResources().getString(R.string.default_theme);
            defaultTheme.setLauncher(launcher);
            themes.add(defaultTheme);

        // The ids are looked up in ctx's resources, so the arrays are read from them too; without
        // them (no id found) there are no bundled themes.
        Resources res = PreviewUtils.getRemoteResources(ctx);
        int namezID = PreviewUtils.getResourceIdByFileName(ctx, PreviewUtils.THEMES_NAME, "array", PreviewUtils.PACKAGENAME);
        int zID = PreviewUtils.getResourceIdByFileName(ctx, PreviewUtils.THEMES, "array", PreviewUtils.PACKAGENAME);

        // When an array is not found it is treated as empty, so only the default and on-disk
        // themes remain.
        String[] paths = zID > 0 ? res.getStringArray(zID) : new String[0];
        String[] titles = namezID > 0 ? res.getStringArray(namezID) : new String[0];

        // A bundled theme is listed only if its file exists, and its title is taken from the names
        // array at the same index.
        for (int i = 0; i < paths.length; i++) {
            if (paths[i] != null && new File(paths[i]).exists()) {
                ThemePreviewItem theme = new ThemePreviewItem();
                String path = paths[i];
                String title = titles[i];
                theme.mPath = path;
                theme.mTitle = title;
                theme.setLauncher(launcher);
                themes.add(theme);
            }
        }

		// dirPath is relative to external storage. Creating the directory when it is missing lets
		// listFiles below return an empty listing rather than finding nothing to scan.
		final String fullDirPath = Environment.getExternalStorageDirectory().getPath() + dirPath;
		File tmpf = new File(fullDirPath);
		if (!tmpf.exists() || !tmpf.isDirectory()) {
			tmpf.mkdirs();
		}
		// The filter itself collects every ".theme" file it sees.
		tmpf.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				if (filename.endsWith(".theme")) {
					ThemePreviewItem theme = new ThemePreviewItem();
                    String path = fullDirPath + filename;
                    // Themes found on storage get a path but no title, unlike the bundled ones.
                    theme.mPath = path;
                    theme.setLauncher(launcher);
                    themes.add(theme);
                    return true;
                }
            
            return false;
        }
        });

        return themes;
    }

    public static Bitmap getRemoteWallpaper(int pos, Context ctx) {
        
        if (ctx != null) {
            PackageManager pm = ctx.getPackageManager();
            try {
                pm.getResourcesForApplication(PACKAGENAME);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }
    
    /**
     * Uses the default metadata key under which a private-page package publishes its icon resource
     * id.
     */
    public static Drawable getPrivatePageIcon(Context context, String packageName) {
        return getPrivatePageIcon(context, packageName, "tallalix.private.page.info");
    }
    
    public static Drawable getPrivatePageIcon(Context context, String packageName, String metaDataKey) {
        if (context == null || isEmtryString(packageName)) {
            return null;
        }
        Drawable drawable = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            // Any failure gives null, including a missing package, metadata without the key (the
            // unboxing throws), or an unreadable drawable. Such failures are printed and not
            // rethrown.
            android.content.pm.ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (info != null) {
                int id = (Integer) info.metaData.get(metaDataKey);
                drawable = packageManager.getDrawable(packageName, id, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
            drawable = null;
        }
        return drawable;
    }
}
