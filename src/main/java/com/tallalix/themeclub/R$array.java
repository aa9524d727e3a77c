package com.tallalix.themeclub;

/**
 * Helper class for accessing application resources.
 */
public final class R$array {
    /**
     * Type byte 0x0b marks these as array resources.
     */
    public static final int themeclub_resolution_array=0x7f0b000f;
    public static final int themeclub_wallpaper_use=0x7f0b0010;
}
