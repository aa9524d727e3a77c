/*
 * Callback interface invoked to report that the workspace screen changed.
 */
package com.tallalix.home;

public interface Workspace$IScreenChangeCallBack {
    void onScreenChange();
}
