// Stand-in for part of the scripted lock screen engine (native library ux_fm_v1_0_0 and its Java
// side), which is not rebuilt: the render states RenderView switches between.
package com.obvelia.ux.unlock;

public enum RenderCondition {
    RENDER_START, RENDER_PAUSE, RENDER_STOP
}
