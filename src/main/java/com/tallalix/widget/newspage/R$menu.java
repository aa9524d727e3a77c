/*
 * Holds one fixed int identifier, newspage_web_view, grouped under menu.
 */
package com.tallalix.widget.newspage;

public final class R$menu {
    public static final int newspage_web_view=0x7f120000;
}
