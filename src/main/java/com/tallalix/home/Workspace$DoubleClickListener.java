/*
 * Handles a double tap on the workspace by sending gesture event 4 to the drag layer. It does so
 * only when the workspace is in its normal state, is not switching state, has touch state 0, and
 * its current page exists and is not private.
 */
package com.tallalix.home;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;

class Workspace$DoubleClickListener extends GestureDetector.SimpleOnGestureListener {
    final Workspace workspace;

    Workspace$DoubleClickListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @SuppressLint("NewApi")
    public boolean onDoubleTap(MotionEvent e) {
        CellLayout currentPage = (CellLayout) workspace.getChildAt(workspace.mCurrentPage);
        if (workspace.isSwitchingState() || !workspace.isNormal() || workspace.mTouchState != 0 || currentPage == null || currentPage.isPrivatePage()) {
            return false;
        }
        // A null cell info, or one that already holds a view, means the tap did not land on empty
        // space, so the tap is left unhandled.
        BaseCellLayout.CellInfo longClickCellInfo = currentPage.getCellInfo();
        if (longClickCellInfo == null || longClickCellInfo.cell != null) {
            return false;
        }
        DragLayer dragLayer = workspace.mLauncher.getDragLayer();
        if (dragLayer == null) {
            return false;
        }
        longClickCellInfo.clickable = false;
        dragLayer.dispatchGestureEvent(4);
        return true;
    }
}
