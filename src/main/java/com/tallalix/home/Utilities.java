/*
 * Static helpers for a launcher. They render app icons, calendar icons and widget previews into
 * bitmaps sized from the screen width, and capture screen, wallpaper and view images. They also
 * collect widget providers, including those that answer a private-page broadcast action, and read
 * keyguard state from hidden platform classes by reflection. Other helpers install APKs from a
 * fixed folder on external storage and make the status bar transparent. Sizes live in static
 * fields that start at -1 and are filled together by initStatics on the first getter that finds
 * its own field unset; initStatics takes the icon side from getIconWidth, which caches a value
 * computed from sScreenWidth, so setScreenWidth must run before any icon work. Several renderers
 * share one static Canvas and rebind it to each new bitmap, some of them while holding its
 * monitor, and dock, delete-icon and badge bitmaps are cached in static fields once built.
 */
package com.tallalix.home;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextPaint;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tallalix.home.theme.ThemeUtil;
import com.tallalix.util.BuildModelUtil;
import com.tallalix.util.VersionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds no instances; every member is static, and the fields below are caches shared by every
 * caller in the process.
 */
public final class Utilities
{
    public static final boolean DEBUG_LAUGHING = false;
    public static final boolean DEBUG_LAUGHING_DRAG = false;
    public static final boolean DEBUG_LAUGHING_DRAW = false;
    public static final boolean DEBUG_LAUGHING_LARGEUI = false;
    public static final boolean DEBUG_LAUGHING_SMALL = false;
    public static final boolean DEBUG_PRIVATE_PAGE = false;
    public static final boolean DEBUG_PROGRESS_DRAW = false;
    /**
     * OR of the drawing and layout switches above; since each switch is false, this and
     * DEBUG_ENABLE, and through it DEBUG_UNINSTALL_BITMAT, evaluate to false.
     */
    private static final boolean DEBUG_NORMAL = DEBUG_LAUGHING|DEBUG_LAUGHING_LARGEUI|DEBUG_LAUGHING_DRAW|DEBUG_LAUGHING_SMALL;
    private static final boolean DEBUG_ENABLE = DEBUG_NORMAL|DEBUG_LAUGHING_DRAG|DEBUG_PRIVATE_PAGE;
    public static final boolean EFFECT_LOOP = true;
    private static final boolean DEBUG_UNINSTALL_BITMAT = DEBUG_ENABLE;
    public static final String MARKET_PKGNAME = "com.obtezo.market";
    public static final String MOOD_ALBUM_CLASS_NAME = "com.tallalix.widget.moodalbum.MoodalbumWidgetProvider";
    /**
     * Package and class joined by a slash, the form ComponentName.unflattenFromString parses.
     */
    public static final String MOOD_ALBUM_COMPONENT_NAME = "com.tallalix.freemelite.cn/com.tallalix.widget.moodalbum.MoodalbumWidgetProvider";
    public static final String MOOD_ALBUM_PACKAGE_NAME = "com.tallalix.widget.moodalbum";
	public static final String MUSIC_PAGE_COMPONENT_NAME = "com.tallalix.musicpage/com.tallalix.musicpage.MusicPageWidgetProvider";
	public static final String MUSIC_PAGE_PACKAGE_NAME = "com.tallalix.musicpage";
    private static final String TAG = "Utilities";
    // Stays null; sSpecialThirdpartIcons equal to it means the list is not loaded yet
    private static Object INVALID_OBJECT;
    /**
     * Dock slot keys: getPrivateDockbarBitmap matches contacts, music, camera and gallery when a
     * lowercased name contains them, and MORE_NAME and BLANK_NAME by exact equality, while
     * getPrivateDockbarIntent compares all of them by equality.
     */
    public static String BLANK_NAME = "blank";
    /**
     * Overwritten with values scaled from the icon width on every upadteCalendarIcon call, so the
     * initial 22 here and 18 for the top offset matter only before the first calendar render.
     */
    private static int BOTTOM_OFFSET_CALENDAR = 22;
    public static String CONTACTS_NAME = "dialtactsactivity";
    public static String CAMERA_NAME = "camera";
    public static String GALLERY_NAME = "gallery";
    public static String MORE_NAME = "morebutton";
    public static String MUSIC_NAME = "music";
    private static int TOP_OFFSET_CALENDAR = 18;
    /**
     * Built in the static block: antialiased, alpha 200 of 255, plus a colour filter applied with
     * SRC_ATOP so the tint lands only on pixels the source already covers.
     */
    public static final Paint mAlphaPaint;
    /**
     * -1 means the dimension has not been read yet; getLeftBitmapHeight and getLeftBitmapWidth
     * fill these on first use.
     */
    private static int sCellDelIconHeight = -1;
    private static int sCellDelIconWidth = -1;
    private static Bitmap mBlankBitmap;
    private static Drawable mNewInstallPrefix;
    private static Bitmap mPhoneBitmap;
    private static Bitmap mPhoneBitmapPressed;
    public static boolean mIsTallalixPhone = false;
    /**
     * Scratch matrix reused by createIconThumbnail while it holds the sCanvas lock; it is reset
     * before each use.
     */
    private static Matrix mMtrix = new Matrix();
    private static int mNewInstallPrefixHeight = -1;
    private static int mNewInstallPrefixWidth = -1;
    public static final Paint mNormalPaint = new Paint();
    /**
     * Set by setScreenWidth to the shorter and longer display sides; they stay 0 until then, and
     * every size derived from them would be 0 as well.
     */
    public static int sScreenWidth = 0;
    public static int sScreenHeight = 0;
    public static int sScreenDpi = 0;
	/**
	 * One canvas shared by the icon renderers: each binds it to a fresh bitmap with setBitmap and
	 * unbinds it with setBitmap(null) after drawing, so the canvas never keeps a returned bitmap
	 * alive.
	 */
	public static final Canvas sCanvas = new Canvas();
    /**
     * Pixel size of one workspace cell, -1 until initStatics reads the dimensions.
     */
    private static int sCellHeight = -1;
    private static int sCellWidth = -1;
    static int sColorIndex = 0;
    static int[] sColors;
    /**
     * These icon and texture sizes are -1 until initStatics sets all four to the same getIconWidth
     * value; each getter tests its own field for -1 before reading.
     */
    private static int sIconHeight;
    private static int sIconSize;
    private static int sIconTextureHeight;
    private static int sIconTextureWidth;
    private static int sIconWidth;
    static KeyguardManager sKeyguardManager;

    private static Bitmap mCameraBitmap;
    private static Bitmap mCameraBitmapPressed;
    private static Bitmap mGalleryBitmap;
    private static Bitmap mGalleryBitmapPressed;
    private static Bitmap mMoreBitmap;
    private static Bitmap mMoreBitmapPressed;
    private static Bitmap mMusicBitmap;
    private static Bitmap mMusicBitmapPressed;
    /**
     * Scratch holder for a drawable's bounds while it is drawn at icon size, so the original
     * bounds can be put back afterwards.
     */
    private static final Rect sOldBounds;
    public static final Paint sShadowPaint;
    /**
     * Package names from a resource array, loaded by initStatics and searched by
     * isSpeicalThirdPartInDefaultTheme.
     */
    private static String[] sSpecialThirdpartIcons;
    private static int sThumbnailHeight;
    private static int sThumbnailWidth;
    private static Bitmap mUninstallBitmap;
    /**
     * Scaled badge bitmap built once by getBatchSelectedBitmap and then returned to every caller.
     */
    private static Bitmap sBatchSelectedBitmap;
    static {
        mCameraBitmap = null;
        mCameraBitmapPressed = null;
        mGalleryBitmap = null;
        mGalleryBitmapPressed = null;
        mMoreBitmap = null;
        mMoreBitmapPressed = null;
        mUninstallBitmap = null;
        mMusicBitmap = null;
        mMusicBitmapPressed = null;
        sColorIndex = 0;
        sColors = (new int[] {
            Color.RED, Color.GREEN, Color.BLUE
        });
        sIconWidth = -1;
        sIconHeight = -1;
        sIconTextureWidth = -1;
        sIconTextureHeight = -1;
        sIconSize = -1;
        sOldBounds = new Rect();
        sShadowPaint = new Paint();
        sScreenDpi = 0;
        sSpecialThirdpartIcons = null;
        sThumbnailWidth = -1;
        sThumbnailHeight = -1;
        // Every draw through sCanvas has the paint flag bits in the first argument cleared and the
        // bits in the second set, whatever paint the caller passes.
        sCanvas.setDrawFilter(new PaintFlagsDrawFilter(4, 2));
        mAlphaPaint = new Paint();
        mAlphaPaint.setAntiAlias(true);
        mAlphaPaint.setAlpha(200);
        mAlphaPaint.setColorFilter(new PorterDuffColorFilter(0x64000000, PorterDuff.Mode.SRC_ATOP));
        mNormalPaint.setAntiAlias(true);
        sShadowPaint.setAntiAlias(true);
        sShadowPaint.setColor(0xa04e4e4e);
        sKeyguardManager = null;
    }

    /**
     * Chooses the reflection path by API level: 21 and above read the lock setting together with
     * isSecure, while older levels call isLockScreenDisabled directly. Both paths return false on
     * any reflective failure.
     */
    public static boolean IsDisableKeyguard(Context context) {
        return Build.VERSION.SDK_INT >= 21 ? IsKeyguardDisableL(context) : IsKeyguardDisableKK(context);
    }

