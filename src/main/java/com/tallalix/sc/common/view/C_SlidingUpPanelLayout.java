package com.tallalix.sc.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.obtezo.security.lite.R;

/**
 * A panel that slides up over the main content. The first child is the main content, the second
 * the panel, which shows panelHeight when collapsed and the whole layout height when expanded
 * (anchorPoint, 0..1, is the stop in between). Dragging the panel or expandPanel()/collapsePanel()
 * move it; the listener hears every step (slideOffset 0 collapsed .. 1 expanded) and each state.
 */
public class C_SlidingUpPanelLayout extends ViewGroup {

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }

    enum SlideState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    private int panelHeight;
    private float anchorPoint;
    private final int fadeColor;
    private final boolean overlay;
    private final int dragViewId;
    private View dragView;
    private final Paint fadePaint = new Paint();
    private final int touchSlop;

    private PanelSlideListener panelSlideListener;
    SlideState slideState = SlideState.COLLAPSED;
    private float slideOffset = 0f;
    private boolean slidingEnabled = true;
    private boolean dragViewCanClick = true;
    private boolean showFadeColor = true;
    private boolean interceptTouch = true;
    private boolean dragging = false;
    private float downX;
    private float downY;
    private float downOffset;
    private ValueAnimator animator;

    public C_SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public C_SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.C_sliding_up_panel_layout);
        panelHeight = a.getDimensionPixelSize(R.styleable.C_sliding_up_panel_layout_panelHeight, (int) (68 * density));
        fadeColor = a.getColor(R.styleable.C_sliding_up_panel_layout_fadeColor, 0x99000000);
        overlay = a.getBoolean(R.styleable.C_sliding_up_panel_layout_overlay, false);
        dragViewId = a.getResourceId(R.styleable.C_sliding_up_panel_layout_dragView, -1);
        anchorPoint = a.getFloat(R.styleable.C_sliding_up_panel_layout_anchorPoint, 1.0f);
        int initial = a.getInt(R.styleable.C_sliding_up_panel_layout_initialState, 1);
        a.recycle();
        slideState = SlideState.values()[Math.max(0, Math.min(initial, 3))];
        slideOffset = slideState == SlideState.EXPANDED ? 1f : slideState == SlideState.ANCHORED ? anchorPoint : 0f;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (dragViewId != -1) {
            dragView = findViewById(dragViewId);
        }
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    /** Whether a tap on the drag view (the panel head) opens or closes the panel. */
    public void setOnDragViewCanOnClick(boolean canClick) {
        dragViewCanClick = canClick;
    }

    /** Whether the main content darkens (fadeColor) as the panel comes up. */
    public void setOnShowFadeColor(boolean show) {
        showFadeColor = show;
        invalidate();
    }

    /** Whether a drag that starts on the panel's own views moves the panel too. */
    public void setOnHasInterceptTouchEvent(boolean intercept) {
        interceptTouch = intercept;
    }

    public boolean isSlidingEnabled() {
        return slidingEnabled;
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public boolean isPanelExpanded() {
        return slideState == SlideState.EXPANDED;
    }

    public boolean isPanelAnchored() {
        return slideState == SlideState.ANCHORED;
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    public boolean collapsePanel() {
        return smoothSlideTo(0f);
    }

    public boolean expandPanel() {
        return smoothSlideTo(1f);
    }

    boolean isDraggingPanel() {
        return slideState == SlideState.DRAGGING;
    }

    private View panel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int slideRange() {
        View panel = panel();
        return panel == null ? 0 : Math.max(0, panel.getMeasuredHeight() - panelHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childHeight = i == 0 && !overlay ? height - panelHeight : height;
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int top = i == 1 ? panelTop() : 0;
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    private int panelTop() {
        int collapsedTop = getMeasuredHeight() - panelHeight;
        return collapsedTop - (int) (slideOffset * slideRange());
    }

    /** Moves the panel to offset at once and tells the listener. */
    void setSlideOffset(float offset) {
        slideOffset = Math.max(0f, Math.min(1f, offset));
        View panel = panel();
        if (panel != null) {
            panel.offsetTopAndBottom(panelTop() - panel.getTop());
            if (panelSlideListener != null) {
                panelSlideListener.onPanelSlide(panel, slideOffset);
            }
        }
        invalidate();
    }

    /** The state reached when the panel stops at its current offset. */
    void settle() {
        View panel = panel();
        SlideState last = slideState;
        if (slideOffset >= 1f) {
            slideState = SlideState.EXPANDED;
        } else if (slideOffset <= 0f) {
            slideState = SlideState.COLLAPSED;
        } else if (Math.abs(slideOffset - anchorPoint) < 0.001f) {
            slideState = SlideState.ANCHORED;
        } else {
            slideState = SlideState.DRAGGING;
            return;
        }
        if (last != slideState) {
            onStateSettled(slideState);
            if (panelSlideListener != null && panel != null) {
                if (slideState == SlideState.EXPANDED) {
                    panelSlideListener.onPanelExpanded(panel);
                } else if (slideState == SlideState.COLLAPSED) {
                    panelSlideListener.onPanelCollapsed(panel);
                } else {
                    panelSlideListener.onPanelAnchored(panel);
                }
            }
        }
    }

    /** For subclasses: the panel came to rest in state. */
    void onStateSettled(SlideState state) {
    }

    boolean smoothSlideTo(final float target) {
        if (animator != null) {
            animator.cancel();
        }
        if (!isLaidOut() || slideRange() == 0) {
            slideOffset = target;
            settle();
            requestLayout();
            return true;
        }
        slideState = SlideState.DRAGGING;
        animator = ValueAnimator.ofFloat(slideOffset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSlideOffset((Float) animation.getAnimatedValue());
                if (animation.getAnimatedFraction() >= 1f) {
                    settle();
                }
            }
        });
        animator.start();
        return true;
    }

    private boolean isOnPanel(float x, float y) {
        View target = dragView != null ? dragView : panel();
        if (target == null) {
            return false;
        }
        int[] self = new int[2];
        int[] loc = new int[2];
        getLocationOnScreen(self);
        target.getLocationOnScreen(loc);
        float sx = self[0] + x;
        float sy = self[1] + y;
        return sx >= loc[0] && sx < loc[0] + target.getWidth() && sy >= loc[1] && sy < loc[1] + target.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slidingEnabled || !interceptTouch) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = slideOffset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX) && isOnPanel(downX, downY)) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slidingEnabled) {
            return super.onTouchEvent(ev);
        }
        int range = slideRange();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = slideOffset;
                dragging = false;
                return isOnPanel(downX, downY);
            case MotionEvent.ACTION_MOVE:
                if (range > 0 && (dragging || Math.abs(ev.getY() - downY) > touchSlop)) {
                    dragging = true;
                    slideState = SlideState.DRAGGING;
                    setSlideOffset(downOffset + (downY - ev.getY()) / range);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    smoothSlideTo(slideOffset > 0.5f ? 1f : 0f);
                } else if (dragViewCanClick && ev.getActionMasked() == MotionEvent.ACTION_UP && isOnPanel(downX, downY)) {
                    smoothSlideTo(slideState == SlideState.COLLAPSED ? anchorPoint : 0f);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == getChildAt(0) && showFadeColor && slideOffset > 0f) {
            int alpha = (int) (((fadeColor >>> 24) & 0xff) * slideOffset);
            fadePaint.setColor((alpha << 24) | (fadeColor & 0xffffff));
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), fadePaint);
        }
        return result;
    }
}
