/*
 * Plain holder for an intent, a request code, a container, a screen id and cell x/y, tied to a
 * launcher.
 */
package com.tallalix.home;

import android.content.Intent;

class Launcher$PendingAddArguments {
    int cellX;
    int cellY;
    long container;
    Intent intent;
    int requestCode;
    int screenId;
    final Launcher launcher;

    Launcher$PendingAddArguments(Launcher launcher) {
        this.launcher = launcher;
    }
}
