package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;


/**
 * The base of a folder's icon: the preview size shared by all folder icons and the ring that
 * grows around a cell when an icon dragged over it would make (or join) a folder.
 */
public class BaseFolderIcon extends LinearLayout {
    private static final int CONSUMPTION_ANIMATION_DURATION = 100;

    /**
     * The ring drawn by a page (or the dock) under the cell an item is dragged over.
     */
    public static class FolderRingAnimator {
        /** Size of a folder preview, and its top padding in the dock; read from resources once. */
        public static int sPreviewSize = -1;
        public static int sPreviewTopPaddingInDockbar = -1;
        private static Drawable sSharedInnerRingDrawable = null;

        public int mCellX;
        public int mCellY;
        private CellLayout mCellLayout;
        private float mOuterRingSize;
        private final FolderIcon mFolderIcon;
        private ValueAnimator mAcceptAnimator;
        private ValueAnimator mNeutralAnimator;

        public FolderRingAnimator(Launcher launcher, FolderIcon folderIcon) {
            mFolderIcon = folderIcon;
            Resources res = launcher.getResources();
            if (sSharedInnerRingDrawable == null) {
                sPreviewSize = res.getDimensionPixelSize(R.dimen.folder_preview_size);
                sPreviewTopPaddingInDockbar = res.getDimensionPixelSize(R.dimen.folder_preview_top_padding_dockbar);
                sSharedInnerRingDrawable = res.getDrawable(R.drawable.folder_ring_inner);
            }
            mOuterRingSize = sPreviewSize;
        }

        public void setCell(int x, int y) {
            mCellX = x;
            mCellY = y;
        }

        public void setCellLayout(CellLayout layout) {
            mCellLayout = layout;
        }

        public float getOuterRingSize() {
            return mOuterRingSize;
        }

        public Drawable getSharedInnerRingDrawable() {
            return sSharedInnerRingDrawable;
        }

        /** The ring grows to a third more than the preview: a drop here makes a folder. */
        public void animateToAcceptState() {
            if (mNeutralAnimator != null) {
                mNeutralAnimator.cancel();
            }
            mAcceptAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAcceptAnimator.setDuration(CONSUMPTION_ANIMATION_DURATION);
            mAcceptAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    float percent = (Float) animation.getAnimatedValue();
                    mOuterRingSize = (1 + percent * 0.3f) * sPreviewSize;
                    if (mCellLayout != null) {
                        mCellLayout.invalidate();
                    }
                }
            });
            mAcceptAnimator.start();
        }

        /** The ring shrinks back and goes away. */
        public void animateToNaturalState() {
            if (mAcceptAnimator != null) {
                mAcceptAnimator.cancel();
            }
            mNeutralAnimator = ValueAnimator.ofFloat(0f, 1f);
            mNeutralAnimator.setDuration(CONSUMPTION_ANIMATION_DURATION);
            final float from = mOuterRingSize;
            mNeutralAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    float percent = (Float) animation.getAnimatedValue();
                    mOuterRingSize = from + (sPreviewSize - from) * percent;
                    if (mCellLayout != null) {
                        mCellLayout.invalidate();
                    }
                }
            });
            mNeutralAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mCellLayout != null) {
                        mCellLayout.hideFolderAccept(FolderRingAnimator.this);
                    }
                }
            });
            mNeutralAnimator.start();
        }
    }

    public BaseFolderIcon(Context context) {
        super(context);
    }

    public BaseFolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
