package com.tallalix.sc.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sliding panel of the call-mark home: besides the panel listener it tells a screen that
 * implements ClickListenerD whether the panel now stands open (true) or closed (false).
 */
public class C_SlidingUpPanelLayout_3 extends C_SlidingUpPanelLayout {

    public interface ClickListenerD {
        void onClickListener(boolean panelOpen);
    }

    /** A listener with empty bodies, for overriding only what is needed. */
    public static class SimplePanelSlideListener implements PanelSlideListener {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        public void onPanelCollapsed(View panel) {
        }

        @Override
        public void onPanelExpanded(View panel) {
        }

        @Override
        public void onPanelAnchored(View panel) {
        }

        @Override
        public void onPanelHidden(View panel) {
        }
    }

    public C_SlidingUpPanelLayout_3(Context context) {
        super(context);
    }

    public C_SlidingUpPanelLayout_3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ClickListenerD clickListenerD;

    /** Who hears whether the panel stands open; without one, a screen that implements ClickListenerD. */
    public void setOnClickListener(ClickListenerD listener) {
        clickListenerD = listener;
    }

    public boolean isDragging() {
        return isDraggingPanel();
    }

    @Override
    void onStateSettled(SlideState state) {
        if (clickListenerD != null) {
            clickListenerD.onClickListener(state != SlideState.COLLAPSED);
        } else if (getContext() instanceof ClickListenerD) {
            ((ClickListenerD) getContext()).onClickListener(state != SlideState.COLLAPSED);
        }
    }
}
