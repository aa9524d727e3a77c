package com.tallalix.themeclub;

/**
 * Helper class for accessing application resources.
 */
public final class R {

}
