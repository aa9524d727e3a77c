/*
 * Runnable that draws blurred outlines into the first two bitmaps of the array, the first in the
 * red colour on the red canvas and the second in the blue colour on the blue canvas. It then
 * publishes them on the workspace: the first becomes the outline over occupied areas, the second
 * the regular drag outline.
 */
package com.tallalix.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;

class Workspace$DragOutlinesBlurRunnable implements Runnable {
    final Workspace workspace;
    private final Bitmap[] outLines;
    private final Canvas canvasRed;
    private final int outlineColorRed;
    private final Canvas canvasBlue;
    private final int outlineColorBlue;

    Workspace$DragOutlinesBlurRunnable(Workspace workspace, Bitmap[] outLines, Canvas canvasRed, int outlineColorRed, Canvas canvasBlue, int outlineColorBlue) {
        this.workspace = workspace;
        this.outLines = outLines;
        this.canvasRed = canvasRed;
        this.outlineColorRed = outlineColorRed;
        this.canvasBlue = canvasBlue;
        this.outlineColorBlue = outlineColorBlue;
    }

    public void run() {
        workspace.mOutlineHelper.applyMediumExpensiveOutlineWithBlur(this.outLines[0], this.canvasRed, this.outlineColorRed, this.outlineColorRed);
        workspace.mOutlineHelper.applyMediumExpensiveOutlineWithBlur(this.outLines[1], this.canvasBlue, this.outlineColorBlue, this.outlineColorBlue);
        // Both fields are assigned only after both outlines are drawn.
        workspace.mDragOutlineInOccupiedArea = this.outLines[0];
        workspace.mDragOutline = this.outLines[1];
    }
}
