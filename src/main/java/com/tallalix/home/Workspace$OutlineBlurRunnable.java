/*
 * Runs the outline helper's blurred outline pass over a captured bitmap and canvas, so the work
 * can be posted and done later.
 */
package com.tallalix.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;

class Workspace$OutlineBlurRunnable implements Runnable
{
    final Workspace workspace;
    final Bitmap outline;
    final int color;
    final Canvas srcCanvas;
    
    Workspace$OutlineBlurRunnable(final Workspace workspace, final Bitmap outline, final Canvas srcCanvas, final int color) {
        this.workspace = workspace;
        this.outline = outline;
        this.srcCanvas = srcCanvas;
        this.color = color;
    }
    
    @Override
    public void run() {
        // The one captured color is passed for both color arguments of
        // applyMediumExpensiveOutlineWithBlur.
        this.workspace.mOutlineHelper.applyMediumExpensiveOutlineWithBlur(this.outline, this.srcCanvas, this.color, this.color);
    }
}
