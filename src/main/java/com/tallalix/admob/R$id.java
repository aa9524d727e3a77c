/*
 * Holds integer identifiers used as ids. The values do not follow name order: icon_only at
 * 2131755452 comes before auto at 2131755455.
 */
package com.tallalix.admob;

public final class R$id {
    public static final int adjust_height = 2131755440;
    public static final int adjust_width = 2131755441;
    public static final int auto = 2131755455;
    public static final int dark = 2131755456;
    public static final int icon_only = 2131755452;
    public static final int light = 2131755457;
    public static final int none = 2131755442;
    public static final int standard = 2131755453;
    public static final int wide = 2131755454;
}
