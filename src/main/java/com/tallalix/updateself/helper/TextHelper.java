/*
 * Formats text for the updater: a changelog with a bullet on each line, a progress fraction as a
 * whole percent, and the part of a project id before its first underscore.
 */
package com.tallalix.updateself.helper;

import com.tallalix.updateself.util.StringUtils;

import java.text.NumberFormat;

public class TextHelper {

    private static final String LINE_PREFIX = "\u2022 ";
    /**
     * One shared percent format for the default locale, set once in the static block to show no
     * fractional digits.
     */
    private static final NumberFormat PROGRESS_PERCENT_FORMAT = NumberFormat
            .getPercentInstance();
    static {
        PROGRESS_PERCENT_FORMAT.setMaximumFractionDigits(0);
    }

    /**
     * Strips the changelog and puts a bullet before each line, e.g. "fix a\nfix b" becomes "• fix
     * a\n• fix b". Empty input gives "".
     */
    public static final String formatChangelog(String changelog) {
        String result = "";

        changelog = StringUtils.stripToEmpty(changelog);
        if (StringUtils.isEmpty(changelog)) {
            result = "";
        } else {
            StringBuilder sbChangelog = new StringBuilder();
            sbChangelog.append(LINE_PREFIX).append(
                    StringUtils.replace(changelog, "\n", "\n" + LINE_PREFIX));
            result = sbChangelog.toString();
        }

        return result;
    }

    /**
     * Takes a fraction, not a percentage: 0.256f becomes "26%", and 1.0f becomes "100%".
     */
    public static final String formatProgress(float progress) {
        return PROGRESS_PERCENT_FORMAT.format(progress);
    }

    /**
     * Keeps the text before the first underscore, e.g. "app_beta_2" gives "app" and "_x" gives "".
     * An id without an underscore comes back unchanged, and an empty one gives "".
     */
    public static final String formatProjectId(String projectId) {
        String result = "";

        if (StringUtils.isEmpty(projectId)) {
            result = "";
        } else {
            int underscoreIndex = projectId.indexOf("_");
            if (underscoreIndex != (-1)) {
                result = projectId.substring(0, projectId.indexOf("_"));
            } else {
                result = projectId;
            }
        }

        return result;
    }

}
