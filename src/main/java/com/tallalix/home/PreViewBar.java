package com.tallalix.home;

/** The preview bar (toggle bar list) timings. */
final class PreViewBar {
    /** Taps on preview entries closer than this (ms) count as one. */
    static final int ITEM_CLICK_INTERVAL = 500;

    private PreViewBar() {
    }
}