    /**
     * Builds the hidden LockPatternUtils with a Context constructor and calls its no-argument
     * isLockScreenDisabled; any exception, including a missing class or method, is printed and
     * reported as not disabled.
     */
    public static boolean IsKeyguardDisableKK(Context context) {
        boolean disabled;
        try {
            Class<?> clazz = Class.forName("com.android.internal.widget.LockPatternUtils");
            Object lockPatternUtils = clazz.getConstructor(Context.class).newInstance(context);
            disabled = (Boolean) clazz.getMethod("isLockScreenDisabled").invoke(lockPatternUtils);
        } catch (Exception e) {
            e.printStackTrace();
            disabled = false;
        }
        return disabled;
    }

    /**
     * Reports disabled only when the lock is not secure and the lockscreen.disabled value read
     * through getLong equals 1. For example, a stored 1 with a secure lock still gives false, and
     * a missing value gives the default 0 and so false.
     */
    public static boolean IsKeyguardDisableL(Context context) {
        boolean disabled;
        try {
            Class<?> clazz = Class.forName("com.android.internal.widget.LockPatternUtils");
            Object lockPatternUtils = clazz.getConstructor(Context.class).newInstance(context);
            Object secure = clazz.getMethod("isSecure").invoke(lockPatternUtils);
            Method getLong = clazz.getDeclaredMethod("getLong", String.class, long.class);
            // getLong is found with getDeclaredMethod and is not public, so access checks are
            // lifted before invoke; without this the call throws and the method returns false.
            getLong.setAccessible(true);
            boolean lockScreenDisabled = ((Long) getLong.invoke(lockPatternUtils, "lockscreen.disabled", 0))
                    .longValue() == 1L;
            disabled = !(Boolean) secure && lockScreenDisabled;
        } catch (Exception e) {
            e.printStackTrace();
            disabled = false;
        }
        return disabled;
    }

    /**
     * Caches the KeyguardManager in sKeyguardManager on the first call; later calls reuse it
     * whatever context they pass.
     */
    public static boolean IsSecureKeyguard(Context context) {
        if (sKeyguardManager == null) {
            sKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        }
        return sKeyguardManager.isKeyguardSecure();
    }

    /**
     * Uses SDK_INT > 21, so API 21 takes the no-argument isSecure path and 22 onward call isSecure
     * with a user id; this threshold is one higher than IsDisableKeyguard's >= 21.
     */
    public static boolean IsSecureKeyguardCustom(Context context) {
        return Build.VERSION.SDK_INT > 21 ? IsSecureKeyguardM(context) : IsSecureKeyguardL(context);
    }

    /**
     * Calls isSecure with no arguments on a reflectively built LockPatternUtils; any failure is
     * printed and counted as not secure.
     */
    public static boolean IsSecureKeyguardL(Context context) {
        boolean secure;
        try {
            Class<?> clazz = Class.forName("com.android.internal.widget.LockPatternUtils");
            Object lockPatternUtils = clazz.getConstructor(Context.class).newInstance(context);
            secure = (Boolean) clazz.getMethod("isSecure").invoke(lockPatternUtils);
        } catch (Exception e) {
            e.printStackTrace();
            secure = false;
        }
        return secure;
    }

    public static boolean IsSecureKeyguardM(Context context) {
        boolean secure;
        try {
            Class<?> clazz = Class.forName("com.android.internal.widget.LockPatternUtils");
            Object lockPatternUtils = clazz.getConstructor(Context.class).newInstance(context);
            // user id 0
            secure = (Boolean) clazz.getMethod("isSecure", int.class).invoke(lockPatternUtils, 0);
        } catch (Exception e) {
            e.printStackTrace();
            secure = false;
        }
        return secure;
    }

