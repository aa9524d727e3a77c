/*
 * Contract for setting and clearing a dark effect and notifying a listener, which receives the
 * source only on set.
 */
package com.tallalix.home;

public interface DarkEffect {
    void setDarkEffect();

    void clearDarkEffect();

    void setDarkEffectListener(DarkEffectListener listener);

    interface DarkEffectListener {
        void onSetDarkEffect(DarkEffect source);

        void onClearDarkEffect();
    }
}
