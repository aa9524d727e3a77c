package com.tallalix.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;

class Workspace$OutlineBlurRunnable implements Runnable
{
    final Workspace this$0;
    final Bitmap val$b;
    final int val$color;
    final Canvas val$srcCanvas;
    
    Workspace$OutlineBlurRunnable(final Workspace this$0, final Bitmap val$b, final Canvas val$srcCanvas, final int val$color) {
        this.this$0 = this$0;
        this.val$b = val$b;
        this.val$srcCanvas = val$srcCanvas;
        this.val$color = val$color;
    }
    
    @Override
    public void run() {
        // Runs the blurred outline on the captured bitmap and canvas, passing the captured color
        // for both color arguments.
        this.this$0.mOutlineHelper.applyMediumExpensiveOutlineWithBlur(this.val$b, this.val$srcCanvas, this.val$color, this.val$color);
    }
}