    /**
     * Installs the settings custom title layout and, on API 19 and later, makes the status bar
     * translucent and puts a coloured view under it. The custom title only takes effect if the
     * activity requested FEATURE_CUSTOM_TITLE.
     */
    public static void addCustomActionBar(Activity activity) {
        activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.settings_custom_title);
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            // The content frame must already have a parent, so this runs after setContentView;
            // otherwise no status bar view is added.
            if (content != null && content.getParent() != null) {
                // colored view behind the translucent status bar
                View statusBarView = new View(activity);
                // The view's height is the real status bar height from Launcher, and insertion at
                // index 0 makes it the parent's first child.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        Launcher.getRealStatusBarHeight(activity));
                statusBarView.setBackgroundColor(activity.getResources().getColor(R.color.status_bar_background));
                ((ViewGroup) content.getParent()).addView(statusBarView, 0, params);
            }
        }
    }

    /**
     * Runs "pm install -r" on the file as a child process and judges success only from standard
     * output starting with "Success"; -r lets an installed package be replaced. A failure to start
     * or read leaves result null, so the method returns false.
     */
    public static boolean backgroundInstallAPK(File file) {
        boolean success = true;
        Log.i(TAG, "install apk background, file:" + file.getPath());
        String[] args = {"pm", "install", "-r", file.getPath()};
        ProcessBuilder processBuilder = new ProcessBuilder(args);
        Process process = null;
        InputStream errorStream = null;
        InputStream inputStream = null;
        String result = null;
        try {
            ByteArrayOutputStream allOutput = new ByteArrayOutputStream();
            ByteArrayOutputStream standardOutput = new ByteArrayOutputStream();
            process = processBuilder.start();
            errorStream = process.getErrorStream();
            int read;
            // Standard error is read to its end first, then standard output. allOutput holds both,
            // separated by a newline, for the log, while only standard output is kept for the
            // success check.
            while ((read = errorStream.read()) != -1) {
                allOutput.write(read);
            }
            allOutput.write('\n');
            inputStream = process.getInputStream();
            while ((read = inputStream.read()) != -1) {
                standardOutput.write(read);
                allOutput.write(read);
            }
            result = new String(standardOutput.toByteArray());
            Log.i(TAG, "backgroundInstallAPK install result:" + new String(allOutput.toByteArray()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (errorStream != null) {
                    errorStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The process is destroyed in finally, whether or not reading succeeded.
            if (process != null) {
                process.destroy();
            }
        }
        if (result != null && result.startsWith("Success")) {
            Log.i(TAG, "backgroundInstallAPK install success");
        } else {
            Log.i(TAG, "backgroundInstallAPK install failed");
            success = false;
        }
        return success;
    }

    /**
     * Returns true at once if the market package is already installed. Otherwise it copies the
     * bundled APK from assets to external storage and installs it from there, returning false if
     * either step fails.
     */
    public static boolean backgroundInstallMarket(Context context) {
        if (checkAppInstalled(context, MARKET_PKGNAME)) {
            return true;
        }
        if (copyApkFromAssets(context, MARKET_PKGNAME, "apps/Market.apk")) {
            // copyApkFromAssets writes to <external storage>/TallalixOS/<package>.apk, the same
            // path backgroundInstallNewApp builds, so the two must keep the same naming.
            return backgroundInstallNewApp(context, MARKET_PKGNAME);
        }
        return false;
    }

    /**
     * Builds <external storage>/TallalixOS/<packageName>.apk and installs it only when that path
     * is a non-empty regular file; a missing or empty file returns false without running pm.
     */
    public static boolean backgroundInstallNewApp(Context context, String packageName) {
        String path = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                .append(File.separator).append("TallalixOS").append(File.separator).append(packageName)
                .append(".apk").toString();
        File file = new File(path);
        if (file.length() > 0L && file.exists() && file.isFile()) {
            return backgroundInstallAPK(file);
        }
        return false;
    }

    /**
     * Returns true when PackageManager knows the package; GET_UNINSTALLED_PACKAGES also counts
     * packages removed with their data kept. A null or empty name returns false without a lookup.
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        boolean installed = false;
        if (packageName != null && !"".equals(packageName)) {
            try {
                context.getPackageManager().getApplicationInfo(packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return installed;
    }

    /**
     * Copies an asset to the shared APK path. A file already at that path counts as success at
     * once, without checking its content.
     */
    public static boolean copyApkFromAssets(Context context, String packageName, String assetPath) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/TallalixOS");
        File apkFile = new File(dir, packageName + ".apk");
        if (apkFile.exists()) {
            return true;
        }
        boolean copied = false;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getAssets().open(assetPath);
            if (!dir.exists()) {
                // mkdir creates only the single TallalixOS directory; if it cannot be created,
                // createNewFile throws and the catch leaves copied false.
                dir.mkdir();
            }
            // createNewFile returns false when the file already exists, which leaves copied false;
            // otherwise the asset is copied in 1 KB chunks.
            if (apkFile.createNewFile()) {
                byte[] buffer = new byte[1024];
                out = new FileOutputStream(apkFile);
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                copied = true;
            }
        } catch (IOException e) {
            Log.e(TAG, "IOException " + e.getMessage());
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }
        return copied;
    }

    /**
     * Returns the full length of s whatever width and paint are given, so a caller that cuts text
     * at this index keeps every character.
     */
    public static final int stripText(String s, float f, android.graphics.Paint paint)
    {
        return s.length();
    }

            /**
             * Reads a system setting string: any stored value other than the none state counts as
             * open, and an absent setting (null) counts as closed.
             */
            public static boolean isVisitorModelOpen(Context paramContext)
        {
            boolean bool = false;
            String state = Settings.System.getString(paramContext.getContentResolver(), "tydtech_vistor_mode_password_state");
            if (state != null && !("tydtech_vistor_mode_state_none".equals(state)))
                bool = true;
            return bool;
        }

    /**
     * Draws the weekday name, upper-cased and centred across the texture width, in the calendar
     * week colour and size. week 0 is Sunday through 6 Saturday; any other value draws an empty
     * string.
     */
    private static void drawWeek(Canvas canvas, Context context, int week, int iconTextureWidth, int iconTextureHeight, int top_offset)
    {
        String s;
        android.text.TextPaint textpaint;
        int k;
        int x;
        s = "";
        textpaint = new android.text.TextPaint();
        textpaint.setAntiAlias(true);
        textpaint.setTypeface(Typeface.DEFAULT);
        textpaint.setFakeBoldText(false);
        int i = context.getResources().getColor(R.color.calendar_week_text_color);
        int j = context.getResources().getDimensionPixelSize(R.dimen.calendar_icon_week_text_size);
        textpaint.setColor(i);
        textpaint.setTextSize(j);
        if(week == 0)
        {
            s = context.getResources().getString(R.string.sun);
        } else if(week == 1)
        {
            s = context.getResources().getString(R.string.mon);
        } else if(week == 2)
        {
            s = context.getResources().getString(R.string.tue);
        } else if(week == 3)
        {
            s = context.getResources().getString(R.string.wen);
        } else if(week == 4)
        {
            s = context.getResources().getString(R.string.thu);
        } else if(week == 5)
        {
            s = context.getResources().getString(R.string.fri);
        } else if(week == 6)
        {
            s = context.getResources().getString(R.string.sat);
        }
        // Text height is descent minus the negative ascent, rounded; using it plus top_offset as
        // the baseline puts the top of the glyphs near top_offset.
        k = (int)((-textpaint.ascent() + textpaint.descent()) + 0.5F);
        // Centring uses the width of the upper-cased text: a 180-wide texture and 60-wide text
        // give x = 60.
        x = (iconTextureWidth - (int)textpaint.measureText(s.toUpperCase())) / 2;
        canvas.drawText(s.toUpperCase(), x, k + top_offset, textpaint);
    }

    /**
     * Draws the day number as two digit images, tens then units, centred as a pair near the bottom
     * of the icon; monthDay 7 gives the digits 0 and 7. monthDay is expected in 0..99 so that both
     * digits map to an image.
     */
    private static void drawMonthday(Canvas canvas, Context context, int monthDay, int iconTextureWidth,
            int iconTextureHeight, int bottomOffset) {
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        int color = context.getResources().getColor(R.color.calendar_monthday_text_color);
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.calendar_icon_monthday_text_size));
        paint.setColor(color);
        int iconWidth = getIconWidth();
        int digitGap = context.getResources().getDimensionPixelSize(R.dimen.calendar_icon_digit_gap);
        // Digit boxes scale with the icon width. For width 180, each digit is 37x58 (180*14/68 and
        // 180*22/68), left = (180-74)/2 = 53, and with bottomOffset 52, top = 180-52-58 = 70.
        int digitWidth = iconWidth * 14 / 68;
        int digitHeight = iconWidth * 22 / 68;
        int left = (iconWidth - digitWidth * 2) / 2;
        int top = iconWidth - bottomOffset - digitHeight;
        Bitmap tensSource = getBitmapForCalender(context, monthDay / 10);
        Bitmap unitsSource = getBitmapForCalender(context, monthDay % 10);
        Bitmap tens = Bitmap.createScaledBitmap(tensSource, digitWidth, digitHeight, true);
        Bitmap units = Bitmap.createScaledBitmap(unitsSource, digitWidth, digitHeight, true);
        // The scaled copies are drawn and then recycled at once; the decoded source bitmaps are
        // not recycled here.
        if (tens != null) {
            canvas.drawBitmap(tens, left, top, paint);
            if (!tens.isRecycled()) {
                tens.recycle();
            }
        }
        if (units != null) {
            // The units digit starts one digit width plus the digit gap dimension to the right of
            // the tens digit, so the pair spans slightly more than the centred 2*digitWidth.
            canvas.drawBitmap(units, digitGap + (digitWidth + left), top, paint);
            if (!units.isRecycled()) {
                units.recycle();
            }
        }
    }

    /**
     * Maps a decimal digit to a fixed drawable resource id and decodes it; any value outside 0..9
     * returns null.
     */
    private static Bitmap getBitmapForCalender(Context context, int digit) {
        Bitmap bitmap = null;
        Resources resources = context.getResources();
        switch (digit) {
            case 0:
                bitmap = decodeRawResource(resources, 2130837656);
                break;
            case 1:
                bitmap = decodeRawResource(resources, 2130837651);
                break;
            case 2:
                bitmap = decodeRawResource(resources, 2130837655);
                break;
            case 3:
                bitmap = decodeRawResource(resources, 2130837654);
                break;
            case 4:
                bitmap = decodeRawResource(resources, 2130837649);
                break;
            case 5:
                bitmap = decodeRawResource(resources, 2130837648);
                break;
            case 6:
                bitmap = decodeRawResource(resources, 2130837653);
                break;
            case 7:
                bitmap = decodeRawResource(resources, 2130837652);
                break;
            case 8:
                bitmap = decodeRawResource(resources, 2130837647);
                break;
            case 9:
                bitmap = decodeRawResource(resources, 2130837650);
                break;
            default:
                break;
        }
        return bitmap;
    }

    /**
     * Decodes the raw bytes of the resource, because openRawResource skips density handling, and
     * always closes the stream, ignoring a failure to close.
     */
    private static Bitmap decodeRawResource(Resources resources, int id) {
        InputStream in = resources.openRawResource(id);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Renders a calendar icon: the background drawable centred at icon size in a new texture-sized
     * ARGB bitmap, then the weekday text and the day digits over it. A null drawable returns null,
     * and sizes are initialised on first use.
     */
    static Bitmap upadteCalendarIcon(Drawable drawable, Context context, int monthDay, int week) {
        if (drawable == null) {
            return null;
        }
        if (Utilities.sIconWidth == -1) {
            initStatics(context);
        }
        int desiredWidth = Utilities.sIconWidth;
        int desiredHeight = Utilities.sIconHeight;
        // A PaintDrawable has no natural size, so it is given the icon size. A BitmapDrawable
        // whose bitmap has density 0 (DENSITY_NONE) gets the display metrics as its target
        // density.
        if (drawable instanceof PaintDrawable) {
            ((PaintDrawable) drawable).setIntrinsicWidth(desiredWidth);
            ((PaintDrawable) drawable).setIntrinsicHeight(desiredHeight);
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap().getDensity() == 0) {
                bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
            }
        }
        int width = Utilities.sIconTextureWidth;
        int height = Utilities.sIconTextureHeight;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = Utilities.sCanvas;
        canvas.setBitmap(bitmap);
        // Both offsets are 0 after initStatics, which makes the texture and icon sizes equal.
        int left = (width - desiredWidth) / 2;
        int top = (height - desiredHeight) / 2;
        // Bounds are saved in sOldBounds and restored after drawing, because the same drawable
        // instance may be drawn elsewhere at other bounds.
        sOldBounds.set(drawable.getBounds());
        drawable.setBounds(left, top, desiredWidth + left, desiredHeight + top);
        drawable.draw(canvas);
        drawable.setBounds(sOldBounds);
        // The offsets scale with the icon width: 180 gives top 34 (180*13/68) and bottom 52
        // (180*20/68). They are stored back into the static fields.
        TOP_OFFSET_CALENDAR = getIconWidth() * 13 / 68;
        BOTTOM_OFFSET_CALENDAR = getIconWidth() * 20 / 68;
        drawWeek(canvas, context, week, width, height, TOP_OFFSET_CALENDAR);
        drawMonthday(canvas, context, monthDay, width, height, BOTTOM_OFFSET_CALENDAR);
        // Unbinding keeps the shared canvas from holding the returned bitmap.
        canvas.setBitmap(null);
        return bitmap;
    }

    /**
     * Takes a screenshot through the hidden SurfaceControl.screenshot by reflection, sized to the
     * stored screen dimensions times scale; 1080x1920 at 0.5 gives 540x960. A negative top or
     * bottom selects the two-argument form, otherwise top and bottom are passed as two extra ints.
     * Reflective failures are printed and return null.
     */
    public static Bitmap captureFullScreen(float scale, int top, int bottom){
        Bitmap screenBitmap = null;
        try {
            Class<?> clazz = Class.forName("android.view.SurfaceControl");
            Method method;
            if (top < 0 || bottom < 0) {
                method = clazz.getMethod("screenshot", new Class[] {int.class, int.class});
                screenBitmap = (Bitmap)method.invoke(null, new Object[] {(int)(Utilities.sScreenWidth * scale), (int)(Utilities.sScreenHeight * scale)});
            } else {
                method = clazz.getMethod("screenshot", new Class[] {int.class, int.class, int.class, int.class});
                screenBitmap = (Bitmap)method.invoke(null, new Object[] {(int)(Utilities.sScreenWidth*scale), (int)(Utilities.sScreenHeight*scale), top, bottom});
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return screenBitmap;
    }

    /**
     * Composes a screen-sized image: destBottom stretched to fill it, destTop drawn unscaled at
     * the origin on top, then the whole result scaled by scale. With both layers null the result
     * is a transparent image of screen size times scale.
     */
    public static Bitmap captureFullScreen(Bitmap destTop, Bitmap destBottom, float scale) {
        Bitmap screenBitmap = Bitmap.createBitmap(sScreenWidth, sScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenBitmap);
        if (destBottom != null) {
            // stretch the bottom layer over the whole screen
            Matrix matrix = new Matrix();
            matrix.postScale(screenBitmap.getWidth() * 1.0F / destBottom.getWidth(),
                    screenBitmap.getHeight() * 1.0F / destBottom.getHeight());
            canvas.drawBitmap(destBottom, matrix, null);
        }
        if (destTop != null) {
            canvas.drawBitmap(destTop, 0.0F, 0.0F, null);
        }
        // The final copy goes through a filtered scale matrix, so 0.5 halves both sides, for
        // example from 1080x1920 to 540x960.
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(scale, scale);
        return Bitmap.createBitmap(screenBitmap, 0, 0, screenBitmap.getWidth(), screenBitmap.getHeight(),
                scaleMatrix, true);
    }

    /**
     * Has an empty body; calling it has no effect.
     */
    public static void dumpTransformationInfo(String TAG, View view) {
    }

    /**
     * Snapshots a view through its drawing cache, with focus and pressed state cleared, alpha
     * forced to 1 and a transparent cache background. The caching flag, background colour and
     * alpha are restored afterwards; focus and pressed state are not. Returns null for a null view
     * or when no cache bitmap is produced.
     */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = null;
        if (view != null) {
            view.clearFocus();
            view.setPressed(false);
            boolean willNotCache = view.willNotCacheDrawing();
            view.setWillNotCacheDrawing(false);
            int color = view.getDrawingCacheBackgroundColor();
            view.setDrawingCacheBackgroundColor(0);
            float alpha = view.getAlpha();
            view.setAlpha(1.0f);
            // A cache built with a non-zero background colour is destroyed first, so that
            // buildDrawingCache redraws with the transparent background.
            if (color != 0) {
                view.destroyDrawingCache();
            }
            view.buildDrawingCache();
            Bitmap cacheBitmap = view.getDrawingCache();
            if (cacheBitmap == null) {
                Log.e(TAG, "failed getViewBitmap of (" + view + "), cacheBitmap == null");
            } else {
                // The cache bitmap is copied before destroyDrawingCache, which recycles it, so the
                // returned bitmap stays valid.
                bitmap = Bitmap.createBitmap(cacheBitmap);
                view.destroyDrawingCache();
            }
            view.setAlpha(alpha);
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
        }
        return bitmap;
    }

    /**
     * Cuts the wallpaper slice behind page from of cout pages and scales it by scale; the
     * wallpaper drawable must be a BitmapDrawable. The width beyond the screen is split evenly
     * over the cout-1 page steps: a 2160-wide wallpaper, 1080 screen and cout 5 give 270 per page,
     * so page 2 starts at x 540 and takes 1080 pixels.
     */
    public static Bitmap captureWallpaper(WallpaperManager wallpaperManager, float scale, int from, int cout) {
        int width = 0;
        // from is clamped to the last page, so an index past the end takes the last slice.
        if (from >= cout)
            from = cout - 1;
        Drawable drawable = wallpaperManager.getDrawable();
        Bitmap wallpaperBitmap = null;
        if (null != drawable) {
            Bitmap sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
            if (sourceBitmap != null) {
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                int onePageInCurrentWallpaper = sourceBitmap.getWidth() - Utilities.sScreenWidth;
                // The cout > 1 guard avoids dividing by zero with a single page; then the whole
                // extra width stays as the step, but from is 0, so the slice starts at x 0.
                if (onePageInCurrentWallpaper > 0 && cout > 1) {
                    onePageInCurrentWallpaper /= cout - 1;
                }
                int startWp = onePageInCurrentWallpaper * from;
                width = Utilities.sScreenWidth;
                // A wallpaper narrower than the screen makes the difference negative, and a
                // negative from makes the start negative; both cases take the full bitmap width
                // from x 0.
                if (onePageInCurrentWallpaper < 0 || startWp < 0) {
                    width = sourceBitmap.getWidth();
                    startWp = 0;
                }
                wallpaperBitmap = Bitmap.createBitmap(sourceBitmap, startWp, 0, width, sourceBitmap.getHeight(), matrix,
                        true);
            }
        }
        return wallpaperBitmap;
    }

    /**
     * Copies the providers reported by manager into a new list; a null manager, or an exception
     * from the query, yields an empty list.
     */
    public static List<AppWidgetProviderInfo> getAllAppWidgetsProviders(Context context, AppWidgetManager manager,
            boolean fromCache) {
        List<AppWidgetProviderInfo> result = new ArrayList<AppWidgetProviderInfo>();
        if (manager != null) {
            try {
                result.addAll(manager.getInstalledProviders());
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * get all private provider form specic list
     */
    public static List<AppWidgetProviderInfo> getAllPrivateProviders(Context context,
            List<AppWidgetProviderInfo> allWidget) {
        // Matches by package only. Each provider in allWidget whose package has a receiver for the
        // private-page action is added once per such receiver, so a package with two receivers
        // contributes its providers twice.
        List<AppWidgetProviderInfo> privateWidgets = new ArrayList<AppWidgetProviderInfo>();
        final PackageManager packageManager = context.getPackageManager();
        Intent queryIntent = new Intent("android.appwidget.action.TALLALIX_PRIVATE_PAGE");
        List<ResolveInfo> tallalixProviders = packageManager.queryBroadcastReceivers(queryIntent,
                PackageManager.GET_META_DATA);
        for (ResolveInfo info : tallalixProviders) {
            int widgetSize = allWidget.size();
            ComponentInfo componentInfo;
            // Receiver queries fill activityInfo; serviceInfo is read only when that is null.
            if (info.activityInfo != null) {
                componentInfo = info.activityInfo;
            } else {
                componentInfo = info.serviceInfo;
            }
            String privatePackageName = componentInfo.packageName;
            for (int i = 0; i < widgetSize; i++) {
                AppWidgetProviderInfo providerInfo = allWidget.get(i);
                String providerPackageName = providerInfo.provider.getPackageName();
                if (privatePackageName.equals(providerPackageName)) {
                    privateWidgets.add(providerInfo);
                }
            }
        }
        return privateWidgets;
    }

    /**
     * get all private providers among the installed widgets
     */
    public static List getAllPrivateProviders(Context context) {
        // A null context returns null rather than an empty list. If the second
        // getInstalledProviders call throws, the empty fallback list is refilled from the first
        // call, so private providers are still picked from the installed set.
        List<AppWidgetProviderInfo> privateWidgets = null;
        if (context != null) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            List<AppWidgetProviderInfo> normalWidgets = manager.getInstalledProviders();
            List<AppWidgetProviderInfo> supportWidget = new ArrayList<AppWidgetProviderInfo>();
            try {
                supportWidget = manager.getInstalledProviders();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (supportWidget.isEmpty()) {
                supportWidget.addAll(normalWidgets);
            }
            privateWidgets = Utilities.getAllPrivateProviders(context, supportWidget);
        }
        return privateWidgets;
    }

    /**
     * Wraps each private-page receiver, except the news page provider class, in a
     * TallalixAppWidgetProviderInfo, then pairs those wrappers with the receivers by package and
     * class. A null context returns null.
     */
    public static List<PrivatePageAppWidgetProviderInfo> getPrivatePageAppWidgetProviderInfo(Context context) {
        if (context == null) {
            return null;
        }
        List<AppWidgetProviderInfo> privateWidgets = new ArrayList<AppWidgetProviderInfo>();
        List<ResolveInfo> tallalixProviders = context.getPackageManager().queryBroadcastReceivers(
                new Intent("android.appwidget.action.TALLALIX_PRIVATE_PAGE"), PackageManager.GET_META_DATA);
        int queryProviderSize = tallalixProviders.size();
        for (int i = 0; i < queryProviderSize; i++) {
            TallalixAppWidgetProviderInfo providerInfo = null;
            try {
                ResolveInfo info = tallalixProviders.get(i);
                // A receiver whose name can't be read, or whose wrapper throws while being built,
                // is logged and skipped rather than ending the scan.
                if (!info.activityInfo.name.equals("com.tallalix.widget.newspage.PrivateNewsWidgetProvider")) {
                    providerInfo = new TallalixAppWidgetProviderInfo(context, info);
                    privateWidgets.add(providerInfo);
                }
            } catch (Exception e) {
                Log.w(TAG, "provider = " + providerInfo + "," + e.getMessage());
            }
        }
        return getPrivatePageAppWidgetProviderInfo(context, privateWidgets, tallalixProviders);
    }

    /**
     * For each receiver, adds a PrivatePageAppWidgetProviderInfo for every provider in allWidget
     * with the same package and class, attaching page info built by
     * PreviewUtils.createPrivatePage. A receiver with no matching provider, such as the excluded
     * news provider, adds nothing.
     */
    public static List<PrivatePageAppWidgetProviderInfo> getPrivatePageAppWidgetProviderInfo(Context context,
            List<AppWidgetProviderInfo> allWidget, List<ResolveInfo> privateQueries) {
        List<PrivatePageAppWidgetProviderInfo> privatePageWidgets = new ArrayList<PrivatePageAppWidgetProviderInfo>();
        for (ResolveInfo info : privateQueries) {
            int widgetSize = allWidget.size();
            ComponentInfo componentInfo;
            if (info.activityInfo != null) {
                componentInfo = info.activityInfo;
            } else {
                componentInfo = info.serviceInfo;
            }
            String privatePackageName = componentInfo.packageName;
            String privateClassName = componentInfo.name;
            for (int i = 0; i < widgetSize; i++) {
                AppWidgetProviderInfo providerInfo = allWidget.get(i);
                String providerPackageName = providerInfo.provider.getPackageName();
                String providerClassName = providerInfo.provider.getClassName();
                if (privatePackageName.equals(providerPackageName) && privateClassName.equals(providerClassName)) {
                    PrivatePageInfo pageInfo = PreviewUtils.createPrivatePage(context, componentInfo.applicationInfo,
                            providerInfo.provider);
                    privatePageWidgets.add(new PrivatePageAppWidgetProviderInfo(providerInfo, pageInfo));
                }
            }
        }
        return privatePageWidgets;
    }

    /**
     * Rebuilds the whole private-page list through PackageManager queries on every call, then
     * reports whether any entry's provider equals the given component.
     */
    static boolean isPrivatePage(ComponentName provider, Context context) {
        List<PrivatePageAppWidgetProviderInfo> privatePages = getPrivatePageAppWidgetProviderInfo(
                context.getApplicationContext());
        for (int i = 0; i < privatePages.size(); i++) {
            if (privatePages.get(i).mAppWidgetProviderInfo.provider.equals(provider)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Advances the parser past any leading events to the first start tag and checks its name.
     * Reaching the end of the document first, or finding a root with another name, throws
     * XmlPullParserException; on a normal return the parser sits on that start tag.
     */
    public static final void beginDocument(XmlPullParser parser, String firstElementName) throws XmlPullParserException,
            IOException {
        int type;
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
        }
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        if (!parser.getName().equals(firstElementName)) {
            throw new XmlPullParserException("Unexpected start tag: found " + parser.getName() + ", expected "
                    + firstElementName);
        }
    }

    /**
     * Has an empty body; nothing is released here.
     */
    public static void recycle() {
    }

    /**
     * Stores the display's shorter side as the width and the longer side as the height, so the
     * values stay in portrait whatever the rotation: a 1920x1080 landscape display gives 1080 and
     * 1920. Must run before getIconWidth first caches a size, or that size is computed from 0.
     */
    public static void setScreenWidth(Context context) {
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int widthPixels = display.getWidth();
        int heightPixels = display.getHeight();
        Utilities.sScreenWidth = widthPixels < heightPixels ? widthPixels : heightPixels;
        Utilities.sScreenHeight = widthPixels <= heightPixels ? heightPixels : widthPixels;
        Utilities.sScreenDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Computes the icon side once and caches it in sIconSize: one sixth of the screen width,
     * reduced by 560/640 on a 560 dpi screen. A width of 1080 gives 180, or 157 at 560 dpi. Later
     * changes to the screen fields do not update the cached value.
     */
    public static int getIconWidth() {
        if (Utilities.sIconSize == -1) {
            Utilities.sIconSize = Utilities.sScreenWidth * 6 / 36;

            if(Utilities.sScreenDpi == 560 ) {
                sIconSize = sIconSize * 560 / 640;
            }
        }
        return Utilities.sIconSize;
    }

    /**
     * Encodes to PNG, where the quality argument has no effect because the format is lossless. A
     * null bitmap yields a two-byte zero array instead of null, and an IOException leaves null.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {

        byte[] data = null;
        if (bitmap == null) {
            data = new byte[2];
        } else {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                baos.flush();
                baos.close();
                data = baos.toByteArray();
            } catch (IOException e) {
            }
        }
        return data;
    }

    /**
     * An empty array gives null. Otherwise decodeByteArray returns null for bytes it cannot
     * decode, such as the two-byte placeholder from bitmapToBytes.
     */
    public static Bitmap bytesToBitmap(byte[] bytes) {
        return bytes.length != 0 ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
    }

    /**
     * Rounds n up to a power of two and leaves powers of two unchanged. For 5: n halves to 2, the
     * mask stops at its top bit 2, filling the lower bits gives 3, adding one gives 4, and since 4
     * != 5 it doubles to 8. For 8: it halves to 4, fills to 7, becomes 8, equals the input and
     * stays 8.
     */
    static int roundToPow2(int n) {
        int orig = n;
        n >>= 1;
        int mask = 0x8000000;
        for (; mask != 0 && (n & mask) == 0; mask >>= 1);
        for (; mask != 0; mask >>= 1) {
            n |= mask;
        }
        n++;
        if (n != orig) {
            n = n<<1;
        }
        return n;
    }

    /**
     * Seeds a new Random with the current time on every call and returns a value in 0..2^24-1; two
     * calls in the same millisecond return the same id.
     */
    static int generateRandomId() {
        return (new Random(System.currentTimeMillis())).nextInt(1 << 24);
    }

    /**
     * Shorthand for the overload below with scale 1 and renderCorner -1.
     */
    private static void renderDrawableToBitmap(Drawable d, android.graphics.Bitmap bitmap, int x, int y, int w, int h) {
        renderDrawableToBitmap(d, bitmap, x, y, w, h, 1.0F, -1);
    }

    /**
     * Draws d into bitmap at (x, y) with size w by h on a new Canvas whose coordinates are
     * multiplied by scale, then restores d's earlier bounds. A null bitmap does nothing.
     */
    private static void renderDrawableToBitmap(Drawable d, android.graphics.Bitmap bitmap, int x, int y, int w, int h,
            float scale, int renderCorner) {
        if (bitmap != null) {
            android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            canvas.scale(scale, scale);
            Rect oldBounds = d.copyBounds();
            d.setBounds(x, y, x + w, y + h);
            d.draw(canvas);
            d.setBounds(oldBounds);
            canvas.setBitmap(null);
        }
    }

    /**
     * Returns d's bitmap scaled to a square with side getIconWidth(), e.g. 180x180. d must be a
     * BitmapDrawable or the cast throws ClassCastException.
     */
    public static Bitmap createIconBitmap(Drawable d, Context context, boolean shade, int color) {
        Bitmap bit = ((android.graphics.drawable.BitmapDrawable) d).getBitmap();
        int delTextureSize = Utilities.getIconWidth();
        bit = Bitmap.createScaledBitmap(bit, delTextureSize, delTextureSize, true);
        return bit;
    }

    /**
     * Fits a bitmap to the texture size. One larger in both directions is centre-cropped, so
     * 200x200 into 180 crops from (10, 10). One whose width still differs is redrawn through
     * createIconBitmap(Drawable, Context). One with a matching width is returned as it is. The
     * texture fields are read directly, so the statics must already be initialised.
     */
    static Bitmap createIconBitmap(Bitmap icon, Context context) {
        int textureWidth = Utilities.sIconTextureWidth;
        int textureHeight = Utilities.sIconTextureHeight;
        int width = icon.getWidth();
        int height = icon.getHeight();
        if (width > textureWidth && height > textureHeight) {
            // crop the center of a larger icon
            icon = Bitmap.createBitmap(icon, (width - textureWidth) / 2, (height - textureHeight) / 2,
                    textureWidth, textureHeight);
        } else if (width != textureWidth) {
            icon = createIconBitmap(new BitmapDrawable(icon), context);
        }
        return icon;
    }

    /**
     * Initialises the statics on demand; the result equals getIconWidth(), because initStatics
     * sets the texture and icon sizes to the same value.
     */
    public static int getIconDimen(Context context) {
        if (-1 == Utilities.sIconTextureWidth) {
            Utilities.initStatics(context);
        }
        return Utilities.sIconTextureWidth;
    }

    public static int getIconDimenHeight(Context context) {
        if (-1 == Utilities.sIconTextureHeight) {
            Utilities.initStatics(context);
        }
        return Utilities.sIconTextureHeight;
    }

    /**
     * Draws the drawable into a new texture-sized ARGB bitmap, centred and fitted into the icon
     * box while keeping its aspect ratio. The sCanvas monitor is held for the whole render, so the
     * other locking renderers cannot rebind the shared canvas mid-draw.
     */
    public static Bitmap createIconBitmap(Drawable drawable, Context context) {

        if (Utilities.sIconWidth == -1) {
            Utilities.initStatics(context);
        }

        int desiredWidth  = Utilities.sIconWidth;
        int desiredHeight = Utilities.sIconHeight;
        int width  = Utilities.sIconTextureWidth;
        int height = Utilities.sIconTextureHeight;

        synchronized(Utilities.sCanvas) {
            if (drawable instanceof android.graphics.drawable.PaintDrawable) {
                android.graphics.drawable.PaintDrawable paint = (android.graphics.drawable.PaintDrawable)drawable;
                paint.setIntrinsicWidth(desiredWidth);
                paint.setIntrinsicHeight(desiredHeight);
            } else if (drawable instanceof android.graphics.drawable.BitmapDrawable) {
                android.graphics.drawable.BitmapDrawable bitmapDrawable = (android.graphics.drawable.BitmapDrawable)drawable;
                if (bitmapDrawable.getBitmap().getDensity() == 0) {
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }

            int sourceWidth  = drawable.getIntrinsicWidth();
            int sourceHeight = drawable.getIntrinsicHeight();
            // Drawables without an intrinsic size report -1 here, so they skip the fitting and
            // fill the whole icon box.
            if (sourceWidth > 0 &&  sourceHeight > 0) {

                // If the source is too large in either direction, the long side shrinks to the box
                // and the other side follows the ratio. Box 180, source 360x240: ratio 1.5, height
                // 120, drawn 180x120 at top 30. A larger square source keeps 180x180. A source
                // smaller in both directions is drawn at its natural size, e.g. 100x80 at left 40,
                // top 50.
                if (desiredWidth < sourceWidth || desiredHeight < sourceHeight) {

                    final float ratio = (float) sourceWidth / sourceHeight;
                    if (sourceWidth > sourceHeight) {
                        desiredHeight = (int) (desiredWidth / ratio);
                    } else if (sourceHeight > sourceWidth) {
                        desiredWidth = (int) (desiredHeight * ratio);
                    }
                } else if (sourceWidth < desiredWidth && sourceHeight < desiredHeight) {
                    desiredHeight = sourceHeight;
                    desiredWidth = sourceWidth;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = Utilities.sCanvas;
            canvas.setBitmap(bitmap);

            final int left = (width-desiredWidth)/2;
            final int top = (height-desiredHeight)/2;

            // The drawable's bounds are restored, so other users of the same instance keep their
            // layout.
            Utilities.sOldBounds.set(drawable.getBounds());
            drawable.setBounds(left, top, left+desiredWidth, top+desiredHeight);
            drawable.draw(canvas);
            drawable.setBounds(Utilities.sOldBounds);
            canvas.setBitmap(null);

            return bitmap;
        }
    }

    /**
     * Stretches the icon to the thumbnail size and wraps it in a FastBitmapDrawable; the x and y
     * factors are separate, so the aspect ratio is not kept. Icons without alpha use RGB_565, half
     * the memory of ARGB_8888. A null icon returns null.
     */
    static Drawable createIconThumbnail(Bitmap icon, Context context) {
        if (icon == null) {
            Log.e(TAG, "createIconThumbnail ---> icon == null, retur null");
            return null;
        }

        synchronized (Utilities.sCanvas) {
            if (sThumbnailWidth == -1) {
                initStatics(context);
            }

            int width = icon.getWidth();
            int height = icon.getHeight();

            int swidth = sThumbnailWidth;
            int sheight = sThumbnailHeight;

            Bitmap bitmap = Bitmap.createBitmap(swidth, sheight,
                    icon.hasAlpha() ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

            Canvas canvas = sCanvas;
            canvas.setBitmap(bitmap);

            // For example, a 100x50 icon into a 48x48 thumbnail gives sx 0.48 and sy 0.96.
            float sx = (float) swidth / width;
            float sy = (float) sheight / height;
            // The shared mMtrix is reused under the sCanvas lock, and reset clears the previous
            // call's transform.
            Matrix matrix = mMtrix;
            matrix.reset();
            matrix.setScale(sx, sy);

            canvas.save();
            canvas.drawBitmap(icon, matrix, null);
            canvas.restore();

            canvas.setBitmap(null);

            return new FastBitmapDrawable(bitmap);
        }
    }

    /**
     * Returns the very same bitmap when it already has icon size, and a new re-rendered bitmap
     * otherwise; a caller that keeps the result must not recycle the input when the two are one
     * object.
     */
    static Bitmap resampleIconBitmap(Bitmap icon, Context context) {
        synchronized(Utilities.sCanvas) {

            if (Utilities.sIconWidth == -1) {
                Utilities.initStatics(context);
            }

            if (icon.getWidth() == Utilities.sIconWidth && icon.getHeight() == Utilities.sIconHeight) {
                return icon;
            } else {
                return Utilities.createIconBitmap(new android.graphics.drawable.BitmapDrawable(icon), context);
            }
        }
    }

    /**
     * Lists the installed providers plus one TallalixAppWidgetProviderInfo for each receiver of
     * the custom widget action; a receiver whose wrapper fails to build is logged and skipped.
     * Unlike the three-argument overload, an exception from getInstalledProviders propagates to
     * the caller.
     */
    public static List<AppWidgetProviderInfo> getAllAppWidgetsProviders(Context context, AppWidgetManager manager) {
        List<AppWidgetProviderInfo> widgets = new ArrayList<AppWidgetProviderInfo>();
        if (manager != null) {
            widgets.addAll(manager.getInstalledProviders());
            final PackageManager packageManager = context.getPackageManager();
            Intent queryIntent = new Intent("android.appwidget.action.TALLALIX_WIDGET");
            final List<ResolveInfo> tallalixProviders = packageManager.queryBroadcastReceivers(queryIntent,
                    PackageManager.GET_META_DATA);
            final int queryProviderSize = tallalixProviders.size();
            for (int i = 0; i < queryProviderSize; i++) {
                ResolveInfo info = tallalixProviders.get(i);
                TallalixAppWidgetProviderInfo providerInfo = null;

                try {
                    providerInfo = new TallalixAppWidgetProviderInfo(context, info);
                    widgets.add(providerInfo);
                } catch (Exception e) {
                    Log.w(TAG, "provider = " + providerInfo + "," + e.getMessage());
                }
            }
        }
        return widgets;
    }

    /**
     * Fills every lazily computed size in one pass: icon and texture sides from getIconWidth, cell
     * sizes from dimensions, the thumbnail side, and the special-icon package list. Each lazy
     * getter checks its own field for -1 and calls this method, so every one of those fields must
     * be set here.
     */
    private static void initStatics(Context context) {
        final Resources resources = context.getResources();
        int iconWidth;
        iconWidth = Utilities.getIconWidth();
        Utilities.sIconHeight = Utilities.sIconWidth = iconWidth;
        Utilities.sIconTextureHeight = Utilities.sIconTextureWidth = iconWidth;

        Utilities.sCellWidth = resources.getDimensionPixelSize(R.dimen.workspace_cell_width);
        Utilities.sCellHeight = resources.getDimensionPixelSize(R.dimen.workspace_cell_height);

        // A negative dimension value falls back to the cell size computed by Launcher.
        if(Utilities.sCellWidth < 0)
            Utilities.sCellWidth = Launcher.getCellWidth();
        if(Utilities.sCellHeight < 0)
            Utilities.sCellHeight = Launcher.getCellHeight();

        // The dimension is truncated to int and used for both sides, so thumbnails are square.
        Utilities.sThumbnailWidth = Utilities.sThumbnailHeight = (int)resources.getDimension(R.dimen.toolbar_camera_preview);

        Utilities.selectSpecialIconsInDefaultTheme(resources);
    }

    private static void selectSpecialIconsInDefaultTheme(Resources resources) {
        sSpecialThirdpartIcons = resources.getStringArray(R.array.special_thirdpart_icons);
    }

    /**
     * Loads the list on first use. Then, only while the default theme is active, it reports
     * whether packageName is in the list by exact match; under any other theme the answer is
     * false.
     */
    public static boolean isSpeicalThirdPartInDefaultTheme(Context context, String packageName) {
        if (sSpecialThirdpartIcons == INVALID_OBJECT) {
            initStatics(context);
        }
        if (ThemeUtil.isDefaultTheme()) {
            int length = sSpecialThirdpartIcons.length;
            for (int i = 0; i < length; i++) {
                if (sSpecialThirdpartIcons[i].equals(packageName)) {
                    Log.i(TAG, " found specialIcons in default theme : packageName = " + packageName);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Pixel width of requestedWidth cells: with a 200 px cell, 2 cells give 400.
     */
    private static int estimateCellWidth(int requestedWidth, Context context) {
        if (Utilities.sCellWidth == -1) {
            Utilities.initStatics(context);
        }
        return Utilities.sCellWidth*requestedWidth;
    }

    /**
     * Pixel height of requestedHeight cells, initialising the statics first if the cell height is
     * still -1.
     */
    private static int estimateCellHeight(int requestedHeight, Context context) {
        if (Utilities.sCellHeight == -1) {
            Utilities.initStatics(context);
        }
        return Utilities.sCellHeight*requestedHeight;
    }

    /**
     * Builds a widget preview bitmap: the provider's own preview image scaled to fit, or a
     * generated one with the widget icon centred on a default background. previewImageWidth and
     * previewImageHeight cap the result.
     */
    public static Bitmap getWidgetPreView(Launcher launcher, android.content.ComponentName provider, int previewImageId, Drawable icon,
            int cellHSpan, int cellVSpan, int previewImageWidth, int previewImageHeight) {
        Bitmap preView;
        String packageName = provider.getPackageName();

        // A negative cap means no limit on that side.
        if (previewImageWidth < 0) {
            previewImageWidth = Integer.MAX_VALUE;
        }
        if (previewImageHeight < 0) {
            previewImageHeight = Integer.MAX_VALUE;
        }

        Drawable previewDrawable = null;
        // A zero previewImageId means the provider declares no preview. A preview that fails to
        // load is logged, and the generated preview is used instead.
        if (previewImageId != 0) {
            previewDrawable = launcher.getPackageManager().getDrawable(packageName, previewImageId, null);
            if (previewDrawable == null) {
                Log.w(TAG, "Can't load widget preview drawable 0x" + Integer.toHexString(previewImageId)
                        + "for provider :" + provider);
            }
        }

        Context context = launcher.getApplicationContext();
        boolean packagedDrawables = previewDrawable != null;

        int maxWidth;
        int maxHeight;
        // With a packaged preview, its intrinsic size is the target, and the caps are further
        // limited to the widget's cell span. Without one, the cell span gives the size, made
        // square when the spans match. The exception is a call where sIconSize is still unset:
        // that call only initialises the statics and keeps the span height.
        if (packagedDrawables) {
            maxWidth  = previewDrawable.getIntrinsicWidth();
            maxHeight = previewDrawable.getIntrinsicHeight();
            previewImageWidth  = Math.min(previewImageWidth, estimateCellWidth(cellHSpan, context));
            previewImageHeight = Math.min(previewImageHeight, estimateCellHeight(cellVSpan, context));
        } else {
            maxWidth = estimateCellWidth(cellHSpan, context);
            maxHeight = estimateCellHeight(cellVSpan, context);
            if (cellHSpan == cellVSpan) {
                if (Utilities.sIconSize == -1) {
                    Utilities.initStatics(context);
                } else if (cellHSpan <= 1) {
                    maxHeight = maxWidth;
                } else {
                    maxHeight = maxWidth;
                }
            }
        }

        // Fit scale example: a 400x300 maximum with 200x200 caps gives 0.5 from the width, and
        // 300*0.5 = 150 stays within the height cap, so the bitmap is 200x150.
        float scale = 1.0F;
        if (maxWidth > previewImageWidth) {
            scale = (float) previewImageWidth / maxWidth;
        }
        if (maxHeight * scale > previewImageHeight) {
            scale = (float) previewImageHeight / maxHeight;
        }
        Resources resources = context.getResources();
        int iconWidth;
        int iconHeight;
        if (scale != 1.0f) {
            iconWidth = (int) (scale * maxWidth);
            iconHeight = (int) (scale * maxHeight);
        } else {
            iconHeight = maxHeight;
            iconWidth = maxWidth;
        }

        preView = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
        if (packagedDrawables) {
            renderDrawableToBitmap(previewDrawable, preView, 0, 0, iconWidth, iconHeight);
        } else {
            // The icon is drawn at sIconSize*wscale, where wscale shrinks it so that one and a
            // half icon sizes fit the shorter side, capped at 1. With icon 180 and a shorter side
            // of 150, wscale = 150/270 ≈ 0.56, giving a centred icon of about 100 px.
            int mIconWidth = (int) (Utilities.sIconSize * 0.25F);
            float wscale = 1.0F;
            wscale = Math.min((float) Math.min(iconWidth, iconHeight) / (mIconWidth * 2 + Utilities.sIconSize), 1.0f);
            // Only multi-cell widgets get the default background; a 1x1 preview shows just the
            // icon.
            if (1 != cellHSpan || 1 != cellVSpan) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.widget_default_bg);
                renderDrawableToBitmap(drawable, preView, 0, 0, iconWidth, iconHeight);
            }
            try {
                int x = (int) (iconWidth / 2 - (Utilities.sIconSize * wscale) / 2.0f);
                int y = (int) (iconHeight / 2 - (Utilities.sIconSize * wscale) / 2.0f);
                // A missing icon falls back to the default widget preview drawable.
                if (icon == null) {
                    icon = resources.getDrawable(R.drawable.ic_default_widget_preview);
                }
                renderDrawableToBitmap(icon, preView, x, y, (int) (Utilities.sIconSize * wscale),
                        (int) (Utilities.sIconSize * wscale));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return preView;
    }

    /**
     * Returns the provider's preview drawable, shrunk to fit a toggle-bar cell when it is a bitmap
     * larger than the cell in either direction. When no preview loads, icon is returned instead.
     */
    public static Drawable getWidgetPreViewDrawable(Launcher launcher, android.content.ComponentName provider, int previewImageId, Drawable icon,
            int cellHSpan, int cellVSpan, int previewImageWidth, int previewImageHeight) {
        Drawable result = null;
        String packageName = provider.getPackageName();
        Drawable previewDrawable = null;
        if(previewImageId != 0) {
            PackageManager pm = launcher.getPackageManager();
            try{
                previewDrawable = pm.getDrawable(packageName, previewImageId, null);
                if (previewDrawable instanceof BitmapDrawable) {
                    Bitmap preBitmap = ((BitmapDrawable) previewDrawable).getBitmap();
                    ToggleBar bar = launcher.getToggleBar();

                    if (preBitmap.getWidth() > bar.getCellWidth()
                            || preBitmap.getHeight() > bar.getCellHeight()) {
                        float widthScale = 1.0f * bar.getCellWidth()
                                / preBitmap.getWidth();
                        float heightScale = 1.0f * bar.getCellHeight()
                                / preBitmap.getHeight();
                        // Scaling by the smaller ratio keeps the aspect ratio: a 400x200 preview
                        // in a 200x200 cell gives scale 0.5 and a 200x100 drawable. Non-bitmap
                        // previews and ones that already fit are returned unscaled.
                        float scale = Math.min(widthScale, heightScale);

                        preBitmap = Bitmap.createScaledBitmap(preBitmap,
                                (int) (preBitmap.getWidth() * scale),
                                (int) (preBitmap.getHeight() * scale), false);
                        return new BitmapDrawable(preBitmap);
                    }
                }
            } catch (OutOfMemoryError oe) {
                // An OutOfMemoryError while loading or scaling is printed; the unscaled preview is
                // then returned if it had loaded, or icon otherwise.
                oe.printStackTrace();
            }

            if(previewDrawable == null) {
                Log.w(TAG, "Can't load widget preview drawable 0x" + Integer.toHexString(previewImageId)
                        + "for provider :" + provider);
            }

        }

        result = previewDrawable;
        if(result==null)
            result=icon;
        return result;
    }

    /**
     * Looks up a widget name in one string array and returns the entry at the same index of a
     * second, parallel array; an unknown name returns null. The two arrays must share their order,
     * and the second must be at least as long as the first.
     */
    public static String getWidgetPackage(Context context, String name) {
        String[] names = context.getResources().getStringArray(2131361815);
        String[] packages = context.getResources().getStringArray(2131361816);
        for (int i = 0; i < names.length; i++) {
            if (name.equals(names[i])) {
                return packages[i];
            }
        }
        return null;
    }

    /**
     * Hard-coded to false.
     */
    public static boolean isTallalixProductPlatform() {
        return false;
    }

    /**
     * Hard-coded to false whatever context is passed.
     */
    static boolean isTallalixNetCMCCVersion(Context context) {
        return false;
    }

    public static boolean isAndroidM() {
        return Build.VERSION.SDK_INT >= 23;
    }

    /**
     * Starts intent in a new task; the flags are added to the caller's own Intent object. Returns
     * true only when that intent starts, and a SecurityException is logged and gives false. If no
     * activity handles it, the first package from the market list that has a launch intent is
     * opened, yet the method still returns false.
     */
    public static boolean startActivitySafely(Context context, Intent intent, Object tag) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            context.startActivity(intent);
            return true;
        } catch (SecurityException e) {
            Log.i(TAG, "Launcher does not have the permission to launch " + intent
                    + ". Make sure to create a MAIN intent-filter for the corresponding activity "
                    + "or use the exported attribute for this activity. " + "tag=" + tag + " intent=" + intent, e);
        } catch (ActivityNotFoundException e) {
            // Fall back to launching the first available package from the list
            List<String> packageNameList = Arrays.asList(context.getResources().getStringArray(
                    R.array.all_market_pkgnames));
            PackageManager packageManager = context.getPackageManager();
            // Packages without a launch intent, or whose start throws, are skipped; the loop stops
            // after the first successful start.
            for (String packageName : packageNameList) {
                try {
                    intent = packageManager.getLaunchIntentForPackage(packageName);
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        context.startActivity(intent);
                        break;
                    }
                } catch (Exception exception) {
                    Log.e(TAG, "startActivity intent=" + intent + " ex = " + exception.getMessage());
                    continue;
                }
            }
        }
        return false;
    }

    /**
     * True only when there is an active network and it reports itself available; a null context or
     * no active network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }

        return false;
    }

    public static void installNewApp(Context context, String packageName) {
        String path = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                .append(File.separator).append("TallalixOS").append(File.separator).append(packageName)
                .append(".apk").toString();
        File file = new File(path);
        if (file.length() > 0L && file.exists() && file.isFile()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /**
     * Returns the cached normal or pressed dock icon for a slot name, building both variants on
     * the first request. Contacts, music, camera and gallery match when the lowercased name
     * contains the key, tested in that order, so a name containing both music and camera resolves
     * to music. More and blank need an exact match, and blank has one variant. Unknown or null
     * names give null.
     */
    static Bitmap getPrivateDockbarBitmap(Context context, String name, boolean pressed) {
        Bitmap iconBitmap = null;
        if (name == null) {
            return null;
        }
        if (name.toLowerCase().contains(Utilities.CONTACTS_NAME)) {
            if (mPhoneBitmap != null && !pressed) {
                iconBitmap = mPhoneBitmap;
            } else if (mPhoneBitmapPressed != null && pressed) {
                iconBitmap = mPhoneBitmapPressed;
            } else {
                initPrivateDockbarBitmap(context, name);
                iconBitmap = pressed ? mPhoneBitmapPressed : mPhoneBitmap;
            }
        } else if (name.toLowerCase().contains(Utilities.MUSIC_NAME)) {

            if (mMusicBitmap != null && !pressed) {
                iconBitmap = mMusicBitmap;
            } else if (mMusicBitmapPressed != null && pressed) {
                iconBitmap = mMusicBitmapPressed;
            } else {
                initPrivateDockbarBitmap(context, name);
                iconBitmap = pressed ? mMusicBitmapPressed : mMusicBitmap;
            }
        } else if (name.toLowerCase().contains(Utilities.CAMERA_NAME)) {

            if (mCameraBitmap != null && !pressed) {
                iconBitmap = mCameraBitmap;
            } else if (mCameraBitmapPressed != null && pressed) {
                iconBitmap = mCameraBitmapPressed;
            } else {
                initPrivateDockbarBitmap(context, name);
                iconBitmap = pressed ? mCameraBitmapPressed : mCameraBitmap;
            }
        } else if (name.toLowerCase().contains(Utilities.GALLERY_NAME)) {

            if (mGalleryBitmap != null && !pressed) {
                iconBitmap = mGalleryBitmap;
            } else if (mGalleryBitmapPressed != null && pressed) {
                iconBitmap = mGalleryBitmapPressed;
            } else {
                initPrivateDockbarBitmap(context, name);
                iconBitmap = pressed ? mGalleryBitmapPressed : mGalleryBitmap;
            }
        } else if (Utilities.MORE_NAME.equals(name)) {

            if (mMoreBitmap != null && !pressed) {
                iconBitmap = mMoreBitmap;
            } else if (mMoreBitmapPressed != null && pressed) {
                iconBitmap = mMoreBitmapPressed;
            } else {
                initPrivateDockbarBitmap(context, name);
                iconBitmap = pressed ? mMoreBitmapPressed : mMoreBitmap;
            }
        } else if (Utilities.BLANK_NAME.equals(name)) {
            if (mBlankBitmap != null) {
                iconBitmap = mBlankBitmap;
            } else {
                initPrivateDockbarBitmap(context, name);
                iconBitmap = mBlankBitmap;
            }
        }

        return iconBitmap;
    }

    /**
     * Decodes both variants of the matching slot through createIconBitmap(Drawable, Context,
     * boolean, int), so each toolbar drawable must be a BitmapDrawable and comes out as a square
     * of side getIconWidth(). Uses the same name matching as getPrivateDockbarBitmap.
     */
    static void initPrivateDockbarBitmap(Context context, String name) {
        if (name == null) {
            return;
        }
        Resources res = context.getResources();
        if (name.toLowerCase().contains(Utilities.CONTACTS_NAME)) {
            mPhoneBitmap = createIconBitmap(res.getDrawable(R.drawable.toolbar_icn1_phone_default), context, false, -1);
            mPhoneBitmapPressed = createIconBitmap(res.getDrawable(R.drawable.toolbar_icn1_phone_pressed), context,
                    false, -1);
        } else if (name.toLowerCase().contains(Utilities.MUSIC_NAME)) {
            mMusicBitmap = createIconBitmap(res.getDrawable(R.drawable.toolbar_icn2_music_default), context, false, -1);
            mMusicBitmapPressed = createIconBitmap(res.getDrawable(R.drawable.toolbar_icn2_music_pressed), context,
                    false, -1);
        } else if (name.toLowerCase().contains(Utilities.CAMERA_NAME)) {
            mCameraBitmap = createIconBitmap(res.getDrawable(R.drawable.toolbar_icn3_camera_default), context, false, -1);
            mCameraBitmapPressed = createIconBitmap(res.getDrawable(R.drawable.toolbar_icn3_camera_pressed), context,
                    false, -1);
        } else if (name.toLowerCase().contains(Utilities.GALLERY_NAME)) {
            mGalleryBitmap = createIconBitmap(res.getDrawable(R.drawable.toolbar_icn4_gallery_default), context, false,
                    -1);
            mGalleryBitmapPressed = createIconBitmap(res.getDrawable(R.drawable.toolbar_icn4_gallery_pressed), context,
                    false, -1);
        } else if (Utilities.MORE_NAME.equals(name)) {
            mMoreBitmap = createIconBitmap(res.getDrawable(R.drawable.toolbar_icn5_more_default), context, false, -1);
            mMoreBitmapPressed = createIconBitmap(res.getDrawable(R.drawable.toolbar_icn5_more_pressed), context, false,
                    -1);
        } else if (Utilities.BLANK_NAME.equals(name)) {
            mBlankBitmap = createIconBitmap(res.getDrawable(R.drawable.mc_blank), context, false, -1);
        }

    }

    /**
     * Maps a slot key to an action by exact equality: dial, music player, still camera, or a
     * directory-of-images view. More, blank and any other key give an empty Intent with no action.
     */
    static Intent getPrivateDockbarIntent(String packageName) {
        Intent intent = new Intent();
        if (Utilities.CONTACTS_NAME.equals(packageName)) {
            intent.setAction(Intent.ACTION_DIAL);
        } else if (Utilities.MUSIC_NAME.equals(packageName)) {
            intent.setAction(MediaStore.INTENT_ACTION_MUSIC_PLAYER);
        } else if (Utilities.CAMERA_NAME.equals(packageName)) {
            intent.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        } else if (Utilities.GALLERY_NAME.equals(packageName)) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setType("vnd.android.cursor.dir/image");
        }
        return intent;
    }

    /**
     * Cached after the first successful build: the badge drawable's bitmap is copied, scaled to
     * the delete-icon size, and the copy is recycled unless scaling returned that same object. A
     * non-bitmap drawable leaves the cache null, so the build is tried again on the next call.
     */
    static Bitmap getBatchSelectedBitmap(Context context) {
        if (sBatchSelectedBitmap != null) {
            return sBatchSelectedBitmap;
        }
        Drawable drawable = context.getResources().getDrawable(R.drawable.batch_selected);
        if (drawable instanceof BitmapDrawable) {
            Bitmap source = ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
            sBatchSelectedBitmap = Bitmap.createScaledBitmap(source, getLeftBitmapWidth(context),
                    getLeftBitmapHeight(context), true);
            if (source != null && !source.isRecycled() && source != sBatchSelectedBitmap) {
                source.recycle();
            }
        }
        return sBatchSelectedBitmap;
    }

    /**
     * Reads the dimension once and caches it; -1 marks a value not yet read.
     */
    static int getLeftBitmapHeight(Context context) {
        if (-1 == sCellDelIconHeight) {
            sCellDelIconHeight = context.getResources().getDimensionPixelOffset(R.dimen.cell_del_icon_height);
        }
        return sCellDelIconHeight;
    }

    static int getLeftBitmapWidth(Context context) {
        if (-1 == sCellDelIconWidth) {
            sCellDelIconWidth = context.getResources().getDimensionPixelOffset(R.dimen.cell_del_icon_width);
        }
        return sCellDelIconWidth;
    }

    /**
     * Loads one shared drawable lazily, with its bounds set to its intrinsic size. Every caller
     * gets the same instance, so a change to its bounds or state affects all users.
     */
    static Drawable getNewInstallPrefix(Context context) {
        if (mNewInstallPrefix == null) {
            initNewInstallPrefix(context);
        }
        return mNewInstallPrefix;
    }

    private static void initNewInstallPrefix(Context context) {
        mNewInstallPrefix = context.getResources().getDrawable(R.drawable.new_install_prefix);
        mNewInstallPrefixWidth = mNewInstallPrefix.getIntrinsicWidth();
        mNewInstallPrefixHeight = mNewInstallPrefix.getIntrinsicHeight();
        mNewInstallPrefix.setBounds(0, 0, mNewInstallPrefixWidth, mNewInstallPrefixHeight);
    }

    /**
     * Builds the delete-icon bitmap on first use and returns the cached one afterwards.
     */
    public static Bitmap getUnistallBitmap(Context context) {
        if (mUninstallBitmap == null) {
            initUnistallBitmap(context);
        }
        return mUninstallBitmap;
    }

    /**
     * A BitmapDrawable is copied, scaled to the delete-icon size, and the copy recycled unless it
     * is the result. Any other drawable is drawn into a new bitmap of that size through the shared
     * sCanvas.
     */
    private static void initUnistallBitmap(Context context) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.cell_del_icon);
        if (drawable instanceof BitmapDrawable) {
            Bitmap source = ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
            mUninstallBitmap = Bitmap.createScaledBitmap(source, getLeftBitmapWidth(context),
                    getLeftBitmapHeight(context), true);
            if (source != null && !source.isRecycled() && source != mUninstallBitmap) {
                source.recycle();
            }
        } else {
            // -1 is PixelFormat.OPAQUE
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            mUninstallBitmap = Bitmap.createBitmap(getLeftBitmapWidth(context), getLeftBitmapHeight(context), config);
            Canvas canvas = Utilities.sCanvas;
            canvas.setBitmap(mUninstallBitmap);
            drawable.setBounds(0, 0, getLeftBitmapWidth(context), getLeftBitmapHeight(context));
            drawable.draw(canvas);
            canvas.setBitmap(null);
        }
    }

    /**
     * Tries three ways in turn and applies only the first that succeeds: a device-specific window
     * attribute set by reflection, then the platform FLAG_TRANSLUCENT_STATUS read by reflection,
     * then a vendor View system UI flag. If none applies, the window is left unchanged.
     */
    public static void setStatusBarBackgroundTransparent(Window window) {
        if (!setTransparentStatusBarInVivo(window)) {
            Integer windowFlag = getTransparentStatusValueWindowManger();
            if (windowFlag != null) {
                window.addFlags(windowFlag);
            } else {
                Integer viewFlag = getTransparentStatusValueInView(window.getDecorView());
                if (viewFlag != null) {
                    // setSystemUiVisibility replaces every current system UI flag of the decor
                    // view with this single value.
                    window.getDecorView().setSystemUiVisibility(viewFlag);
                }
            }
        }
    }

    /**
     * Only when BuildModelUtil's model check passes, writes 0 into a non-public
     * statusbarBackground field of the window's layout params. It returns false when the check
     * fails or the field is missing, which sends the caller to the next strategy.
     */
    private static boolean setTransparentStatusBarInVivo(Window window) {
        if (BuildModelUtil.isVivo()) {
            try {
                Field field = WindowManager.LayoutParams.class.getDeclaredField("statusbarBackground");
                field.setAccessible(true);
                field.set(window.getAttributes(), 0);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Reads the public FLAG_TRANSLUCENT_STATUS constant by reflection on KitKat or later; earlier
     * versions, a missing field or a non-int field give null.
     */
    private static Integer getTransparentStatusValueWindowManger() {
        Integer value = null;
        if (VersionManager.isKitkatOrLater()) {
            try {
                Field field = WindowManager.LayoutParams.class.getField("FLAG_TRANSLUCENT_STATUS");
                if (field.getType() == int.class) {
                    value = field.getInt(null);
                }
            } catch (Exception e) {
            }
        }
        return value;
    }

    /**
     * Scans the system's shared library names for vendor markers to choose a View flag name; the
     * loop does not stop at a match, so a later matching entry overrides an earlier one. The
     * flag's value is then read by reflection, and null is returned if no marker matches or the
     * field is absent or not an int.
     */
    private static Integer getTransparentStatusValueInView(View view) {
        Integer value = null;
        if (view != null && view.getContext() != null) {
            String[] libraryNames = view.getContext().getPackageManager().getSystemSharedLibraryNames();
            if (libraryNames != null) {
                // vendor specific View flag for a transparent status bar
                String fieldName = null;
                for (int i = 0; i < libraryNames.length; i++) {
                    if ("touchwiz".equals(libraryNames[i]) || libraryNames[i].startsWith("com.htc.")) {
                        fieldName = "SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND";
                    } else if (libraryNames[i].startsWith("com.sonyericsson.navigationbar")) {
                        fieldName = "SYSTEM_UI_FLAG_TRANSPARENT";
                    }
                }
                if (fieldName != null) {
                    try {
                        Field field = View.class.getField(fieldName);
                        if (field.getType() == int.class) {
                            value = field.getInt(null);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        return value;
    }

    /**
     * Draws view, starting at its own origin, onto a new ARGB bitmap the size of the stored
     * portrait screen, after enabling and building the root view's drawing cache; anything beyond
     * that size is clipped.
     */
    public static Bitmap captureView(View view, float scale) {
        View rootView = view.getRootView();
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache(true);

        Bitmap screenShotBmp =Bitmap.createBitmap(sScreenWidth,sScreenHeight,Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(screenShotBmp);
        view.draw(canvas);
        return screenShotBmp;
    }

}
