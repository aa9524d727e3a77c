/*
 * When the alarm fires, this works out the drop cell nearest the drag view's visual center in the
 * workspace's current drag target layout, reorders the items around it, and then draws or clears
 * the drop outline. All input and output goes through shared workspace fields:
 * mDragViewVisualCenter, mDragTargetLayout, mTargetCell, mDragOutline and the last-reorder
 * coordinates. These must be set before the alarm fires. The span values given to the constructor
 * decide whether the multi-cell path or the single-cell path runs.
 */
package com.tallalix.home;

import android.appwidget.AppWidgetHostView;
import android.view.View;

class ReorderAlarmListener implements OnAlarmListener {
    final Workspace workspace;
    float[] dragViewCenter;
    int minSpanX, minSpanY, spanX, spanY;
    DragView dragView;
    View child;

    public ReorderAlarmListener(Workspace workspace, float[] dragViewCenter, int minSpanX, int minSpanY, int spanX, int spanY, DragView dragView, View child) {
        this.workspace = workspace;
        this.dragViewCenter = dragViewCenter;
        this.minSpanX = minSpanX;
        this.minSpanY = minSpanY;
        this.spanX = spanX;
        this.spanY = spanY;
        this.child = child;
        this.dragView = dragView;
    }

    public void onAlarm(Alarm alarm) {
        int[] resultSpan = new int[2];
        workspace.mTargetCell = workspace.findNearestArea((int) workspace.mDragViewVisualCenter[0], (int) workspace.mDragViewVisualCenter[1], spanX, spanY,
                workspace.mDragTargetLayout, workspace.mTargetCell);
        // Record the cell that this reorder was computed for, before createArea or realTimeReorder
        // can replace mTargetCell.
        workspace.mLastReorderX = workspace.mTargetCell[0];
        workspace.mLastReorderY = workspace.mTargetCell[1];
        // Items covering more than one cell go through createArea, which may grant a smaller span
        // down to minSpanX/minSpanY and writes it into resultSpan. Single cells use one of the
        // realTimeReorder variants. In batch mode with dragged cells, a 1x1 item takes the variant
        // that is given the visual center.
        if (spanX * spanY > 1) {
            workspace.mTargetCell = workspace.mDragTargetLayout.createArea((int) workspace.mDragViewVisualCenter[0], (int) workspace.mDragViewVisualCenter[1],
                    minSpanX, minSpanY, spanX, spanY, child, workspace.mTargetCell, resultSpan, 0);
        } else if (workspace.mLauncher.isInBatchMode() && workspace.mDragInfo != null && workspace.mDragInfo.cells.size() > 0) {
            workspace.realTimeReorder(workspace.mTargetCell, workspace.mDragViewVisualCenter, 0);
        } else {
            workspace.realTimeReorder(workspace.mEmptyCell, workspace.mTargetCell, workspace.mIsTargetCellRight, 0);
        }
        // A negative coordinate means no area was found, so the layout's temporary arrangement is
        // undone and the drag mode is left unchanged.
        if (workspace.mTargetCell[0] < 0 || workspace.mTargetCell[1] < 0) {
            workspace.mDragTargetLayout.revertTempState();
        } else {
            workspace.setDragMode(3);
        }

        // This is the same test as the createArea branch, so resultSpan is filled exactly when it
        // is read here.
        boolean resize = spanX * spanY > 1;
        if (resize) {
            // True only when the layout granted a span different from the requested one. For
            // example, spanX=2, spanY=2 and resultSpan {2, 1} gives true.
            boolean resized = resultSpan[0] != spanX || resultSpan[1] != spanY;
            workspace.mDragTargetLayout.visualizeDropLocation(child, workspace.mDragOutline, (int) workspace.mDragViewVisualCenter[0], (int) workspace.mDragViewVisualCenter[1],
                    workspace.mTargetCell[0], workspace.mTargetCell[1], resultSpan[0], resultSpan[1], resized, dragView.getDragVisualizeOffset(), dragView.getDragRegion());
        } else if (workspace.mTargetCell[0] != -1 && workspace.mTargetCell[1] != -1) {
            // Outlines are drawn only for a found cell, and not when an app widget host view sits
            // at that cell.
            int mTargetCell0 = workspace.mTargetCell[0];
            int mTargetCell1 = workspace.mTargetCell[1];
            if (!(workspace.mDragTargetLayout.getChildAt(mTargetCell0, mTargetCell1) instanceof AppWidgetHostView)) {
                workspace.mDragTargetLayout.visualizeDropLocation(child, workspace.mDragOutline, (int) workspace.mDragViewVisualCenter[0],
                        (int) workspace.mDragViewVisualCenter[1], mTargetCell0, mTargetCell1, spanX, spanY, false, dragView.getDragVisualizeOffset(), dragView.getDragRegion());
            }
        } else {
            // No target cell was found, so the outlines from earlier alarms are cleared.
            workspace.mDragTargetLayout.clearDragOutlines();
        }
    }
}
