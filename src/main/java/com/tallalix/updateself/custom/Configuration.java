/*
 * Holds fixed feature switches and default identity strings as static final constants in a nested
 * holder class; nothing here computes values or holds mutable state.
 */
package com.tallalix.updateself.custom;

public class Configuration {

    public static final class Feature {

        //Engineering mode
        public static final boolean ENG_ENGNEERING = false;
        public static final boolean ENG_DEVICE_STUBBED = true;

        /**
         * These are compile-time constant String literals, so Java copies them into every class
         * that reads them, and changing one means rebuilding those callers too.
         */
        public static final String ENG_DEFAULT_IMEI = "0000";
        public static final String ENG_DEFAULT_IMSI = "0000";
        public static final String ENG_DEFAULT_PRODUCT = "tallalix_X5_zh_tallalix6";
        public static final String ENG_DEFAULT_VERSION = "tallalix6.0.V1.06";
        public static final String ENG_DEFAULT_VERSION_DISPLAY = "tallalix6.0.V1.06";

        public static final boolean ENG_STORAGE_SINGLE = true;
        public static final boolean ENG_NOTIFICATION_APPICON = true;


        //Update self
        public static final String CONFIG_LOCALSCANNER = "r";
    }
}
