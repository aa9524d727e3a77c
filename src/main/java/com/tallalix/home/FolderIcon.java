package com.tallalix.home;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import java.util.ArrayList;

/**
 * A folder on a page or in the dock: a background with small pictures of the first items in a
 * 3 x 3 grid and the folder's name. Tapping it opens its Folder; icons dropped on it join it.
 */
public class FolderIcon extends BaseFolderIcon implements FolderInfo.FolderListener, DockBar.CallBacks,
        DockBar.IIconTextVisible {
    /** Items shown in the preview: a 3 x 3 grid. */
    static final int NUM_ITEMS_IN_PREVIEW = 9;
    private static final int PREVIEW_COLUMNS = 3;
    private static final float ZOOM_SCALE = 1.2f;
    private static final int ZOOM_DURATION = 150;

    Launcher mLauncher;
    Folder mFolder;
    public FolderInfo mInfo;
    private ImageView mPreviewBackground;
    private TextView mFolderName;
    private BaseFolderIcon.FolderRingAnimator mFolderRingAnimator;
    private final Paint mPreviewPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mIconRect = new Rect();
    private int mUnreadNum = 0;
    private DockBar.MovingHelper mMovingHelper;

    public FolderIcon(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Inflates the icon (from resId), makes its folder and binds both to the folder info. */
    static FolderIcon fromXml(int resId, Launcher launcher, ViewGroup group, FolderInfo folderInfo,
            IconCache iconCache) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId, group, false);
        icon.mFolderName = (TextView) icon.findViewById(R.id.folder_icon_name);
        icon.mFolderName.setText(folderInfo.title);
        icon.mPreviewBackground = (ImageView) icon.findViewById(R.id.preview_background);
        icon.setTag(folderInfo);
        icon.setOnClickListener(launcher);
        icon.mInfo = folderInfo;
        icon.mLauncher = launcher;
        icon.setContentDescription(folderInfo.title);
        Folder folder = Folder.fromXml(launcher);
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(icon);
        folder.bind(folderInfo);
        icon.mFolder = folder;
        icon.mFolderRingAnimator = new BaseFolderIcon.FolderRingAnimator(launcher, icon);
        folderInfo.addListener(icon);
        return icon;
    }

    // ---- the preview

    /** Size of one small picture in the preview. */
    public int getSmallIconSize() {
        int previewSize = mPreviewBackground != null && mPreviewBackground.getWidth() > 0
                ? mPreviewBackground.getWidth() : BaseFolderIcon.FolderRingAnimator.sPreviewSize;
        return previewSize / (PREVIEW_COLUMNS + 1);
    }

    /** Centre (in this view) of the preview picture of the item at index. */
    public void getLocalCenterForIndex(int index, int[] center) {
        int size = getSmallIconSize();
        int gap = size / (PREVIEW_COLUMNS + 1);
        int left = mPreviewBackground != null ? mPreviewBackground.getLeft() : 0;
        int top = mPreviewBackground != null ? mPreviewBackground.getTop() : 0;
        int col = index % PREVIEW_COLUMNS;
        int row = index / PREVIEW_COLUMNS;
        center[0] = left + gap + col * (size + gap) + size / 2;
        center[1] = top + gap + row * (size + gap) + size / 2;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mInfo == null || mPreviewBackground == null) {
            return;
        }
        int size = getSmallIconSize();
        int[] center = new int[2];
        ArrayList<ShortcutInfo> items = mInfo.contents;
        int count = Math.min(NUM_ITEMS_IN_PREVIEW, items.size());
        for (int i = 0; i < count; i++) {
            Bitmap icon = items.get(i).iconBitmap;
            if (icon == null || icon.isRecycled()) {
                continue;
            }
            getLocalCenterForIndex(i, center);
            mIconRect.set(center[0] - size / 2, center[1] - size / 2, center[0] + size / 2, center[1] + size / 2);
            canvas.drawBitmap(icon, null, mIconRect, mPreviewPaint);
        }
    }

    /** The preview background grows while the folder opens from it, and shrinks back. */
    public void zoomPreviewBackgroung(boolean zoomIn) {
        if (mPreviewBackground == null) {
            return;
        }
        float scale = zoomIn ? ZOOM_SCALE : 1.0f;
        mPreviewBackground.animate().scaleX(scale).scaleY(scale).setDuration(ZOOM_DURATION).start();
    }

    public void setTextVisible(boolean visible) {
        if (mFolderName != null) {
            mFolderName.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    public void onTextVisible(boolean visible) {
        setTextVisible(visible);
    }

    // ---- drops

    /** Only app shortcuts go into folders, and only while the folder has room. */
    public boolean acceptDrop(Object dragInfo) {
        if (!(dragInfo instanceof ShortcutInfo) || mFolder == null) {
            return false;
        }
        ShortcutInfo item = (ShortcutInfo) dragInfo;
        return (item.itemType == 0 || item.itemType == 1) && !mInfo.opened && !mFolder.isFull();
    }

    /** An item dragged over the folder: the ring grows around it. */
    public void onDragEnter(Object dragInfo) {
        if (!acceptDrop(dragInfo) || !(getParent() instanceof CellLayout)) {
            return;
        }
        BaseCellLayout.LayoutParams lp = (BaseCellLayout.LayoutParams) getLayoutParams();
        CellLayout layout = (CellLayout) getParent();
        mFolderRingAnimator.setCell(lp.cellX, lp.cellY);
        mFolderRingAnimator.setCellLayout(layout);
        mFolderRingAnimator.animateToAcceptState();
        layout.showFolderAccept(mFolderRingAnimator);
    }

    public void onDragExit(Object dragInfo) {
        mFolderRingAnimator.animateToNaturalState();
    }

    public void addItem(ShortcutInfo item) {
        mInfo.add(item);
    }

    /** The dropped item joins the folder; its picture is animated into the preview. */
    public void onDrop(DropTarget.DragObject d) {
        ShortcutInfo item = dragInfoToShortcut(d);
        if (d.dragView != null) {
            int[] center = new int[2];
            getLocalCenterForIndex(Math.min(mInfo.contents.size(), NUM_ITEMS_IN_PREVIEW - 1), center);
            int[] loc = new int[2];
            mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
            loc[0] += center[0] - d.dragView.getMeasuredWidth() / 2;
            loc[1] += center[1] - d.dragView.getMeasuredHeight() / 2;
            float scale = getSmallIconSize() / (float) Math.max(1, d.dragView.getMeasuredWidth());
            mLauncher.getDragLayer().animateViewIntoPosition(d.dragView, loc, scale, null);
        }
        addItem(item);
    }

    /** The item joins the folder without an animation (the folder icon was just put back). */
    public void dropNoAnimation(DropTarget.DragObject d) {
        addItem(dragInfoToShortcut(d));
    }

    /** An app is a shortcut here: the dropped item itself (with its row) joins the folder. */
    private static ShortcutInfo dragInfoToShortcut(DropTarget.DragObject d) {
        return (ShortcutInfo) d.dragInfo;
    }

    /**
     * The last item takes the folder's place: the folder icon fades and shrinks away, then
     * onComplete puts the item there.
     */
    public void performDestroyAnimation(View finalView, final Runnable onComplete) {
        ValueAnimator anim = ValueAnimator.ofFloat(1f, 0f);
        anim.setDuration(ZOOM_DURATION * 2);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                setAlpha(v);
                setScaleX(v);
                setScaleY(v);
            }
        });
        anim.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        });
        anim.start();
    }

    /** An updated app: its items in the folder take its new picture and title. */
    public void updateAppInfo(ApplicationInfo app) {
        boolean changed = false;
        for (ShortcutInfo item : mInfo.contents) {
            if (item.intent != null && app.componentName != null
                    && app.componentName.equals(item.intent.getComponent())) {
                item.iconBitmap = app.iconBitmap;
                item.title = app.title;
                changed = true;
            }
        }
        if (changed) {
            invalidate();
            if (mFolder != null) {
                mFolder.updateAppInfo(app);
            }
        }
    }

    /** The folder shows the sum of its items' unread counts. */
    public void updateFolderUnreadNum(ComponentName component, int unreadNum) {
        int sum = 0;
        for (ShortcutInfo item : mInfo.contents) {
            if (item.intent != null && component != null && component.equals(item.intent.getComponent())) {
                item.unreadNum = unreadNum;
            }
            sum += Math.max(0, item.unreadNum);
        }
        if (sum != mUnreadNum) {
            mUnreadNum = sum;
            mInfo.unreadNum = sum;
            invalidate();
        }
    }

    // ---- FolderListener

    public void onAdd(ShortcutInfo item) {
        updateFolderUnreadNum(null, 0);
        invalidate();
        requestLayout();
    }

    public void onRemove(ShortcutInfo item) {
        updateFolderUnreadNum(null, 0);
        invalidate();
        requestLayout();
    }

    public void onTitleChanged(CharSequence title) {
        mFolderName.setText(title.toString());
        setContentDescription(title);
    }

    public void onItemsChanged() {
        invalidate();
    }

    // ---- DockBar.CallBacks: sliding to another dock slot

    public boolean isMoving() {
        return mMovingHelper != null && mMovingHelper.isMoving();
    }

    public void startMove(int deltaX, int deltaY, boolean useKeyCode) {
        if (mMovingHelper == null) {
            mMovingHelper = DockBar.MovingHelper.getInstance(this, getContext());
        }
        mMovingHelper.startMove(getLeft(), getTop(), deltaX, deltaY, useKeyCode);
        invalidate();
    }

    public void endMove() {
        if (mMovingHelper != null) {
            mMovingHelper.endMove();
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (isMoving()) {
            if (!mMovingHelper.computeScrollOffset()) {
                endMove();
            }
            int x = mMovingHelper.getCurrX();
            int y = mMovingHelper.getCurrY();
            layout(x, y, x + getWidth(), y + getHeight());
            invalidate();
        }
    }
}
