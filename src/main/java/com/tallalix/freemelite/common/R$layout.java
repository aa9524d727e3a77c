/*
 * Layout resource identifiers for two common dialog layouts and a preference list.
 */
package com.tallalix.freemelite.common;

public final class R$layout {
    public static final int common_dialog = 2130903067;
    public static final int common_dialog_singlechoice = 2130903068;
    public static final int common_preference_listview = 2130903069;

}
