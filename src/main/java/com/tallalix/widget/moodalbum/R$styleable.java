/*
 * Lists the five R$attr IDs, with the same values in the same order, for obtainStyledAttributes.
 * Each index constant is a position in the result; for example, PrivatePage_dockIntent1 = 2
 * selects 0x7f010002.
 */
package com.tallalix.widget.moodalbum;

public final class R$styleable {
    public static final int[] PrivatePage={ 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004 };
    public static final int PrivatePage_pointIndicator=0;//0x0000;
    public static final int PrivatePage_pointIndicatorFocus=1;//0x0001;
    public static final int PrivatePage_dockIntent1=2;//0x0002;
    public static final int PrivatePage_dockIntent2=3;//0x0003;
    public static final int PrivatePage_dockIntent3=4;//0x0004;
}
