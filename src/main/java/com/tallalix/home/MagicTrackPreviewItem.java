/*
 * A selectable particle-trail preview entry. It counts as in use when its particle id matches the
 * id held by Setting. A click stores its id in launcher preferences and in Setting, then asks the
 * launcher to show an auto preview.
 */
package com.tallalix.home;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.tallalix.home.settings.Setting;
import com.tallalix.shared_prefs.LauncherSharedPrefs;

public class MagicTrackPreviewItem extends PreviewItem {
    private static final String TAG = "MagicTrackPreviewItem";

    /**
     * Stays 0 until setParticleId is called, so an unset item matches whichever setting is also 0.
     */
    private int mParticleId = 0;

    public MagicTrackPreviewItem() {
        this(null, null);
    }

    public MagicTrackPreviewItem(String title, Drawable thumbnail) {
        this(title, thumbnail, false);
    }

    public MagicTrackPreviewItem(String title, Drawable thumbnail, boolean inUsing) {
        super(title, thumbnail, inUsing);
    }

    @Override
    public boolean getInUsing() {
        return (mParticleId == Setting.getParticleId())?(true):(false);
    }

    private void showMagicTrackAutoPreview(int particleId) {
        if (mLauncher != null) {
            mLauncher.showMagicTrackAutoPreview(particleId);
        }
    }

    @Override
    public void handleOnClick() {
        int oldParticle = Setting.getParticleId();
        // Writes only when the id changes; the preview below still runs either way.
        if (oldParticle != mParticleId) {
            SharedPreferences.Editor editor = LauncherSharedPrefs.getLauncherPrefs(mLauncher).edit();
            editor.putInt("particle_id", mParticleId);
            editor.commit();
            Setting.setParticleId(mParticleId);
        }
        // Passes the id that was active before this click, not mParticleId.
        showMagicTrackAutoPreview(oldParticle);
    }

    public void setParticleId(int id) {
        mParticleId = id;
    }

}
