/*
 * Scroll direction: UP means the vertical offset grew, DOWN means it shrank.
 */
package com.tallalix.widget.newspage.view;

public enum ScrollState {
    STOP, UP, DOWN
}
