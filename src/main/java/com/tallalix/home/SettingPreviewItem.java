/*
 * A settings preview tile whose click runs a launcher action chosen by its numeric mId. initState
 * sets it up so that no label is shown.
 */
package com.tallalix.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;


public class SettingPreviewItem extends PreviewItem {

    private static final String TAG = "SettingPreviewItem";

    public SettingPreviewItem() {
        super(null, null);
    }

    public SettingPreviewItem(String title, Drawable thumbnail) {
        super(title, thumbnail);
    }
    
    public SettingPreviewItem(String title, Drawable thumbnail, boolean isHardwareAccelerated) {
        super(title, thumbnail, isHardwareAccelerated);
    }
    
    @Override
    public Drawable getThumbnail() {
        return mThumbnail != null ? mThumbnail : null;
    }

    @Override
    public void handleOnClick() {
        // Ids 0 and 1 reset spring mode first, then open the system settings or the launcher
        // preference activity. Ids 2 and 3 pass EFFECT or MAGICTRACK to the launcher. Id 4 calls
        // performRemoveBlank(true) and id 5 runs the smart sort. Any other id does nothing.
        switch (mId) {
            case 0:
                mLauncher.resetSpringMode();
                mLauncher.startSystemSettings();
                break;
            case 1:
                mLauncher.resetSpringMode();
                mLauncher.startActivity(new Intent().setClassName(mLauncher,
                        "com.tallalix.freemelite.settings.LauncherPreferenceActivity"));
                break;
            case 2:
                mLauncher.handleOnClick(Launcher.Tog_title.EFFECT);
                break;
            case 3:
                mLauncher.handleOnClick(Launcher.Tog_title.MAGICTRACK);
                break;
            case 4:
                mLauncher.getWorkspace().performRemoveBlank(true);
                break;
            case 5:
                mLauncher.performSmartSort();
                break;
            default:
                break;
        }
    }

    @Override
    public void initState() {
        mIsNeedShowLabel = false;
    }
}
