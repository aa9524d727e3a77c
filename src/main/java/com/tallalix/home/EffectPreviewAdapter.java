package com.tallalix.home;

import java.util.ArrayList;

/** The toggle bar's page transition effects (res/xml/workspace_effects.xml). */
public class EffectPreviewAdapter extends PreviewAdapter {

    public EffectPreviewAdapter(Launcher launcher) {
        super(launcher);
        mPreviewList = loadPreview();
    }

    @Override
    public ArrayList<PreviewItem> loadPreview() {
        return PreviewUtils.getEffectPreviewItem(PreviewUtils.getEffectInfo(mLauncher), mLauncher);
    }
}
