/*
 * Sets up a translucent GL surface for rain with type code 203, mic and sensor responses turned
 * off, 8-bit RGBA with a 16-bit depth buffer, and a rain renderer. On pause, that renderer's
 * offset is reset and its small-icon drops are removed.
 */
package com.tallalix.liveweather;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;

public class GLRainFallView extends LiveWeatherGLView {

    public GLRainFallView(Context context) {
        super(context);
        init(context);
    }

    public GLRainFallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mWeatherType = 203;

        mCanResponseMic = false;
        mCanResponseSensor = false;

        // The 8-bit alpha channel is needed for the translucent surface format set below.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);

        /*
         * Set the renderer responsible for frame rendering
        */
        GLRainFallRender render = new GLRainFallRender(context, this);
        setRenderer(render);

        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // Places the surface above its window so the rain draws over the content beneath it.
        setZOrderOnTop(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mRenderer != null && mRenderer instanceof GLRainFallRender){
            ((GLRainFallRender)mRenderer).resetRenderOffset();
            ((GLRainFallRender)mRenderer).removeSmallIconDrops();
        }
    }
}
