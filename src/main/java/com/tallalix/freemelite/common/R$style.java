/*
 * The single style resource identifier, for the common dialog.
 */
package com.tallalix.freemelite.common;

public final class R$style {
    public static final int Common_Dialog = 2131361792;

}
