/*
 * Alarm callback that, when it fires, finds the cell nearest the dragged view's visual centre on
 * the current drag target layout and rearranges the layout to make room there. Multi-cell items go
 * through createArea, and single cells use one of two realTimeReorder forms depending on batch
 * mode. The workspace then either reverts the temporary layout or enters drag mode 3, and finally
 * the drop outline is drawn for the chosen cell.
 */
package com.tallalix.home;

import android.appwidget.AppWidgetHostView;
import android.view.View;

class Workspace$ReorderAlarmListener implements OnAlarmListener {
    final Workspace workspace;
    float[] dragViewCenter;
    int minSpanX;
    int minSpanY;
    int spanX;
    int spanY;
    DragView dragView;
    View child;

    public Workspace$ReorderAlarmListener(Workspace workspace, float[] dragViewCenter, int minSpanX, int minSpanY, int spanX, int spanY, DragView dragView, View child) {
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
        DragView dragView = this.dragView;
        int[] resultSpan = new int[2];
        // The nearest area is stored back into mTargetCell before any rearranging, and its
        // coordinates are recorded as the last reorder position.
        workspace.mTargetCell = workspace.findNearestArea((int) workspace.mDragViewVisualCenter[0], (int) workspace.mDragViewVisualCenter[1], this.spanX, this.spanY, workspace.mDragTargetLayout, workspace.mTargetCell);
        workspace.mLastReorderX = workspace.mTargetCell[0];
        workspace.mLastReorderY = workspace.mTargetCell[1];
        // A span product above 1, such as a 2x1 widget, marks a multi-cell item; createArea
        // receives both minimum and requested spans and writes the granted size into resultSpan.
        if (this.spanX * this.spanY > 1) {
            workspace.mTargetCell = workspace.mDragTargetLayout.createArea((int) workspace.mDragViewVisualCenter[0], (int) workspace.mDragViewVisualCenter[1], this.minSpanX, this.minSpanY, this.spanX, this.spanY, this.child, workspace.mTargetCell, resultSpan, 0);
        } else if (workspace.mLauncher.isInBatchMode() && workspace.mDragInfo != null && workspace.mDragInfo.cells.size() > 0) {
            workspace.realTimeReorder(workspace.mTargetCell, workspace.mDragViewVisualCenter, 0);
        } else {
            workspace.realTimeReorder(workspace.mEmptyCell, workspace.mTargetCell, workspace.mIsTargetCellRight, 0);
        }
        // A negative coordinate means no usable cell was found, so the layout's temporary
        // rearrangement is undone.
        if (workspace.mTargetCell[0] < 0 || workspace.mTargetCell[1] < 0) {
            workspace.mDragTargetLayout.revertTempState();
        } else {
            workspace.setDragMode(3);
        }
        // resize is true only when the layout granted a span different from the requested one.
        boolean resize = false;
        if (this.spanX * this.spanY > 1) {
            if (resultSpan[0] != this.spanX || resultSpan[1] != this.spanY) {
                resize = true;
            }
            // The outline uses the granted span; for example, requesting 4x2 but getting 3x2 sets
            // resize and outlines three columns.
            workspace.mDragTargetLayout.visualizeDropLocation(this.child, workspace.mDragOutline, (int) workspace.mDragViewVisualCenter[0], (int) workspace.mDragViewVisualCenter[1], workspace.mTargetCell[0], workspace.mTargetCell[1], resultSpan[0], resultSpan[1], resize, dragView.getDragVisualizeOffset(), dragView.getDragRegion());
        } else if (workspace.mTargetCell[0] == -1 || workspace.mTargetCell[1] == -1) {
            workspace.mDragTargetLayout.clearDragOutlines();
        } else {
            int cellX = workspace.mTargetCell[0];
            int cellY = workspace.mTargetCell[1];
            // No outline is drawn when the target cell already holds an app widget view.
            if (!(workspace.mDragTargetLayout.getChildAt(cellX, cellY) instanceof AppWidgetHostView)) {
                workspace.mDragTargetLayout.visualizeDropLocation(this.child, workspace.mDragOutline, (int) workspace.mDragViewVisualCenter[0], (int) workspace.mDragViewVisualCenter[1], cellX, cellY, this.spanX, this.spanY, false, dragView.getDragVisualizeOffset(), dragView.getDragRegion());
            }
        }
    }
}
