/*
 * Holds one integer resource id; Resources.getInteger(id) returns the value it names.
 */
package com.tallalix.widget.newspage;

public final class R$integer {
    public static final int google_play_services_version = 2131427404;
}
