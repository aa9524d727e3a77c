package com.tallalix.admob;

public final class R$style {
    /**
     * Style resource ID for Theme_IAPTheme.
     */
    public static final int Theme_IAPTheme = 2131624049;
}
