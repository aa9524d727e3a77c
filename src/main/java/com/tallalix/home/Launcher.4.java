package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import com.tallalix.home.settings.Setting;
import com.tallalix.realweather.RealWeatherController;
import com.tallalix.unreaderloader.TALLALIXUnreadLoader;
import com.tallalix.weatherdata.GetLocationInfo.LocationActionListener;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener, AllAppsView.Watcher, LauncherModel.Callbacks,
        PackageUpdateHandler.Callbacks, Workspace.IScreenChangeCallBack,
        RealWeatherController.RealWeatherCallbacks,
        TALLALIXUnreadLoader.UnreadCallbacks, LocationActionListener {

    public boolean hasNewsPage;
    private KeyguardManager mKeyguardManager;
    private final ContentObserver mWidgetObserver;
    private final ContentObserver mThemeObserver;

    HashMap<View, AppWidgetProviderInfo> mWidgetsToAdvance;
    private IconCache mIconCache;
    private boolean mIsPointerUp;
    private int mPagePointDownTranslation;
    private AppWidgetManager mAppWidgetManager;
    private PendingAddWidgetInfo mPendingAddWidgetInfo;
    static HashMap<Long, String> sDownloadingMap = new HashMap<>();
    boolean mUserPresent;
    private boolean mVisible;
    private int mToggleBarHeight;
    private boolean mIsToggleVisible;
    private boolean mAutoAdvanceRunning;
    private long mAutoAdvanceTimeLeft;
    private long mAutoAdvanceSentTime;
    private ItemInfo mPendingAddInfo;
    private int[] mTmpAddItemCellCoordinates;
    private AnimatorSet mDockbarAnimSet;
    private ValueAnimator mWorkspaceViewAnimator;
    private ValueAnimator mToggleAnimator;
    private ValueAnimator pagePointViewAnimator;
    private ValueAnimator mDockbarTranslationAnimator;
    private final PagedView.ZoomInInterpolator mZoomInInterpolator;


    private void startDockbarTranslationAnimator(final boolean dockBarVisiable) {

        // Cancelling fires the old animator's onAnimationEnd, so a hide in progress still sets the
        // dock bar invisible and clears the manager before the list below is read.
        if (mDockbarTranslationAnimator != null) {
            mDockbarTranslationAnimator.cancel();
            mDockbarTranslationAnimator = null;
        }

        if (mDockbarAnimSet != null) {
            mDockbarAnimSet.cancel();
            mDockbarAnimSet = null;
        }

        final Resources res = getResources();
        final int duration = res.getInteger(R.integer.config_dockBarAnimDuration);
        final int dockbarOffset = (int) res.getDimension(R.dimen.default_dockbar_translation_offset);
        final int delay = dockBarVisiable ? res.getInteger(R.integer.config_dockbarAnimStartDelay) : 0;
        final ArrayList<PrivatePageDockBar> dockbars = mPrivatePageDockBarManager.getPrivatePageDockBarList();
        // Duration is shortened by the start delay so the delay plus the animation fits the
        // configured total. For example, 300 with a 100 delay animates for 200 ms after waiting
        // 100. setDuration rejects a negative value, so the delay must not exceed the duration.
        mDockbarTranslationAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(duration - delay);
        mDockbarTranslationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                // A bar being shown is made visible at the start so the fade-in is seen. A bar
                // being hidden is switched off and cleared only at the end, which also runs on
                // cancel.
                if (dockBarVisiable) {
                    mPrivatePageDockBarManager.setDockbarVisible(dockBarVisiable);
                }
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                if (!dockBarVisiable) {
                    mPrivatePageDockBarManager.setDockbarVisible(dockBarVisiable);
                    mPrivatePageDockBarManager.clear();
                }
            }
        });
        mDockbarTranslationAnimator.setInterpolator(this.mZoomInInterpolator);
        mDockbarTranslationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                if (animation == null) return;
                final float interpolatedRatio = (Float) animation.getAnimatedValue();
                // Showing moves from -dockbarOffset up to 0, and hiding moves from 0 to
                // -dockbarOffset. With offset 60 at ratio 0.25, showing gives -45 and hiding gives
                // -15.
                final int offset = dockBarVisiable ? (int) (-dockbarOffset * (1.0f - interpolatedRatio)) : (int) (-dockbarOffset * interpolatedRatio);
                final float alpha = dockBarVisiable ? interpolatedRatio * 1.0f : 1.0f - interpolatedRatio;
                for (PrivatePageDockBar dockBar : dockbars) {
                    if (dockBar == null) continue;
                    dockBar.setTranslationY(offset);
                    dockBar.setAlpha(alpha);
                }
            }

        });
        mDockbarTranslationAnimator.setStartDelay(delay);
        mDockbarTranslationAnimator.start();

    }

    final void startDownloadApp(final String url, final String appName) {
        if (url == null) {
            return;
        }

        // Duplicates are detected by app name among all queued downloads, a linear scan of the
        // static map shared by every Launcher instance.
        final Collection<String> valueSet = sDownloadingMap.values();
        if (valueSet.contains(appName)) {
            showToastMsg(Launcher.this, getString(R.string.downloading_file_prompt), false);
            return;
        }

        final DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        final DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url));
        // A null appName still builds a name here, "null_temp.apk".
        final String fileName = appName + "_temp.apk";
        try {
            req.setDestinationInExternalPublicDir("TallalixOS", fileName);
            // The map is keyed by the id that enqueue returns. If setting the destination or
            // enqueueing throws, nothing is recorded and the error toast is shown.
            final Long tmp = dm.enqueue(req);
            sDownloadingMap.put(tmp, appName);
            showToastMsg(Launcher.this, getString(R.string.downloading_file_prompt), false);
        } catch (Exception e) {
            Log.e("Launcher", "startDownloadApp e = " + e.getMessage());
            showToastMsg(Launcher.this, getString(R.string.error_downloading_file_invalid), false);
        }

    }

    private void startPagePointViewAnimator(final boolean pointerUp) {
        if (pagePointViewAnimator != null) {
            pagePointViewAnimator.cancel();
            pagePointViewAnimator = null;
        }
        final Resources res = getResources();
        final int duration = res.getInteger(R.integer.config_pagePointViewAnimDuration);
        // The offset is captured at start, so later changes to mPagePointDownTranslation do not
        // affect an animator already running.
        final int offset = this.mPagePointDownTranslation;
        pagePointViewAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(duration);

        if (pointerUp) {
            pagePointViewAnimator.setInterpolator(this.mZoomInInterpolator);
        } else {
            pagePointViewAnimator.setInterpolator(new DecelerateInterpolator(0.8f));
        }
        pagePointViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null) return;
                float number = (Float) animation.getAnimatedValue();
                // Pointer up slides from 0 to -offset, and the reverse slides from -offset back to
                // 0. With offset 40 at value 0.25, these give -10 and -30.
                if (pointerUp) {
                    number = -offset * number;
                } else {
                    number = -offset * (1.0f - number);
                }
                mPagePointView.setTranslationY(number);
            }
        });
        pagePointViewAnimator.setStartDelay(20);
        pagePointViewAnimator.start();

    }

    private void startToggleAnimator(final boolean visible) {
        // The flag holds the target state from the moment the animation is requested, not when it
        // finishes.
        mIsToggleVisible = visible;
        if (mToggleAnimator != null) {
            // The old animator is cancelled but not cleared. Its end callback still runs with its
            // own visible value, before the new start callback.
            mToggleAnimator.cancel();
        }
        final Resources res = getResources();
        final int duration = res.getInteger(R.integer.config_toggleBarAnimDuration);
        final int fromY = visible ? 0 : mToggleBarHeight;
        // toY is the signed distance, so fromY + toY * ratio runs from one end to the other. With
        // height 120 at ratio 0.25, showing gives 30 and hiding (from 120, toY -120) gives 90.
        // Both are negated when applied.
        final int toY = (visible ? mToggleBarHeight : 0) - fromY;
        mToggleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(duration);
        mToggleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (visible) {
                    mToggleBar.setTranslationY(-toY);
                    mToggleBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!visible) {
                    mToggleBar.setVisibility(View.GONE);
                }
            }
        });
        mToggleAnimator.setInterpolator(this.mZoomInInterpolator);
        mToggleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null) return;
                float ratio = (Float) animation.getAnimatedValue();
                float translationY = fromY + toY * ratio;
                mToggleBar.setTranslationY(-translationY);
            }
        });
        mToggleAnimator.start();
    }

    final void startUninstallApp(final ApplicationInfo itemInfo) {
        Log.d("Launcher", "UninstallApp -- uninstallApp -- itemInfo = " + itemInfo);
        if (itemInfo == null) return;
        // componentName must be non-null.
        final String pkg = itemInfo.componentName.getPackageName();
        // When the check returns false, the package is queued as an update task with type 3
        // instead of opening the system uninstall screen.
        final boolean isSystem = mModel.checkApplicationEnabled(this, pkg);
        if (!isSystem) {
            mModel.enqueuePackageUpdated(mModel.mPackageUpdateHandler.new PackageUpdatedTask(3, new String[]{pkg}));
        } else {
            final Uri packageUri = Uri.parse("package:" + pkg);
            final Intent uninstall = new Intent(Intent.ACTION_DELETE, packageUri);
            startActivity(uninstall);
        }
    }

    /**
     * When animate is true, the workspace slides up by the offset and becomes invisible. When
     * false, it becomes visible and slides from -offset back to 0.
     */
    private void startWorkspaceViewTranslationY(final boolean animate, final boolean rayEnable) {
        if (mWorkspaceViewAnimator != null) {
            mWorkspaceViewAnimator.cancel();
            mWorkspaceViewAnimator = null;
        }
        final Resources res = getResources();
        final int duration = res.getInteger(R.integer.config_previewViewScaleAnimDuration);
        final int offset = getWorkspaceTranslation();
        if (rayEnable) {
            mWorkspaceViewAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(duration);
            mWorkspaceViewAnimator.setInterpolator(this.mZoomInInterpolator);
            mWorkspaceViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (animation == null) return;
                    float number = (Float) animation.getAnimatedValue();
                    if (animate) {
                        number = -offset * number;
                    } else {
                        number = -offset * (1.0f - number);
                    }
                    mWorkspace.setTranslationY(number);
                }
            });
            mWorkspaceViewAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(final Animator animator) {
                    if (!animate) {
                        mWorkspace.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(final Animator animator) {
                    if (animate) {
                        mWorkspace.setVisibility(View.INVISIBLE);
                    }
                    // Translation is reset at the end even after sliding up, because the view is
                    // invisible by then. This also runs when the animator is cancelled.
                    mWorkspace.setTranslationY(0.0f);
                    // Listeners are dropped because this animator is discarded after one run.
                    animator.removeAllListeners();
                }
            });
            mWorkspaceViewAnimator.start();
        } else {
            if (mWorkspace == null) {
                return;
            }
            if (animate) {
                mWorkspace.setTranslationY(-offset);
            } else {
                mWorkspace.setTranslationY(0.0f);
            }
        }

    }

    private void swapPreviewView() {
        // The preview is toggled only in WORKSPACE state with a preview present. In any other
        // state the call only logs.
        if (mState == State.WORKSPACE && mPreviewView != null) {
            if (mPreviewView.isZoomIn()) {
                commandShowPreviewView();
            } else {
                hidePreviewView();
            }
            return;
        }

        Log.i("Launcher", " mState = " + mState + ", mPreviewView = " + mPreviewView);

    }

    private void unregisterContentObservers() {
        final ContentResolver cr = getContentResolver();
        cr.unregisterContentObserver(mWidgetObserver);
        cr.unregisterContentObserver(mThemeObserver);
    }

    private void upTallalixWidget(AppWidgetProviderInfo appWidgetInfo, LauncherAppWidgetInfo launcherInfo) {
        if (appWidgetInfo != null && appWidgetInfo instanceof TallalixAppWidgetProviderInfo) {
            final String pkg = appWidgetInfo.provider.getPackageName();
            final String cls = appWidgetInfo.provider.getClassName();
            try {
                ForeignPackage foreignPackage = new ForeignPackage(this, pkg);
                final View view = foreignPackage.getLayout(appWidgetInfo.initialLayout, null);

                // Replace an existing child of the same kind instead of stacking it
                if (launcherInfo.hostView.getChildCount() > 0) {
                    // Only a child of exactly the same class is replaced. A child of any other
                    // class stays, and the new view is added next to it.
                    if (view.getClass() == launcherInfo.hostView.getChildAt(0).getClass()) {
                        launcherInfo.hostView.removeViewAt(0);
                    }
                }

                // The news page provider gets zero padding and sets hasNewsPage. This method never
                // sets it back to false.
                if ("com.tallalix.widget.newspage.PrivateNewsWidgetProvider".equals(cls)) {
                    launcherInfo.hostView.setPadding(0, 0, 0, 0);
                    hasNewsPage = true;
                }

                launcherInfo.hostView.setTallalixWidget();
                launcherInfo.hostView.setChildView(view);
                launcherInfo.hostView.addView(view);
                prepareView(view);
            } catch (Exception e) {
                Log.e("Launcher", "upTallalixWidget e = " + e.getMessage());
            }
        }
    }

    private void upPagePointView(final boolean visible) {
        // Runs at most once while mIsPointerUp stays true.
        if (mIsPointerUp) {
            return;
        }
        if (visible) {
            startPagePointViewAnimator(true);
        } else {
            if (pagePointViewAnimator != null) {
                pagePointViewAnimator.cancel();
                pagePointViewAnimator = null;
            }
            // This jumps straight to the end position of the pointer-up animation without
            // animating.
            mPagePointView.setTranslationY(-mPagePointDownTranslation);
        }
        mIsPointerUp = true;
    }

    final void updateLockscreenSetting() {
        // While the keyguard restricts input, the keyguard state is left untouched.
        if (mKeyguardManager != null && mKeyguardManager.inKeyguardRestrictedInputMode()) {
            return;
        }
        Log.i("Launcher", "updateLockscreenSetting,isUsingLockscreen:" + Setting.isUsingLockscreen());
        // The system keyguard is disabled only when the own lockscreen is on, no call is running
        // and the keyguard is not secure. Every other case re-enables it.
        if (Setting.isUsingLockscreen() && !LauncherApplication.isCallRunning()) {
            if (!Utilities.IsSecureKeyguard(this)) {
                disableSystemKeyguard();
            } else {
                reenableSystemKeyguard();
            }
        } else {
            reenableSystemKeyguard();
        }
    }

    final void updateRunning() {
        // Auto-advance runs only while the activity is visible, the user is present and at least
        // one widget is registered.
        boolean autoAdvanceRunning = this.mVisible && this.mUserPresent && !this.mWidgetsToAdvance.isEmpty();
        if (autoAdvanceRunning != this.mAutoAdvanceRunning) {
            this.mAutoAdvanceRunning = autoAdvanceRunning;
            if (autoAdvanceRunning) {
                long delay;
                // -1 means no remainder was saved, so the full 20000 ms interval is used.
                if (this.mAutoAdvanceTimeLeft == -1) {
                    delay = 20000;
                } else {
                    delay = this.mAutoAdvanceTimeLeft;
                }
                sendAdvanceMessage(delay);
                return;
            }
            // Remember how much of the advance interval is left for the next resume
            if (!this.mWidgetsToAdvance.isEmpty()) {
                // For example, stopping 15000 ms after the last send leaves 5000 ms. An elapsed
                // time past 20000 is clamped to 0.
                this.mAutoAdvanceTimeLeft = Math.max(0, 20000 - (System.currentTimeMillis() - this.mAutoAdvanceSentTime));
            }
            this.mHandler.removeMessages(1);
            this.mHandler.removeMessages(0);
        }
    }


    static void writeConfiguration(final Context context, final LocaleConfiguration localeConfiguration) {
        DataOutputStream out = null;

        try {
            // Mode 0 is private and overwrites the file. Fields are written as locale, mcc, mnc,
            // and a reader must use that same order. writeUTF throws on a null locale.
            out = new DataOutputStream(context.openFileOutput("launcher.preferences",  0));
            out.writeUTF(localeConfiguration.locale);
            out.writeInt(localeConfiguration.mcc);
            out.writeInt(localeConfiguration.mnc);
            out.flush();

            return;
        } catch (final FileNotFoundException ignored) {

        } catch (final IOException e) {
            // A partially written file is discarded
            context.getFileStreamPath("launcher.preferences").delete();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }

    }

    void addAppWidgetFromDrop(final PendingAddWidgetInfo pendingAddWidgetInfo, final long container,
                              final int screen, final int[] cell, final int[] loc) {
        this.addAppWidgetFromDrop(pendingAddWidgetInfo, container, screen, cell, loc, false);
    }

    void addAppWidgetFromDrop(final PendingAddWidgetInfo pendingAddWidgetInfo, final long container,
                              final int screen, final int[] cell, final int[] loc, final boolean isPrivateItem) {
        // mPendingAddInfo is reset first and then filled. pendingAddInfo is the same object.
        this.resetAddInfo();
        final ItemInfo pendingAddInfo = this.mPendingAddInfo;
        pendingAddWidgetInfo.container = container;
        pendingAddInfo.container = container;
        // screen is a child index that is turned into a screen id. An index out of range makes
        // getChildAt return null.
        final CellLayout oldCellLayout = (CellLayout) this.mWorkspace.getChildAt(screen);
        pendingAddWidgetInfo.screenId = oldCellLayout.getScreenId();
        this.mPendingAddInfo.screenId = pendingAddWidgetInfo.screenId;
        // Private widgets skip the screen limit. For others, the index must be below
        // getWorkspaceScreenSize(), or the out-of-space message is shown.
        if (pendingAddWidgetInfo.mIsPrivateWiget || screen < getWorkspaceScreenSize()) {
            this.mPendingAddInfo.dropPos = loc;
            if (cell != null) {
                this.mPendingAddInfo.cellX = cell[0];
                this.mPendingAddInfo.cellY = cell[1];
            }
            this.mPendingAddInfo.minSpanX = pendingAddWidgetInfo.minSpanX;
            this.mPendingAddInfo.minSpanY = pendingAddWidgetInfo.minSpanY;
            if (pendingAddWidgetInfo.mAppWidgetProviderInfo instanceof TallalixAppWidgetProviderInfo) {
                // Tallalix widgets use the fixed id -150 and need no host id or binding.
                this.addAppWidgetImpl(-150, pendingAddWidgetInfo, isPrivateItem);
                return;
            }
            // The options overload of bindAppWidgetIdIfAllowed needs API 17.
            if (Build.VERSION.SDK_INT >= 17) {
                final int appWidgetWitdHost = this.getAppWidgetHost().allocateAppWidgetId();
                final Bundle options = getDefaultOptionsForWidget(pendingAddWidgetInfo);
                boolean success;
                // Options are passed only when the provider has a configure activity and options
                // were built.
                if (pendingAddWidgetInfo.mAppWidgetProviderInfo.configure != null && options != null) {
                    success = this.mAppWidgetManager.bindAppWidgetIdIfAllowed(appWidgetWitdHost, pendingAddWidgetInfo.componentName, options);
                } else {
                    success = this.mAppWidgetManager.bindAppWidgetIdIfAllowed(appWidgetWitdHost, pendingAddWidgetInfo.componentName);
                }
                if (success) {
                    this.addAppWidgetImpl(appWidgetWitdHost, pendingAddWidgetInfo, isPrivateItem);
                } else {
                    // Binding needs the user's permission
                    this.mPendingAddWidgetInfo = pendingAddWidgetInfo;
                    try {
                        final Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
                        intent.putExtra("appWidgetId", appWidgetWitdHost);
                        intent.putExtra("appWidgetProvider", pendingAddWidgetInfo.componentName);
                        // Request code 11 carries the bind permission result.
                        // mPendingAddWidgetInfo is kept for it.
                        this.startActivityForResult(intent, 11);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        this.showToastMsg(this, this.getString(R.string.toast_app_public), false);
                    }
                }
            }
            return;
        }
        this.showOutOfSpaceMessage();
    }

    void addAppWidgetFromMenu(PendingAddWidgetInfo info, long container, int screen, int[] cell, int[] location, int appWidgetId) {
        this.resetAddInfo();
        info.container = container;
        info.screenId = ((CellLayout) mWorkspace.getChildAt(screen)).getScreenId();
        this.mPendingAddInfo.container = container;
        this.mPendingAddInfo.screenId = info.screenId;
        this.mPendingAddInfo.dropPos = location;
        if (cell != null) {
            this.mPendingAddInfo.cellX = cell[0];
            this.mPendingAddInfo.cellY = cell[1];
        }
        this.addAppWidgetImpl(appWidgetId, info, false);
    }

    void addAppWidgetFromPick(Intent intent) {
        int appWidgetId = intent.getIntExtra("appWidgetId", -1);
        // When the extra is missing, the id is -1. With null info, a widget that has no configure
        // activity is not added.
        addAppWidgetImpl(appWidgetId, null);
    }

    void addAppWidgetImpl(int appWidgetId, PendingAddWidgetInfo info){
        this.addAppWidgetImpl(appWidgetId, info, false);
    }

    void addAppWidgetImpl(int appWidgetId, PendingAddWidgetInfo info, boolean isPrivateItem) {
        AppWidgetProviderInfo appWidgetInfo = this.mAppWidgetManager.getAppWidgetInfo(appWidgetId);

        // A Tallalix provider info overrides whatever the manager returns for this id, such as none
        // for -150.
        if (info != null &&info.mAppWidgetProviderInfo != null && info.mAppWidgetProviderInfo instanceof TallalixAppWidgetProviderInfo) {
            appWidgetInfo = info.mAppWidgetProviderInfo;
        }
        if (appWidgetInfo != null && appWidgetInfo.configure != null) {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            intent.setComponent(appWidgetInfo.configure);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Data is forwarded only for a non-empty mimeType. configurationData must then be a
            // non-null ClipData.
            if (info != null && info.mimeType != null && !info.mimeType.isEmpty()) {
                intent.putExtra("com.tallalix.home.extra.widget.CONFIGURATION_DATA_MIME_TYPE", info.mimeType);
                ClipData clip = (ClipData) info.configurationData;
                ClipDescription clipDesc = clip.getDescription();
                int mimeTypesCount = clipDesc.getMimeTypeCount();
                for (int i = 0; i < mimeTypesCount; i++) {
                    String mime = clipDesc.getMimeType(i);
                    // The mime type index is also used as the item index. Every match overwrites
                    // the extra, so the last one wins, with uri over intent over text.
                    if (mime.equals(info.mimeType)) {
                        ClipData.Item clipItem = clip.getItemAt(i);
                        CharSequence text = clipItem.getText();
                        Uri uri = clipItem.getUri();
                        Intent in = clipItem.getIntent();
                        if (uri != null) {
                            intent.putExtra("com.tallalix.home.extra.widget.CONFIGURATION_DATA", uri);
                        } else if (in != null) {
                            intent.putExtra("com.tallalix.home.extra.widget.CONFIGURATION_DATA", in);
                        } else if (text != null) {
                            intent.putExtra("com.tallalix.home.extra.widget.CONFIGURATION_DATA", text);
                        }
                    }
                }
            }
            // Request code 5 returns from the configure activity.
            startActivityForResultSafely(intent, 5);
        } else if (info != null) {
            // The stored screen id is turned back into a child index.
            int id = this.getIndexByScreenId(info.screenId);
            completeAddAppWidget(appWidgetId, info, info.container, id, isPrivateItem, info.mIsPrivateWiget);
        }

    }

    public void addCustomShortcut(ShortcutInfo customShortcutInfo) {
        int currentScreen = this.getCurrentWorkspaceScreen();
        CellLayout cell = this.getCellLayout(-100L, currentScreen);
        // The free cell search fills the shared mTmpAddItemCellCoordinates, which is read back
        // below.
        if (!cell.findCellForSpan(mTmpAddItemCellCoordinates, customShortcutInfo.spanX, customShortcutInfo.spanY)) {
            this.showOutOfSpaceMessage();
            return;
        }

        customShortcutInfo.cellX = mTmpAddItemCellCoordinates[0];
        customShortcutInfo.cellY = mTmpAddItemCellCoordinates[1];
        customShortcutInfo.screenId = cell.getScreenId();
        customShortcutInfo.container = -100L;
        View createShortcutWithUnreadCount = this.createShortcut(customShortcutInfo);

        // The view is placed before the item is written to the database.
        this.mWorkspace.addInScreen(createShortcutWithUnreadCount, customShortcutInfo.container, currentScreen,
                customShortcutInfo.cellX, customShortcutInfo.cellY, customShortcutInfo.spanX, customShortcutInfo.spanY, false);

        LauncherModel.addItemToDatabase(this, customShortcutInfo, customShortcutInfo.container, customShortcutInfo.screenId,
                mTmpAddItemCellCoordinates[0], mTmpAddItemCellCoordinates[1], false);

    }

    void addExternalItemToScreen(final ItemInfo info, final CellLayout layout) {
        if (!this.mWorkspace.addExternalItemToScreen(info, layout)) {
            this.showOutOfSpaceMessage();
        }
    }

    FolderIcon addFolder(CellLayout layout, long container, int screen, int cellX, int cellY) {
        return this.addFolder(layout, container, screen, cellX, cellY, null, -1);
    }

    FolderIcon addFolder(final CellLayout layout, final long container, final int screen, final int cellX, final int cellY,
                         final String title, int type) {
        final FolderInfo folderInfo = new FolderInfo();
        if (title != null) {
            folderInfo.title = title;
        } else {
            folderInfo.title = getText(R.string.folder_name);
        }
        folderInfo.setFolderType(this, type);
        final CellLayout l = (CellLayout) mWorkspace.getChildAt(screen);
        // The screen id comes from the workspace child at screen. The layout argument is used only
        // to inflate the icon.
        LauncherModel.addItemToDatabase(this, folderInfo, container, l.getScreenId(), cellX, cellY, false);
        final FolderIcon newFolder = FolderIcon.fromXml(R.layout.folder_icon, this, layout, folderInfo, mIconCache);

        // Folders always take a single 1x1 cell.
        mWorkspace.addInScreen(newFolder, container, screen, cellX, cellY, 1, 1, isWorkspaceLocked());
        return newFolder;
    }

    public void addInScreen(final View child, final long container, final int screen, final int cellX, final int cellY, final int spanX, final int spanY) {
        this.mWorkspace.addInScreen(child, container, screen, cellX, cellY, spanX, spanY);
    }

    Launcher.State mState;

    PagePointView mPagePointView;
    final Handler mHandler;
    Launcher.PrivatePageDockBarManager mPrivatePageDockBarManager;
    LauncherModel mModel;
    Workspace mWorkspace;
    PreviewView mPreviewView;

}
