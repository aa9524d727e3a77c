package com.tallalix.home;

import android.content.Intent;
import android.content.pm.ResolveInfo;

/** One app offered in the wallpaper chooser: what resolved, its label and the intent to start. */
public final class DisplayResolveInfo {
    ResolveInfo ri;
    CharSequence displayLabel;
    CharSequence extendedInfo;
    /** The intent to start instead of the chooser's default one, or null. */
    Intent origIntent;

    DisplayResolveInfo(ResolveInfo ri, CharSequence displayLabel, CharSequence extendedInfo, Intent origIntent) {
        this.ri = ri;
        this.displayLabel = displayLabel;
        this.extendedInfo = extendedInfo;
        this.origIntent = origIntent;
    }
}
