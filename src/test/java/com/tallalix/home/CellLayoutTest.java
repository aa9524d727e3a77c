package com.tallalix.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A page's grid (4 x 5 cells): an item takes the cells of its span, free cells are found row by
 * row or nearest to a point, and the dragged item's own cells count as free when it moves.
 */
@RunWith(RobolectricTestRunner.class)
public class CellLayoutTest {
    private Context mContext;
    private CellLayout mPage;

    @Before
    public void makePage() {
        mContext = RuntimeEnvironment.getApplication();
        mPage = new CellLayout(mContext);
        mPage.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY));
        mPage.layout(0, 0, 400, 500);
    }

    private View add(int x, int y, int spanX, int spanY) {
        View v = new View(mContext);
        assertTrue(mPage.addViewToCellLayout(v, -1, 0, new BaseCellLayout.LayoutParams(x, y, spanX, spanY), true));
        return v;
    }

    @Test
    public void itemTakesItsSpanAndGivesItBackWhenRemoved() {
        assertEquals(4, mPage.getCellCountX());
        assertEquals(5, mPage.getCellCountY());
        View widget = add(1, 1, 2, 2);
        assertTrue(mPage.isOccupied(1, 1));
        assertTrue(mPage.isOccupied(2, 2));
        assertFalse(mPage.isOccupied(3, 1));
        assertEquals(widget, mPage.getChildAt(2, 1));

        mPage.removeView(widget);
        assertFalse(mPage.isOccupied(1, 1));
        assertFalse(mPage.isOccupied(2, 2));
    }

    @Test
    public void freeSpanIsFoundRowByRowAndFullPageHasNone() {
        add(0, 0, 1, 1);
        add(1, 0, 1, 1);
        int[] cell = new int[2];
        assertTrue(mPage.findCellForSpan(cell, 1, 1));
        assertArrayEquals(new int[] {2, 0}, cell);
        // a 3-wide span no longer fits in the first row
        assertTrue(mPage.findCellForSpan(cell, 3, 1));
        assertArrayEquals(new int[] {0, 1}, cell);

        add(0, 1, 4, 4);
        assertTrue(mPage.findCellForSpan(cell, 2, 1));
        assertFalse(mPage.findCellForSpan(cell, 3, 1));
    }

    @Test
    public void nearestVacantAreaSkipsTakenCells() {
        add(1, 1, 1, 1);
        int[] center = new int[2];
        mPage.cellToCenterPoint(1, 1, center);
        int[] nearest = mPage.findNearestVacantArea(center[0], center[1], 1, 1, null);
        // the taken cell's neighbours in its row or column are the nearest free ones
        int distance = Math.abs(nearest[0] - 1) + Math.abs(nearest[1] - 1);
        assertEquals(1, distance);
        assertArrayEquals(new int[] {1, 1}, mPage.findNearestArea(center[0], center[1], 1, 1, null));
    }

    @Test
    public void cellsOutsideTheGridAreRefused() {
        View v = new View(mContext);
        assertFalse(mPage.addViewToCellLayout(v, -1, 0, new BaseCellLayout.LayoutParams(4, 0, 1, 1), true));
        assertFalse(mPage.addViewToCellLayout(v, -1, 0, new BaseCellLayout.LayoutParams(0, 5, 1, 1), true));
        assertEquals(0, mPage.getChildCount());
    }

    @Test
    public void draggedItemMayMoveOntoItsOwnCells() {
        View widget = add(0, 0, 2, 2);
        add(2, 0, 2, 4);
        add(0, 2, 2, 3);
        int[] center = new int[2];
        mPage.cellToCenterPoint(0, 0, center);
        int[] span = new int[2];
        int[] cell = mPage.createArea(center[0], center[1], 1, 1, 2, 2, widget, null, span, 0);
        assertArrayEquals(new int[] {0, 0}, cell);
        assertArrayEquals(new int[] {2, 2}, span);
        // its cells stay taken afterwards
        assertTrue(mPage.isOccupied(1, 1));
    }
}
