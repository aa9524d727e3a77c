/*
 * Holds one integer resource identifier for Android resource lookups.
 */
package com.tallalix.admob;

public final class R$integer {
    public static final int google_play_services_version = 2131427404;
}
