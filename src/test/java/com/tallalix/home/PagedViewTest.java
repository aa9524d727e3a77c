package com.tallalix.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The pages follow the finger and snap: a swipe moves one page, a slow drag past 40% of a page
 * moves on, a short slow drag snaps back, and there is no page past the last.
 */
@RunWith(RobolectricTestRunner.class)
public class PagedViewTest {
    private static final int WIDTH = 480;
    private static final int HEIGHT = 800;

    private static PagedView pages(int count) {
        Context context = RuntimeEnvironment.getApplication();
        PagedView view = new PagedView(context, null) {
        };
        for (int i = 0; i < count; i++) {
            view.addView(new View(context));
        }
        view.measure(MeasureSpec.makeMeasureSpec(WIDTH, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(HEIGHT, MeasureSpec.EXACTLY));
        view.layout(0, 0, WIDTH, HEIGHT);
        return view;
    }

    /** Drags from fromX to toX in ten steps over durationMs, then lifts the finger. */
    private static void drag(PagedView view, float fromX, float toX, long durationMs) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, HEIGHT / 2f, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(durationMs / 10));
            float x = fromX + (toX - fromX) * i / 10f;
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, HEIGHT / 2f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                toX, HEIGHT / 2f, 0));
    }

    /** Runs the snap to its end, frame by frame. */
    private static void settle(PagedView view) {
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.computeScroll();
        }
    }

    @Test
    public void swipeLeftMovesToTheNextPage() {
        PagedView view = pages(3);
        drag(view, 400, 100, 100);
        settle(view);
        assertEquals(1, view.getCurrentPage());
        assertEquals(WIDTH, view.getScrollX());
    }

    @Test
    public void slowDragPastFortyPercentMovesOnAndShortOneSnapsBack() {
        PagedView view = pages(3);
        drag(view, 450, 150, 3000);
        settle(view);
        assertEquals(1, view.getCurrentPage());

        drag(view, 300, 250, 3000);
        settle(view);
        assertEquals(1, view.getCurrentPage());
        assertEquals(WIDTH, view.getScrollX());
    }

    @Test
    public void noPagePastTheLastOrBeforeTheFirst() {
        PagedView view = pages(2);
        view.setCurrentPage(1);
        drag(view, 400, 100, 100);
        settle(view);
        assertEquals(1, view.getCurrentPage());

        view.setCurrentPage(0);
        drag(view, 100, 400, 100);
        settle(view);
        assertEquals(0, view.getCurrentPage());
        assertEquals(0, view.getScrollX());
    }
}
