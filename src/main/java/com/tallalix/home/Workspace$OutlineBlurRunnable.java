package com.tallalix.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;

class Workspace$OutlineBlurRunnable implements Runnable
{
    final Workspace workspace;
    final Bitmap val$b;
    final int val$color;
    final Canvas val$srcCanvas;
    
    Workspace$OutlineBlurRunnable(final Workspace workspace, final Bitmap val$b, final Canvas val$srcCanvas, final int val$color) {
        this.workspace = workspace;
        this.val$b = val$b;
        this.val$srcCanvas = val$srcCanvas;
        this.val$color = val$color;
    }
    
    @Override
    public void run() {
        // Runs the blurred outline on the captured bitmap and canvas, passing the captured color
        // for both color arguments.
        this.workspace.mOutlineHelper.applyMediumExpensiveOutlineWithBlur(this.val$b, this.val$srcCanvas, this.val$color, this.val$color);
    }
}
