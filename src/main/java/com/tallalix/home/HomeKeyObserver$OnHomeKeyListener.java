package com.tallalix.home;

/** Told of a short press of home and of a long press (the recent apps key). */
public interface HomeKeyObserver$OnHomeKeyListener {
    void onHomeKeyPressed();

    void onHomeKeyLongPressed();
}
