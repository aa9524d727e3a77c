package com.tallalix.sc.common.buried.utils;

/**
 * Where the statistics records are written, below the external storage root.
 */
public class BS_Utils {
    public static final String saveFile = "/.security/User_improvement/records";
}
