/*
 * Blurs the two drag-outline bitmaps, each with its own canvas and color, then publishes them on
 * the workspace: index 0 as the outline for occupied areas, index 1 as the normal drag outline.
 */
package com.tallalix.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;

class WorkspaceOutlineRunnable implements Runnable {
    final Workspace workspace;
    final Bitmap[] outLines;
    final Canvas redCanvas;
    final int outlineColorRed;
    final Canvas blueCanvas;
    final int outlineColorBlue;

    WorkspaceOutlineRunnable(Workspace workspace, Bitmap[] outLines, Canvas redCanvas, int outlineColorRed,
                             Canvas blueCanvas, int outlineColorBlue) {
        this.workspace = workspace;
        this.outLines = outLines;
        this.redCanvas = redCanvas;
        this.outlineColorRed = outlineColorRed;
        this.blueCanvas = blueCanvas;
        this.outlineColorBlue = outlineColorBlue;
    }

    public void run() {
        workspace.mOutlineHelper.applyMediumExpensiveOutlineWithBlur(outLines[0], redCanvas, outlineColorRed, outlineColorRed);
        workspace.mOutlineHelper.applyMediumExpensiveOutlineWithBlur(outLines[1], blueCanvas, outlineColorBlue, outlineColorBlue);
        // The fields are assigned only after both bitmaps have been drawn.
        workspace.mDragOutlineInOccupiedArea = outLines[0];
        workspace.mDragOutline = outLines[1];
    }
}
