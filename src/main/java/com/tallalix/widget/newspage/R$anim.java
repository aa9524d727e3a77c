/*
 * Holds five fixed int identifiers for animation resources, one per field, which other code reads
 * by field name.
 */
package com.tallalix.widget.newspage;

public final class R$anim {
    public static final int c_round_loading = 2130968576;
    public static final int newspage_slide_in_from_bottom = 2130968597;
    public static final int newspage_slide_in_from_top = 2130968598;
    public static final int newspage_slide_out_to_bottom = 2130968599;
    public static final int newspage_slide_out_to_top = 2130968600;
}
