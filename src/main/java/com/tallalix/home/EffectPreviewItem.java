package com.tallalix.home;

import android.graphics.drawable.Drawable;

import com.tallalix.home.effect.EffectInfo;
import com.tallalix.home.settings.Setting;
import com.tallalix.shared_prefs.LauncherSharedPrefs;

/** A page transition effect in the toggle bar: a tap makes it the workspace's effect and shows it. */
public class EffectPreviewItem extends PreviewItem {
    public EffectInfo mEffectInfo;
    /** The effect agent class the settings store. */
    public String mEffectClassName;

    public EffectPreviewItem() {
        super(null, null);
    }

    @Override
    public boolean getInUsing() {
        return mEffectClassName != null && mEffectClassName.equals(Setting.getWorkSpaceEffectClassName());
    }

    /** The effect's picture: its preview in the effects xml. */
    @Override
    public Drawable getThumbnail() {
        if (mThumbnail == null && mEffectInfo != null && mEffectInfo.getPreviewRes() != -1) {
            mThumbnail = mLauncher.getResources().getDrawable(mEffectInfo.getPreviewRes());
        }
        return mThumbnail;
    }

    /** Stores the effect (as the launcher reads it at start: "desk_effect") and plays it once. */
    @Override
    public void handleOnClick() {
        if (mEffectClassName == null) {
            return;
        }
        Setting.setWorkspaceEffectClassName(mEffectClassName);
        LauncherSharedPrefs.getLauncherPrefs(mLauncher).edit().putString("desk_effect", mEffectClassName).apply();
        mLauncher.getWorkspace().showEffectPreview(mEffectClassName);
    }
}
