/*
 * Builds one preview item for each workspace effect that LauncherEffect reports for the launcher,
 * and marks as in use any effect whose class name matches the stored workspace effect setting. The
 * override loadPreivew calls loadEffectPreviews, which fetches the effect list and passes it to
 * loadEffectPreviewItem. That method fills each item and hands it to addPreivew.
 */
package com.tallalix.home;

import android.content.Context;

import com.tallalix.home.effect.EffectInfo;
import com.tallalix.home.effect.LauncherEffect;
import com.tallalix.home.settings.Setting;

import java.util.List;

public class EffectPreviewSelector extends PreviewSelector {

    private static final boolean DEBUG = false;
    private static final String TAG = "EffectPreviewSelector";

    public EffectPreviewSelector(Launcher launcher) {
        super(launcher);
    }

    public List<EffectInfo> getEffectInfo(Launcher launcher){
        return LauncherEffect.getLauncherEffect(launcher).getWorkspaceEffects();
    }

    public boolean isEffectUsing(EffectInfo it, Context context){
        // An effect with a null class name is never reported as in use.
        if(it.getClassName(context) != null && it.getClassName(context).equals(Setting.getWorkSpaceEffectClassName())){
            return true;
        }
        return false;
    }

    public void loadEffectPreviewItem(List<EffectInfo> effectList,Launcher launcher){
        EffectInfo it = null;
        final int size = effectList.size();

        for (int i = 0; i < size; i++) {
            it = effectList.get(i);
            EffectPreviewItem effectPreview = new EffectPreviewItem();
            effectPreview.setLauncher(launcher);
            effectPreview.mEffectInfo = it;
            effectPreview.mTitle = it.getName(launcher);
            effectPreview.mInUsing = isEffectUsing(it,launcher);
            effectPreview.mEffectClassName = it.getClassName(launcher);
            // The second argument is true only for the final index. With three effects, only i ==
            // 2 passes true, and an empty list adds nothing.
            addPreivew(effectPreview, i == size - 1);
        }
    }

    public void loadEffectPreviews(Launcher launcher){
        List<EffectInfo> effectList = getEffectInfo(launcher);
        loadEffectPreviewItem(effectList,launcher);
    }

    @Override
    protected void loadPreivew() {
        loadEffectPreviews(mLauncher);
    }
}
