package com.tallalix.home;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import com.tallalix.home.liveweather.LiveWeatherController;
import com.tallalix.realweather.RealWeatherController;
import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.statisticdata.StatisticUtil;
import com.tallalix.unreaderloader.TALLALIXUnreadLoader;
import com.tallalix.weatherdata.GetLocationInfo.LocationActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class Launcher extends Activity
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener,
        AllAppsView.Watcher, LauncherModel.Callbacks, PackageUpdateHandler.Callbacks,
        Workspace.IScreenChangeCallBack, RealWeatherController.RealWeatherCallbacks,
        TALLALIXUnreadLoader.UnreadCallbacks, LocationActionListener {

    /**
     * Shared by every Launcher instance in the process. It holds adds that arrived from
     * onActivityResult while the workspace was locked, so that they can be completed later.
     */
    private static ArrayList<PendingAddArguments> sPendingAddList = new ArrayList<>();
    final Handler mHandler;

    LiveWeatherController mWeatherController;
    LauncherAppWidgetHost mAppWidgetHost;
    private PendingAddWidgetInfo mPendingAddWidgetInfo;
    private ItemInfo mPendingAddInfo;
    private AppWidgetManager mAppWidgetManager;
    Workspace mWorkspace;
    PreviewView mPreviewView;
    LauncherModel mModel;
    ImageView m_imgFolderBlurBg;
    Bitmap m_bmpBlurResult;
    boolean mPaused;
    PagePointView mPagePointView;
    PreviewViewContainer mPreviewViewContainer;
    View mToggle;
    private boolean mWorkspaceLoading;
    private boolean mAttached;
    private boolean mVisible;
    private boolean mSearchViewShow;
    private boolean mHideAppsViewShow;
    private boolean mQuickAccessShow;
    boolean mWeatherWidgetViewShow;
    private boolean mWaitingForResult;
    private boolean mPortrait;
    private boolean mIsBatchMode;

    StatisticDBHelper mStatisticDBHelper;

    private PreviewAdapter mShortcutAdapter;
    private PreviewAdapter mWidgetAdapter;
    PreviewAdapter mWallpaperAdapter;
    private PreviewAdapter mOLabAdapter;
    private PreviewAdapter mMagicTrackAdapter;
    private PreviewAdapter mEffectAdapter;
    private PreviewAdapter mThemeAdapter;
    private PreviewAdapter mSettingAdapter;
    private PreviewAdapter mPrivatePageAdapter;
    private PreviewAdapter mLiveWeatherAdapter;
    PrivatePageDockBarManager mPrivatePageDockBarManager;
    DockBar mDockbar;

    private ValueAnimator mToggleAnimator;
    private PageListView mPageListView;
    private ToggleBar mToggleBar;
    private TogTitle mToggleTitle;
    private int mPagePointDownTranslation;
    private boolean mIsToggleVisible;
    private boolean mIsPageListViewVisible;
    private int mWorkspaceHeight;
    private int mWorkspaceWidth;
    private int mWorkspaceTranslation;
    State mState;
    private DragController mDragController;
    Tog_title mToggle_State;
    private final BroadcastReceiver mReceiver;
    public boolean hasNewsPage = false;

    int[] getMinSpanForWidget(PendingAddWidgetInfo info, int[] minSpanXY) {
        return getSpanForWidget(info.componentName,
                info.minResizeWidth, info.minResizeHeight, minSpanXY);
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public int getNormalPageCount() {
        // Pages that are not private. For example, 7 workspace children with 2 private pages gives
        // 5.
        return getWorkspaceScreenSize() - getPrivatePageCount();
    }

    public Folder getOpenFolder() {
        return mWorkspace.getOpenFolder();
    }

    public boolean getOrientation() {
        return mPortrait;
    }

    public PageListView getPageListView() {
        return mPageListView;
    }

    public int getPagePointDownTranslation() {
        return mPagePointDownTranslation;
    }

    public PagePointView getPagePointView() {
        return mPagePointView;
    }

    public int getPrivatePageCount() {
        return mWorkspace.getPrivatePageCount();
    }

    public PrivatePageDockBarManager getPrivatePageDockBarManager() {
        return mPrivatePageDockBarManager;
    }

    /**
     * Returns null instead of throwing when the workspace has not been created yet.
     */
    public Bitmap getPrivatePageIcon(int screenId, boolean reFetch) {
        if (mWorkspace != null) {
            return mWorkspace.getPrivatePageIcon(screenId, reFetch);
        }
        return null;
    }

    int[] getSpanForWidget(AppWidgetProviderInfo info, int[] spans) {
        return getSpanForWidget(info.provider, info.minWidth, info.minHeight, spans);
    }

    /**
     * The cell span comes from the widget's minimum size plus the default padding the platform
     * adds around widget host views. For example, a minWidth of 100 with left and right padding of
     * 8 each is measured as 116 before conversion to cells.
     */
    int[] getSpanForWidget(ComponentName provider, int minWidth,
                           int minHeight, int[] spanXY) {
        Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(this, provider, null);
        Resources resources = getResources();
        int minHSpan = (minWidth + padding.left + padding.right);
        int minVSpan = (minHeight + padding.top + padding.bottom);
        return CellLayout.rectToCell(resources, minHSpan, minVSpan, null);
    }

    int[] getSpanForWidget(PendingAddWidgetInfo info, int[] spans) {
        return getSpanForWidget(info.componentName, info.minWidth, info.minHeight, spans);
    }

    /**
     * The label is measured with its width rounded up, so a fractional overflow still counts. When
     * it is too wide, it is cut to the character count given by stripText. If that count is zero
     * or negative, labels longer than 4 characters keep only their first 4. No ellipsis character
     * is added.
     */
    public String getStandardString(int maxLength, String label, Paint textPaint) {
        String ellipsizedStr = label;
        float ceiledTextWidth = (float) Math.ceil(textPaint.measureText(ellipsizedStr));
        if (ceiledTextWidth > maxLength) {
            int no = Utilities.stripText(ellipsizedStr, maxLength, textPaint);
            if (no > 0) {
                ellipsizedStr = ellipsizedStr.substring(0, no);
            } else if (ellipsizedStr.length() > 4) {
                ellipsizedStr = ellipsizedStr.substring(0, 4);
            }
        }
        return ellipsizedStr;
    }

    protected String[] mSysFolder;
    protected String[] mSysFolderName;

    /**
     * Loaded from resources on first use and cached for the life of the activity.
     */
    public String[] getSysFolder() {
        if (mSysFolder == null) {
            mSysFolder = getResources().getStringArray(R.array.sys_folder);
        }

        return mSysFolder;
    }

    public String[] getSysFolderName() {
        if (mSysFolderName == null) {
            mSysFolderName = getResources().getStringArray(R.array.sys_folder_name);
        }

        return mSysFolderName;
    }

    /**
     * True only when the setting is stored as 0. A missing setting reads as -1, which gives false.
     */
    public boolean getSystemState(String key) {
        int state = Settings.System.getInt(getContentResolver(), key, -1);
        if (state == 0) {
            return true;
        } else {
            return false;
        }
    }

    public View getToggle() {
        return mToggle;
    }

    public ToggleBar getToggleBar() {
        return mToggleBar;
    }

    /**
     * Maps a sub-panel to the top-level tab that owns it: SHORTCUT to WIDGET, EFFECT and
     * MAGICTRACK to SETTING, and PRIVATE and LIVEWEATHER to OLAB. Any value not listed falls back
     * to OLAB.
     */
    public Tog_title getToggleState(Tog_title from) {
        Tog_title ret = Tog_title.OLAB;
        switch (from) {
            case WALLPAPER:
                ret = Tog_title.WALLPAPER;
                break;
            case WIDGET:
            case SHORTCUT:
                ret = Tog_title.WIDGET;
                break;
            case THEME:
                ret = Tog_title.THEME;
                break;
            case SETTING:
            case EFFECT:
            case MAGICTRACK:
                ret = Tog_title.SETTING;
                break;
            case PRIVATE:
            case OLAB:
            case LIVEWEATHER:
                ret = Tog_title.OLAB;
                break;
        }
        return ret;
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public int getWorkspaceHeight() {
        return mWorkspaceHeight;
    }

    public int getWorkspaceScreenSize() {
        return mWorkspace.getChildCount();
    }

    public int getWorkspaceTranslation() {
        return mWorkspaceTranslation;
    }

    public int getWorkspaceWidth() {
        return mWorkspaceWidth;
    }

    /**
     * Each panel's adapter is created on first open and reused afterwards. The sub-panels that
     * getToggleState maps to a parent tab turn on the title's back mode. The top-level tabs turn
     * it off.
     */
    public void handleOnClick(Tog_title click) {
        switch (click) {
            case WIDGET:
                if (!isAdapterExist(mWidgetAdapter)) {
                    mWidgetAdapter = new WidgetPreviewAdapter(this);
                }
                mToggleTitle.setTitleBackMode(false);
                mToggle_State = Tog_title.WIDGET;
                mToggleBar.changeAdapter(mWidgetAdapter, false, true);

                break;

            case SHORTCUT:
                if (!isAdapterExist(mShortcutAdapter)) {
                    mShortcutAdapter = new ShortcutPreviewAdapter(this);
                }
                mToggleTitle.setTitleBackMode(true);
                mToggle_State = Tog_title.SHORTCUT;
                mToggleBar.changeAdapter(mShortcutAdapter, false, true);
                break;

            case WALLPAPER:
                if (!isAdapterExist(mWallpaperAdapter)) {
                    mWallpaperAdapter = new WallpaperPreviewAdapter(this);
                } else {
                    ((WallpaperPreviewAdapter) mWallpaperAdapter).refreshUsingSign();
                }
                mToggleTitle.setTitleBackMode(false);
                mToggle_State = Tog_title.WALLPAPER;
                mToggleBar.changeAdapter(mWallpaperAdapter, false, true);
                break;

            case OLAB:
                if (!isAdapterExist(mOLabAdapter)) {
                    mOLabAdapter = new OLabPreviewAdapter(this);
                }
                mToggleTitle.setTitleBackMode(false);
                mToggle_State = Tog_title.OLAB;
                mToggleBar.changeAdapter(mOLabAdapter, false, true);
                break;

            case PRIVATE:
                if (!isAdapterExist(mPrivatePageAdapter)) {
                    mPrivatePageAdapter = new PrivatePagePreviewAdapter(this);
                }
                mToggleTitle.setTitleBackMode(true);
                mToggle_State = Tog_title.PRIVATE;
                mToggleBar.changeAdapter(mPrivatePageAdapter, false, true);
                break;

            case LIVEWEATHER:
                if (!isAdapterExist(mLiveWeatherAdapter)) {
                    mLiveWeatherAdapter = new LiveWeatherPreviewAdapter(this);
                }
                mToggleTitle.setTitleBackMode(true);
                mToggle_State = Tog_title.LIVEWEATHER;
                mToggleBar.changeAdapter(mLiveWeatherAdapter, false, true);
                break;

            case MAGICTRACK:
                if (!isAdapterExist(mMagicTrackAdapter)) {
                    mMagicTrackAdapter = new MagicTrackPreviewAdapter(this);
                }
                mToggleTitle.setTitleBackMode(true);
                mToggle_State = Tog_title.MAGICTRACK;
                mToggleBar.changeAdapter(mMagicTrackAdapter, false, true);

                // Records one statistic row each time the magic-track panel is opened, stamped
                // with the current time.
                String magicTrack = StatisticUtil
                        .saveStatisticInfo(
                                "2",
                                "0005",
                                System.currentTimeMillis());
                mStatisticDBHelper.insertToDb(this,
                        "launcher_statistic_info",
                        magicTrack, null,
                        "001006", false);

                break;

            case EFFECT:
                if (!isAdapterExist(mEffectAdapter)) {
                    mEffectAdapter = new EffectPreviewAdapter(this);
                }
                mToggleTitle.setTitleBackMode(true);
                mToggle_State = Tog_title.EFFECT;
                mToggleBar.changeAdapter(mEffectAdapter, false, true);

                // Records one statistic row each time the effect panel is opened, the same way as
                // the magic-track panel.
                String effectMain = StatisticUtil
                        .saveStatisticInfo(
                                "2",
                                "0006",
                                System.currentTimeMillis());
                mStatisticDBHelper.insertToDb(this,
                        "launcher_statistic_info",
                        effectMain, null,
                        "001006", false);
                break;

            case SETTING:
                if (!isAdapterExist(mSettingAdapter)) {
                    mSettingAdapter = new SettingPreviewAdapter(this);
                }
                mToggleTitle.setTitleBackMode(false);
                mToggle_State = Tog_title.SETTING;
                mToggleBar.changeAdapter(mSettingAdapter, false, true);
                break;

            case THEME:
                if (!isAdapterExist(mThemeAdapter)) {
                    mThemeAdapter = new ThemePreviewAdapter(this);
                }
                mToggleTitle.setTitleBackMode(false);
                mToggle_State = Tog_title.THEME;
                mToggleBar.changeAdapter(mThemeAdapter, false, true);
                break;
            default:
                break;
        }
    }

    /**
     * The query also lists packages that were uninstalled while keeping their data. The search
     * stops at the first app flagged as installed on external storage.
     */
    boolean hasAppsOnExternalStorage() {
        List<ApplicationInfo> installedAppList = getPackageManager().getInstalledApplications(
                PackageManager.GET_UNINSTALLED_PACKAGES);
        if (installedAppList != null) {
            Log.d("Launcher", "hasAppsOnExternalStorage, installedAppList.size = "
                    + installedAppList.size());
            for (ApplicationInfo appInfo : installedAppList) {
                if ((appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                    Log.d("Launcher", "find apps on external storage , return true");
                    return true;
                }
            }
        } else {
            Log.d("Launcher", "hasAppsOnExternalStorage, installedAppList = null");
            return false;
        }
        Log.d("Launcher", "hasAppsOnExternalStorage --- can't find apps on external storage , return false");
        return false;
    }

    public boolean hasNewsPage() {
        return hasNewsPage;
    }

    public boolean hasShowPreviewMsg() {
        // A pending message 2 means the preview is about to show. isInPreviewView counts that as
        // already being in preview.
        return mHandler.hasMessages(2);
    }

    public boolean hasWeatherView() {
        return (mWeatherController != null)
                && (mWeatherController.getWeatherView() != null);
    }

    /**
     * The drawable is detached from the view before the bitmap is recycled, so the view never
     * draws a recycled bitmap.
     */
    public void hideBlurBg() {
        m_imgFolderBlurBg.setImageDrawable(null);
        m_imgFolderBlurBg.setVisibility(View.GONE);
        if (m_bmpBlurResult != null) {
            m_bmpBlurResult.recycle();
            m_bmpBlurResult = null;
        }
    }

    public void hidePageListView() {
        if (mIsPageListViewVisible) {
            mDockbar.changeStateToNormal();
            mPageListView.hide();
            mIsPageListViewVisible = false;
        }
    }

    public void hideStatusBar() {
    }

    /**
     * Earlier status messages are removed first, so only one hide request (message 118) is
     * pending, due after 50 ms.
     */
    public void hideStatusBarDelay() {
        removeStatusMessage();
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(118, 50);
        }
    }

    /**
     * The toggle bar stops being a drop target in both paths. With animation, the animator
     * finishes the state change. Without it, a running animator is cancelled first, then the
     * adapters of the current top-level tab are cleared and rebuilt before the toggle is hidden.
     */
    public void hideToggle(boolean anim) {
        if (!isToggleVisible()) {
            return;
        }

        mDragController.removeDropTarget(mToggleBar);
        if (anim) {
            startToggleAnimator(false);
        } else {
            if (mToggleAnimator != null) {
                mToggleAnimator.cancel();
            }

            clearAllAdapter(getToggleState(mToggle_State), false);
            initToggleAdapter(getToggleState(mToggle_State), false);
            mIsToggleVisible = false;
            mToggle.setVisibility(View.GONE);
        }
    }

    /**
     * Recycles the old adapter before replacing it, so two magic-track adapters never exist at
     * once.
     */
    public void initMagicTrackAdapter() {
        if (mMagicTrackAdapter != null) {
            mMagicTrackAdapter.recycle();
            mMagicTrackAdapter = null;
        }

        mMagicTrackAdapter = new MagicTrackPreviewAdapter(this);
        mToggleBar.changeAdapter(mMagicTrackAdapter, false, false);
        mMagicTrackAdapter.notifyDataSetChanged();
    }

    /**
     * Recycles the old adapter before replacing it, in the same way as initMagicTrackAdapter.
     */
    public void initOlabAdapter() {
        if (mOLabAdapter != null) {
            mOLabAdapter.recycle();
            mOLabAdapter = null;
        }

        mOLabAdapter = new OLabPreviewAdapter(this);
        mToggleBar.changeAdapter(mOLabAdapter, false, false);
        mOLabAdapter.notifyDataSetChanged();
    }

    /**
     * True while any overlay or an open folder covers the workspace.
     */
    public boolean isDragLayerCovered() {
        return mHideAppsViewShow || mQuickAccessShow || mSearchViewShow
                || mWeatherWidgetViewShow || mWorkspace.isFolderShowing();
    }

    public boolean isDragging() {
        return (mDragController != null) && (mDragController.isDragging());
    }

    /**
     * True only for a non-empty regular file named after the package, with an .apk extension, in
     * the TallalixOS folder on external storage.
     */
    public boolean isFileExists(String packageName) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "TallalixOS" + File.separator + packageName + ".apk";
        File file = new File(path);
        if (file != null && file.length() > 0 && file.exists() && file.isFile()) {
            return true;
        }

        return false;
    }

    public boolean isInBatchMode() {
        return mIsBatchMode;
    }

    /**
     * Counts as in preview while the container is visible, while a show message is still queued,
     * or while the preview animates.
     */
    public boolean isInPreviewView() {
        return (mPreviewView != null) && ((mPreviewViewContainer.getVisibility() == View.VISIBLE)
                    || hasShowPreviewMsg() || mPreviewView.isAnimating());
    }

    public boolean isInWorkspace() {
        return mState == State.WORKSPACE;
    }

    /**
     * Any lookup failure, including a package that is not installed, reports false.
     */
    public boolean isPackageExists(String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            if (getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES) != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isPageListViewVisible() {
        return mIsPageListViewVisible;
    }

    public boolean isPrivatepageAdded(String className) {
        boolean added = false;
        if (!PreviewUtils.isEmtryString(className)) {
            added = mWorkspace.isPrivatepageAdded(className);
        }

        return added;
    }

    public boolean isQuickAccessShow() {
        return mQuickAccessShow;
    }

    public boolean isRecommendItemAdded(String title, ComponentName cm) {
        return mWorkspace.isRecommendAdded(title, cm);
    }

    public boolean isResuming() {
        return !mPaused;
    }

    public boolean isSearchViewShow() {
        return mSearchViewShow;
    }

    public boolean isShowHideAppsView() {
        return mHideAppsViewShow;
    }

    public boolean isTidyUping() {
        return DragLayer.sTidyUping;
    }

    public boolean isToggleBarAnimation() {
        return (mToggleAnimator != null) && mToggleAnimator.isRunning();
    }

    public boolean isToggleVisible() {
        return mIsToggleVisible;
    }

    public boolean isWifiEnabled() {
        WifiManager wifiMgrService = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        return wifiMgrService.isWifiEnabled();
    }

    public boolean isWorkspaceLoading() {
        return mWorkspaceLoading;
    }

    /**
     * Locked while the workspace loads or while an activity result is awaited. Adds arriving
     * during this time go to sPendingAddList.
     */
    public boolean isWorkspaceLocked() {
        return mWorkspaceLoading || mWaitingForResult;
    }

    public boolean isWorkspaceNormal() {
        return mWorkspace.isNormal();
    }

    public boolean isWorkspaceSpringLoaded() {
        return mWorkspace.isSpringLoaded();
    }

    public boolean isZoomIn() {
        return mPreviewView != null && mPreviewView.isZoomIn();
    }

    /**
     * Only large screens are pinned, and they are pinned to the orientation they currently have.
     */
    public void lockScreenOrientationOnLargeUI() {
        if (LauncherApplication.isScreenLarge()) {
            setRequestedOrientation(mapConfigurationOriActivityInfoOri(getResources()
                    .getConfiguration().orientation));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared first so that isWorkspaceLocked below reflects only loading.
        mWaitingForResult = false;
        Log.d("Launcher", "onActivityResult --->  requestCode = " + requestCode);
        Log.d("Launcher", "onActivityResult --->  resultCode = " + resultCode);

        boolean didConfigureWidget = (requestCode == 9)
                || (requestCode == 5);

        // Request codes 9 and 5 carry a widget id. Missing data or a missing id ends handling
        // here, so none of the later branches run.
        if (didConfigureWidget) {
            if (data == null) {
                return;
            }

            int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            if (appWidgetId == -1) {
                return;
            }

            // A cancelled configuration releases the widget id that was allocated for it.
            if (resultCode == RESULT_CANCELED) {
                mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            } else if (resultCode == RESULT_OK) {
                // Only request 9 places the widget here, on the current screen. A successful
                // request 5 falls through to the generic pending-add branch below.
                if (9 == requestCode) {
                    int widgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                    AppWidgetProviderInfo appWidgetInfo = mAppWidgetManager
                            .getAppWidgetInfo(widgetId);
                    PendingAddWidgetInfo info = new PendingAddWidgetInfo(appWidgetInfo,
                            null, null);
                    info.minWidth = appWidgetInfo.minWidth;
                    info.minHeight = appWidgetInfo.minHeight;
                    info.componentName = appWidgetInfo.provider;
                    info.itemType = 5;
                    info.container = -100L;
                    // The span is derived from the widget's minimum size, not from any previous
                    // placement.
                    int[] spanXY = getSpanForWidget(info, null);
                    info.spanX = spanXY[0];
                    info.spanY = spanXY[1];

                    addAppWidgetFromMenu(info, -100L,
                            getCurrentWorkspaceScreen(), null, null, widgetId);

                    return;
                }
            }
        }

        if (requestCode == 7
                && resultCode == RESULT_OK) {
            int screenId = getCurrentWorkspaceScreen();
            processShortcutFromDrop(data.getComponent(), -100, screenId, null, null);
        } else if (requestCode == 11) {
            // Without data the id stays -1. The add runs only on RESULT_OK, using
            // mPendingAddWidgetInfo saved before the request.
            int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    -1) : -1;

            if (resultCode == RESULT_OK) {
                addAppWidgetImpl(appWidgetId, mPendingAddWidgetInfo, false);
            }
        } else if (resultCode == RESULT_OK && mPendingAddInfo.container != -1L) {
            PendingAddArguments args = new PendingAddArguments(this);
            args.requestCode = requestCode;
            args.intent = data;
            args.container = mPendingAddInfo.container;
            args.screenId = mPendingAddInfo.screenId;
            args.cellX = mPendingAddInfo.cellX;
            args.cellY = mPendingAddInfo.cellY;

            // Defer the add until the workspace is no longer locked
            if (isWorkspaceLocked()) {
                sPendingAddList.add(args);
            } else {
                completeAdd(args);
            }
        }
    }

    /**
     * Forwarded only while the page list is showing.
     */
    public void onAddNewPage(CellLayout layout) {
        if (mPageListView != null && mIsPageListViewVisible) {
            mPageListView.onAddNewPage(layout);
        }
    }

    public void onAddScreen() {
        // The last page's screen id is cleared before the new solid screen is appended.
        mWorkspace.clearScreenIdForLastPage();
        mWorkspace.addScreen(Workspace.WorkspacePageType.SOLID);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        filter.addAction("com.mediatek.action.UNREAD_CHANGED");
        filter.addAction("update_tallalix_keyguard_lock_settings");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered on attach and marks the activity as attached and visible.
        registerReceiver(mReceiver, filter);
        mAttached = true;
        mVisible = true;
    }
}
