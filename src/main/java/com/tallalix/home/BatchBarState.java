package com.tallalix.home;

/**
 * States of the batch bar: SMALL (hidden, no batch mode), NORMAL (shown, nothing picked),
 * SELECTED (icons picked) and DRAGGING (the picked icons are dragged).
 */
enum BatchBarState {
    SMALL,
    NORMAL,
    SELECTED,
    DRAGGING
}
