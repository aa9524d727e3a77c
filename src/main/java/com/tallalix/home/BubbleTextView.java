package com.tallalix.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

import com.tallalix.freemelite.cn.R;
import com.tallalix.home.settings.Setting;
import com.tallalix.home.theme.ThemeManager;
import com.tallalix.home.weatherIcon.SnowIconDrawInfo;
import com.tallalix.home.weatherIcon.ThunderIconDrawInfo;
import com.tallalix.home.weatherIcon.WeatherIcon;
import com.tallalix.home.weatherIcon.WeatherIconController;
import com.tallalix.home.weatherIcon.WeatherIconDrawInfo;
import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.freemelite.settings.LauncherSettingPreferenceActivity;
import com.tallalix.shared_prefs.LauncherSharedPrefs;
import com.tallalix.statisticdata.StatisticUtil;
import com.tallalix.themeclub.MainActivity;
import com.obtezo.security.lite.SC_NewLauncherActivity;

import java.util.ArrayList;

public class BubbleTextView extends BaseTextView implements DarkEffect, DockBar.IIconTextVisible,
        Animation.AnimationListener,DockBar.CallBacks,IShakeInterface,BatchBar.BatchIcon,WeatherIcon {
    private static final String TAG = "BubbleTextView";
    private static final boolean DEBUG         = false;
    private static final boolean DEBUG_EVENT   = false;
    private static final boolean DEBUG_DEL     = false;
    private static final boolean DEBUG_ENABLE  = false;


    protected static final int TOP_DRAWABLE_ID = 1;

    static final float SHADOW_LARGE_RADIUS = 4.0f;
    static final float SHADOW_SMALL_RADIUS = 1.75f;
    static final float SHADOW_Y_OFFSET     = 2.0f;
    static final int   SHADOW_LARGE_COLOUR = 0xDD000000;
    static final int   SHADOW_SMALL_COLOUR = 0xCC000000;
    static final float CORNER_RADIUS       = 8.0f;
    static final float PADDING_H           = 4.0f;
    static final float PADDING_V           = 1.0f;

    private int mPrevAlpha = -1;

    private final RectF mRect = new RectF();
    private Rect mGlobalVisibleRect = new Rect();
    private Paint mLeftPaint = new Paint();
    private final Paint mUnreadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private CheckLongPressHelper mLongPressHelper;
    private Paint mPaint;
    private float mCornerRadius;
    private float mPaddingH;
    private float mBubbleColorAlpha;
    private Drawable mBackground;
    private boolean mBackgroundSizeChanged;

    private Context mContext;

    private DockBar.MovingHelper mMovingHelper;

    private boolean mFreezing = false;

    public boolean mIsBlankButton = false;

    private boolean mIsInAddMode = false;
    boolean mNormalSize = false; //change to normal size

    private boolean mPressedDelIcon = false;

    private ReorderHintAnimation mShakeAnimators = null;

    private boolean mIsBatchSeleted = false;

    protected DarkEffectListener mDarkEffectListener;
    private int mDelIconLeftPadding;
    private int mDelIconTopPadding;
    static float mReorderHintAnimationMagnitude = 0;

    protected ShortcutInfo mShortcutInfo;
    protected Drawable mRecommendDrawable;
    protected Rect mRecommendRect;
	protected FastBitmapDrawable mDrawableTop;

    private static final float REORDER_HINT_MAGNITUDE = 0.05f;

    private static final int REORDER_ANIMATION_DURATION = 280;

    private Drawable mNewInstallPrefix;
	private int mIconSnowHeight;

    private StatisticDBHelper mStatisticDBHelper;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.BubbleTextView, defStyle, 0);

        // Integer percentage of the cell width: cell 200 with a ratio of 10 gives 20 px.
        mDelIconLeftPadding = (Launcher.getCellWidth() * getResources().getInteger(R.integer.deleteIconLeftPaddingRatio)) / 100;
        // TOP_DRAWABLE_ID (1) is also used here as the index into the styleable array.
        mDelIconTopPadding = a.getDimensionPixelSize(TOP_DRAWABLE_ID, 0);

        a.recycle();

        init(context);

        mStatisticDBHelper = StatisticDBHelper.getInstance(context);
        // In single-line mode the gap between icon and text is removed.
        if (Setting.isSingleLine()) {
            setSingleLine(true);
            setCompoundDrawablePadding(0);
        }
        // a label size picked in the launcher settings (custom mode, in px)
        SharedPreferences prefs = LauncherSharedPrefs.getLauncherPrefs(context);
        if (prefs.getInt(LauncherSettingPreferenceActivity.LAUNCHER_LABEL_SIZE_MODE_EXTRA,
                LauncherSettingPreferenceActivity.LABLE_SIZE_MODE_DEFAULT) == LauncherSettingPreferenceActivity.LABLE_SIZE_MODE_CUSTOM) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    prefs.getInt(LauncherSettingPreferenceActivity.LAUNCHER_LABEL_SIZE_EXTRA, (int) getTextSize()));
        }
    }
    
    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this, invalidations raised by mBackground through its callback would not redraw
        // the view.
        return who == mBackground || super.verifyDrawable(who);
    }

    private void init(Context context) {
        mContext = context;
        mLongPressHelper = new CheckLongPressHelper(this);

        mBackground = getBackground();

        Resources res = getContext().getResources();
        final int color = res.getColor(R.color.bubble_dark_background);
		mIconSnowHeight = res.getInteger(R.integer.icon_snow_height_ratio);

        mPaint = new Paint();
        mPaint.setColor(color);
        // Example: a colour alpha of 204 gives 0.8.
        mBubbleColorAlpha = (Color.alpha(color) / 255.0f);

        float scale = res.getDisplayMetrics().density;
        mCornerRadius = CORNER_RADIUS * scale;
        mPaddingH = PADDING_H * scale;

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mNewInstallPrefix = Utilities.getNewInstallPrefix(mContext);

		mLeftPaint.setFilterBitmap(true);
		// The field is static, so each new icon rewrites the value all icons share. Example: a 40
		// px title height gives 0.05 * 40 = 2 px.
		mReorderHintAnimationMagnitude = REORDER_HINT_MAGNITUDE * res.getDimensionPixelSize(R.dimen.viewholder_title_height);
        mRecommendDrawable = res.getDrawable(R.drawable.recommend_icon);
    }

    private void updateFrame() {
        final int x = mMovingHelper.getCurrX();
        final int y = mMovingHelper.getCurrY();

        // Moves the view to the helper's current position while keeping its size.
        layout(x, y, x + getWidth(), y + getHeight());
    }

    /**
     * Keeps a reference to the top drawable when it is a FastBitmapDrawable.
     */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right,
            Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);

        // Index 1 is the top drawable. If a later top drawable is not a FastBitmapDrawable,
        // mDrawableTop keeps the previous one.
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null && drawables[1] != null && (drawables[1] instanceof FastBitmapDrawable) ){
            mDrawableTop = (FastBitmapDrawable) drawables[1];
        }
    }

    /**
     * Applies the themed icon and the title of the shortcut.
     *
     * @param info
     */
    public void applyFromShortcutInfo(ShortcutInfo info) {

        mShortcutInfo = info;

        // The themed icon is looked up by the intent's component, so info.intent must carry one.
        Drawable drawable = new BitmapDrawable(getContext().getResources(), info.iconBitmap);

        Drawable superIcon = ThemeManager.instance(mLauncher).getDrawable(drawable, info.intent.getComponent());
        Bitmap bb = Utilities.createIconBitmap(superIcon, mLauncher);

        setCompoundDrawablesWithIntrinsicBounds(null,
                new FastBitmapDrawable(bb),
                null, null);
        setText(info.title);

        setTag(info);
    }

    public void click() {
        ShortcutInfo info = mShortcutInfo;
        // Item type 2001 launches the package if it is installed, installs it from a file of that
        // name if one exists, and otherwise offers a download only when a network is connected.
        if (info.itemType == 2001) {
            mLauncher.clearDarkEffect();
            ComponentName cn = info.intent.getComponent();
            String pkgName = cn.getPackageName();
            if (mLauncher.isPackageExists(pkgName)) {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setComponent(cn);
                mLauncher.startActivitySafely(i, "");
            } else if (mLauncher.isFileExists(pkgName)) {
                Utilities.installNewApp(mLauncher,pkgName);
            } else {
                // networks status
                boolean isExist = Utilities.isNetworkConnected(mLauncher);
                if (isExist) {
                    mLauncher.showConfirmDownloadDialog(info.title.toString(), info.url, pkgName);
                } else {
                    mLauncher.showToastMsg(R.string.net_is_unavailable);
                }
            }
        } else if ("com.tallalix.freemelite.shortcut".equals(info.intent.getAction())){
            mLauncher.clearDarkEffect();
            // The shortcut id defaults to -1 when the extra is missing, which falls through to
            // mLauncher.onClick like any unknown id. Only ids 0, 1, 100 and 101 record a statistic
            // row.
            switch (info.intent.getIntExtra("shortcutId", -1)) {
                case 0:
                    mLauncher.closeFolder();
                    mLauncher.showHideAppsView();
                    String appsTypeResult = null;
                    appsTypeResult = StatisticUtil.saveStatisticInfo("2", "0007", System.currentTimeMillis());
                    mStatisticDBHelper.insertToDb(mContext, "launcher_statistic_info", appsTypeResult, null, "001006", false);
                    break;
                case 3:
                    mLauncher.startActivity(new Intent().setClassName(mLauncher, "com.tallalix.freemelite.settings.LauncherPreferenceActivity"));
                    break;
                case 4:
                    mLauncher.startActivity(new Intent().setClassName(mLauncher, "com.tallalix.freemelite.feedback.FeedbackActivity"));
                    break;
                case 2:
                    mLauncher.showLockScreen();
                    break;
                case 100:
                    mLauncher.startInnerActivity(new ComponentName(mLauncher, MainActivity.class));
                    String clubTypeResult = null;
                    clubTypeResult = StatisticUtil.saveStatisticInfo("2", "0001", System.currentTimeMillis());
                    mStatisticDBHelper.insertToDb(mContext, "launcher_statistic_info", clubTypeResult, null, "001006", false);
                    break;
                case 101:
                    mLauncher.startInnerActivity(new ComponentName(mLauncher, SC_NewLauncherActivity.class));
                    String securityTypeResult = null;
                    securityTypeResult = StatisticUtil.saveStatisticInfo("2", "0002", System.currentTimeMillis());
                    mStatisticDBHelper.insertToDb(mContext, "launcher_statistic_info", securityTypeResult, null, "001006", false);
                    break;
                case 5:
                    // The open folder's content-changed flag is reset before the theme changes.
                    Folder folder = mLauncher.getOpenFolder();
                    if (folder != null) {
                        folder.resetContentChanged();
                    }
                    mLauncher.setRandomTheme(0);
                    break;
                case 1:
                    mLauncher.closeFolder();
                    mLauncher.showSearchView();
                    String searchTypeResult = null;
                    searchTypeResult = StatisticUtil.saveStatisticInfo("2", "0008", System.currentTimeMillis());
                    mStatisticDBHelper.insertToDb(mContext, "launcher_statistic_info", searchTypeResult, null, "001006", false);
                    break;
                default:
                    mLauncher.onClick(BubbleTextView.this);
                    break;
            }
        } else {
            mLauncher.onClick(BubbleTextView.this);
        }
    }

    /**
     * Icon order: the cache bitmap; info.iconBitmap when the cache gives nothing; info.iconBitmap
     * again when the cache only had a fallback, and that bitmap is written back into info; the
     * cache default icon when both are null.
     */
    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        mShortcutInfo = info;
        Bitmap b = info.getIcon(iconCache);

        if (b == null)  {
            // Here the icon load fail from the IconCache, and we use the source bitmap from the info
            // before call ShortcutInfo.setIcon(null)
            b = info.iconBitmap;
        } else {
            if(info.usingFallbackIcon && info.iconBitmap != null) {
                b = info.iconBitmap;
                info.setIcon(b);
            }
        }


		setCompoundDrawablesWithIntrinsicBounds(null,
				new FastBitmapDrawable(b == null ? iconCache.getDefaultIcon() : b),
				null, null);

        // The leading space is a placeholder that the ImageSpan over index 0 to 1 draws as the
        // new-install badge.
        if (info != null && info.newinstalled == 1) {
            SpannableString str = new SpannableString(" " + info.title);
            str.setSpan(new ImageSpan(mNewInstallPrefix, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            setText(str);
        } else {
            setText(info.title);
        }
        // The tag is what fillDrawInfo and updateShortcutUnreadNum read back as the ItemInfo.
        setTag(info);
    }

    @Override
    protected void drawableStateChanged() {
        Drawable d = mBackground;
        if (d != null && d.isStateful()) {
            d.setState(getDrawableState());
        }
        super.drawableStateChanged();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        Drawable background = mBackground;

        if (background != null) {
            final int scrollX = getScrollX();
            final int scrollY = getScrollY();

            // Bounds are reset lazily here after layout() flags a size or position change.
            if (mBackgroundSizeChanged) {
                background.setBounds(0, 0,  getRight() - getLeft(), getBottom() - getTop());
                mBackgroundSizeChanged = false;
            }

            // The OR is zero only when both scroll offsets are zero. A scrolled view draws the
            // background shifted back, so it stays put while the content scrolls.
            if ((scrollX | scrollY) == 0) {
                background.draw(canvas);
            } else {
                canvas.translate(scrollX, scrollY);
                background.draw(canvas);
                canvas.translate(-scrollX, -scrollY);
            }
        }
        super.draw(canvas);

        canvas.restore();
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        if (getLeft() != l || getRight() != r || getTop() != t || getBottom() != b) {
            mBackgroundSizeChanged = true;
        }

        super.layout(l, t, r, b);
    }

    @Override
    public boolean isMoving() {
        return mMovingHelper != null ? mMovingHelper.isMoving() : false;
    }

    @Override
    public void startMove(int orignX, int orignY, boolean useKeyCode) {
        if (mMovingHelper == null) {
            mMovingHelper = DockBar.MovingHelper.getInstance(this, super.getContext());
        }

        mMovingHelper.startMove(getLeft(), getTop(), orignX, orignY, useKeyCode);

        invalidate();
    }

    @Override
    public void endMove() {
        if (mMovingHelper != null) {
            mMovingHelper.endMove();

            ViewGroup parent = (ViewGroup)getParent();
            if (parent != null) {
                parent.computeScroll(); // to update scroll before invalidate this view.
                invalidate();
            }

        }
    }

	@Override
    public void computeScroll() {
        if (isMoving() ) {
            if (mMovingHelper.computeScrollOffset()) {
                updateFrame();
            } else {
				endMove();
                updateFrame();
            }

            invalidate();
        }
    }

    protected boolean uninstallEnable()
    {
        return  mShortcutInfo != null &&
                (mShortcutInfo.uninstallable ||
                        mShortcutInfo.itemType == 1);
    }

    protected boolean handEventWhenNotTidyUp(MotionEvent event) {
        // super.onTouchEvent runs first and its result is returned whatever the switch below does.
        boolean handled = super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (! mLauncher.isInBatchMode()) {
                    // Set stage: if is normal mode

                    if (mDarkEffectListener != null) {
                        mDarkEffectListener.onSetDarkEffect(this);
                    }
                }

                // Dock bar icons never post a long press check.
                if (! (getParent() instanceof DockBar)) {
                    mLongPressHelper.postCheckForLongPress();
                }

                mTouchTime = SystemClock.uptimeMillis();
                break;
            }
            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_CANCEL: {
                // Clear stage: if is normal mode
                if (mLauncher != null && !mLauncher.isInBatchMode()) {
                    clearDarkEffect();
                }

                // Other operations
                mLongPressHelper.cancelLongPress();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The pending long press is cancelled before click() so a click cannot be followed
                // by a long press.
                mLongPressHelper.cancelLongPress();

                if (mLauncher != null && checkTouchArea(event)) {

                    Workspace workspace = mLauncher.getWorkspace();
                    if (getParent() instanceof DockBar && ! mLauncher.isInBatchMode()) {
                        // if the dockbar's icon layout animation still run
                        if (workspace.isSpringLoaded()) {
                            clearDarkEffect();
                            break;
                        } else {
                            // Play sound effect
                            playSoundEffect(SoundEffectConstants.CLICK);
                            click();
                        }

                    } else {
                        // On a spring-loaded workspace a tap in batch mode toggles selection, and
                        // otherwise only clears the dark effect; neither case clicks.
                        if (workspace.isSpringLoaded()) {

                            // if the workspace is on spring loaded, means user enter the preview
                            if (mLauncher.isInBatchMode()) {
                                setBatchSelected(!mIsBatchSeleted);
                                break;
                            } else {
                                clearDarkEffect();
                                break;
                            }
                        } else {
                            // Play sound effect
                            playSoundEffect(SoundEffectConstants.CLICK);
                            click();
                        }

                    }
                }
                break;
            }
            default:
                break;
        }

        return handled;
    }



    @Override
    public void completeAndClearReorderHintAnimations() {
        if (mShakeAnimators != null) {
            mShakeAnimators.completeAnimationImmediately();
            mShakeAnimators = null;
        }
    }

    protected boolean handEventWhenTidyUp(MotionEvent event) {

        boolean handled = super.onTouchEvent(event);

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if(checkUninstallPressed(x,y)) {
                    // touch down on the uninstall icon
                    mPressedDelIcon = true;
                    // A press on the delete badge must not become a long press.
                    cancelLongPress();
                } else {
                    // Set stage: touch down (but not press delicon)
                    if (mDarkEffectListener != null) {
                        mDarkEffectListener.onClearDarkEffect();
                        mDarkEffectListener.onSetDarkEffect(this);
                    }
                    mLongPressHelper.postCheckForLongPress();
                    mPressedDelIcon = false;
                }

                break;
            }
            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_CANCEL: {
                clearDarkEffect();
                mLongPressHelper.cancelLongPress();

                mPressedDelIcon = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (mPressedDelIcon) {
                    post(new Runnable() {

                        @Override
                        public void run() {
                            if (getParent() != null) {
                                if (DEBUG_DEL) {
                                    Log.e(TAG, "handEventWhenTidyUp, handle uninstall click event");
                                }
                                mLauncher.uninstallApplication(mShortcutInfo);
                            }
                        }

                    });
                }
                mLongPressHelper.cancelLongPress();

                clearDarkEffect();
                mPressedDelIcon = false;
                break;
            }
            default:
                break;
        }

        return handled;
    }

    @Override
    protected void clearEffects() {
        clearDarkEffect();
        this.mPressedDelIcon = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Add mode, and dock bar icons in batch mode, get plain TextView handling with none of the
        // dark effect, long press or click logic below.
        if(mIsInAddMode || ((this.getParent() instanceof DockBar) && mLauncher.isInBatchMode())) {
            return super.onTouchEvent(event);
        }

        // a touch down outside the touch area is consumed without further handling
        if(event.getAction() == MotionEvent.ACTION_DOWN && !checkTouchArea(event)) {
            return true;
        }

        boolean ret;
        if(!DragLayer.sTidyUping) {
            ret = handEventWhenNotTidyUp(event);
        } else {
            ret = handEventWhenTidyUp(event);
        }

        return ret;
    }

    @Override
    public void onDrawIcon(WeatherIconDrawInfo info) {
        FastBitmapDrawable firstDrawa = getFastBitmapDrawable();

        // Update the draw info
        if (firstDrawa != null && info != null) {
            firstDrawa.setIconSnowEffect(mLauncher.getIconSnowEffect());
            firstDrawa.updateWeatherIconDrawInfo(info);
        }

        postInvalidate();
    }

    @Override
    public void setDrawInfo(WeatherIconDrawInfo drawInfo) {
        FastBitmapDrawable firstDrawa = getFastBitmapDrawable();
        if (firstDrawa != null) {
            firstDrawa.setIconSnowEffect(mLauncher.getIconSnowEffect());
            firstDrawa.setWeatherIconDrawInfo(drawInfo, getContext());
        }
    }

    @Override
    public void removeDrawInfo() {
        // Passing null drops the weather effect from the top drawable.
        setDrawInfo(null);
        postInvalidate();
    }

    @Override
    public FastBitmapDrawable getFastBitmapDrawable() {
        // Returns null when there is no top drawable; a top drawable of any other type throws
        // ClassCastException.
        return (FastBitmapDrawable) getCompoundDrawables()[TOP_DRAWABLE_ID];
    }

    protected void fillDrawInfo (WeatherIconDrawInfo drawInfo) {
        ItemInfo iteminfo = (getTag() instanceof ItemInfo) ? (ItemInfo)getTag() : null;
        if (iteminfo == null || drawInfo == null) {
            return;
        }

        final Resources res = getContext().getResources();

        // Update the cell info into drawinfo
        drawInfo.setCellXY(iteminfo.cellX, iteminfo.cellY);
        if (getGlobalVisibleRect(mGlobalVisibleRect)) {
            drawInfo.setCellRect(mGlobalVisibleRect);
        } else {
            Log.w(TAG, "getGlobalVisibleRect false!!");
        }

        // Just use the same the icon width and icon height, make sure your icon is square
        int tempSize = Utilities.getIconWidth();
        drawInfo.setIconWH(tempSize, tempSize);

        drawInfo.setPaddingTop(res.getDimensionPixelSize(R.dimen.fastbitmapdrawable_padding_top));
        drawInfo.setDrawablePadding(res.getDimensionPixelSize(R.dimen.fastbitmapdrawable_padding_bottom));


        // the fastbitmap drawable top padding is different between the workspace and the dockbar.
        if (-101L == iteminfo.container) {
            drawInfo.setIsDockBar(true);
            drawInfo.setPaddingTop( res.getDimensionPixelSize(R.dimen.fastbitmapdrawable_padding_top_dockbar));
        } else {
            drawInfo.setPaddingTop( res.getDimensionPixelSize(R.dimen.fastbitmapdrawable_padding_top));
        }

        if(drawInfo instanceof SnowIconDrawInfo) {
            int max = getDrawInfoHeight();
            // Thickness is bitmap height divided by the ratio, in integer steps: a 96 px icon with
            // a ratio of 8 gives 12.
            if(max > 0 ) {
                ((SnowIconDrawInfo)drawInfo).setMaxThickness(max / mIconSnowHeight);
            } else {
                Log.e(TAG, "fillDrawInfo getDrawInfoHeight return 0!");
            }
        }
    }

    @Override
    public WeatherIconDrawInfo getDrawInfo() {
        final FastBitmapDrawable firstDrawa = getFastBitmapDrawable();

        return firstDrawa != null ? firstDrawa.getWeatherIconDrawInfo() : null;
    }

    @Override
    public void initDrawInfo(int type) {
        WeatherIconDrawInfo info = getDrawInfo();
        info = mapWeatherIconDrawInfo(info, type);

        setDrawInfo(info);
    }

    /**
     * Handle types of icon updates.
     *
     * @param drawInfo
     * @param type
     * @return
     */
    protected WeatherIconDrawInfo mapWeatherIconDrawInfo(WeatherIconDrawInfo drawInfo, int type) {
        // When there is no draw info one is built from this view and filled. Otherwise the copy is
        // made from getDrawInfo(), not from the argument. Unlisted types return the argument
        // unchanged.
        switch (type) {
            case 202:
                if (drawInfo == null) {
                    drawInfo = new SnowIconDrawInfo(this);
                    fillDrawInfo(drawInfo);
                } else {
                    drawInfo = new SnowIconDrawInfo(getDrawInfo());

                    // A snow copy recomputes its maximum thickness from the current bitmap height.
                    int max = getDrawInfoHeight();
                    if(max > 0 ) {
                        ((SnowIconDrawInfo)drawInfo).setMaxThickness(max / mIconSnowHeight);
                    } else {
                        Log.w(TAG, "mapWeatherIconDrawInfo getDrawInfoHeight return 0!");
                    }
                }
                break;
            case 200:
            case 201:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
                if (drawInfo == null) {
                    drawInfo = new WeatherIconDrawInfo(this);
                    fillDrawInfo(drawInfo);
                } else {
                    drawInfo = new WeatherIconDrawInfo(getDrawInfo());
                }
                break;
            case 208:
                if (drawInfo == null) {
                    drawInfo = new ThunderIconDrawInfo(this);
                    fillDrawInfo(drawInfo);
                } else {
                    drawInfo = new ThunderIconDrawInfo(getDrawInfo());
                }
                break;

            default:
                break;
        }

        return drawInfo;
    }

    protected int getDrawInfoHeight() {
        int height = 0;

        FastBitmapDrawable drawable = getFastBitmapDrawable();
        Bitmap bitmap = drawable.getBitmap();
        if(bitmap != null && !bitmap.isRecycled())
            height = bitmap.getHeight();

        return height;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public void drawDelIcon(Canvas canvas) {
        final int scrollX = getScrollX();
        final int scrollY = getScrollY();

        float percent = 1;
        if(!mNormalSize) { // do we need change normal size
            percent = DelIconAnim.getScale();
        }

        if(uninstallEnable() && (DelIconAnim.shouldRefresh()) ) {
            Bitmap uninstallBitmap = Utilities.getUnistallBitmap(getContext());
            if(uninstallBitmap != null) {


                canvas.save();
                canvas.translate(scrollX, scrollY);

                // find the icon's top-left corner
                int left = (int) ((( getWidth() - Utilities.getIconWidth() ) / 2 + uninstallBitmap.getWidth() * 7 / 9 - uninstallBitmap.getWidth() * percent) );
                int top = mDelIconTopPadding + (int)(( 1.0f - percent ) * (getWidth() / 3));

                int right = (int) (left + uninstallBitmap.getWidth() * percent);
                int bottom = (int)(top + uninstallBitmap.getHeight() * percent);

                Rect dstRect = new Rect(left, top, right, bottom);

                mLeftPaint.setAlpha((int)(255 * percent));
                canvas.drawBitmap(uninstallBitmap, null, dstRect, mLeftPaint);

                canvas.translate(-scrollX, -scrollY);
                canvas.restore();
            } else {
                Log.w(TAG, "drawDelIcon, mUninstallBitmap is null==========");
            }
        }
    }

    private boolean checkUninstallPressed(int x,int y) {
        boolean enableUninstall = uninstallEnable();

        boolean pressed = false;

        if(enableUninstall) {
			Bitmap uninstallBitmap = Utilities.getUnistallBitmap(getContext());
            if(uninstallBitmap != null) {
                int left = (getMeasuredWidth() - Utilities.getIconWidth()) / 2;
                int top = mDelIconTopPadding;

                // expand the uninstall bitmap dirty area
                left -= 12;
                top -= 12;
                int right = left + uninstallBitmap.getWidth() + 12;
                int bottom = top + uninstallBitmap.getHeight() + 12;

                if(x <= right && x >= left && y <= bottom && y >= top) {
                    pressed = true;
                }
            }
        }

        return pressed;
    }

    public void drawRecommendIcon(Canvas canvas) {
        if (mShortcutInfo.itemType == 2001
                && mShortcutInfo.url != null) {
            // The rect is computed once, from the first width seen, and reused afterwards.
            if (mRecommendRect == null) {
                int recommendWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.desktop_favorite_recommended_image_size);
                int recommendHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.desktop_shortcut_edit_badge_margin);
                int width = getWidth();
                // Example: width 160, icon 96 and a 30 px badge give left 128 + 10 - 30 = 108 and
                // right 138. The right edge is kept at least 6 px inside the view.
                int left = width - (width - Utilities.getIconDimen(getContext())) / 2 + recommendWidth / 3
                        - recommendWidth;
                int right = left + recommendWidth;
                int top = 0;
                int bottom = top + recommendHeight;

                if(right >= width - 6) {
                    right = width - 6;
                    left = right - recommendWidth;
                }

                mRecommendRect = new Rect(left,
                        top,
                        right,
                        bottom);
                mRecommendDrawable.setBounds(mRecommendRect);
            }

            canvas.save();
            canvas.translate(getScrollX(), getScrollY());
            mRecommendDrawable.draw(canvas);
            canvas.translate(-getScrollX(), -getScrollY());
            canvas.restore();
        }
    }

    public void drawBatchIcon(Canvas canvas) {
        Bitmap selectedBitmap = Utilities.getBatchSelectedBitmap(getContext());

        canvas.save();
        canvas.translate(getScrollX(), getScrollY());

        // find the icon's top-left corner
        int left = ( getWidth() - Utilities.getIconWidth() ) / 2 + selectedBitmap.getWidth() * 7 / 9 - selectedBitmap.getWidth();
        int top = mDelIconTopPadding;

        Rect dstRect = new Rect(left, top, left + selectedBitmap.getWidth(), top + selectedBitmap.getHeight());

        mLeftPaint.setAlpha(255);
        canvas.drawBitmap(selectedBitmap, null, dstRect, mLeftPaint);

        canvas.translate(-getScrollX(), -getScrollY());
        canvas.restore();
    }

    @Override
    public void restoreNormalState() {
        mIsBatchSeleted = false;
        clearDarkEffect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A selected icon in batch mode shows the check mark instead of the delete and recommend
        // badges.
        if (mIsBatchSeleted && mLauncher.isInBatchMode()) {
            drawBatchIcon(canvas);
        } else if (!mIsInAddMode) {
            drawDelIcon(canvas);
            drawRecommendIcon(canvas);
        }
        drawUnreadIcon(canvas);
    }

    /** The unread count (missed calls, unread messages) in a red disc at the icon's top right. */
    public void drawUnreadIcon(Canvas canvas) {
        if (mItemInfo == null || mItemInfo.unreadNum <= 0) {
            return;
        }
        float radius = Utilities.getIconWidth() / 5f;
        float cx = Math.min((getWidth() + Utilities.getIconWidth()) / 2f, getWidth() - radius) + getScrollX();
        float cy = mDelIconTopPadding + radius + getScrollY();
        mUnreadPaint.setColor(0xffe53935);
        canvas.drawCircle(cx, cy, radius, mUnreadPaint);
        mUnreadPaint.setColor(Color.WHITE);
        mUnreadPaint.setTextSize(radius * 1.2f);
        mUnreadPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = mUnreadPaint.getFontMetrics();
        canvas.drawText(String.valueOf(mItemInfo.unreadNum), cx, cy - (metrics.ascent + metrics.descent) / 2, mUnreadPaint);
    }

    @Override
    public void beginOrAdjustHintAnimations() {
        // Only the first call starts a shake; later calls leave the running one alone.
        if (mShakeAnimators == null) {
            mShakeAnimators = new ReorderHintAnimation(this, this);
            mShakeAnimators.animate();
        }
    }
    @Override
    public void beginOrAdjustHintAnimations(int delay) {
                if (mShakeAnimators == null) {
                        mShakeAnimators = new ReorderHintAnimation(this, this);
                        mShakeAnimators.animate(delay);
                }
    }

    /**
     * Shakes the icon, and the views joined to it, while the desktop is being tidied up.
     */
    static class ReorderHintAnimation {
        private final ArrayList<Animator> mAnimators = new ArrayList<Animator>();
        private final ArrayList<View> mViews = new ArrayList<View>();
        float mRotation;
        float mSlideX;
        float mSlideY;
        ReorderHintAnimation(View v, IShakeInterface shake) {
            // Example: a magnitude of 2 px gives a 1 degree swing either way, a 2 px slide in x
            // and a 1 px slide in y.
            mRotation = mReorderHintAnimationMagnitude / 2.0f;
            mSlideX = mReorderHintAnimationMagnitude;
            mSlideY = mReorderHintAnimationMagnitude / 2.0f;
            createAnimators(v);
        }
        private ArrayList<Animator> createAnimators(View v) {
            ArrayList<Animator> created = new ArrayList<Animator>();
            Animator hintRotateAnimator = ObjectAnimator.ofFloat(v, View.ROTATION, -mRotation, mRotation);
            Animator hintSlideAnimator = ObjectAnimator.ofPropertyValuesHolder(v,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0.f, mSlideX, 0.f),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0.f, mSlideY, 0.f));
            created.add(hintRotateAnimator);
            created.add(hintSlideAnimator);
            for (Animator animator : created) {
                ValueAnimator valueAnimator = (ValueAnimator) animator;
                valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
                valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                // 280 * 1.5 = 420 ms per sweep.
                valueAnimator.setDuration((int)(REORDER_ANIMATION_DURATION * 1.5f));
                valueAnimator.setInterpolator(new AccelerateInterpolator());
            }
            mAnimators.addAll(created);
            mViews.add(v);
            return created;
        }
        void animate() {
            for (Animator animator : mAnimators) {
                animator.start();
            }
        }
        void animate(int delay) {
            for (Animator animator : mAnimators) {
                animator.setStartDelay(delay);
                animator.start();
            }
        }
        /**
         * The joined view's animators go into the same list, so clearing this animation also stops
         * the joined view.
         */
        void join(View other) {
            for (Animator animator : createAnimators(other)) {
                animator.start();
            }
        }
        void completeAnimationImmediately() {
            for (Animator animator : mAnimators) {
                animator.cancel();
            }
            mAnimators.clear();
            for (View v : mViews) {
                v.setRotation(0.0f);
                v.setTranslationX(0.0f);
                v.setTranslationY(0.0f);
            }
            mViews.clear();
        }
    }
    @Override
    public void clearDarkEffect() {
        // Both dark-effect methods do nothing until a FastBitmapDrawable top has been set.
        if(mDrawableTop != null) {
            mDrawableTop.setColorFilterNormal();
            setTextColor(Color.WHITE);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mBackground != null) {
            mBackground.setCallback(this);
        }

        // Re-attaching during tidy-up resumes the shake unless the icon is frozen.
        if (DragLayer.sTidyUping && !mFreezing) {
            // start tidy up animation
            beginOrAdjustHintAnimations();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A frozen icon keeps its shake across detach, and onAttachedToWindow does not start a
        // second one for it.
        if (!mFreezing)
            completeAndClearReorderHintAnimations();
        super.onDetachedFromWindow();
        if (mBackground != null) {
            // The callback was set on attach; clearing it stops the background from invalidating a
            // detached view.
            mBackground.setCallback(null);
        }
    }

    @Override
    public void onTextVisible(boolean iconMode) {
        if (iconMode) {
            if ((mItemInfo != null && 1 == mItemInfo.newinstalled)) {
                SpannableString str = new SpannableString(" " + mItemInfo.title);
                str.setSpan(new ImageSpan(mNewInstallPrefix, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                setText(str);
            } else {
                setText(mItemInfo.title);
            }
        } else {
            setText(null);
        }
    }

    // returns the helper that detects long presses on this view
    public CheckLongPressHelper getLongPressHelper() {
        return mLongPressHelper;
    }

    @Override
    public void setDarkEffectListener(DarkEffectListener listener) {
        mDarkEffectListener = listener;
    }

    public void setInAddMode(boolean isAddMode) {
        mIsInAddMode = isAddMode;
    }

    public void setBlankButton(boolean isBlankButton) {
        mIsBlankButton = isBlankButton;
    }

    public void setNormalSize(boolean normalSize) {
        mNormalSize = normalSize;
    }

    public void setFreezing(boolean freezing) {
        mFreezing = freezing;
    }

    @Override
    public boolean isBatchSelected() {
        return mIsBatchSeleted;
    }

    @Override
    public void setBatchSelected(boolean isSeleted) {
        // Selection only applies to icons placed in a CellLayout. Selected icons are drawn
        // normally and unselected ones dark.
        if (getParent() instanceof CellLayout) {
            CellLayout cellLayout = (CellLayout) this.getParent();
            Workspace workspace = mLauncher.getWorkspace();

            if (!isSeleted) {
                mIsBatchSeleted = isSeleted;
                setDarkEffect();
                workspace.removeTagFromCellInfo(this);
                mLauncher.getPageListView().updatePageThumb(cellLayout);
            } else {
                // When the workspace refuses another selection, the state is left unchanged and
                // the limit is shown as cell count X times Y, for example 4 * 4 = 16.
                if (workspace.acceptCellInfo()) {
                    mIsBatchSeleted = isSeleted;
                    clearDarkEffect();
                    workspace.addTagToCellInfo(this);
                    mLauncher.getPageListView().updatePageThumb(cellLayout);
                } else {
                    String message = mLauncher.getString(R.string.select_limit, (workspace.mCellCountX * workspace.mCellCountY));
                    mLauncher.showToastMsg(mLauncher, message, false);
                }
            }
        }
    }

    @Override
    public void joinAnimations(View otherView) {
        // Scale and translation are reset first so the joined view starts shaking from rest.
        if (mShakeAnimators != null && otherView instanceof IShakeInterface) {
            otherView.clearAnimation();
            otherView.setScaleX(1.0f);
            otherView.setScaleY(1.0f);
            otherView.setTranslationX(0.0f);
            otherView.setTranslationY(0.0f);
            mShakeAnimators.join(otherView);
        }
    }

    @Override
    public void setDarkEffect() {
        if(mDrawableTop != null) {
            mDrawableTop.setColorFilterDark();
            // 0x80 alpha is half-transparent white text.
            setTextColor(0x80FFFFFF);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final BubbleTextView icon = this;
        // refresh the weather effect for the new position once the layout is done
        post(new Runnable() {
            @Override
            public void run() {
                WeatherIconDrawInfo drawInfo = getDrawInfo();
                if (drawInfo != null) {
                    WeatherIconDrawInfo info = mapWeatherIconDrawInfo(drawInfo, Setting.getWeatherType());
                    // The container-specific padding set below replaces the generic padding set
                    // above it.
                    fillDrawInfo(info);
                    if (!info.equals(drawInfo)) {
                        WeatherIconController.getInstance().updateIcon(icon, info);
                    }
                }
            }
        });
    }

	public void updateShortcutUnreadNum(int unreadNum){
		Object object = this.getTag();
		ItemInfo info = null;
		if(null != object && object instanceof ItemInfo){
			info = (ItemInfo) object;
			info.unreadNum = unreadNum;
		}
		// The cached drawing would otherwise keep showing the old unread count.
		destroyDrawingCache();

		//update unread rect
		reInitUnsettleEventRect();
		invalidate();
	}

}
