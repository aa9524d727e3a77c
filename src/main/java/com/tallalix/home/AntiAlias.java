/*
 * Declares setting and clearing paint/draw flags on a given Canvas.
 */
package com.tallalix.home;

import android.graphics.Canvas;

public interface AntiAlias {
    void clearCanvasPaintFlagsDrawFlags(Canvas canvas);

    void setCanvasPaintFlagsDrawFlags(Canvas canvas);
}
