/*
 * Callbacks an implementer receives around a launcher transition: prepare, start, progress steps
 * and end, each told whether it heads to the workspace and is animated.
 */
package com.tallalix.home;

public interface TallalixLauncherTransitionable {
    void onTallalixLauncherTransitionPrepare(boolean toWorkspace, boolean animated);
    void onTallalixLauncherTransitionStart(boolean toWorkspace, boolean animated);
    void onTallalixLauncherTransitionEnd(boolean toWorkspace, boolean animated);
    void onTallalixLauncherTransitionStep(float v);
}
