/*
 * A PreviewSelector subclass that passes its Launcher straight to the parent constructor and
 * overrides the parent's preview-loading hook.
 */
package com.tallalix.home;

public class ThemePreviewSelector extends PreviewSelector {
    private static final String TAG = "ThemePreviewSelector";
    private static final boolean DEBUG = false;

    private String mThemePath;

    public ThemePreviewSelector(Launcher launcher) {
        super(launcher);
    }

    @Override
    protected void loadPreivew() {

    }
}
