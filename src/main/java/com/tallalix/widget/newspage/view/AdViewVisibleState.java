/*
 * Enum listing four visibility states for an ad view; it carries no behavior.
 */
package com.tallalix.widget.newspage.view;

public enum AdViewVisibleState {
    FULLVISIBLE,
    HALFVISIBLE,
    INVISIBLE,
    ZONE
}
