package com.tallalix.liveweather;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The surface of a live weather animation. Subclasses set their weather type and renderer.
 */
public class LiveWeatherGLView extends GLSurfaceView {
    protected int mWeatherType;
    protected boolean mCanResponseMic = true;
    protected boolean mCanResponseSensor = true;
    protected Renderer mRenderer;

    public LiveWeatherGLView(Context context) {
        super(context);
    }

    public LiveWeatherGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setRenderer(Renderer renderer) {
        super.setRenderer(renderer);
        mRenderer = renderer;
    }

    public int getWeatherType() {
        return mWeatherType;
    }

    /** A shake of the device; weather that reacts to it overrides this. */
    public void shake() {
    }

    /** Moves the scene with the home screen pages, offset in pages. */
    public void setOffset(float offset) {
        if (mRenderer instanceof OffsetRender) {
            ((OffsetRender) mRenderer).setOffset(offset);
        }
    }

    /** A renderer whose scene follows the page offset. */
    public interface OffsetRender {
        void setOffset(float offset);
    }
}
