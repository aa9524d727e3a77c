package com.tallalix.themeclub;

/**
 * Helper class for accessing application resources.
 */
public final class R$bool {
    /**
     * Type byte 0x10 marks this as a boolean resource.
     */
    public static final int themeclub_resource_decode_image_with_low_quality=0x7f100000;
}
