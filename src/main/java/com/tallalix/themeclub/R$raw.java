package com.tallalix.themeclub;

/**
 * Helper class for accessing application resources.
 */
public final class R$raw {
    /**
     * Type byte 0x07 marks these as raw resources, opened by id.
     */
    public static final int cp=0x7f070003;
    public static final int td=0x7f070008;
    public static final int themeclub_empty_transparent=0x7f070009;
}
