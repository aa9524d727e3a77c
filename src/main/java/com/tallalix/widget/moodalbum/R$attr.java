/*
 * Attribute resource IDs; R$styleable.PrivatePage lists these same five values in this same order.
 */
package com.tallalix.widget.moodalbum;

public final class R$attr {
    public static final int pointIndicator=0x7f010000;
    public static final int pointIndicatorFocus=0x7f010001;
    public static final int dockIntent1=0x7f010002;
    public static final int dockIntent2=0x7f010003;
    public static final int dockIntent3=0x7f010004;
}
