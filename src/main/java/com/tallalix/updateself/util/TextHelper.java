/*
 * Formats strings for update display: bulleted changelog lines, whole-number progress percentages,
 * and the part of a project id before its first underscore.
 */
package com.tallalix.updateself.util;

import com.tallalix.util.StringUtils;

import java.text.NumberFormat;

public class TextHelper {
    private static final String LINE_PREFIX = "\u2022 ";
    private static final NumberFormat PROGRESS_PERCENT_FORMAT = NumberFormat.getPercentInstance();

    static {
        // Zero fraction digits round to a whole percent, so 0.256 is shown as 26% in the default
        // locale's format.
        PROGRESS_PERCENT_FORMAT.setMaximumFractionDigits(0);
    }

    public static final String formatChangelog(String language_text) {
        String logLine = StringUtils.stripToEmpty(language_text);
        // Input that is empty after stripping gives ""; otherwise every line gets the bullet
        // prefix, so "a\nb" becomes "• a\n• b".
        return StringUtils.isEmpty(logLine) ? "" : LINE_PREFIX
                + StringUtils.replace(logLine, "\n", "\n" + LINE_PREFIX);
    }

    public static final String formatProgress(float percent) {
        return PROGRESS_PERCENT_FORMAT.format(percent);
    }

    public static final String formatProjectId(String projectId) {
        String tempString = "";
        if (StringUtils.isEmpty(projectId)) {
            return "";
        }
        // "abc_def" gives "abc", and an id without an underscore is returned whole.
        int first = projectId.indexOf("_");
        if (first != -1) {
            tempString = projectId.substring(0, projectId.indexOf("_"));
        } else {
            tempString = projectId;
        }
        return tempString;
    }
}
