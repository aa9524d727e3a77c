// Stand-in for part of the scripted lock screen engine (native library ux_fm_v1_0_0 and its Java
// side), which is not rebuilt: the action on which the engine's script calls reach RenderView.
package com.obvelia.ux.unlock;

public enum ActionType {
    FLAG_ACTION_OTHERS("com.obvelia.ux.unlock.JS_INVOKED_OTHERS");

    private final String mAction;

    ActionType(String action) {
        mAction = action;
    }

    public String Value() {
        return mAction;
    }
}
