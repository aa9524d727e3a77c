// Stand-in for part of the scripted lock screen engine (native library ux_fm_v1_0_0 and its Java
// side), which is not rebuilt: a script call coming back from the engine.
package com.obvelia.ux.unlock;

public interface JSListener {
    void onReceivedJS(int engineAddr, String engineRet);
}
