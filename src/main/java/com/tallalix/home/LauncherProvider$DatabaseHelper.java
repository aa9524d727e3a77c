/*
 * Builds and seeds the launcher's SQLite database: it creates five tables, adds default workspace
 * screens and a private page, then fills the item table from either a readable
 * /system/etc/workspace.xml or bundled XML resources. Parsing loops turn each tag into a
 * ContentValues row and hand it to one of the add* helpers, which allocate an id and insert into
 * singledesktopitems. The helpers share appShortcutList to skip repeated components, and share a
 * placement cursor kept on launcherProvider: setScreenIdAndXY reads it before an item is placed
 * and updateScreenIdAndXY advances it after a successful insert. onCreate caches its database so
 * that id generation during seeding reuses it rather than reopening the helper.
 */
package com.tallalix.home;

import android.appwidget.AppWidgetHost;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import com.tallalix.freemelite.cn.R;
import com.tallalix.home.expdev.ExpRegionHandler;
import com.tallalix.home.theme.Shortcuts;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class LauncherProvider$DatabaseHelper
  extends SQLiteOpenHelper
{
  private static final String TAG_APP = "app";
  private static final String TAG_APPSFOLDER = "appsfolder";
  private static final String TAG_APPWIDGET = "appwidget";
  private static final String TAG_DOCKBAR = "dockbar";
  private static final String TAG_FAVORITE = "favorite";
  private static final String TAG_FAVORITES = "favorites";
  private static final String TAG_FOLDER = "folder";
  private static final String TAG_ITEMS = "items";
  private static final String TAG_SHORTCUT = "shortcut";
  private static final String TAG_VIRTUAL = "virtual";
  /**
   * Widget host used to allocate appWidgetId values for seeded widgets; onCreate deletes the host
   * first, which drops ids allocated earlier.
   */
  private final AppWidgetHost mAppWidgetHost;
  private final Context mContext;
  /**
   * Database passed to onCreate, onUpgrade or onDowngrade; once set, both database getters return
   * it instead of asking SQLiteOpenHelper.
   */
  private SQLiteDatabase mDefaultSQLiteDatabase;
  /**
   * Id counters for the item, private-page, recommend and screen tables; -1 means not yet read
   * from the table, and the private-page and screen generators refuse to run while the value is
   * negative.
   */
  private long mMaxId = -1L;
  private long mPrivatePageNewMaxId = -1L;
  private long mRecommendNewMaxId = -1L;
  private long mWorkspaceScreenNewMaxId = -1L;
  /**
   * Owning provider; its grid size (mCellCountX, mCellCountY), placement cursor
   * (mComputedScreenId, mComputedScreenCellX, mComputedScreenCellY) and mDockItemId are read and
   * changed here.
   */
  final LauncherProvider launcherProvider;
  /**
   * Components already inserted from XML or dock resources; a component found here makes the add
   * helpers return -2 without inserting. onCreate clears it before the resource-based load.
   */
  private ArrayList<ComponentName> appShortcutList = new ArrayList();
  /**
   * Launcher activities found by loadAllApps; dock favorites are accepted only if their component
   * is in this list.
   */
  ArrayList<ComponentName> allAppComps = new ArrayList();
  public HashMap<Integer, Integer> mFolderIdList = null;
  
  /**
   * Opens the database once per counter so each counter starts from the table's MAX(_id). On a
   * fresh install the first getWritableDatabase call runs onCreate, which sets the remaining
   * counters to 1 and advances some of them, so the later -1 checks fail and those counters keep
   * the values onCreate left.
   */
  LauncherProvider$DatabaseHelper(LauncherProvider provider, Context context)
  {
    super(context, LauncherProvider.sDatabaseName, null, LauncherProvider.sDatabaseVersion);
    launcherProvider = provider;
    mContext = context;
    mAppWidgetHost = new AppWidgetHost(context, 1026);
    // Always true here because the field was just set to -1, so the screen counter is always read
    // back from singledesktopscreens.
    if (mWorkspaceScreenNewMaxId == -1L)
    {
      try
      {
        mWorkspaceScreenNewMaxId = initializeWorkspaceScreenMaxId(getWritableDatabase());
      }
      catch (SQLiteException e)
      {
        // A database that cannot be opened for writing is opened read-only once and then the
        // process is killed, so the helper is never left without counters.
        Log.w("LauncherProvider", " TallalixLauncher could not open read/ write database ,try to open read database begin ");
        getReadableDatabase();
        Log.w("LauncherProvider", " TallalixLauncher could not open read/ write database ,try to open read database end ");
        android.os.Process.killProcess(android.os.Process.myPid());
      }
    }
    // Only reached with -1 when onCreate did not run during the first open, that is when the
    // database already existed.
    if (mPrivatePageNewMaxId == -1L)
    {
      try
      {
        mPrivatePageNewMaxId = initializePrivatePageMaxId(getWritableDatabase());
      }
      catch (SQLiteException e)
      {
        Log.w("LauncherProvider", " TallalixLauncher could not open read/ write database ,try to open read database begin ");
        getReadableDatabase();
        Log.w("LauncherProvider", " TallalixLauncher could not open read/ write database ,try to open read database end ");
        android.os.Process.killProcess(android.os.Process.myPid());
      }
    }
    // These two counters are read without the SQLiteException handling used above, so a failure
    // here propagates out of the constructor.
    if (mMaxId == -1L) {
      mMaxId = initializeMaxId(getWritableDatabase());
    }
    if (mRecommendNewMaxId == -1L) {
      mRecommendNewMaxId = initializeRecommendMaxId(getWritableDatabase());
    }
  }
  
  /**
   * Same as the full overload with onlyInstalledApps false, so the component only has to resolve
   * through PackageManager.
   */
  private long addAppShortcut(SQLiteDatabase db, ContentValues values, TypedArray array, PackageManager packageManager, Intent intent, boolean fromIntent)
  {
    return addAppShortcut(db, values, array, packageManager, intent, fromIntent, false);
  }
  
  /**
   * Inserts a one-cell app row (itemType 0) and returns its id, -2 when the component was already
   * added from XML, or -1 when the activity is missing, the insert fails or anything throws. The
   * caller fills container, screen and cell values beforehand.
   */
  private long addAppShortcut(SQLiteDatabase db, ContentValues values, TypedArray array, PackageManager packageManager, Intent intent, boolean fromIntent, boolean onlyInstalledApps)
  {
    long l = -1L;
    try
    {
      String packageName;
      String className;
      // XML callers pass the styled attributes (index 2 package, index 0 class); file callers pass
      // null for the array and put the component on the intent instead.
      if (!fromIntent)
      {
        packageName = array.getString(2);
        className = array.getString(0);
      }
      else
      {
        packageName = intent.getComponent().getPackageName();
        className = intent.getComponent().getClassName();
      }
      ComponentName componentName;
      ActivityInfo activityInfo;
      try
      {
        componentName = new ComponentName(packageName, className);
        // Dock loading sets onlyInstalledApps, which also requires the component to be one of the
        // launcher activities gathered by loadAllApps; getActivityInfo still runs to get the
        // label.
        if (onlyInstalledApps)
        {
          if (!allAppComps.contains(componentName)) {
            return -1L;
          }
          activityInfo = packageManager.getActivityInfo(componentName, 0);
        }
        else
        {
          activityInfo = packageManager.getActivityInfo(componentName, 0);
        }
      }
      catch (PackageManager.NameNotFoundException e)
      {
        return l;
      }
      // The caller's intent object is changed and then serialized, so one shared intent can be
      // reused across calls; the stored URI reflects only this call's component and flags.
      intent.setComponent(componentName);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      values.put("intent", intent.toUri(0));
      values.put("modelState", Integer.valueOf(generateModelState(mContext, packageName)));
      // generateNewId rereads MAX(_id), so an id drawn here but not inserted (duplicate or failed
      // insert) is handed out again on the next call.
      l = generateNewId();
      values.put("title", activityInfo.loadLabel(packageManager).toString());
      values.put("itemType", Integer.valueOf(0));
      values.put("spanX", Integer.valueOf(1));
      values.put("spanY", Integer.valueOf(1));
      values.put("_id", Long.valueOf(l));
      // Duplicate checks apply only to attribute-based callers; file-based favorites (fromIntent)
      // are inserted even if repeated.
      if ((!fromIntent) && (appShortcutList.contains(componentName))) {
        l = -2L;
      } else if (LauncherProvider.dbInsertAndCheck(this, db, "singledesktopitems", null, values) < 0L) {
        l = -1L;
      } else if (!fromIntent) {
        appShortcutList.add(componentName);
        // Only workspace favorites move the placement cursor; dock favorites keep their own cellX
        // from mDockItemId and file favorites carry their own x and y.
        if (!onlyInstalledApps) {
          updateScreenIdAndXY();
        }
      }
    }
    catch (Exception e)
    {
      // Any failure is printed and the current value of l is returned, which is -1 unless it was
      // already set from generateNewId, in which case that id is returned even though nothing was
      // inserted.
      e.printStackTrace();
    }
    return l;
  }
  
  /**
   * Inserts a widget row of item type 5 with a newly allocated host id. Tallalix widgets store -150
   * in appWidgetId instead, and news-page widgets also get displayMode 1. Returns false only when
   * allocation or the insert throws.
   */
  private boolean addAppWidget(SQLiteDatabase db, ContentValues values, ComponentName componentName, int spanX, int spanY, boolean isTallalixWidget, boolean isNewsPageWidget)
  {
    boolean bool = true;
    try
    {
      int i = mAppWidgetHost.allocateAppWidgetId();
      values.put("intent", new Intent().setComponent(componentName).toUri(0));
      values.put("itemType", Integer.valueOf(5));
      values.put("spanX", Integer.valueOf(spanX));
      values.put("spanY", Integer.valueOf(spanY));
      values.put("appWidgetId", Integer.valueOf(i));
      values.put("_id", Long.valueOf(generateNewId()));
      if (isTallalixWidget)
      {
        values.put("appWidgetId", Integer.valueOf(-150));
        if (isNewsPageWidget) {
          values.put("displayMode", Integer.valueOf(1));
        }
      }
      long l = LauncherProvider.dbInsertAndCheck(this, db, "singledesktopitems", null, values);
      Log.i("LauncherProvider", "addAppWidget id = " + l + ",cn = " + componentName);
    }
    catch (RuntimeException e)
    {
      Log.e("LauncherProvider", "Problem allocating appWidgetId", e);
      bool = false;
    }
    return bool;
  }
  
  /**
   * Reads package, class, the isTallalixWidget flag (index 15) and a full-screen flag (index 18)
   * from the styled attributes, checks that the widget receiver exists, then delegates to the
   * component overload. Returns false when names are missing, the receiver cannot be found, or the
   * insert helper fails.
   */
  private boolean addAppWidget(SQLiteDatabase db, ContentValues values, TypedArray array, PackageManager packageManager)
  {
    boolean found = true;
    boolean added = false;
    String packageName = array.getString(2);
    String className = array.getString(0);
    String tallalixWidget = array.getString(15);
    Boolean fullScreen = Boolean.valueOf(array.getString(18));
    // Only the exact string "1" marks the widget; any other value or a missing attribute leaves it
    // false.
    boolean isTallalixWidget = (tallalixWidget != null) && (tallalixWidget.equals("1"));
    if ((packageName != null) && (className != null))
    {
      ComponentName componentName = new ComponentName(packageName, className);
      try
      {
        packageManager.getReceiverInfo(componentName, 0);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        // When the receiver is not found under the given package, the package name is mapped to
        // its canonical name and the lookup is tried once more; a second failure skips the widget.
        String[] canonicalNames = packageManager.currentToCanonicalPackageNames(new String[] { packageName });
        componentName = new ComponentName(canonicalNames[0], className);
        try
        {
          packageManager.getReceiverInfo(componentName, 0);
        }
        catch (Exception e1)
        {
          found = false;
        }
      }
      if (found)
      {
        int spanX = array.getInt(7, 0);
        // Widgets 4 or more cells wide are stretched to at least the grid width: spanX 4 on a
        // 5-column grid becomes 5, while spanX 2 stays 2.
        int x = spanX >= 4 ? Math.max(spanX, launcherProvider.mCellCountX) : spanX;
        int spanY = array.getInt(8, 0);
        // Boolean.valueOf returns false for null or any text but "true", so only an explicit true
        // stretches the height to the grid and, for flagged widgets, sets displayMode 1.
        int y = fullScreen.booleanValue() ? Math.max(spanY, launcherProvider.mCellCountY) : spanY;
        added = addAppWidget(db, values, componentName, x, y, isTallalixWidget, fullScreen.booleanValue());
      }
    }
    return added;
  }
  
  /**
   * Inserts a one-cell app row for a dock entry resolved from a URI, using the caller's title.
   * Returns the id, -2 for a component already in appShortcutList, or -1 when the insert fails;
   * the placement cursor is not touched.
   */
  private long addDockShortCut(SQLiteDatabase db, Intent intent, ContentValues values, String title)
  {
    ComponentName componentName = intent.getComponent();
    values.put("intent", intent.toUri(0));
    values.put("modelState", Integer.valueOf(generateModelState(mContext, componentName.getPackageName())));
    long l = generateNewId();
    values.put("title", title);
    values.put("itemType", Integer.valueOf(0));
    values.put("spanX", Integer.valueOf(1));
    values.put("spanY", Integer.valueOf(1));
    values.put("_id", Long.valueOf(l));
    if (appShortcutList.contains(componentName)) {
      l = -2L;
    } else if (LauncherProvider.dbInsertAndCheck(this, db, "singledesktopitems", null, values) < 0L) {
      l = -1L;
    } else {
      appShortcutList.add(componentName);
    }
    return l;
  }
  
  /**
   * Inserts a one-cell folder row (itemType 3, modelState 0) using the title and position already
   * in values, and returns its id or -1. Children are inserted later with this id as their
   * container.
   */
  private long addFolder(SQLiteDatabase db, ContentValues values)
  {
    values.put("itemType", Integer.valueOf(3));
    values.put("spanX", Integer.valueOf(1));
    values.put("spanY", Integer.valueOf(1));
    values.put("modelState", Integer.valueOf(0));
    long l = generateNewId();
    values.put("_id", Long.valueOf(l));
    // Any non-positive insert result counts as failure here, so callers treat a negative return as
    // "no folder" and refuse its children.
    if (LauncherProvider.dbInsertAndCheck(this, db, "singledesktopitems", null, values) <= 0L) {
      return -1L;
    }
    return l;
  }
  
  /**
   * Inserts a launcher shortcut row (itemType 1) whose intent carries a numeric shortcutId; title
   * and icon resource come from Shortcuts for that id. Returns the id or -1. The id comes from
   * attribute index 19 or, when fromValues, from a custom_type entry in values.
   */
  private long addShortcut(SQLiteDatabase db, ContentValues values, TypedArray array, boolean inFolder, boolean fromValues)
  {
    long l = -1L;
    int shortcutId;
    if (!fromValues)
    {
      if (!array.hasValue(19))
      {
        Log.w("LauncherProvider", "Shortcut is missing custom type");
        return l;
      }
      // The attribute is read as text and parsed, so a non-numeric value throws
      // NumberFormatException, which the parsing callers catch and end their load on.
      shortcutId = Integer.valueOf(array.getString(19)).intValue();
    }
    else
    {
      shortcutId = values.getAsInteger("custom_type").intValue();
      // singledesktopitems has no custom_type column, so the entry is removed before it reaches
      // the insert.
      values.remove("custom_type");
    }
    l = generateNewId();
    Intent intent = new Intent("com.tallalix.freemelite.shortcut");
    intent.putExtra("shortcutId", shortcutId);
    values.put("intent", intent.toUri(0));
    values.put("title", Shortcuts.getShortcutTitle(shortcutId, mContext));
    values.put("itemType", Integer.valueOf(1));
    values.put("spanX", Integer.valueOf(1));
    values.put("spanY", Integer.valueOf(1));
    values.put("iconType", Integer.valueOf(0));
    values.put("iconPackage", mContext.getPackageName());
    values.put("iconResource", Shortcuts.getShortcutResName(shortcutId));
    values.put("_id", Long.valueOf(l));
    if (LauncherProvider.dbInsertAndCheck(this, db, "singledesktopitems", null, values) < 0L) {
      l = -1L;
    } else if ((!inFolder) && (!fromValues)) {
      updateScreenIdAndXY();
    }
    return l;
  }
  
  /**
   * When the app named by the attributes is installed, a normal app shortcut is added instead.
   * Otherwise it inserts a row of itemType 2001 with a url, a resource title and a flattened icon
   * bitmap, and returns the id, -2 for a repeated component, or -1.
   */
  private long addVirtualShortcut(SQLiteDatabase db, ContentValues values, TypedArray array, PackageManager packageManager)
  {
    Resources resources = mContext.getResources();
    String packageName = array.getString(2);
    String className = array.getString(0);
    Intent intent = new Intent("android.intent.action.MAIN", null);
    intent.addCategory("android.intent.category.LAUNCHER");
    ComponentName componentName = new ComponentName(packageName, className);
    ActivityInfo activityInfo = null;
    try
    {
      activityInfo = packageManager.getActivityInfo(componentName, 0);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      Log.e("LauncherProvider", componentName + " is not found");
    }
    // The fallback reads package and class from the same attributes, so the resulting row is
    // identical to a favorite tag.
    if (activityInfo != null) {
      return addAppShortcut(db, values, array, packageManager, intent, false);
    }
    int iconResId = array.getResourceId(9, 0);
    int titleResId = array.getResourceId(10, 0);
    String url = array.getString(17);
    // A missing icon, title or url makes the entry unusable as a placeholder, so it is skipped
    // with -1 and the cursor is not advanced.
    if ((iconResId == 0) || (titleResId == 0) || (url == null))
    {
      Log.w("LauncherProvider", "virtual app is missing title or icon resource ID");
      return -1L;
    }
    int spanX = array.getInt(7, 1);
    int spanY = array.getInt(8, 1);
    long l = generateNewId();
    intent.setComponent(componentName);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    values.put("intent", intent.toUri(0));
    values.put("url", url);
    values.put("title", resources.getString(titleResId));
    values.put("itemType", Integer.valueOf(2001));
    values.put("spanX", Integer.valueOf(spanX));
    values.put("spanY", Integer.valueOf(spanY));
    values.put("icon", ItemInfo.flattenBitmap(((BitmapDrawable)resources.getDrawable(iconResId)).getBitmap()));
    values.put("_id", Long.valueOf(l));
    // Duplicates are tracked by component, so a placeholder and a real app favorite for the same
    // component cannot both be inserted.
    if (appShortcutList.contains(componentName)) {
      l = -2L;
    } else if (LauncherProvider.dbInsertAndCheck(this, db, "singledesktopitems", null, values) < 0L) {
      l = -1L;
    } else {
      appShortcutList.add(componentName);
      updateScreenIdAndXY();
    }
    return l;
  }
  
  private void createTableNewInstall(SQLiteDatabase db)
  {
    // One row per package name, since packagename is the primary key.
    db.execSQL("CREATE TABLE newinstall (_id INTEGER AUTO INCREMENT,packagename TEXT PRIMARY KEY,newinstallflag INTEGER);");
  }
  
  private void createTableRecommendItems(SQLiteDatabase db)
  {
    // cellX and cellY default to -1 and the download and install flags to 0 when a row leaves them
    // out.
    db.execSQL("CREATE TABLE recommenditems (_id INTEGER AUTO INCREMENT PRIMARY KEY ,title TEXT,url TEXT,packageName TEXT,cellX INTEGER default -1,cellY INTEGER default -1,isDownload INTEGER default 0,isInstall INTEGER default 0,icon BLOB,uri TEXT);");
  }
  
  private void createTableSingleDeskTopItems(SQLiteDatabase db)
  {
    // _id is supplied explicitly by generateNewId rather than left to SQLite; appWidgetId defaults
    // to -1 and folderType to -1 for rows that are not widgets or typed folders.
    db.execSQL("CREATE TABLE singledesktopitems (_id INTEGER PRIMARY KEY,title TEXT,intent TEXT,container INTEGER,screenId INTEGER,cellX INTEGER,cellY INTEGER,spanX INTEGER DEFAULT 1,spanY INTEGER DEFAULT 1,itemType INTEGER,appWidgetId INTEGER NOT NULL DEFAULT -1,iconType INTEGER,iconPackage TEXT,iconResource TEXT,icon BLOB,uri TEXT,displayMode INTEGER,modelState INTEGER,last_called_time INTEGER default 0,called_num INTEGER default 0,url TEXT,isHidden INTEGER DEFAULT 0,folderType INTEGER NOT NULL DEFAULT -1);");
  }
  
  private void createTableSingleDeskTopPrivatePages(SQLiteDatabase db)
  {
    db.execSQL("CREATE TABLE singledesktopprivatepages (_id INTEGER PRIMARY KEY,screenId INTEGER,fullScreen INTEGER);");
  }
  
  private void createTableSingleDeskTopScreens(SQLiteDatabase db)
  {
    db.execSQL("CREATE TABLE singledesktopscreens (_id INTEGER PRIMARY KEY,screenId INTEGER,screenNum INTEGER);");
  }
  
  /**
   * Returns the one candidate whose application has FLAG_SYSTEM; returns null when none or more
   * than one qualify, or when any package lookup fails. Example: a system browser and a user
   * browser give the system one; two system browsers give null.
   */
  private ResolveInfo getSingleSystemActivity(List<ResolveInfo> list)
  {
    ResolveInfo resolveInfo = null;
    int size = list.size();
    for (int i = 0; i < size; i++)
    {
      try
      {
        if ((mContext.getPackageManager().getApplicationInfo(list.get(i).activityInfo.packageName, 0).flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0)
        {
          // A second system match makes the choice ambiguous, so the search stops at once.
          if (resolveInfo != null) {
            return null;
          }
          resolveInfo = list.get(i);
        }
      }
      catch (PackageManager.NameNotFoundException e)
      {
        Log.w("LauncherProvider", "Unable to get info about resolve results", e);
        return null;
      }
    }
    return resolveInfo;
  }
  
  /**
   * Reads MAX(_id) from singledesktopitems and throws when no row could be read, so id generation
   * never continues from an unknown value.
   */
  private long initializeMaxId(SQLiteDatabase db)
  {
    long l = -1L;
    Cursor cursor = db.rawQuery("SELECT MAX(_id) FROM singledesktopitems", null);
    if ((cursor != null) && (cursor.moveToNext())) {
      l = cursor.getLong(0);
    }
    if (cursor != null) {
      cursor.close();
    }
    if (l == -1L) {
      throw new RuntimeException("Error: could not query favorites max id");
    }
    return l;
  }
  
  /**
   * Same pattern as initializeMaxId, against the private-pages table.
   */
  private long initializePrivatePageMaxId(SQLiteDatabase db)
  {
    long l = -1L;
    Cursor cursor = db.rawQuery("SELECT MAX(_id) FROM singledesktopprivatepages", null);
    if ((cursor != null) && (cursor.moveToNext())) {
      l = cursor.getLong(0);
    }
    if (cursor != null) {
      cursor.close();
    }
    if (l == -1L) {
      throw new RuntimeException("Error: could not query workspacescreens max id");
    }
    return l;
  }
  
  /**
   * Same pattern against recommenditems; generateRecommendNewId calls this each time.
   */
  private long initializeRecommendMaxId(SQLiteDatabase db)
  {
    long l = -1L;
    Cursor cursor = db.rawQuery("SELECT MAX(_id) FROM recommenditems", null);
    if ((cursor != null) && (cursor.moveToNext())) {
      l = cursor.getLong(0);
    }
    if (cursor != null) {
      cursor.close();
    }
    if (l == -1L) {
      throw new RuntimeException("Error: could not query favorites max id");
    }
    return l;
  }
  
  /**
   * Same pattern against the screens table; the constructor uses it to seed the screen counter.
   */
  private long initializeWorkspaceScreenMaxId(SQLiteDatabase db)
  {
    long l = -1L;
    Cursor cursor = db.rawQuery("SELECT MAX(_id) FROM singledesktopscreens", null);
    if ((cursor != null) && (cursor.moveToNext())) {
      l = cursor.getLong(0);
    }
    if (cursor != null) {
      cursor.close();
    }
    if (l == -1L) {
      throw new RuntimeException("Error: could not query workspacescreens max id");
    }
    return l;
  }
  
  /**
   * Places the news-page widget across the whole grid at cell (0,0) of private page 0 (screenId
   * 2000, the value changeScreenToScreenIdForPrivatePage gives for 0). The caller's values object
   * is filled and then reused, so the caller clears it before the next row.
   */
  private void insertPrivateNewsPage(SQLiteDatabase db, ContentValues values)
  {
    values.put("screenId", Integer.valueOf(2000));
    values.put("cellX", Integer.valueOf(0));
    values.put("cellY", Integer.valueOf(0));
    values.put("container", Integer.valueOf(-100));
    ComponentName componentName = new ComponentName("com.tallalix.freemelite.cn", "com.tallalix.widget.newspage.PrivateNewsWidgetProvider");
    addAppWidget(db, values, componentName, launcherProvider.mCellCountX, launcherProvider.mCellCountY, true, true);
  }
  
  /**
   * Collects every activity that answers MAIN with the LAUNCHER category; call it before
   * loadDockItem, which checks dock favorites against this list.
   */
  private void loadAllApps()
  {
    Intent intent = new Intent("android.intent.action.MAIN", null);
    intent.addCategory("android.intent.category.LAUNCHER");
    Iterator<ResolveInfo> iterator = mContext.getPackageManager().queryIntentActivities(intent, 0).iterator();
    while (iterator.hasNext())
    {
      ResolveInfo resolveInfo = iterator.next();
      ComponentName componentName = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
      allAppComps.add(componentName);
    }
  }
  
  /**
   * Seeds items from an XML file instead of resources: each tag under <favorites> must carry
   * numeric screen, x and y attributes, and positions are taken as given rather than from the
   * placement cursor. Parse, IO and runtime errors are logged and end the load, keeping rows
   * already inserted.
   */
  private void loadCustomDefaultItems(SQLiteDatabase db, File file)
  {
    ContentValues values = new ContentValues();
    // The news page is inserted first and any matching appwidget tag in the file is skipped below,
    // so it appears exactly once.
    insertPrivateNewsPage(db, values);
    PackageManager packageManager = mContext.getPackageManager();
    Intent intent = new Intent("android.intent.action.MAIN", null);
    intent.addCategory("android.intent.category.LAUNCHER");
    FileInputStream inputStream = null;
    try
    {
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      factory.setNamespaceAware(true);
      XmlPullParser parser = factory.newPullParser();
      inputStream = new FileInputStream(file);
      parser.setInput(inputStream, "utf-8");
      Utilities.beginDocument(parser, "favorites");
      int depth = parser.getDepth();
      for (;;)
      {
        int type = parser.next();
        // Stops at the closing </favorites> tag or at end of document.
        if (((type == 3) && (parser.getDepth() <= depth)) || (type == 1)) {
          return;
        }
        if (type == 2)
        {
          values.clear();
          String tagName = parser.getName();
          // parseInt of a missing attribute throws, which ends the whole load through the
          // RuntimeException handler.
          int screen = Integer.parseInt(parser.getAttributeValue(null, "screen"));
          int x = Integer.parseInt(parser.getAttributeValue(null, "x"));
          int y = Integer.parseInt(parser.getAttributeValue(null, "y"));
          String container = parser.getAttributeValue(null, "container");
          int screenId;
          if (container != null)
          {
            values.put("container", Long.valueOf(container));
            screenId = 999;
          }
          else
          {
            values.put("container", Integer.valueOf(-100));
            if (parser.getAttributeValue(null, "isPrivatePage") != null) {
              screenId = changeScreenToScreenIdForPrivatePage(screen);
            } else {
              screenId = changeScreenToScreenId(screen);
            }
          }
          values.put("screenId", Integer.valueOf(screenId));
          values.put("cellX", Integer.valueOf(x));
          values.put("cellY", Integer.valueOf(y));
          if ("favorite".equals(tagName))
          {
            String className = parser.getAttributeValue(null, "className");
            String packageName = parser.getAttributeValue(null, "packageName");
            intent.setComponent(new ComponentName(packageName, className));
            // The array argument is null because fromIntent makes addAppShortcut read the
            // component from the intent.
            addAppShortcut(db, values, null, packageManager, intent, true);
          }
          else if ("appwidget".equals(tagName))
          {
            String className = parser.getAttributeValue(null, "className");
            // Skipped with continue, which moves straight to the next parser event.
            if ("com.tallalix.widget.newspage.PrivateNewsWidgetProvider".equals(className))
            {
              Log.i("LauncherProvider", "Newspage have inserted before, ignore it.");
              continue;
            }
            String packageName = parser.getAttributeValue(null, "packageName");
            ComponentName componentName = new ComponentName(packageName, className);
            int spanX = Integer.parseInt(parser.getAttributeValue(null, "spanX"));
            int spanY = Integer.parseInt(parser.getAttributeValue(null, "spanY"));
            String tallalixWidget = parser.getAttributeValue(null, "isTallalixWidget");
            boolean isTallalixWidget = tallalixWidget == null ? false : Integer.parseInt(tallalixWidget) == 1;
            String newsPageWidget = parser.getAttributeValue(null, "isNewsPageWidget");
            addAppWidget(db, values, componentName, spanX, spanY, isTallalixWidget, newsPageWidget == null ? false : Boolean.parseBoolean(newsPageWidget));
          }
          else if ("shortcut".equals(tagName))
          {
            String customType = parser.getAttributeValue(null, "custom_type");
            if (customType == null)
            {
              Log.i("LauncherProvider", "Shortcut must have attribute type");
              continue;
            }
            // Integer.valueOf throws on non-numeric text, ending the load; addShortcut removes the
            // entry again before inserting.
            values.put("custom_type", Integer.valueOf(customType));
            addShortcut(db, values, null, false, true);
          }
          else if ("folder".equals(tagName))
          {
            String title = parser.getAttributeValue(null, "title");
            if (title == null) {
              title = "Folder";
            }
            values.put("title", title);
            // Children are read by a nested loop that runs until the folder's own end tag, so they
            // never reach the outer tag handling.
            long folderId = addFolder(db, values);
            ArrayList<Long> folderItems = new ArrayList<Long>();
            int folderDepth = parser.getDepth();
            for (;;)
            {
              int folderType = parser.next();
              if ((folderType == 3) && (parser.getDepth() <= folderDepth))
              {
                // An empty folder row is deleted so no empty folders are left on the desktop; a
                // folder whose insert failed is not deleted.
                if ((folderItems.size() < 1) && (folderId >= 0L))
                {
                  LauncherProvider.deleteId(db, folderId);
                  if (folderItems.size() > 0) {
                    LauncherProvider.deleteId(db, folderItems.get(0).longValue());
                  }
                }
                break;
              }
              if (folderType == 2)
              {
                String childName = parser.getName();
                values.clear();
                // Children are stored with the folder id as container and the folder's screen and
                // cell values.
                values.put("container", Long.valueOf(folderId));
                values.put("screenId", Integer.valueOf(screenId));
                values.put("cellX", Integer.valueOf(x));
                values.put("cellY", Integer.valueOf(y));
                if (("favorite".equals(childName)) && (folderId >= 0L))
                {
                  String className = parser.getAttributeValue(null, "className");
                  String packageName = parser.getAttributeValue(null, "packageName");
                  intent.setComponent(new ComponentName(packageName, className));
                  long itemId = addAppShortcut(db, values, null, packageManager, intent, true);
                  if (itemId >= 0L) {
                    folderItems.add(Long.valueOf(itemId));
                  }
                  continue;
                }
                // Anything other than a favorite or shortcut, or any child when the folder insert
                // failed, throws and ends the whole load.
                if ((!"shortcut".equals(childName)) || (folderId < 0L)) {
                  throw new RuntimeException("Folders can contain only shortcuts");
                }
                String customType = parser.getAttributeValue(null, "custom_type");
                if (customType == null)
                {
                  Log.i("LauncherProvider", "Shortcut must have attribute type");
                  continue;
                }
                values.put("custom_type", Integer.valueOf(customType));
                long itemId = addShortcut(db, values, null, true, true);
                if (itemId >= 0L) {
                  folderItems.add(Long.valueOf(itemId));
                }
              }
            }
          }
        }
      }
    }
    catch (XmlPullParserException e)
    {
      Log.w("LauncherProvider", "Got exception parsing favorites.", e);
    }
    catch (IOException e)
    {
      Log.w("LauncherProvider", "Got exception parsing favorites.", e);
    }
    catch (RuntimeException e)
    {
      Log.w("LauncherProvider", "Got exception parsing favorites.", e);
    }
    finally
    {
      if (inputStream != null)
      {
        try
        {
          inputStream.close();
        }
        catch (IOException e) {}
      }
    }
  }
  
  /**
   * Inserts exactly one private page: screenId 2000 (private page 0) with fullScreen 1 and an id
   * from the private-page counter. Trace: i is 0, j starts at 1, one insert, then break.
   */
  private void loadDefaultPrivatepages(SQLiteDatabase db)
  {
    int i = 0;
    if (i < 1)
    {
      ContentValues values = new ContentValues();
      values.put("_id", Long.valueOf(generatePrivatePageNewId()));
      values.put("screenId", Integer.valueOf(i + 2000));
      if (i == 0) {}
      for (int j = 1;; j = 0)
      {
        values.put("fullScreen", Integer.valueOf(j));
        db.insert("singledesktopprivatepages", null, values);
        i += 1;
        break;
      }
    }
  }
  
  /**
   * Inserts two workspace screens with screenId 1000 and 1001 and screenNum 0 and 1, matching
   * changeScreenToScreenId for screens 0 and 1.
   */
  private void loadDefaultScreens(SQLiteDatabase db)
  {
    for (int i = 0; i < 2; i++)
    {
      ContentValues values = new ContentValues();
      values.put("_id", Long.valueOf(generateWorkspaceScreenNewId()));
      values.put("screenId", Integer.valueOf(i + 1000));
      values.put("screenNum", Integer.valueOf(i));
      db.insert("singledesktopscreens", null, values);
    }
  }
  
  /**
   * Seeds items from an XML resource whose tags are read through the Favorite styleable. Every tag
   * except appwidget is placed by the placement cursor; loading stops for good once the cursor
   * runs past the last row. Parse, IO and runtime errors are logged and end the load.
   */
  private void loadDefaultWorkspaceItems(SQLiteDatabase db, int xmlResId)
  {
    ContentValues values = new ContentValues();
    PackageManager packageManager = mContext.getPackageManager();
    Intent intent = new Intent("android.intent.action.MAIN", null);
    intent.addCategory("android.intent.category.LAUNCHER");
    XmlResourceParser parser = null;
    try
    {
      parser = mContext.getResources().getXml(xmlResId);
      AttributeSet attrs = Xml.asAttributeSet(parser);
      Utilities.beginDocument(parser, "favorites");
      int depth = parser.getDepth();
      for (;;)
      {
        int type = parser.next();
        if (((type == 3) && (parser.getDepth() <= depth)) || (type == 1)) {
          return;
        }
        if (type == 2)
        {
          String tagName = parser.getName();
          // attrs is a view over the parser, so each obtainStyledAttributes call reads the tag the
          // parser is on at that moment.
          TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.Favorite);
          long container;
          if (array.hasValue(3)) {
            container = Long.valueOf(array.getString(3)).longValue();
          } else {
            container = -100L;
          }
          boolean isPrivatePage = array.hasValue(14) ? Boolean.valueOf(array.getString(14)).booleanValue() : false;
          String screen = array.getString(4);
          String cellX = array.getString(5);
          String cellY = array.getString(6);
          if (screen == null) {
            screen = "0";
          }
          if (cellX == null) {
            cellX = "0";
          }
          if (cellY == null) {
            cellY = "0";
          }
          values.clear();
          values.put("container", Long.valueOf(container));
          int screenId;
          // Container -101 always maps to screenId 999; otherwise the screen attribute, defaulting
          // to "0", is shifted into the private-page or workspace screenId range.
          if (container == -101L) {
            screenId = 999;
          } else if (isPrivatePage) {
            screenId = changeScreenToScreenIdForPrivatePage(Integer.parseInt(screen));
          } else {
            screenId = changeScreenToScreenId(Integer.parseInt(screen));
          }
          values.put("screenId", Integer.valueOf(screenId));
          values.put("cellX", cellX);
          values.put("cellY", cellY);
          // For non-widget tags the XML screen and cells are replaced by the cursor position; a
          // false return means the grid is filled, and the rest of the file, including later
          // widgets, is skipped.
          if ((!"appwidget".equals(tagName)) && (!setScreenIdAndXY(values)))
          {
            Log.d("LauncherProvider", "the screen [1000] is full, stop configure");
            return;
          }
          if ("favorite".equals(tagName))
          {
            addAppShortcut(db, values, array, packageManager, intent, false);
          }
          else if ("appwidget".equals(tagName))
          {
            addAppWidget(db, values, array, packageManager);
          }
          else if ("shortcut".equals(tagName))
          {
            addShortcut(db, values, array, false, false);
          }
          else if ("virtual".equals(tagName))
          {
            addVirtualShortcut(db, values, array, packageManager);
          }
          else if ("folder".equals(tagName))
          {
            // Uses the resource title at index 10, or the default folder name when it is missing;
            // index 13 gives folderType, -1 when absent.
            int titleResId = array.getResourceId(10, -1);
            String title;
            if (titleResId != -1) {
              title = mContext.getResources().getString(titleResId);
            } else {
              title = mContext.getResources().getString(R.string.folder_name);
            }
            values.put("title", title);
            values.put("folderType", Integer.valueOf(array.getInt(13, -1)));
            long folderId = addFolder(db, values);
            ArrayList<Long> folderItems = new ArrayList<Long>();
            int folderDepth = parser.getDepth();
            for (;;)
            {
              int folderType = parser.next();
              // On the folder's end tag an empty folder is deleted without moving the cursor,
              // while a folder with children advances it by one cell.
              if ((folderType == 3) && (parser.getDepth() <= folderDepth))
              {
                if ((folderItems.size() < 1) && (folderId >= 0L))
                {
                  LauncherProvider.deleteId(db, folderId);
                  if (folderItems.size() > 0) {
                    LauncherProvider.deleteId(db, folderItems.get(0).longValue());
                  }
                  break;
                }
                updateScreenIdAndXY();
                break;
              }
              if (folderType == 2)
              {
                String childName = parser.getName();
                // Read after the parser moved onto the child tag, so these are the child's own
                // attributes; recycled once the child is stored.
                TypedArray childArray = mContext.obtainStyledAttributes(attrs, R.styleable.Favorite);
                values.clear();
                values.put("container", Long.valueOf(folderId));
                values.put("screenId", Integer.valueOf(screenId));
                // Children take the folder tag's XML cell strings and the XML-derived screenId,
                // not the cursor position written to the folder row.
                values.put("cellX", array.getString(5));
                values.put("cellY", array.getString(6));
                if (("favorite".equals(childName)) && (folderId >= 0L))
                {
                  long itemId = addAppShortcut(db, values, childArray, packageManager, intent, false);
                  if (itemId >= 0L) {
                    folderItems.add(Long.valueOf(itemId));
                  }
                }
                else
                {
                  if ((!"shortcut".equals(childName)) || (folderId < 0L)) {
                    throw new RuntimeException("Folders can contain only shortcuts");
                  }
                  long itemId = addShortcut(db, values, childArray, true, false);
                  if (itemId >= 0L) {
                    folderItems.add(Long.valueOf(itemId));
                  }
                }
                childArray.recycle();
              }
            }
          }
          array.recycle();
        }
      }
    }
    catch (XmlPullParserException e)
    {
      Log.w("LauncherProvider", "Got exception parsing favorites.", e);
    }
    catch (IOException e)
    {
      Log.w("LauncherProvider", "Got exception parsing favorites.", e);
    }
    catch (RuntimeException e)
    {
      Log.w("LauncherProvider", "Got exception parsing favorites.", e);
    }
    finally
    {
      if (parser != null) {
        parser.close();
      }
    }
  }
  
  /**
   * Fills one dock slot from a resource whose root is <items>: entries are tried in order until
   * one is inserted, which takes cellX mDockItemId in container -101 on screenId 999. If none
   * succeeds mDockItemId is unchanged, so the next dock resource tries the same cell.
   */
  private void loadDockItem(SQLiteDatabase db, int xmlResId)
  {
    ContentValues values = new ContentValues();
    PackageManager packageManager = mContext.getPackageManager();
    Intent intent = new Intent("android.intent.action.MAIN", null);
    intent.addCategory("android.intent.category.LAUNCHER");
    XmlResourceParser parser = null;
    try
    {
      parser = mContext.getResources().getXml(xmlResId);
      AttributeSet attrs = Xml.asAttributeSet(parser);
      Utilities.beginDocument(parser, "items");
      int depth = parser.getDepth();
      for (;;)
      {
        int type = parser.next();
        if (((type == 3) && (parser.getDepth() <= depth)) || (type == 1)) {
          return;
        }
        if (type == 2)
        {
          String tagName = parser.getName();
          TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.Favorite);
          values.clear();
          values.put("container", Long.valueOf(-101L));
          values.put("screenId", Integer.valueOf(999));
          // mDockItemId is the provider's running dock index, so five dock resources loaded in
          // order fill cells 0 to 4 when each finds an app.
          values.put("cellX", Integer.valueOf(launcherProvider.mDockItemId));
          values.put("cellY", Integer.valueOf(0));
          if ("favorite".equals(tagName))
          {
            String packageName = array.getString(2);
            String className = array.getString(0);
            long itemId;
            // Entries with both package and class must be installed launcher activities; otherwise
            // the URI at index 11 is resolved. A -2 duplicate result does not count and the next
            // entry is tried.
            if ((!TextUtils.isEmpty(packageName)) && (!TextUtils.isEmpty(className))) {
              itemId = addAppShortcut(db, values, array, packageManager, intent, false, true);
            } else {
              itemId = invalidPackageOrClass(array.getString(11), packageManager, db, values);
            }
            // only the first dock item that is added counts for this slot
            if (itemId >= 0L)
            {
              launcherProvider.mDockItemId += 1;
              return;
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      Log.w("LauncherProvider", "Got exception parsing favorites.", e);
    }
    finally
    {
      if (parser != null) {
        parser.close();
      }
    }
  }
  
  /**
   * Drops and recreates the screens, items and private-pages tables and resets their counters to
   * 1; newinstall and recommenditems keep their rows, and no default content is inserted.
   */
  final void restoreSingleDeskTopLayout(SQLiteDatabase db)
  {
    db.execSQL("DROP TABLE IF EXISTS singledesktopscreens");
    db.execSQL("DROP TABLE IF EXISTS singledesktopitems");
    db.execSQL("DROP TABLE IF EXISTS singledesktopprivatepages");
    mMaxId = 1L;
    mWorkspaceScreenNewMaxId = 1L;
    mPrivatePageNewMaxId = 1L;
    createTableSingleDeskTopPrivatePages(db);
    createTableSingleDeskTopScreens(db);
    createTableSingleDeskTopItems(db);
  }
  
  /**
   * Notifies observers of the widget reset URI after the host was deleted, so they can drop widget
   * ids that no longer exist.
   */
  private void sendAppWidgetResetNotify()
  {
    mContext.getContentResolver().notifyChange(LauncherProvider.CONTENT_APPWIDGET_RESET_URI, null);
  }
  
  /**
   * Returns true when the resolved activity is not among the matching activities, as happens when
   * the system picks its chooser because no default is set; a match by class and package name
   * returns false.
   */
  private boolean wouldLaunchResolverActivity(ResolveInfo resolveInfo, List<ResolveInfo> list)
  {
    for (int i = 0; i < list.size(); i++)
    {
      ResolveInfo candidate = list.get(i);
      if ((candidate.activityInfo.name.equals(resolveInfo.activityInfo.name)) && (candidate.activityInfo.packageName.equals(resolveInfo.activityInfo.packageName))) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Workspace screens use ids from 1000: screen 0 becomes 1000, screen 2 becomes 1002.
   */
  public int changeScreenToScreenId(int screen)
  {
    return screen + 1000;
  }
  
  /**
   * Private pages use ids from 2000: page 0 becomes 2000.
   */
  public int changeScreenToScreenIdForPrivatePage(int screen)
  {
    return screen + 2000;
  }
  
  /**
   * Setting 0 rather than -1 keeps the generator usable; its next id is 1.
   */
  public void clearPrivatePageNewId()
  {
    mPrivatePageNewMaxId = 0L;
  }
  
  /**
   * As for private pages, the next screen id after this is 1.
   */
  public void clearWorkspaceScreenNewId()
  {
    mWorkspaceScreenNewMaxId = 0L;
  }
  
  /**
   * Returns 1 when the package sits on external storage, otherwise 0, including when the lookup
   * fails. GET_UNINSTALLED_PACKAGES also lets the lookup find uninstalled packages whose data
   * was kept.
   */
  public int generateModelState(Context context, String packageName)
  {
    int state = 0;
    PackageManager packageManager = context.getPackageManager();
    try
    {
      // installed on external storage
      if ((packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES).flags & android.content.pm.ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
        state = 1;
      }
    }
    catch (Exception e)
    {
      Log.e("ApplicationInfo", " Exception: " + e.getStackTrace());
    }
    return state;
  }
  
  /**
   * Rereads MAX(_id) on every call and returns one more, so ids stay above rows inserted by any
   * path; with MAX 41 the result is 42. Nothing is reserved, so two calls with no insert between
   * them return the same id.
   */
  public long generateNewId()
  {
    mMaxId = initializeMaxId(getReadableDatabase());
    mMaxId += 1L;
    return mMaxId;
  }
  
  /**
   * In-memory counter: returns the previous value plus one and throws while it is still negative.
   */
  public long generatePrivatePageNewId()
  {
    if (mPrivatePageNewMaxId < 0L) {
      throw new RuntimeException("Error: generatePrivatePageNewId was not initialized");
    }
    mPrivatePageNewMaxId += 1L;
    return mPrivatePageNewMaxId;
  }
  
  /**
   * Like generateNewId, rereads MAX(_id) from recommenditems each time.
   */
  public long generateRecommendNewId()
  {
    mRecommendNewMaxId = initializeRecommendMaxId(getReadableDatabase());
    mRecommendNewMaxId += 1L;
    return mRecommendNewMaxId;
  }
  
  /**
   * In-memory counter for screen ids with the same rule as the private-page counter.
   */
  public long generateWorkspaceScreenNewId()
  {
    if (mWorkspaceScreenNewMaxId < 0L) {
      throw new RuntimeException("Error: mWorkspaceScreenNewMaxId was not initialized");
    }
    mWorkspaceScreenNewMaxId += 1L;
    return mWorkspaceScreenNewMaxId;
  }
  
  /**
   * While onCreate runs, helpers such as generateNewId ask for a database; SQLiteOpenHelper does
   * not allow a new request while it is still opening one, so the database it passed in is
   * returned instead.
   */
  @Override
  public SQLiteDatabase getReadableDatabase()
  {
    if (mDefaultSQLiteDatabase != null) {
      return mDefaultSQLiteDatabase;
    }
    return super.getReadableDatabase();
  }
  
  @Override
  public SQLiteDatabase getWritableDatabase()
  {
    if (mDefaultSQLiteDatabase != null) {
      return mDefaultSQLiteDatabase;
    }
    return super.getWritableDatabase();
  }
  
  /**
   * Adds a dock entry from an intent URI when no component is given. The URI is parsed, its
   * default activity is found, and the launch intent of that activity's package is stored with the
   * activity's label. Returns the new id, -2 for a duplicate, or -1 for an empty or bad URI, no
   * clear activity or no launch intent.
   */
  protected long invalidPackageOrClass(String uri, PackageManager packageManager, SQLiteDatabase db, ContentValues values)
  {
    if (TextUtils.isEmpty(uri))
    {
      Log.e("LauncherProvider", "Skipping invalid <favorite> with no component or uri");
      return -1L;
    }
    Intent intent;
    try
    {
      intent = Intent.parseUri(uri, 0);
    }
    catch (URISyntaxException e)
    {
      Log.e("LauncherProvider", "Unable to add meta-favorite: " + uri, e);
      return -1L;
    }
    // Only activities accepting the default category count.
    ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    // When the system would show a chooser, the single system app among the matches is used; with
    // none or several, the entry is skipped.
    if (wouldLaunchResolverActivity(resolveInfo, list))
    {
      resolveInfo = getSingleSystemActivity(list);
      if (resolveInfo == null)
      {
        Log.w("LauncherProvider", "No preference or single system activity found for " + intent.toString());
        return -1L;
      }
    }
    ActivityInfo activityInfo = resolveInfo.activityInfo;
    // The row stores the package's launcher intent, which may name a different activity than the
    // one resolved from the URI.
    Intent launchIntent = packageManager.getLaunchIntentForPackage(activityInfo.packageName);
    if (launchIntent == null) {
      return -1L;
    }
    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    return addDockShortCut(db, launchIntent, values, activityInfo.loadLabel(packageManager).toString());
  }
  
  /**
   * Creates every table, resets the widget host, adds two screens and a private page, then loads
   * either the system workspace file or the bundled dock and workspace resources. Counters are set
   * to 1 first because the seeding inserts need ids before the constructor reads the tables.
   */
  @Override
  public void onCreate(SQLiteDatabase db)
  {
    // Cached before any insert so that the id generators reach this same database.
    mDefaultSQLiteDatabase = db;
    mMaxId = 1L;
    mWorkspaceScreenNewMaxId = 1L;
    mPrivatePageNewMaxId = 1L;
    mRecommendNewMaxId = 1L;
    createTableSingleDeskTopScreens(db);
    createTableSingleDeskTopPrivatePages(db);
    createTableSingleDeskTopItems(db);
    createTableNewInstall(db);
    createTableRecommendItems(db);
    // Widgets from an earlier database would keep ids from the old host, so the host is cleared
    // before new widgets allocate ids.
    if (mAppWidgetHost != null)
    {
      mAppWidgetHost.deleteHost();
      sendAppWidgetResetNotify();
    }
    // Screens and the private page are added before items so that the screenId values items refer
    // to exist.
    loadDefaultScreens(db);
    loadDefaultPrivatepages(db);
    boolean customLoaded = false;
    // a system-provided layout replaces the built-in defaults on 4x5 grids
    if ((launcherProvider.mCellCountX == 4) && (launcherProvider.mCellCountY == 5))
    {
      File file = new File("/system/etc/workspace.xml");
      if ((file.exists()) && (file.canRead()))
      {
        try
        {
          // Parse errors are caught inside the loader, so this returns normally and customLoaded
          // becomes true even when the file stopped early; only errors outside the parser reach
          // this catch.
          loadCustomDefaultItems(db, file);
          customLoaded = true;
        }
        catch (Exception e)
        {
          Log.e("LauncherProvider", "workspace.xml parser failure, pls check");
        }
      }
    }
    // The resource path alone loads the dock, and it needs appShortcutList empty and allAppComps
    // filled before the first dock resource.
    if (!customLoaded)
    {
      appShortcutList.clear();
      loadAllApps();
      loadDockItem(db, R.xml.default_dock_1);
      loadDockItem(db, R.xml.default_dock_2);
      loadDockItem(db, R.xml.default_dock_3);
      loadDockItem(db, R.xml.default_dock_4);
      // The fifth dock slot is loaded only on grids wider than four columns.
      if (launcherProvider.mCellCountX > 4) {
        loadDockItem(db, R.xml.default_dock_5);
      }
      loadDefaultWorkspaceItems(db, ExpRegionHandler.getWorkspaceXml2(mContext));
    }
  }
  
  /**
   * Deletes the database named "launcher.db", drops all five tables on the open database and
   * rebuilds from scratch through onCreate, so all layout data is lost.
   */
  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    mDefaultSQLiteDatabase = db;
    mContext.deleteDatabase("launcher.db");
    db.execSQL("DROP TABLE IF EXISTS singledesktopscreens");
    db.execSQL("DROP TABLE IF EXISTS singledesktopitems");
    db.execSQL("DROP TABLE IF EXISTS singledesktopprivatepages");
    db.execSQL("DROP TABLE IF EXISTS newinstall");
    db.execSQL("DROP TABLE IF EXISTS recommenditems");
    onCreate(db);
  }
  
  /**
   * Only versions below 1 are rebuilt; any other upgrade keeps existing tables and only caches the
   * database for the getters.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    mDefaultSQLiteDatabase = db;
    if (oldVersion < 1)
    {
      mDefaultSQLiteDatabase = db;
      mContext.deleteDatabase("launcher.db");
      onCreate(db);
    }
  }
  
  /**
   * Writes the placement cursor into values as screenId, cellX and cellY and returns true, or
   * returns false once the cursor row is past the grid. An unset cursor starts at column 0 of the
   * second-to-last row, so on a 4x5 grid items fill rows 3 and 4 and the ninth item gets false.
   */
  public boolean setScreenIdAndXY(ContentValues values)
  {
    if (launcherProvider.mComputedScreenCellX < 0) {
      launcherProvider.mComputedScreenCellX = 0;
    }
    // With mCellCountY 5 the first row used is 3.
    if (launcherProvider.mComputedScreenCellY < 0) {
      launcherProvider.mComputedScreenCellY = (launcherProvider.mCellCountY - 2);
    }
    // Acts as a single check: it returns on the first pass, so values are left unchanged when the
    // grid is full.
    while (launcherProvider.mComputedScreenCellY >= launcherProvider.mCellCountY) {
      return false;
    }
    values.put("screenId", Integer.valueOf(launcherProvider.mComputedScreenId));
    values.put("cellX", Integer.valueOf(launcherProvider.mComputedScreenCellX));
    values.put("cellY", Integer.valueOf(launcherProvider.mComputedScreenCellY));
    return true;
  }
  
  /**
   * Moves the cursor one cell right, wrapping to the next row at the grid width. On a 4-wide grid,
   * column 3 row 3 becomes column 0 row 4; column 1 becomes column 2 with the row unchanged.
   */
  public void updateScreenIdAndXY()
  {
    int i = launcherProvider.mComputedScreenCellX + 1;
    launcherProvider.mComputedScreenCellX = (i % launcherProvider.mCellCountX);
    launcherProvider.mComputedScreenCellY += i / launcherProvider.mCellCountX;
  }
}
