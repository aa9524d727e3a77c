/*
 * Passes every key event on a folder view to FocusHelper.handleFolderKeyEvent and returns its
 * result as the consumed flag.
 */
package com.tallalix.home;

import android.view.KeyEvent;
import android.view.View;

class FolderKeyEventListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return FocusHelper.handleFolderKeyEvent(v, keyCode, event);
    }
}
