package com.tallalix.lite.lockscreen;

/**
 * Holds the IDs of integer resources whose names match EdotView's amplitude, count and play-time
 * settings.
 */
public final class R$integer {
    public static final int edot_amplitude = 2131427337;
    public static final int max_edot_count = 2131427406;
    public static final int play_anim_time = 2131427414;
}
