package com.tallalix.home;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Key navigation among icons: the arrow keys move the focus to the neighbouring cell of the grid
 * the icon is in (a page or an open folder).
 */
public class FocusHelper {
    private FocusHelper() {
    }

    /** Arrow keys on an icon in a folder. */
    static boolean handleFolderKeyEvent(View v, int keyCode, KeyEvent e) {
        return moveFocusInGrid(v, keyCode, e);
    }

    /** Arrow keys on an icon of a page. */
    static boolean handleIconKeyEvent(View v, int keyCode, KeyEvent e) {
        return moveFocusInGrid(v, keyCode, e);
    }

    /**
     * Moves the focus to the nearest item in the arrow's direction on the same grid.
     *
     * @return true when the key was an arrow key (handled even at the edge of the grid)
     */
    private static boolean moveFocusInGrid(View v, int keyCode, KeyEvent e) {
        int dx = 0;
        int dy = 0;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                dx = -1;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                dx = 1;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                dy = -1;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                dy = 1;
                break;
            default:
                return false;
        }
        ViewParent parent = v.getParent();
        if (!(parent instanceof BaseCellLayout) || !(v.getLayoutParams() instanceof BaseCellLayout.LayoutParams)) {
            return false;
        }
        if (e.getAction() != KeyEvent.ACTION_UP) {
            BaseCellLayout layout = (BaseCellLayout) parent;
            BaseCellLayout.LayoutParams lp = (BaseCellLayout.LayoutParams) v.getLayoutParams();
            int x = lp.cellX + dx;
            int y = lp.cellY + dy;
            while (x >= 0 && y >= 0 && x < layout.getCellCountX() && y < layout.getCellCountY()) {
                View next = layout.getChildAt(x, y);
                if (next != null && next != v) {
                    next.requestFocus();
                    break;
                }
                x += dx;
                y += dy;
            }
        }
        return true;
    }
}
