/*
 * Shows the detail page for one advertised online theme or lockscreen package and drives its
 * download, install, apply and removal. onCreate reads the ad list from the intent, registers a
 * download receiver, a package receiver and a content observer on the download table, then starts
 * GetAdDetail, which posts the detail request and on the UI thread fills the views, creates
 * MyHandler and starts GetOnlineThemeData for the similar-items grid. The bottom bar follows
 * mMenuState, which the receivers, MyHandler, onClick and the delete dialog each set before
 * calling updateBottomBar. Download progress goes from updateView, which asks the DownloadManager
 * about mDownloadId, to message 0 on MyHandler.
 */
package com.tallalix.themeclub.theme.onlinetheme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallalix.widget.newspage.download.AsyncImageCache;
import com.tallalix.themeclub.MainActivity;
import com.tallalix.themeclub.MyGridView;
import com.tallalix.themeclub.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tallalix.themeclub.individualcenter.LockscreenInfo;
import com.tallalix.themeclub.theme.onlinetheme.download.DownloadManagerHelper;
import com.tallalix.themeclub.theme.onlinetheme.download.ThemeDownload;
import com.tallalix.themeclub.theme.onlinetheme.util.MessageCode;
import com.tallalix.themeclub.theme.onlinetheme.util.NetworkUtil;
import com.tallalix.themeclub.theme.onlinetheme.util.OnlineThemesUtils;
import com.tallalix.themeclub.theme.onlinetheme.util.PreferencesUtils;
import com.tallalix.themeclub.theme.onlinetheme.util.ResultUtil;
import com.tallalix.themeclub.util.FileUtils;
import com.tallalix.themeclub.util.LCDUtil;
import com.tallalix.themeclub.util.ShareUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertisementDetailActivity extends Activity implements View.OnClickListener {
    /**
     * Settings.System key that extractUXObject clears to an empty string before it rebuilds the UX
     * directory.
     */
    public static final String KEY_THEME_LOCKSCREEN_FUN_UX_VALUE = "key_theme_lockscreen_fun_ux_value";
    public static final String FUN_UX_DIR = "fun_ux";
    /**
     * Name of the file written inside mFunUXDir, while FUN_UX_ASSET_NAME below is the asset read
     * from the source package.
     */
    public static final String FUN_UX_DEFAULT_NAME = "fun_ux.ux";
    public static final String FUN_UX_ASSET_NAME = "w.ux";

    /**
     * Preference key holding the package of the applied lockscreen; read with an empty-string
     * default, so an unset value never matches a real package.
     */
    private static final String LOCKSCREEN_PACKAGE = "lockscreen_package";
    /**
     * Fallback package: it owns the shared preferences opened in onCreate, it is restored as theme
     * and lockscreen when the shown package is removed, and canUninstallTheme refuses it.
     */
    private static final String LOCKSCREEN_DEFAULT = "com.tallalix.freemelite.cn";

    private DownloadManagerHelper mDownloadManagerHelper;
    private DownloadManager mDownloadManager;
    private ImageView[] mImageViews;
    LinearLayout detailInfo;
    LinearLayout loadingLayout;
    LinearLayout refresh;
    private ImageView shareImage;
    private ImageView deleteImage;
    Button downloadBtn;
    private Button applyBtn;
    TextView cancelBtn;
    private Button installBtn;
    private Button inUseBtn;

    private ImageView mTempImageView;
    private LinearLayout mLoadingLayout;

    private ArrayList<String> mImageUrl;
    private AsyncImageCache mAsyncImageCache;

    private TextView themeName;
    private TextView themeSize;
    private TextView themeWriter;
    private TextView themeBrief;
    private TextView themeDownloadTimes;

    private int mListSize;
    /**
     * Static, so every instance of this activity shares it; GetAdDetail reads it by index on a
     * worker thread, and a grid click replaces it with a one-entry list.
     */
    static ArrayList<Map<String, Object>> adListInfos;
    private ArrayList<Map<String, Object>> adDetail;
    /**
     * Rebuilt on each successful detail load and also assigned to mListData, so clearing mListData
     * on a grid click clears this same list.
     */
    static ArrayList<Map<String, Object>> adDetailData;
    private RelativeLayout mDetailContent;
    ProgressBar mProgressBar;
    private PreviewGallery mPreviewGallery;
    private LinearLayout mDetailImagesLayout;

    private FrameLayout mErrorLayout;

    MyGridView youLikeGrid;
    YouLikeAdapter mAdapter;
    /**
     * Detail result list whose first entry becomes mThemeInfo; a grid click clears it and reuses
     * the same object as the new adListInfos.
     */
    ArrayList<Map<String, Object>> mListData;
    /**
     * Similar items shown in the grid; GetOnlineThemeData appends to it and a grid click clears it
     * after taking the tapped entry.
     */
    public ArrayList<Map<String, Object>> mListData2;
    /**
     * Product value read under the key "cp" in onCreate and sent as "mf" in the similar-items
     * request.
     */
    String mProjectName;

    /**
     * Stays null until GetAdDetail.onPostExecute builds a MyHandler, and updateView posts to it,
     * so progress queries need a loaded detail first.
     */
    Handler mHandler;
    /**
     * Index into adListInfos for the ad to request; starts from the intent's "list_id" and is
     * reset to 0 when a grid item is chosen.
     */
    int mThemeListId;
    Map<String, Object> mThemeInfo;
    /**
     * Written on the worker thread by GetAdDetail from the requested ad, then reused as the
     * subType of the ad built on a grid click.
     */
    int subType2;
    boolean hasInstalled;
    boolean isDownloaded;
    /**
     * True for any subType other than 1; it selects layout, title, request codes, share and dialog
     * texts, and which preference key apply and uninstall touch.
     */
    boolean isOnlineLockscreen;

    /**
     * Ids handed to showDialog and resolved in onCreateDialog.
     */
    private final int DIALOG_THEME_IS_USING = 0;
    private final int DIALOG_UNINSTALL = 1;
    private final int DIALOG_DELETE = 2;

    /**
     * DownloadManager id, also stored in preferences under the theme id as a string so it can be
     * read back after the page is reopened.
     */
    long mDownloadId;
    /**
     * Final apk path under the themes directory; the download itself is written under a "temp_"
     * prefixed name.
     */
    String mLocalFilePath = null;
    String mPackageName = null;

    private ProgressDialog mInstallDialog = null;

    private Configuration config = null;

    private DownloadReceiver completeReceiver;
    private DownloadChangeObserver mDownloadObserver;
    private PackageChangeReceiver mPackageChangeReceiver;

    /**
     * Bottom-bar state; every writer calls updateBottomBar afterwards so the buttons match it.
     */
    MenuState mMenuState = MenuState.MENU_STATE_NONE;
    /**
     * Preferences opened in onCreate, either those of the fallback package or this app's own of
     * the same name.
     */
    private SharedPreferences sp;
    public static final String ACTION_THEME_MANAGER_SERVICE = "tallalix.intent.action.ThemeManagerService";
    /**
     * Set before the theme manager service is started and reset only when the theme is already
     * current, so later apply taps for themes do nothing while this instance lives.
     */
    boolean isUsing;
    public static final String ACTION_UNINSTALL_DOWNLOAD = "android.intent.action.UNINSTALL_DOWNLOAD";
    /**
     * Broadcast with an "id" extra, sent by the delete dialog and handled by DownloadReceiver.
     */
    public static final String ACTION_DELETE_DOWNLOAD = "android.intent.action.DELETE_DOWNLOAD";

    private final String BiglauncherPackageName = "com.tallalix.theme.bigluncher";
    /**
     * False only for the two fixed packages; a null name gives true because equals(null) is false.
     */
    private boolean canUninstallTheme(String packageName) {
        return !LOCKSCREEN_DEFAULT.equals(packageName) && !BiglauncherPackageName.equals(packageName);
    }
    /**
     * Registered on DownloadManagerHelper.CONTENT_URI including descendants, so each change to any
     * download row starts DownloadService; it is built in onCreate while mHandler is still null,
     * so onChange is not posted through a handler.
     */
    final static class DownloadChangeObserver extends ContentObserver{
        final AdvertisementDetailActivity activity;
        public DownloadChangeObserver(AdvertisementDetailActivity actAdvertisementDetailActivity) {
            super(actAdvertisementDetailActivity.mHandler);
            activity = actAdvertisementDetailActivity;
        }

        /**
         * 当所监听的Uri发生改变时，就会回调此方法
         *
         * @param selfChange 此值意义不大, 一般情况下该回调值false
         */
        @Override
        public void onChange(boolean selfChange) {
            activity.startService(new Intent(activity, DownloadService.class));
            super.onChange(selfChange);
        }
    }
    /**
     * Tracks install, change and removal of the shown package and keeps the bottom bar and the
     * applied-package preferences in step.
     */
    final static class PackageChangeReceiver extends BroadcastReceiver {
        final AdvertisementDetailActivity activity;
        public PackageChangeReceiver(AdvertisementDetailActivity advertisementDetailActivity) {
            activity = advertisementDetailActivity;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                // For a "package:" URI the scheme-specific part is the bare package name.
                String packageName = intent.getData().getSchemeSpecificPart();
                if (activity.mPackageName != null && activity.mPackageName.equals(packageName)) {
                    activity.mMenuState = MenuState.MENU_STATE_NONE;
                    // After removal the state falls back to DOWNLOADED when the apk is still on
                    // storage; fileIsExists may rename a "name.apk.apk" file into place.
                    if(activity.fileIsExists(activity.mLocalFilePath)) {
                        activity.mMenuState = MenuState.MENU_STATE_DOWNLOADED;
                    }
                    activity.updateBottomBar();

                    // The lockscreen preference is reset only when it named the removed package,
                    // but the UX asset is re-extracted from the fallback package in either case.
                    if(activity.isOnlineLockscreen) {
                        SharedPreferences.Editor editor = activity.sp.edit();
                        if(activity.mPackageName.equals(activity.sp.getString(LOCKSCREEN_PACKAGE, ""))) {
                            editor.putString(LOCKSCREEN_PACKAGE, LOCKSCREEN_DEFAULT);
                        }
                        editor.commit();
                        activity.extractUXObject(activity, LOCKSCREEN_DEFAULT, FUN_UX_ASSET_NAME, activity.mFunUXDir.getAbsolutePath(), FUN_UX_DEFAULT_NAME);
                    } else {
                        SharedPreferences.Editor editor = activity.sp.edit();
                        // Theme preference is read with the fallback package as default, so an
                        // unset value counts as the fallback theme.
                        if (activity.mPackageName.equals(activity.sp.getString("theme_package", LOCKSCREEN_DEFAULT))) {
                            editor.putString("theme_package", LOCKSCREEN_DEFAULT);
                        }
                        editor.commit();
                        // The theme manager service is told to use the fallback package whether or
                        // not the removed package was the current theme.
                        Intent service = new Intent(ACTION_THEME_MANAGER_SERVICE);
                        service.setPackage(activity.getPackageName());
                        service.putExtra("packagename", LOCKSCREEN_DEFAULT);
                        activity.startService(service);
                    }
                }
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || Intent.ACTION_PACKAGE_CHANGED.equals(intent.getAction())) {
                String packageName = intent.getData().getSchemeSpecificPart();
                if (activity.mPackageName != null && activity.mPackageName.equals(packageName)) {
                    activity.mMenuState = MenuState.MENU_STATE_INSTALLED;
                    activity.updateBottomBar();
                }
            }
        }
    }
    /**
     * Handles download completion for any download and deletion broadcasts naming the shown theme
     * id.
     */
    final static class DownloadReceiver extends BroadcastReceiver {
        final AdvertisementDetailActivity activity;
        public DownloadReceiver(AdvertisementDetailActivity advertisementDetailActivity) {
            activity = advertisementDetailActivity;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                activity.updateView();
                // Marks the ThemeDownload row for the finished id with state 2; a missing id extra
                // gives 0.
                ContentValues values = new ContentValues();
                values.put("state", 2);
                int i = activity.getContentResolver().update(ThemeDownload.URI, values, "download_id=" + intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0), null);
                // InstallService is started only when exactly one row matched, so downloads not
                // recorded in the ThemeDownload table do not trigger it.
                if (i == 1) {
                    activity.startService(new Intent(context, InstallService.class));
                }
            } else if (ACTION_DELETE_DOWNLOAD.equals(action)) {
                int id = intent.getIntExtra("id", 0);
                // Also fires for this activity's own delete dialog broadcast, setting the state to
                // NONE a second time.
                if (((Integer)activity.mThemeInfo.get("id")) == id) {
                    activity.mMenuState = MenuState.MENU_STATE_NONE;
                    activity.updateBottomBar();
                }
            }
        }
    }

    /**
     * Opens the system uninstall screen only for a non-empty name that is installed; the outcome
     * comes back later as ACTION_PACKAGE_REMOVED.
     */
    private void AppUninstall(String packageName, Context context) {
        if(!TextUtils.isEmpty(packageName) && OnlineThemesUtils.checkInstalled(this, packageName)) {
            Uri packageUri = Uri.parse("package:"+ packageName);
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
            startActivity(uninstallIntent);
        }
    }

    /**
     * Runs on the main thread; message 5 asks for a fresh query, message 0 carries the query
     * result built by updateView.
     */
    static class MyHandler extends Handler {
        final AdvertisementDetailActivity activity;
        MyHandler(AdvertisementDetailActivity actAdvertisementDetailActivity) {
            activity = actAdvertisementDetailActivity;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    activity.updateView();
                    break;
                case 0:
                    // obj is the download status, arg1 and arg2 are the first two entries of
                    // getBytesAndStatus used as progress and maximum.
                    int status = (Integer) msg.obj;
                    if (DownloadManagerHelper.isDownloading(status)) {
                        activity.downloadBtn.setVisibility(View.GONE);
                        activity.mProgressBar.setVisibility(View.VISIBLE);
                        activity.cancelBtn.setVisibility(View.VISIBLE);
                        // The bar is reset to 0 of 100, then replaced when arg2 is not negative;
                        // for example arg1 300 and arg2 1200 fill a quarter, while arg2 -1 leaves
                        // 0 of 100.
                        activity.mProgressBar.setMax(100);
                        activity.mProgressBar.setProgress(0);
                        activity.mMenuState = MenuState.MENU_STATE_DOWNLOADING;
                        if (msg.arg2 >= 0) {
                            activity.mProgressBar.setMax(msg.arg2);
                            activity.mProgressBar.setProgress(msg.arg1);
                        }
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        activity.mMenuState = MenuState.MENU_STATE_NONE;
                    } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        // Rebuilds the path from the theme name and reads the package name back
                        // from the apk when either is missing.
                        if ((activity.mLocalFilePath == null) || (activity.mPackageName == null)) {
                            activity.mLocalFilePath = OnlineThemesUtils.getSDPath() + "/themes/" + activity.mThemeInfo.get("name") + ".apk";
                            activity.mPackageName = OnlineThemesUtils.getApkFileInfo(activity.mLocalFilePath, activity);
                        }
                        // Order matters: DOWNLOADED is set when the file exists, INSTALLED
                        // overrides it when the package is installed, and NONE is set only when
                        // neither holds.
                        if (activity.fileIsExists(activity.mLocalFilePath)) {
                            activity.mMenuState = MenuState.MENU_STATE_DOWNLOADED;
                        }
                        if(OnlineThemesUtils.checkInstalled(activity, activity.mPackageName)) {
                            activity.mMenuState = MenuState.MENU_STATE_INSTALLED;
                        } else if (!activity.fileIsExists(activity.mLocalFilePath)) {
                            activity.mMenuState = MenuState.MENU_STATE_NONE;
                        }
                    }
                    // Statuses that are neither downloading, failed nor successful leave the state
                    // unchanged but still refresh the bar.
                    activity.updateBottomBar();
                    break;
                default:
                    break;
            }
        }
    }

    enum MenuState {
        MENU_STATE_NONE,
        MENU_STATE_DOWNLOADING,
        MENU_STATE_DOWNLOADED,
        MENU_STATE_INSTALLED,
    };

    /**
     * Deletes the apk only when the path lies inside the themes directory; a missing file is
     * ignored.
     */
    final void deleteAPK(String path){
        if (!isInsideThemesDir(path)) {
            return;
        }
        File file = new File(path);
        if(file.exists()) {
            file.delete();
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links; for example
     * "sd/themes/../x.apk" becomes "sd/x.apk" and fails. The separator suffix rejects the themes
     * directory itself and siblings such as "themesX". Null input, no storage path or an
     * IOException give false.
     */
    private static boolean isInsideThemesDir(String path) {
        String sdPath = OnlineThemesUtils.getSDPath();
        if (path == null || sdPath == null) {
            return false;
        }
        try {
            String base = new File(sdPath, "themes").getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Lockscreens are applied by writing the preference and saving the package's picture; themes
     * are applied by starting the theme manager service with the package name.
     */
    public void onApply() {
        if(isOnlineLockscreen) {
            if (sp.getString(LOCKSCREEN_PACKAGE, "").equals(mPackageName)) {
                Toast.makeText(this, R.string.themeclub_in_use, Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(LOCKSCREEN_PACKAGE, mPackageName);
                editor.commit();
                // The package's picture is saved through FileUtils only when LockscreenInfo
                // returns one.
                LockscreenInfo lockscreenInfo = new LockscreenInfo(this, mPackageName, mLocalFilePath);
                BitmapDrawable fl = lockscreenInfo.getResPicture();
                if (fl != null) {
                    FileUtils.saveBitmap((fl).getBitmap());
                }
                Toast.makeText(this, R.string.themeclub_apply_success, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (!isUsing) {
                isUsing = true;
                if(!sp.getString("theme_package", LOCKSCREEN_DEFAULT).equals(mPackageName)) {
                    // Posted with zero delay, so the service starts after the current click
                    // handling returns.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent service = new Intent(ACTION_THEME_MANAGER_SERVICE);
                            service.setPackage(getPackageName());
                            service.putExtra("packagename", mPackageName);
                            startService(service);
                        }
                    }, 0);
                } else {
                    Toast.makeText(this, R.string.themeclub_theme_in_use, Toast.LENGTH_SHORT).show();
                    isUsing = false;
                }

            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.share_image) {
            String message = isOnlineLockscreen ? getResources().getString(R.string.themeclub_share_lockscreen_message)
                    : getResources().getString(R.string.themeclub_share_theme_message);
            ShareUtil.shareText(this, message);
        }

        if(viewId == R.id.download_button) {
            // Without a storage path no directory can be built, so a toast is shown and nothing is
            // queued.
            if (OnlineThemesUtils.getSDPath() == null) {
                Toast.makeText(this, R.string.themeclub_cardException, Toast.LENGTH_SHORT).show();
                return;
            }
            File dir = new File(OnlineThemesUtils.getSDPath() + "/themes");
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }
            String themesPath = OnlineThemesUtils.getSDPath() + "/themes/";
            // The server-supplied name goes into both file names; if either the temp or the final
            // path resolves outside the themes directory, for example a name with "../", the click
            // is ignored.
            if (!isInsideThemesDir(themesPath + "temp_" + mThemeInfo.get("name") + ".apk")
                    || !isInsideThemesDir(themesPath + mThemeInfo.get("name") + ".apk")) {
                return;
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse((String) mThemeInfo.get("dnUrl")));
            // The file lands as "temp_<name>.apk" in the public "themes" directory, while the row
            // below records the final path without the prefix.
            request.setDestinationInExternalPublicDir("themes", "temp_" + mThemeInfo.get("name") + ".apk");
            request.setTitle((String) mThemeInfo.get("name"));
            request.setDescription(mThemeInfo.get("name") + "");
            request.setVisibleInDownloadsUi(false);
            request.setMimeType("application/vnd.android.package-archive");

            // The returned id is kept in preferences under the theme id so GetAdDetail can find
            // the running download later.
            mDownloadId = mDownloadManager.enqueue(request);
            PreferencesUtils.putLong(this, ((Integer)mThemeInfo.get("id")).toString(), mDownloadId);
            // Queries the new download right away so the progress bar replaces the download
            // button.
            updateView();

            // Records the download in the ThemeDownload table; is_theme is 0 for lockscreens and 1
            // for themes, and DownloadReceiver later sets state 2 on this row by download_id.
            ContentValues values = new ContentValues();
            values.put("name", mThemeInfo.get("name") + "");
            values.put("download_id", mDownloadId);
            values.put("is_theme", isOnlineLockscreen ? 0 : 1);
            values.put("theme_id", Integer.parseInt(mThemeInfo.get("id") + ""));
            values.put("path", OnlineThemesUtils.getSDPath() + "/themes/" + mThemeInfo.get("name") + ".apk");
            values.put("url", mThemeInfo.get("dnUrl") + "");
            values.put("package_name", mPackageName);
            this.getContentResolver().insert(ThemeDownload.URI, values);

            // Reports the download to the server with the same 0 or 1 kind flag.
            OnlineThemesUtils.postDownloadTimes(Integer.parseInt(mThemeInfo.get("id") + ""), isOnlineLockscreen ? 0 : 1);
        }

        // Delete asks for confirmation when only downloaded; when installed it refuses a package
        // in use, uninstalls a non-system package, or shows a tip for a system one. Other states
        // do nothing.
        if(viewId == R.id.delete_image) {
            if (mMenuState == MenuState.MENU_STATE_DOWNLOADED) {
                showDialog(DIALOG_DELETE);
            } else if (mMenuState == MenuState.MENU_STATE_INSTALLED) {
                if (isUsingTheme() || isUsingLockscreen()) {
                    showDialog(DIALOG_THEME_IS_USING);
                } else {
                    if(!OnlineThemesUtils.checkSystemApp(this, mPackageName)) {
                        AppUninstall(mPackageName, this);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.themeclub_system_app_tips), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        if(viewId == R.id.apply_button){
            onApply();
        }

        if(viewId == R.id.install_button) {
            installApk();
        }

        // Tapping the progress bar cancels: the download and its row are removed and the bar
        // returns to NONE.
        if(viewId == R.id.progressbar_id) {
            mDownloadManager.remove(mDownloadId);
            getContentResolver().delete(ThemeDownload.URI, "download_id=" + mDownloadId, null);
            mMenuState = MenuState.MENU_STATE_NONE;
            updateBottomBar();
            updateView();
        }
    }

    /**
     * Hands the apk to the system installer as a file URI in a new task.
     */
    private void installApk() {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setDataAndType(Uri.parse("file://" + mLocalFilePath), "application/vnd.android.package-archive");
        startActivity(install);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Reads the fallback package's preferences through its context; MODE_MULTI_PROCESS
            // makes reads reload the file, and when that package is absent this app's own file of
            // the same name is used.
            sp = createPackageContext(LOCKSCREEN_DEFAULT, Context.CONTEXT_IGNORE_SECURITY).
                    getSharedPreferences("com.tallalix.home_unique_shared_prefs",
                            Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            sp = getSharedPreferences("com.tallalix.home_unique_shared_prefs", Context.MODE_PRIVATE);
        }
        // getDir creates the private directory when missing.
        mFunUXDir = getDir(FUN_UX_DIR, Context.MODE_PRIVATE);
        mProjectName = com.tallalix.themeclub.wallpaper.util.NetworkUtil.getProductData(this, "cp");
        mAsyncImageCache = AsyncImageCache.from(this);
        mDownloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        mDownloadManagerHelper = new DownloadManagerHelper(mDownloadManager);

        mPackageChangeReceiver = new PackageChangeReceiver(this);
        completeReceiver = new DownloadReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(ACTION_DELETE_DOWNLOAD);
        this.registerReceiver(completeReceiver, intentFilter);

        mDownloadObserver = new DownloadChangeObserver(this);
        getContentResolver().registerContentObserver(DownloadManagerHelper.CONTENT_URI, true, mDownloadObserver);

        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry "package:" data, so the filter must name that scheme to match
        // them.
        packageFilter.addDataScheme("package");
        registerReceiver(mPackageChangeReceiver, packageFilter);

        config = getResources().getConfiguration();

        mListData2 = new ArrayList<Map<String, Object>>();

        Intent intent = getIntent();
        mThemeListId = intent.getIntExtra("list_id", 0);
        // The ad list must come with the intent; "list_id" picks the entry and defaults to 0.
        adListInfos = (ArrayList<Map<String, Object>>) intent.getSerializableExtra("adListInfos");
        // subType is unboxed as Integer: 1 means theme, every other value means lockscreen.
        isOnlineLockscreen = (Integer)adListInfos.get(mThemeListId).get("subType") != 1;
        if(isOnlineLockscreen) {
            setTitle(R.string.themeclub_lockscreen_detail);
        } else {
            setTitle(R.string.themeclub_theme_detail);
        }
        setSystemBar();
        // The layout depends on isOnlineLockscreen, and findView must run after it is set.
        setContentView(isOnlineLockscreen ? R.layout.themeclub_activity_detail_online_lockscreen2 : R.layout.themeclub_activity_detail2);
        findView();
        new GetAdDetail(this).executeOnExecutor(MainActivity.fixedThreadPool, mThemeListId);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Binds views and the grid and retry listeners; the bottom-bar listeners are bound later by
     * initListener once detail data exists.
     */
    private void findView() {
        mLoadingLayout = (LinearLayout) findViewById(R.id.loadinglayout);
        mPreviewGallery = (PreviewGallery) findViewById(R.id.particular_info);

        themeName = (TextView) findViewById(R.id.themename_tv);
        themeSize = (TextView) findViewById(R.id.size_tv);
        themeWriter = (TextView) findViewById(R.id.producers_tv);
        themeBrief = (TextView) findViewById(R.id.res_intro);
        themeDownloadTimes = (TextView) findViewById(R.id.download_count_tv);
        mErrorLayout = (FrameLayout) findViewById(R.id.error_layout);
        mDetailContent = (RelativeLayout) findViewById(R.id.particular_info_detail_scrollview);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar_id);

        shareImage = (ImageView) findViewById(R.id.share_image);
        deleteImage = (ImageView) findViewById(R.id.delete_image);
        downloadBtn = (Button) findViewById(R.id.download_button);
        applyBtn = (Button) findViewById(R.id.apply_button);
        cancelBtn = (TextView) findViewById(R.id.cancel_txt);
        inUseBtn = (Button) findViewById(R.id.in_use_button);
        installBtn = (Button) findViewById(R.id.install_button);

        youLikeGrid = (MyGridView) findViewById(R.id.theme_grid_youlike);
        youLikeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped item becomes the new detail; both lists are cleared and index 0 of
                // the rebuilt ad list is requested.
                mThemeListId = 0;
                mThemeInfo = mListData2.get(i);
                mListData.clear();
                mListData2.clear();
                // The tapped item is asked for as the only ad: this page's kind and the item's id.
                Map<String, Object> ad = new HashMap<String, Object>();
                ad.put("subType", subType2);
                ad.put("subId", mThemeInfo.get("id"));
                adListInfos = mListData;
                adListInfos.add(ad);
                new GetAdDetail(AdvertisementDetailActivity.this).executeOnExecutor(MainActivity.fixedThreadPool, mThemeListId);
            }
        });

        loadingLayout = (LinearLayout) findViewById(R.id.search_loading);
        detailInfo = (LinearLayout) findViewById(R.id.detail_info);
        refresh = (LinearLayout) findViewById(R.id.refresh_linearLayout_id);
        refresh.findViewById(R.id.set_wlan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens wireless settings so the user can connect before retrying.
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        });
        refresh.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry shows the loading layout and reloads the current index.
                loadingLayout.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                detailInfo.setVisibility(View.GONE);
                new GetAdDetail(AdvertisementDetailActivity.this).executeOnExecutor(MainActivity.fixedThreadPool, mThemeListId);
            }
        });
    }

    /**
     * Fills the text fields from mThemeInfo; "size" must be an Integer, formatted into readable
     * units by Formatter.
     */
    final void setValues() {
        themeName.setText((String) mThemeInfo.get("name"));
        int size = (Integer) mThemeInfo.get("size");
        String strSize = Formatter.formatFileSize(this, size);
        themeSize.setText(strSize);
        themeWriter.setText((String) mThemeInfo.get("author"));
        themeBrief.setText((String) mThemeInfo.get("brief"));
        themeDownloadTimes.setText(mThemeInfo.get("dnCnt") + "");
    }

    /**
     * True only when the DownloadManager reports the given id as successful.
     */
    final boolean hasDownloaded (long id){
        return mDownloadManagerHelper.getStatusById(id) == DownloadManager.STATUS_SUCCESSFUL;
    }


    /**
     * Each state shows one action: NONE shows download, DOWNLOADING shows cancel, DOWNLOADED shows
     * install, INSTALLED shows apply; delete is enabled only in the last two.
     */
    final void updateBottomBar() {
        if (mMenuState == MenuState.MENU_STATE_NONE) {
            downloadBtn.setVisibility(View.VISIBLE);
            deleteImage.setEnabled(false);
            deleteImage.setImageResource(R.drawable.themeclub_delete_cannot_use_theme);
            applyBtn.setVisibility(View.GONE);
            installBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
            inUseBtn.setVisibility(View.GONE);
        } else if (mMenuState == MenuState.MENU_STATE_DOWNLOADING) {
            downloadBtn.setVisibility(View.GONE);
            deleteImage.setEnabled(false);
            deleteImage.setImageResource(R.drawable.themeclub_delete_cannot_use_theme);
            applyBtn.setVisibility(View.GONE);
            installBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.VISIBLE);
            inUseBtn.setVisibility(View.GONE);
        } else if (mMenuState == MenuState.MENU_STATE_DOWNLOADED) {
            applyBtn.setVisibility(View.GONE);
            downloadBtn.setVisibility(View.GONE);
            installBtn.setVisibility(View.VISIBLE);
            deleteImage.setEnabled(true);
            deleteImage.setImageResource(R.drawable.themeclub_tab_delete);
            cancelBtn.setVisibility(View.GONE);
            inUseBtn.setVisibility(View.GONE);
        } else if (mMenuState == MenuState.MENU_STATE_INSTALLED) {
            applyBtn.setVisibility(View.VISIBLE);
            installBtn.setVisibility(View.GONE);
            downloadBtn.setVisibility(View.GONE);
            deleteImage.setEnabled(true);
            deleteImage.setImageResource(R.drawable.themeclub_tab_delete);
            cancelBtn.setVisibility(View.GONE);
            inUseBtn.setVisibility(View.GONE);
        } else {
            downloadBtn.setVisibility(View.GONE);
            deleteImage.setEnabled(false);
            deleteImage.setImageResource(R.drawable.themeclub_delete_cannot_use_theme);
            applyBtn.setVisibility(View.GONE);
            installBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
            inUseBtn.setVisibility(View.VISIBLE);
        }
        // Checked after the state branches so the protected packages never get an enabled delete
        // icon, whatever the state.
        if(!canUninstallTheme(mPackageName)) {
            deleteImage.setEnabled(false);
            deleteImage.setImageResource(R.drawable.themeclub_delete_cannot_use_theme);
        }
    }

    /**
     * Called after every successful detail load; the in-use button is made inert, and cancelling
     * goes through the progress bar listener.
     */
    final void initListener() {
        shareImage.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        downloadBtn.setOnClickListener(this);
        mProgressBar.setOnClickListener(this);
        applyBtn.setOnClickListener(this);
        installBtn.setOnClickListener(this);
        inUseBtn.setOnClickListener(this);
        inUseBtn.setEnabled(false);
    }

    /**
     * Builds one gallery page per preview URL, each showing the default image until the cache
     * loads the URL, which also serves as its cache key.
     */
    final void updateDetailsImageView(List<String> item) {
        final int len = item.size();
        mImageViews = new ImageView[len];
        DisplayMetrics dM = getResources().getDisplayMetrics();

        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < len; i++) {
            RelativeLayout mRelativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.themeclub_viewpager_item_online_themes, null);
            mTempImageView = (ImageView) mRelativeLayout.findViewById(R.id.viewpager_item_iv);
            mTempImageView.setBackgroundResource(R.drawable.themeclub_theme_detail_default);
            mAsyncImageCache.displayImage(mTempImageView, R.drawable.themeclub_theme_detail_default, new AsyncImageCache.NetworkImageGenerator(item.get(i), item.get(i)));
            mImageViews[i] = mTempImageView;

            views.add(mRelativeLayout);
        }
        PreviewGallery.PreviewGalleryPagerAdapter galleryPagerAdapter = new PreviewGallery.PreviewGalleryPagerAdapter();
        galleryPagerAdapter.setData(views);
        mPreviewGallery.setAdapter(galleryPagerAdapter);
    }

    /**
     * Queries the DownloadManager for mDownloadId and posts the triple as message 0, so MyHandler
     * updates the bar on the main thread.
     */
    final void updateView() {
        int[] bytesAndStatus = mDownloadManagerHelper.getBytesAndStatus(mDownloadId);
        mHandler.sendMessage(mHandler.obtainMessage(0,
                bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
    }

    /**
     * True when the path exists; otherwise a file at path plus ".apk" is renamed to the path and
     * true is returned. For example a missing "a.apk" with an existing "a.apk.apk" is renamed. A
     * null path makes new File throw, which is caught and gives false.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                f = new File(strFile + ".apk");
                if(f.exists()) {
                    f.renameTo(new File(strFile));
                } else {
                    return false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Fetches the detail of adListInfos at the given index on a worker thread, then fills the page
     * and starts GetOnlineThemeData on the UI thread.
     */
    public static class GetAdDetail extends AsyncTask<Object, Object, List<Map<String, Object>>> {
        final AdvertisementDetailActivity activity;
        public GetAdDetail(AdvertisementDetailActivity advertisementDetailActivity) {
            activity = advertisementDetailActivity;
        }
        @Override
        protected List<Map<String, Object>> doInBackground(Object... params) {
            List<Map<String, Object>> list = null;
            String resultJSON = null;
            try {
                JSONObject bodyparam = new JSONObject();
                // subType2 is set here, on the worker thread, and read again below to pick the
                // parser.
                activity.subType2 = (Integer)adListInfos.get((Integer) params[0]).get("subType");
                bodyparam.put("subType", activity.subType2);
                bodyparam.put("subId", adListInfos.get((Integer) params[0]).get("subId"));
                JSONObject jsonobject = new JSONObject();
                // Request body is a head built from the code plus the body object serialised as a
                // string.
                jsonobject.put("head", NetworkUtil.buildHeadData(103003));
                jsonobject.put("body", bodyparam.toString());
                String params2 = jsonobject.toString();
                resultJSON = NetworkUtil.accessNetworkByPost(MessageCode.SERVER_URL, params2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Parser chosen by subType 1, 2 or 3; other values leave the list null, which shows
            // the retry layout.
            if (resultJSON != null) {
                if(activity.subType2 == 1) {
                    list = ResultUtil.splitThemeDetailServerListData(resultJSON);
                }
                if(activity.subType2 == 2) {
                    list = ResultUtil.splitScreenDetailServerListData(resultJSON);
                }
                if(activity.subType2 == 3) {
                    list = ResultUtil.splitWallpaperDetailListJSON(resultJSON);
                }
            }
            // Adds install and file flags to each entry; the apk path is built from the entry name
            // under the themes directory.
            if(list != null) {
                for(int i=0; i<list.size(); i++) {
                    list.get(i).put("hasInstalled", OnlineThemesUtils.checkInstalled(activity, (String) list.get(i).get("packageName")));
                    list.get(i).put("isDownloaded", activity.fileIsExists(OnlineThemesUtils.getSDPath() + "/themes/" + list.get(i).get("name") + ".apk"));
                }
            }
            return list;
        }

        /**
         * Copies the result into a fresh list and treats its first entry as the shown item.
         */
        protected void onPostExecute(List<Map<String, Object>> result) {
            if (result != null) {
                adDetailData = new ArrayList<Map<String, Object>>();
                for (int i = 0; i < result.size(); i++) {
                    adDetailData.add(result.get(i));
                }
                activity.mListData = adDetailData;
                if (activity.mListData != null) {
                    activity.mThemeInfo = activity.mListData.get(0);
                }
                // Restores the download id saved by onClick under the theme id.
                activity.mDownloadId = PreferencesUtils.getLong(activity, ((Integer)activity.mThemeInfo.get("id")).toString());
                activity.mPackageName = (String) activity.mThemeInfo.get("packageName");

                activity.isDownloaded = (Boolean) activity.mThemeInfo.get("isDownloaded");
                activity.hasInstalled = (Boolean) activity.mThemeInfo.get("hasInstalled");
                activity.mLocalFilePath = (OnlineThemesUtils.getSDPath() + "/themes/" + activity.mThemeInfo.get("name") + ".apk");

                activity.setValues();
                activity.loadingLayout.setVisibility(View.GONE);
                activity.detailInfo.setVisibility(View.VISIBLE);
                activity.refresh.setVisibility(View.GONE);
                activity.initListener();
                activity.updateDetailsImageView((List<String>) activity.mThemeInfo.get("previewList"));
                // A new handler is built on each load and stays in place until the next load.
                activity.mHandler = new MyHandler(activity);
                activity.updateView();
                // Initial state prefers INSTALLED over DOWNLOADED over NONE; the message posted by
                // updateView above is handled after this method returns, so MyHandler may still
                // replace it.
                if(activity.hasInstalled) {
                    activity.mMenuState = MenuState.MENU_STATE_INSTALLED;
                } else if(activity.isDownloaded) {
                    activity.mMenuState = MenuState.MENU_STATE_DOWNLOADED;
                } else {
                    activity.mMenuState = MenuState.MENU_STATE_NONE;
                }
                activity.updateBottomBar();
                // Similar items are fetched only after the detail succeeded, since the request
                // reads mThemeInfo.
                new GetOnlineThemeData(activity).executeOnExecutor(MainActivity.fixedThreadPool);
            } else {
                // Failure hides loading and detail and shows the retry layout.
                activity.loadingLayout.setVisibility(View.GONE);
                activity.detailInfo.setVisibility(View.GONE);
                activity.refresh.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Requests up to the entries 0 to 3 of the same subType as the shown item for the "you may
     * like" grid.
     */
    public static class GetOnlineThemeData extends AsyncTask<Object, Object, List<Map<String, Object>>> {
        final AdvertisementDetailActivity activity;
        public GetOnlineThemeData(AdvertisementDetailActivity advertisementDetailActivity) {
            activity = advertisementDetailActivity;
        }
        @Override
        protected List<Map<String, Object>> doInBackground(Object... params) {
            List<Map<String, Object>> list = null;
            String result = null;
            try {
                JSONObject bodyparam = new JSONObject();
                bodyparam.put("mf", activity.mProjectName);
                if(!activity.isOnlineLockscreen) {
                    // The "lcd" value is sent only for themes.
                    bodyparam.put("lcd", LCDUtil.getLCD(activity));
                }
                bodyparam.put("ver", "r100");
                bodyparam.put("type", "01");
                bodyparam.put("sort", "01");
                bodyparam.put("bout", "0");
                bodyparam.put("from", 0);
                bodyparam.put("to", 3);
                //相似推荐
                bodyparam.put("subType", activity.mThemeInfo.get("subType"));
                bodyparam.put("standardSdk", "1");

                JSONObject jsonobject = new JSONObject();
                if(activity.isOnlineLockscreen) {
                    // Request code depends on isOnlineLockscreen, and so does the parser used
                    // below.
                    jsonobject.put("head", NetworkUtil.buildHeadData(101001));
                } else {
                    jsonobject.put("head", NetworkUtil.buildHeadData(100001));
                }
                jsonobject.put("body", bodyparam.toString());
                String params2 = jsonobject.toString();
                result = NetworkUtil.accessNetworkByPost(MessageCode.SERVER_URL, params2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                if(activity.isOnlineLockscreen) {
                    list = ResultUtil.splitLockScreenServerListData(result);
                } else {
                    list = ResultUtil.splitThemeServerListData(result);
                }
            }

            if(list != null) {
                for(int i=0; i<list.size(); i++) {
                    long downloadId = PreferencesUtils.getLong(activity, ((Integer)list.get(i).get("id")).toString());
                    list.get(i).put("hasInstalled", OnlineThemesUtils.checkInstalled(activity, (String) list.get(i).get("packageName")));
                    list.get(i).put("isDownloaded",
                            activity.fileIsExists(OnlineThemesUtils.getSDPath() + "/themes/" + list.get(i).get("name") + ".apk"));
                }
            }
            return list;
        }

        protected void onPostExecute(List<Map<String, Object>> result) {

            // Appends to mListData2 and builds a new adapter each time; a null result leaves the
            // grid unchanged.
            if (result != null) {
                for (int i = 0; i < result.size(); i++) {
                    activity.mListData2.add(result.get(i));
                }

                activity.mAdapter = new YouLikeAdapter(activity, activity.mListData2);
                activity.youLikeGrid.setAdapter(activity.mAdapter);

                super.onPostExecute(result);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the three registrations made in onCreate and stops the image cache.
        getContentResolver().unregisterContentObserver(mDownloadObserver);
        this.unregisterReceiver(mPackageChangeReceiver);
        this.unregisterReceiver(completeReceiver);
        mAsyncImageCache.stop();
        super.onDestroy();
    }

    /**
     * True when the shown package is the stored theme, with an unset preference treated as the
     * fallback package.
     */
    private boolean isUsingTheme() {
        return mPackageName.equals(sp.getString("theme_package", LOCKSCREEN_DEFAULT));
    }

    /**
     * True when the shown package is the stored lockscreen; a null package gives false.
     */
    private boolean isUsingLockscreen() {
        String pkgName = sp.getString(LOCKSCREEN_PACKAGE, "");
        return mPackageName != null && mPackageName.equals(pkgName);
    }

    /**
     * Activity managed dialogs are built once per id and then reused, so the texts chosen here by
     * isOnlineLockscreen stay as first built.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DIALOG_THEME_IS_USING:
                String tips = getResources().getString(isOnlineLockscreen ? R.string.themeclub_lockscreen_is_using
                        : R.string.themeclub_theme_is_using);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(tips)
                        .setPositiveButton(getResources().getString(R.string.themeclub_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                dialog = builder.create();
                break;
            case DIALOG_DELETE:
                AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this);
                String tip = isOnlineLockscreen ? getResources().getString(R.string.themeclub_delete_lockscreen_tips)
                        : getResources().getString(R.string.themeclub_delete_theme_tips);
                deleteDialog.setMessage(tip)
                        .setNegativeButton(getResources().getString(R.string.themeclub_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.themeclub_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes the apk within the themes directory, resets the bar, and
                                // broadcasts the theme id so DownloadReceiver instances react.
                                deleteAPK(mLocalFilePath);
                                mMenuState = MenuState.MENU_STATE_NONE;
                                updateBottomBar();

                                Intent i = new Intent(ACTION_DELETE_DOWNLOAD);
                                i.putExtra("id", (Integer)mThemeInfo.get("id"));
                                sendBroadcast(i);
                            }
                        });
                dialog = deleteDialog.create();
                break;
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    private File mFunUXDir;
    /**
     * Wipes and recreates the UX directory; File.delete fails on a non-empty directory, so "rm
     * -rf" is run and waited for before mkdirs, and any exception is printed and swallowed.
     */
    private void initFunUXDir() {
        try {
            if(mFunUXDir.exists()){
                mFunUXDir.delete();
                Runtime.getRuntime().exec("rm -rf " + mFunUXDir.getAbsolutePath()).waitFor();
            }
            mFunUXDir.mkdirs();
            chmodFileAccess(mFunUXDir.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the named asset from the given package's resources into uxDirPath/uxName in 10 KB
     * chunks after clearing the Settings value and recreating the directory; returns false on any
     * exception.
     */
    private boolean extractUXObject(Context ctx, String packageName, String assetFileName, String uxDirPath, String uxName) {
        Settings.System.putString(ctx.getContentResolver(), KEY_THEME_LOCKSCREEN_FUN_UX_VALUE, "");
        initFunUXDir();
        String path = uxDirPath + File.separator + uxName;
        try {
            Context pkgContext = ctx.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            InputStream is = pkgContext.getResources().getAssets().open(assetFileName);
            FileOutputStream fos = new FileOutputStream(path);
            byte[] buffer = new byte[1024 * 10];
            int byteCount;
            while ((byteCount = is.read(buffer)) > 0) {
                fos.write(buffer, 0, byteCount);
            }
            fos.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        chmodFileAccess(path);
        return true;
    }

    private void chmodFileAccess(String filePath) {
    }


    /**
     * Tints the status and navigation bars with the page's top color.
     */
    private void setSystemBar() {
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setNavigationBarTintEnabled(true);
        mTintManager.setTintColor(getResources().getColor(R.color.themeclub_custom_top_color));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar home arrow closes the page.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the stored lockscreen package, or the fallback package when the preference is empty.
     */
    public String getLockscreenPackage() {
        String pkg = null;
        if(this == null) {
            pkg = LOCKSCREEN_DEFAULT;
        } else {
            pkg = sp.getString(LOCKSCREEN_PACKAGE, "");
            if(TextUtils.isEmpty(pkg)) {
                pkg = LOCKSCREEN_DEFAULT;
            }
        }
        return pkg;
    }
}
