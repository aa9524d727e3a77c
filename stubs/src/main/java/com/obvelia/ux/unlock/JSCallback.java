// Stand-in for part of the scripted lock screen engine (native library ux_fm_v1_0_0 and its Java
// side), which is not rebuilt: what a lock screen script asks of the app.
package com.obvelia.ux.unlock;

public interface JSCallback {
    void JS_PlayMedia(String musicName, int max);

    void JS_SavedValue(String value);

    void JS_StartCommonFunc(String funcName);

    void JS_StartThirdApp(String pakName);
}
