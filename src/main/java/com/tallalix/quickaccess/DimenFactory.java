/*
 * Computes and holds screen-based sizes for a corner arc layout, where the setting arc's radius is
 * a quarter of the screen width. One lazily created shared instance first sizes itself from the
 * real display width. setScreenSize then stores width and height and recomputes the sizes, and
 * setSelectionDimen stores the size of one selection item. getSelectionIndex and
 * getSelectionMargins both place three hinge points on the setting arc from the bottom corner, on
 * the left or mirrored to the right, so both need those two setters called first.
 */
package com.tallalix.quickaccess;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DimenFactory {

    // Angles (in radians) of the selection hinges on the setting arc
    private static final double HINGE_3BOTTOM = 0.26166666666666666;
    /**
     * sin of each angle gives the hinge's horizontal offset from the corner and cos its height
     * above the bottom edge, so a larger angle lies lower and further out; positions 1, 2 and 3
     * follow the angles in increasing order.
     */
    private static final double HINGE_2BOTTOM = 0.785;
    private static final double HINGE_BOTTOM = 1.3083333333333333;

    /**
     * Built on the first instance call; the Context passed to any later call is not used.
     */
    private static DimenFactory factory;
    /**
     * Stays zero until setScreenSize runs, which would put every hinge on the left edge and at the
     * bottom.
     */
    private int mScreenHeight;
    private int mScreenWidth;

    /**
     * Stays zero until setSelectionDimen runs.
     */
    private int mSelectionWidth;
    private int mSelectionHeight;

    private int mAppAreaWidth;
    private int mSelectAreaWidth;
    private int mSettingAreaRadius;

    private int mAppAreaRadius;

    private DimenFactory(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context
                .WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Real metrics give the full display size rather than the area left for the app.
        wm.getDefaultDisplay().getRealMetrics(dm);
        int width = dm.widthPixels;
        mAppAreaRadius = width / 2;
        mAppAreaWidth = width / 4;
        mSelectAreaWidth = width / 4;
        mSettingAreaRadius = width / 4;
    }

    public static DimenFactory instance(Context context) {
        if (null == factory) {
            factory = new DimenFactory(context);
        }
        return factory;
    }

    public int getAppAreaRadius() {
        return mAppAreaRadius;
    }

    public int getAppAreaWidth() {
        return mAppAreaWidth;
    }

    public int getPivotX() {
        // The pivot sits at the selection's right edge, not its centre.
        return  mSelectionWidth;
    }

    public int getPivotY() {
        // Vertical pivot: the arc radius plus half the selection height.
        return mSettingAreaRadius + (mSelectionHeight / 2);
    }

    public int getSelectAreaWidth() {
        return mSelectAreaWidth;
    }

    /**
     * Returns the hinge (1 to 3) closest to the touch, or -1 if none is within half the selection
     * height. Example: width 1080 and height 1920 give radius 270, so hinge 1 is at x 69 and 260
     * above the bottom. A left touch at (69, 1660) flips to y 260, is 0 from hinge 1, and returns
     * 1.
     */
    public int getSelectionIndex(float x, float y, boolean isLeft) {
        // Flip y from top-based screen coordinates to height above the bottom edge, matching the
        // cos term.
        y = mScreenHeight - y;
        int left3Bottom = (int) (mSettingAreaRadius * Math.sin(HINGE_3BOTTOM));
        if (!isLeft) {
            // Mirror horizontally so the arc hangs from the bottom-right corner.
            left3Bottom = mScreenWidth - left3Bottom;
        }
        int top3Bottom = (int) (mSettingAreaRadius * Math.cos(HINGE_3BOTTOM));
        double distance3Bottom = Math.sqrt(Math.pow(left3Bottom - x, 2)
                + Math.pow(top3Bottom - y, 2));
        int pos3Bottom = 1;

        int left2Bottom = (int) (mSettingAreaRadius * Math.sin(HINGE_2BOTTOM));
        if (!isLeft) {
            left2Bottom = mScreenWidth - left2Bottom;
        }
        int top2Bottom = (int) (mSettingAreaRadius * Math.cos(HINGE_2BOTTOM));
        double distance2Bottom = Math.sqrt(Math.pow(left2Bottom - x, 2)
                + Math.pow(top2Bottom - y, 2));

        double mostCloset = distance3Bottom;
        int pos = pos3Bottom;
        // Strict comparison, so a tie keeps the lower index.
        if (distance2Bottom < mostCloset) {
            pos = 2;
            mostCloset = distance2Bottom;
        }

        int leftBottom = (int) (mSettingAreaRadius * Math.sin(HINGE_BOTTOM));
        if (!isLeft) {
            leftBottom = mScreenWidth - leftBottom;
        }
        int topBottom = (int) (mSettingAreaRadius * Math.cos(HINGE_BOTTOM));
        double distanceBottom = Math.sqrt(Math.pow(leftBottom - x, 2)
                + Math.pow(topBottom - y, 2));
        if (distanceBottom < mostCloset) {
            pos = 3;
            mostCloset = distanceBottom;
        }

        // Integer division, so an odd height rounds the hit radius down.
        if (mostCloset > mSelectionHeight/2) {
            return -1;

        }

        return pos;
    }

    public int[] getSelectionMargins(int pos, boolean isLeft) {

        // Returns {left, top} margins that centre the selection on the hinge; an unknown pos
        // leaves {0, 0}. Example: left side, pos 1, a 100x100 item on 1080x1920 gives
        // {(int)(69.9-50), (int)(1920-310.8)} = {19, 1609}.
        int margins[] = new int[2];
        if (isLeft) {
            switch (pos) {
                case 1:
                    margins[0] = (int)(mSettingAreaRadius * Math
                            .sin(HINGE_3BOTTOM)
                            - mSelectionWidth/2);
                    margins[1] = (int) (mScreenHeight - (mSettingAreaRadius
                            * Math.cos(HINGE_3BOTTOM) + mSelectionHeight/2));
                    break;

                case 2:
                    margins[0] = (int)(mSettingAreaRadius * Math
                            .sin(HINGE_2BOTTOM) - mSelectionWidth/2);
                    margins[1] = (int) (mScreenHeight - (mSettingAreaRadius
                            * Math.cos(HINGE_2BOTTOM) + mSelectionHeight/2));

                    break;

                case 3:
                    margins[0] = (int)(mSettingAreaRadius * Math
                            .sin(HINGE_BOTTOM) - mSelectionWidth/2);
                    margins[1] = (int) (mScreenHeight - (mSettingAreaRadius
                            * Math.cos(HINGE_BOTTOM) + mSelectionHeight/2));

                    break;

                default:
                    break;

            }
        } else {
            switch (pos) {
                case 1:
                    // Mirrored hinge x minus half the item width, which is still a left margin.
                    margins[0] = (int) (mScreenWidth
                            - (mSettingAreaRadius * Math
                            .sin(HINGE_3BOTTOM) + mSelectionWidth/2));
                    margins[1] = (int) (mScreenHeight - (mSettingAreaRadius
                            * Math.cos(HINGE_3BOTTOM) + mSelectionHeight/2));
                    break;

                case 2:
                    margins[0] = (int) (mScreenWidth
                            - (mSettingAreaRadius * Math
                            .sin(HINGE_2BOTTOM) + mSelectionWidth/2));
                    margins[1] = (int) (mScreenHeight - (mSettingAreaRadius
                            * Math.cos(HINGE_2BOTTOM) + mSelectionHeight/2));

                    break;

                case 3:
                    margins[0] = (int) (mScreenWidth
                            - (mSettingAreaRadius * Math
                            .sin(HINGE_BOTTOM) + mSelectionWidth/2));
                    margins[1] = (int) (mScreenHeight - (mSettingAreaRadius
                            * Math.cos(HINGE_BOTTOM) + mSelectionHeight/2));

                    break;

                default:
                    break;

            }
        }
        return margins;
    }

    public int getSettingAreaRadius() {
        return mSettingAreaRadius;
    }

    /**
     * Overwrites the sizes set in the constructor with the given width, so the caller's width
     * replaces the display width.
     */
    public void setScreenSize(int screenWidth, int screenHeight) {
        this.mScreenWidth = screenWidth;
        this.mScreenHeight = screenHeight;

        mAppAreaRadius = screenWidth / 2;
        mAppAreaWidth = screenWidth / 4;
        mSelectAreaWidth = screenWidth / 4;
        mSettingAreaRadius = screenWidth / 4;
    }

    /**
     * Sets both the hit radius used by getSelectionIndex and the centring offsets used by the
     * margins and pivots.
     */
    public void setSelectionDimen(int selectionWidth, int selectionHeight) {
        this.mSelectionWidth = selectionWidth;
        this.mSelectionHeight = selectionHeight;
    }
}
