/*
 * Style resource IDs, usable wherever a style or theme ID is accepted.
 */
package com.tallalix.widget.moodalbum;

public final class R$style {
    public static final int Common_Dialog=0x7f0a0000;
    public static final int MoodAlbumTransparent2=0x7f0a002e;
}
