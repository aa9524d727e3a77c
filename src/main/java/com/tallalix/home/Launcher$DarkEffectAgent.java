/*
 * Holds at most one DarkEffect between a set and a clear call, applying its effect on set and
 * undoing it on clear.
 */
package com.tallalix.home;

class Launcher$DarkEffectAgent implements DarkEffect.DarkEffectListener {
    final Launcher launcher;
    private DarkEffect mDarkEffcet;

    Launcher$DarkEffectAgent(Launcher launcher) {
        this.launcher = launcher;
        this.mDarkEffcet = null;
    }

    public void onSetDarkEffect(DarkEffect darkEffect) {
        this.mDarkEffcet = darkEffect;
        if (this.mDarkEffcet != null) {
            this.mDarkEffcet.setDarkEffect();
        }
    }

    public void onClearDarkEffect() {
        if (this.mDarkEffcet != null) {
            this.mDarkEffcet.clearDarkEffect();
            // Clearing drops the reference, so a second clear call does nothing.
            this.mDarkEffcet = null;
        }
    }
}
