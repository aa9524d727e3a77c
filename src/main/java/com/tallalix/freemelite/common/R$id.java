/*
 * Integer view identifiers named for a title, message, content area, list view and positive and
 * negative buttons.
 */
package com.tallalix.freemelite.common;

public final class R$id {
    public static final int content = 2131493387;
    public static final int listview = 2131493390;
    public static final int message = 2131493386;
    public static final int negativeButton = 2131493389;
    public static final int positiveButton = 2131493388;
    public static final int title = 2131493334;

}
