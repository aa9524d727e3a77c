/*
 * Fraction resource IDs of type 0x7f0f, read with Resources.getFraction; the two entries hold the
 * low values 0x00 and 0x01.
 */
package com.tallalix.themeclub;

/**
 * Helper class for accessing application resources.
 */
public final class R$fraction {
    public static final int themeclub_resource_thumbnail_double_flat_icon_height_vs_width_ratio=0x7f0f0001;
    public static final int themeclub_resource_thumbnail_triple_height_vs_width_ratio=0x7f0f0000;
}
