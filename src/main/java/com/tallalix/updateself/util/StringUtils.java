package com.tallalix.updateself.util;

/**
 * The few string helpers the update module uses.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * Strips leading and trailing whitespace; null gives "".
     */
    public static String stripToEmpty(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * Replaces every occurrence of searchString; null or empty text or search string leaves text
     * as it is.
     */
    public static String replace(String text, String searchString, String replacement) {
        if (isEmpty(text) || isEmpty(searchString) || replacement == null) {
            return text;
        }
        return text.replace(searchString, replacement);
    }
}
