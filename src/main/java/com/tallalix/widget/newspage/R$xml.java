/*
 * Holds two fixed int identifiers, private_info and widget_info, grouped under xml.
 */
package com.tallalix.widget.newspage;

public final class R$xml {
    public static final int private_info=0x7f060011;
    public static final int widget_info=0x7f06001d;
}
