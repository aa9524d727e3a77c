package com.tallalix.home;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import com.tallalix.home.guide.WelcomeScreenActivity;
import com.tallalix.realweather.RealWeatherController;
import com.tallalix.unreaderloader.TALLALIXUnreadLoader;
import com.tallalix.weatherdata.GetLocationInfo;
import java.util.ArrayList;

public final class Launcher extends Activity
        implements View.OnClickListener,
        View.OnLongClickListener,
        View.OnTouchListener,
        AllAppsView.Watcher,
        LauncherModel.Callbacks,
        PackageUpdateHandler.Callbacks,
        Workspace.IScreenChangeCallBack,
        RealWeatherController.RealWeatherCallbacks,
        TALLALIXUnreadLoader.UnreadCallbacks,
        GetLocationInfo.LocationActionListener {
    DockBar mDockbar;
    PagePointView mPagePointView;
    DragLayer mDragLayer;
    Workspace mWorkspace;
    private boolean mIsPointerUp;
    private Rect mTmpRect = new Rect();
    private Rect mPortraitCellLayoutMetrics;
    /**
     * Cell sizes start at -1.
     */
    private static int sCellWidth = -1;
    private static int sCellHeight = -1;
    private boolean mRestoring;
    // item that is waiting to be added
    private ItemInfo mPendingAddInfo;
    /**
     * Scratch cell array shared by both add paths; the result must be read before the next add
     * overwrites it.
     */
    private int[] mTmpAddItemCellCoordinates = new int[2];
    int mDockbarYDelta;
    private SpannableStringBuilder mDefaultKeySsb;
    private ValueAnimator pagePointViewAnimator;
    private PreviewAdapter mThemeAdapter, mSettingAdapter;
    PreviewAdapter mWallpaperAdapter;
    private ValueAnimator mDockbarTranslationAnimator;
    private ToggleBar mToggleBar;
    private AppWidgetManager mAppWidgetManager;
    LauncherAppWidgetHost mAppWidgetHost;
    LauncherModel mModel;
    Launcher.PrivatePageDockBarManager mPrivatePageDockBarManager;
    Launcher.MyUncaughtExceptionHandler mUncaughtExceptionHandler;
    PreviewView mPreviewView;
    Paint mTextMeasurePaint;
    private DragController mDragController;

    private void closeToggle() {
        // Only closes from spring-loaded mode; the workspace returns to normal before the toggle
        // is hidden.
        if (isToggleVisible() && mWorkspace.isSpringLoaded()) {
            mWorkspace.clearAppWidgetAnimation();
            mWorkspace.changeStateToSmall(PagedView.State.NORMAL);
            closeToggle(true);
        }
    }

    private void closeToggle(boolean animate) {
        if (isToggleVisible()) {
            this.startWorkspaceViewTranslationY(false, animate);
            if (this.mWorkspace != null) {
                // The drag layer background stays opaque only for a private page in the normal
                // workspace; otherwise it is cleared.
                if (this.mWorkspace.isNormal() && this.isInWorkspace() && this.mWorkspace.isPrivatePage(this.mWorkspace.getCurrentPage())) {
                    this.mDragLayer.setDragLayerBgAlpha(true, 1.0F);
                } else {
                    this.mDragLayer.setDragLayerBgAlpha(true, 0.0F);
                }

                this.downPagePointView(animate);
                this.showDockbar(animate);
                this.hideToggle(animate);
            }
        }
    }

    /**
     * Only the widget and shortcut paths report true; the pending add info is reset after every
     * request code, including unknown ones.
     */
    private boolean completeAdd(PendingAddArguments args) {
        boolean result = false;
        int screen = this.mModel.getScreen(args.screenId);
        switch (args.requestCode) {
            case 7:
                this.processShortcut(args.intent);
                break;
            case 5:
                this.completeAddAppWidget(args.intent.getIntExtra("appWidgetId", -1), args.container, screen);
                result = true;
                break;
            case 6:
                this.completeAddApplication(args.intent, args.container, screen, args.cellX, args.cellY);
                break;
            case 9:
                this.addAppWidgetFromPick(args.intent);
                break;
            case 1:
                this.completeAddShortcut(args.intent, args.container, screen, args.cellX, args.cellY);
                result = true;
        }

        this.resetAddInfo();
        return result;
    }

    private void completeAddAppWidget(int appWidgetId, long container, int screen) {
        this.completeAddAppWidget(appWidgetId, (PendingAddWidgetInfo)null, container, screen, false, false);
    }

    private void completeAddAppWidget(final int appWidgetId, PendingAddWidgetInfo pendingInfo, long container, int screen, boolean insertAtFirst, boolean mIsPrivateWiget) {
        AppWidgetProviderInfo appWidgetInfo = this.mAppWidgetManager.getAppWidgetInfo(appWidgetId);
        // A TallalixAppWidgetProviderInfo from the pending info wins over the manager's lookup and
        // also replaces the container.
        if (pendingInfo != null && pendingInfo.mAppWidgetProviderInfo != null && pendingInfo.mAppWidgetProviderInfo instanceof TallalixAppWidgetProviderInfo) {
            appWidgetInfo = pendingInfo.mAppWidgetProviderInfo;
            container = pendingInfo.container;
        }

        if (appWidgetInfo == null && pendingInfo != null) {
            appWidgetInfo = pendingInfo.mAppWidgetProviderInfo;
        }

        CellLayout layout = this.getCellLayout(container, screen);
        int[] spans;
        // Private widgets span the whole grid.
        if (mIsPrivateWiget) {
            spans = new int[]{LauncherModel.getCellCountX(), LauncherModel.getCellCountY()};
        } else {
            spans = getSpanForWidget(appWidgetInfo, null);
        }

        // Widgets on a private page are always at least as tall as the grid.
        if (layout != null && layout.isPrivatePage()) {
            spans[1] = Math.max(spans[1], LauncherModel.getCellCountY());
        }

        int[] cellPasition = this.mTmpAddItemCellCoordinates;
        int[] cellPosition = this.mPendingAddInfo.dropPos;
        boolean foundCellSpan = false;
        if (layout != null) {
            // Placement order: an explicit cell from the pending info, else the first free span
            // when there is no drop point, else the vacant area nearest the drop point.
            if (this.mPendingAddInfo.cellX >= 0 && this.mPendingAddInfo.cellY >= 0) {
                cellPasition[0] = this.mPendingAddInfo.cellX;
                cellPasition[1] = this.mPendingAddInfo.cellY;
                foundCellSpan = true;
            } else if (cellPosition == null) {
                foundCellSpan = layout.findCellForSpan(cellPasition, spans[0], spans[1]);
            } else if (layout.findNearestVacantArea(cellPosition[0], cellPosition[1], spans[0], spans[1], cellPasition) != null) {
                foundCellSpan = true;
            } else {
                foundCellSpan = false;
            }
        }

        if (!foundCellSpan) {
            if (appWidgetId != -1) {
                // release the unused widget id off the UI thread
                new Thread() {
                    public void run() {
                        mAppWidgetHost.deleteAppWidgetId(appWidgetId);
                    }
                }.start();
            }

            this.showOutOfSpaceMessage();
        } else {
            View view = layout.getChildAt(cellPasition[0], cellPasition[1]);
            // A shortcut whose itemType is 2001 sitting in the chosen cell is removed from the
            // layout and the database so the widget can take its place.
            if (view != null && view instanceof BubbleTextView) {
                ShortcutInfo info = (ShortcutInfo)view.getTag();
                if (info.itemType == 2001) {
                    layout.removeView(view);
                    LauncherModel.deleteItemFromDatabase(this, info);
                }
            }

            LauncherAppWidgetInfo launcherInfo = null;
            // An id of -150 builds the info from the provider component instead of from an
            // allocated widget id.
            if (appWidgetId == -150) {
                launcherInfo = new LauncherAppWidgetInfo(appWidgetInfo.provider);
            } else {
                launcherInfo = new LauncherAppWidgetInfo(appWidgetId);
            }

            ((LauncherAppWidgetInfo)launcherInfo).mIsPrivateWiget = mIsPrivateWiget;
            ((LauncherAppWidgetInfo)launcherInfo).spanX = spans[0];
            ((LauncherAppWidgetInfo)launcherInfo).spanY = spans[1];
            ((LauncherAppWidgetInfo)launcherInfo).minSpanX = this.mPendingAddInfo.minSpanX;
            ((LauncherAppWidgetInfo)launcherInfo).minSpanY = this.mPendingAddInfo.minSpanY;
            ((LauncherAppWidgetInfo)launcherInfo).setProvider(appWidgetInfo);
            ((LauncherAppWidgetInfo)launcherInfo).setAppWidgetPackageName(appWidgetInfo.provider.getPackageName(), this);
            ((LauncherAppWidgetInfo)launcherInfo).setAppWidgetClassName(appWidgetInfo.provider.getClassName());
            // The database gets the layout's own screen id, while addInScreen below still takes
            // the screen argument.
            int realScreen = layout.getScreenId();
            Log.d("Launcher", "completeAddAppWidget,addItemToDatabase,screenId = " + realScreen + ",appWidgetId = " + appWidgetId);
            Log.d("Launcher", "completeAddAppWidget,addItemToDatabase,container = " + container);
            // The row is written before any view exists; if building the view throws, the catch
            // block deletes this row and the widget id again.
            LauncherModel.addItemToDatabase(this, launcherInfo, container, realScreen, cellPasition[0], cellPasition[1], false);
            Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            // The process-wide default handler is swapped in and tagged with this widget so a
            // crash while the host view is built can be tied to it; the previous handler is put
            // back on every path.
            Thread.setDefaultUncaughtExceptionHandler(this.mUncaughtExceptionHandler);
            this.mUncaughtExceptionHandler.setAppWidget(appWidgetId, launcherInfo);
            // While restoring, only the database row is written and no host view is added.
            if (!this.mRestoring) {
                try {
                    ((LauncherAppWidgetInfo)launcherInfo).hostView = (LauncherAppWidgetHostView)this.mAppWidgetHost.createView(this, appWidgetId, appWidgetInfo);
                    this.upTallalixWidget(appWidgetInfo, (LauncherAppWidgetInfo)launcherInfo);
                    ((LauncherAppWidgetInfo)launcherInfo).setAppWidgetPackageName(appWidgetInfo.provider.getPackageName(), this);
                    ((LauncherAppWidgetInfo)launcherInfo).hostView.setAppWidget(appWidgetId, appWidgetInfo);
                    ((LauncherAppWidgetInfo)launcherInfo).hostView.setTag(launcherInfo);
                    ((LauncherAppWidgetInfo)launcherInfo).hostView.setDrawingCacheEnabled(true);
                    this.mWorkspace.addInScreen(((LauncherAppWidgetInfo)launcherInfo).hostView, container, screen, cellPasition[0], cellPasition[1], ((LauncherAppWidgetInfo)launcherInfo).spanX, ((LauncherAppWidgetInfo)launcherInfo).spanY, this.isWorkspaceLocked(), insertAtFirst);
                    ((LauncherAppWidgetInfo)launcherInfo).hostView.command(4, new int[]{0, LauncherModel.getCellCountY()}, null);
                    this.addWidgetToAutoAdvanceIfNeeded(((LauncherAppWidgetInfo)launcherInfo).hostView, appWidgetInfo);
                } catch (Exception e) {
                    Log.e("Launcher", "completeAddAppWidget e = " + e.getMessage());
                    if (this.mAppWidgetHost != null) {
                        this.mAppWidgetHost.deleteAppWidgetId(appWidgetId);
                    }

                    LauncherModel.deleteItemFromDatabase(this, (ItemInfo)launcherInfo);
                    this.mUncaughtExceptionHandler.clear();
                    Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
                }
            }

            this.mUncaughtExceptionHandler.clear();
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
    }

    private void completeAddShortcut(Intent data, long container, int screen, int cellX, int cellY) {
        ShortcutInfo info = null;
        int[] cell = this.mTmpAddItemCellCoordinates;
        int[] cellXY = this.mPendingAddInfo.dropPos;
        boolean foundcellSpan = false;
        CellLayout layout = this.getCellLayout(container, screen);
        info = this.mModel.infoFromShortcutIntent(this, data, null);
        if (info != null) {
            View view = this.createShortcut(info);
            if (cellX >= 0 && cellY >= 0) {
                cell[0] = cellX;
                cell[1] = cellY;
                // Dropping on an explicit cell may first merge into a new or existing folder;
                // either path returns without writing the shortcut here.
                if (this.mWorkspace.createUserFolderIfNecessary(view, container, layout, cell, 0.0F, true, null, null)) {
                    return;
                }

                DropTarget.DragObject dragObject = new DropTarget.DragObject();
                dragObject.dragInfo = info;
                if (this.mWorkspace.addToExistingFolderIfNecessary(view, layout, cell, 0.0F, dragObject, true)) {
                    return;
                }

                foundcellSpan = true;
            } else if (cellXY == null) {
                // Shortcuts always take a single 1x1 cell.
                foundcellSpan = layout.findCellForSpan(cell, 1, 1);
            } else if (layout.findNearestVacantArea(cellXY[0], cellXY[1], 1, 1, cell) != null) {
                foundcellSpan = true;
            }

            if (!foundcellSpan) {
                this.showOutOfSpaceMessage();
            } else {
                int realScreen = layout.getScreenId();
                Log.d("Launcher", "completeAddShortcut,addItemToDatabase,screenId = " + realScreen);
                Log.d("Launcher", "completeAddShortcut,addItemToDatabase,container = " + container);
                LauncherModel.addItemToDatabase(this, info, container, realScreen, cell[0], cell[1], false);
                if (!this.mRestoring) {
                    this.mWorkspace.addInScreen(view, container, screen, cell[0], cell[1], 1, 1, this.isWorkspaceLocked());
                }
            }
        }
    }

    private String cutString(int width, String oldStr) {
        // The measuring paint is created once, on first use.
        if (this.mTextMeasurePaint == null) {
            this.mTextMeasurePaint = new Paint();
            float textSize = this.getResources().getDimension(2131231194);
            this.mTextMeasurePaint.setTextSize(textSize);
        }

        String newStr = oldStr;
        // Measured width is rounded up, so a fractional overflow still counts as too wide.
        float actualWidth = (float)((int)Math.ceil((double)this.mTextMeasurePaint.measureText(oldStr)));
        if (actualWidth > (float)width) {
            float ellsWidth = this.mTextMeasurePaint.measureText("...");
            // Room for the ellipsis is reserved before stripping. If nothing fits, text longer
            // than 4 characters is cut to 4 with no ellipsis.
            int cutCount = Utilities.stripText(oldStr, (float)width - ellsWidth, this.mTextMeasurePaint);
            if (cutCount > 0) {
                newStr = oldStr.substring(0, cutCount) + "...";
            } else if (oldStr.length() > 4) {
                newStr = oldStr.substring(0, 4);
            }
        }

        return newStr;
    }

    private String cutString(String oldStr) {
        int MAX_CHAR = 10;
        // E.g. a 12-character title becomes its first 10 characters followed by six dots.
        return oldStr.length() > MAX_CHAR ? oldStr.substring(0, MAX_CHAR) + "......" : oldStr;
    }

    private void downPagePointView(boolean flag) {
        // Only acts when the page point view has been raised, and clears that state afterwards.
        if (this.mIsPointerUp) {
            if (flag) {
                this.startPagePointViewAnimator(false);
            } else {
                // The running animator is cancelled so it cannot overwrite the reset translation
                // later.
                if (this.pagePointViewAnimator != null) {
                    this.pagePointViewAnimator.cancel();
                    this.pagePointViewAnimator = null;
                }

                this.mPagePointView.setTranslationY(0.0F);
            }

            this.mIsPointerUp = false;
        }

    }

    public static int getCellHeight() {
        return sCellHeight;
    }

    private Rect getCellLayoutMetrics(Launcher launcher) {
        Resources resources = launcher.getResources();
        WindowManager wm = launcher.getWindowManager();
        Display defaultDisplay = wm.getDefaultDisplay();
        Point smallestSize = new Point();
        Point largestSize = new Point();
        defaultDisplay.getCurrentSizeRange(smallestSize, largestSize);
        // Metrics are computed once and cached; later size range changes are not picked up.
        if (this.mPortraitCellLayoutMetrics == null) {
            int portraitWidth = largestSize.x;
            int portraitHeight = smallestSize.y;
            this.mPortraitCellLayoutMetrics = new Rect();
            this.getMetrics(this.mPortraitCellLayoutMetrics, resources, portraitWidth, portraitHeight);
        }

        return this.mPortraitCellLayoutMetrics;
    }

    public static int getCellWidth() {
        return sCellWidth;
    }

    private Bundle getDefaultOptionsForWidget(PendingAddWidgetInfo info) {
        if (Build.VERSION.SDK_INT >= 17) {
            Bundle options = null;
            this.getWidgetSizeRanges(this, info.spanX, info.spanY, this.mTmpRect);
            Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(this, info.componentName, (Rect)null);
            float density = this.getResources().getDisplayMetrics().density;
            // Widget padding is converted from pixels to dp before it is subtracted from the size
            // range, e.g. 8 + 8 px at density 2.0 gives 8 dp.
            int xPaddingDips = (int)((float)(padding.left + padding.right) / density);
            int yPaddingDips = (int)((float)(padding.top + padding.bottom) / density);
            options = new Bundle();
            options.putInt("appWidgetMinWidth", this.mTmpRect.left - xPaddingDips);
            options.putInt("appWidgetMinHeight", this.mTmpRect.top - yPaddingDips);
            options.putInt("appWidgetMaxWidth", this.mTmpRect.right - xPaddingDips);
            options.putInt("appWidgetMaxHeight", this.mTmpRect.bottom - yPaddingDips);
        }

        return null;
    }

    // Fills ret with cell width, cell height, horizontal gap and vertical gap.
    private void getMetrics(Rect ret, Resources resources, int width, int height) {
        int cellCountX = LauncherModel.getCellCountX();
        int cellCountY = LauncherModel.getCellCountY();
        // A single row or column has no gaps, which also avoids dividing by zero.
        int widthGapCount = cellCountX - 1;
        int heightGapCount = cellCountY - 1;
        int cellWidth = getCellWidth();
        int cellHeight = getCellHeight();
        int maxGap = resources.getDimensionPixelSize(2131231782);
        int widthGap = resources.getDimensionPixelSize(2131231316);
        int heightGap = resources.getDimensionPixelSize(2131231312);
        // A negative gap resource means the gaps are derived from free space, capped at maxGap.
        // E.g. width 1080, 4 columns of 200 px: (1080 - 800) / 3 = 93 px.
        if (widthGap < 0 || heightGap < 0) {
            int verticalSpaceLeft = height - cellCountY * cellHeight;
            widthGap = Math.min(maxGap, widthGapCount > 0 ? (width - cellCountX * cellWidth) / widthGapCount : 0);
            heightGap = Math.min(maxGap, heightGapCount > 0 ? verticalSpaceLeft / heightGapCount : 0);
        }

        ret.set(cellWidth, cellHeight, widthGap, heightGap);
    }

    static int[] getMinSpanForWidget(Context context, AppWidgetProviderInfo info) {
        return getSpanForWidget(context, info.provider, info.minResizeWidth, info.minResizeHeight);
    }

    public static int getRealStatusBarHeight(Context c) {
        int result = 0;
        int default_height = 25;

        try {
            Class<?> localClass = Class.forName("com.android.internal.R$dimen");
            Object localObject = localClass.newInstance();
            // Reads the hidden framework dimension by reflection; on any failure it falls back to
            // 25, scaled by screen density only for a Launcher context, e.g. density 3.0 gives 75
            // px.
            int heightId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
            result = c.getResources().getDimensionPixelSize(heightId);
        } catch (Exception e) {
            result = default_height;
            if (c instanceof Launcher) {
                result = (int)(LauncherApplication.getScreenDensity() * (float)default_height);
            }
        }

        return result;
    }

    public static String getRealSystemFolderTitle(Launcher launcher, String title) {
        String realTitle = title;
        // Titles starting with a non-breaking space name system folders and are mapped to their
        // display name by index. An unmatched title returns null; if the two arrays differ in
        // length the title is returned unchanged.
        if (realTitle.startsWith("\u00a0")) {
            String[] sysFolder = launcher.getSysFolder();
            String[] sysFolderName = launcher.getSysFolderName();
            if (sysFolder.length == sysFolderName.length) {
                for(int i = 0; i < sysFolder.length; ++i) {
                    if (title.equals(sysFolder[i])) {
                        realTitle = sysFolderName[i];
                        return realTitle;
                    }
                }

                realTitle = null;
            }
        }

        return realTitle;
    }

    static int[] getSpanForWidget(Context context, ComponentName component, int minWidth, int minHeight) {
        // The default widget padding is added to the minimum size before converting to cells, so
        // the span covers the padded widget.
        Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(context, component, (Rect)null);
        Resources res = context.getResources();
        int minWidthWithPadding = minWidth + padding.left + padding.right;
        int minHeightWithPadding = minHeight + padding.top + padding.bottom;
        return CellLayout.rectToCell(res, minWidthWithPadding, minHeightWithPadding, (int[])null);
    }

    private String getTypedText() {
        return this.mDefaultKeySsb.toString();
    }

    private Rect getWidgetSizeRanges(Launcher launcher, int spanX, int spanY, Rect range) {
        if (range == null) {
            range = new Rect();
        }

        Rect cellSize = this.getCellLayoutMetrics(launcher);
        Resources resources = launcher.getResources();
        float density = resources.getDisplayMetrics().density;
        int cellWidth = cellSize.left;
        int cellHeight = cellSize.top;
        // Span size in dp counts the gaps between cells only. E.g. cell 200 px, gap 20 px, spanX
        // 2, density 2.0: (400 + 20) / 2 = 210 dp. Minimum and maximum are set equal.
        int width = (int)(((float)(cellWidth * spanX + cellSize.right * (spanX - 1))) / density);
        int height = (int)(((float)(cellHeight * spanY + cellSize.bottom * (spanY - 1))) / density);
        range.set(width, height, width, height);
        return range;
    }

    private void goWelcomActivity() {
        Intent i = new Intent(this, WelcomeScreenActivity.class);
        this.startActivity(i);
        // The launcher finishes so the welcome screen replaces it.
        this.finish();
    }

    private void handleFolderClick(FolderIcon folderIcon) {
        FolderInfo info = folderIcon.mInfo;
        Folder opened;
        int pagePosition;
        // An opened flag with no Folder view is stale and is reset so the click opens the folder.
        if (info.opened && folderIcon.mFolder == null) {
            info.opened = false;
        }

        if (!info.opened) {
            this.closeFolder();
            this.openFolder(folderIcon);
        } else {
            opened = folderIcon.mFolder;
            if (opened != null) {
                pagePosition = this.mWorkspace.getPageForView(opened);
                this.closeFolder(opened);
                // A click on a folder already open on the current page just closes it; open
                // elsewhere, it is reopened here.
                if (pagePosition == this.mWorkspace.getCurrentPage()) {
                    return;
                }

                this.closeFolder();
                this.openFolder(folderIcon);
            }
        }

    }

    private void hideDockbar(boolean animate) {
        // Hiding the dockbar on a private page brings the status bar back.
        if (this.mWorkspace.isCurrentPrivatePage()) {
            this.showStatusBar();
        }

        if (animate) {
            this.startDockbarTranslationAnimator(false);
        } else {
            // Any running animation is cancelled before the dockbar and every private page dock
            // bar jump to the same offset.
            if (this.mDockbarTranslationAnimator != null) {
                this.mDockbarTranslationAnimator.cancel();
                this.mDockbarTranslationAnimator = null;
            }

            ArrayList<PrivatePageDockBar> dockList = this.mPrivatePageDockBarManager.getPrivatePageDockBarList();
            this.mDockbarYDelta = (int)this.getResources().getDimension(2131230920);
            this.mDockbar.setTranslationY((float)this.mDockbarYDelta);

            for (PrivatePageDockBar dock : dockList) {
                dock.setTranslationY((float)this.mDockbarYDelta);
            }

            if (DragLayer.sTidyUping) {
                this.mDockbar.stopShakeAnimations();
            }
        }

    }

    private void hidePreviewView() {
        // The preview is left alone while zoomed in or animating; closing it also removes it as a
        // drop target.
        if (this.mPreviewView != null && !this.mPreviewView.isZoomIn() && !this.mPreviewView.isAnimating()) {
            this.mPreviewView.close();
            this.mDragController.removeDropTarget(this.mPreviewView);
        }

    }

    private void initSettingAdapter() {
        // An adapter already attached is kept and the bar just scrolls to the first screen;
        // otherwise the old one is recycled before a new one is attached.
        if (this.mSettingAdapter != null && this.mToggleBar.getAdapter() == this.mSettingAdapter) {
            this.mToggleBar.setToScreen(0);
        } else {
            if (this.mSettingAdapter != null) {
                this.mSettingAdapter.recycle();
                this.mSettingAdapter = null;
            }

            this.mSettingAdapter = new SettingPreviewAdapter(this);
            this.mToggleBar.changeAdapter(this.mSettingAdapter, false, false);
            this.mSettingAdapter.notifyDataSetChanged();
        }
    }

    private void initThemeAdapter() {
        // Same reuse rule as the setting adapter: keep it if attached, else recycle and rebuild.
        if (this.mThemeAdapter != null && this.mToggleBar.getAdapter() == this.mThemeAdapter) {
            this.mToggleBar.setToScreen(0);
        } else {
            if (this.mThemeAdapter != null) {
                this.mThemeAdapter.recycle();
                this.mThemeAdapter = null;
            }

            this.mThemeAdapter = new ThemePreviewAdapter(this);
            this.mToggleBar.changeAdapter(this.mThemeAdapter, false, false);
            this.mThemeAdapter.notifyDataSetChanged();
        }
    }

    final void initToggleAdapter(Launcher.Tog_title title, boolean isShowShortCuts) {
        // With shortcuts shown, the widget adapter is set up before the title-specific adapter.
        if (isShowShortCuts && title != Launcher.Tog_title.WIDGET) {
            this.initWidgetAdapter(isShowShortCuts);
        }

        switch(title) {
            case WALLPAPER:
                this.initWallPaperAdapter();
                break;
            case SHORTCUT:
                this.initWidgetAdapter(isShowShortCuts);
                break;
            case WIDGET:
                this.initWidgetAdapter(isShowShortCuts);
                break;
            case THEME:
                this.initThemeAdapter();
                break;
            case EFFECT:
                this.initSettingAdapter();
                break;
            case MAGICTRACK:
                this.initSettingAdapter();
                break;
            case SETTING:
                this.initSettingAdapter();
                break;
            case LIVEWEATHER:
                this.initOlabAdapter();
                break;
            case PRIVATE:
                this.initOlabAdapter();
                break;
            case OLAB:
                this.initOlabAdapter();
                break;
            case RECOMMEND:
                this.initOlabAdapter();
                break;
            default:
                break;
        }

    }

    private void initWallPaperAdapter() {
        // The wallpaper adapter is always rebuilt, even when it is already attached.
        if (this.mWallpaperAdapter != null) {
            this.mWallpaperAdapter.recycle();
            this.mWallpaperAdapter = null;
        }

        this.mWallpaperAdapter = new WallpaperPreviewAdapter(this);
        this.mToggleBar.changeAdapter(this.mWallpaperAdapter, false, false);
        this.mWallpaperAdapter.notifyDataSetChanged();
    }
}
