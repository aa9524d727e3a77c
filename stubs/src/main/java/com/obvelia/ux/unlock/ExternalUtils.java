// Stand-in for the scripted lock screen engine: the native library ux_fm_v1_0_0 (JNI) that runs a
// .ux package's script and draws it. That renderer is not rebuilt. This plain engine accepts any
// readable package, reports a fixed scene size (version 2 calls), draws the scene as one flat
// colour, and treats a drag up by a quarter of the scene as the script's unlock
// ("startCommonFunc[deblock]"), so RenderView and the lock screen run and unlock.
package com.obvelia.ux.unlock;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ExternalUtils {
    static final int SCENE_WIDTH = 720;
    static final int SCENE_HEIGHT = 1280;
    static final int ENGINE_VERSION = 2;
    static final int SCENE_COLOR = 0xFF1F2A44;

    private static final Map<Integer, Engine> sEngines = new HashMap<Integer, Engine>();
    private static int sNextHandle = 1;

    private static class Engine {
        int downY = -1;
        String time;
        String record;
    }

    public static void initEngineCallback() {
    }

    public static int EngineStart(String path, String imei, int encType, int flag) {
        return path != null && new File(path).isFile() ? start() : 0;
    }

    public static int EngineStartFromBuffer(byte[] buffer, String imei, int encType, int flag) {
        return buffer != null ? start() : 0;
    }

    public static int EngineStartBuffer(int leftSide, int topSide, int width, int height, byte[] buffer,
            String imei, int encType, int flag, int is3D) {
        return buffer != null ? start() : 0;
    }

    private static int start() {
        int handle = sNextHandle++;
        sEngines.put(handle, new Engine());
        // The engine reports its scene to RenderView, which makes the bitmap it renders into.
        RenderView.CallBack(handle, ENGINE_VERSION, SCENE_WIDTH, SCENE_HEIGHT, 1, 0);
        return handle;
    }

    public static int EngineRender(int handle, Bitmap bitmap) {
        if (!sEngines.containsKey(handle) || bitmap == null || bitmap.isRecycled()) {
            return -1;
        }
        bitmap.eraseColor(SCENE_COLOR);
        return 0;
    }

    public static String EngineRenderArea(int handle, Bitmap bitmap) {
        return EngineRender(handle, bitmap) == 0 ? "0 0 " + bitmap.getWidth() + " " + bitmap.getHeight() : null;
    }

    public static void EnginePushTPEvent(int handle, int x, int y, int action) {
        Engine engine = sEngines.get(handle);
        if (engine == null) {
            return;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            engine.downY = y;
        } else if (action == MotionEvent.ACTION_UP) {
            boolean unlock = engine.downY >= 0 && engine.downY - y >= SCENE_HEIGHT / 4;
            engine.downY = -1;
            if (unlock) {
                RenderView.UXLaunch(handle, "startCommonFunc[deblock]");
            }
        }
    }

    public static int InvokeJS(int handle, String action, int key) {
        return sEngines.containsKey(handle) ? 0 : -1;
    }

    public static int InvokeJSWithString(int handle, String action, String key) {
        return sEngines.containsKey(handle) ? 0 : -1;
    }

    public static void RestoreVlaue(int handle, String record) {
        Engine engine = sEngines.get(handle);
        if (engine != null) {
            engine.record = record;
        }
    }

    public static void UpdateInfo(int handle, String info) {
    }

    public static void UpdateTime(int handle, String time) {
        Engine engine = sEngines.get(handle);
        if (engine != null) {
            engine.time = time;
        }
    }

    public static void EngineSetLogLevel(int handle, int level) {
    }

    public static void EngineExit(int handle) {
        sEngines.remove(handle);
    }

    /** Files packed in the package (voices): the plain engine unpacks none. */
    public static byte[] GetUXFileDataFromBuffer(int handle, byte[] buffer, String name) {
        return null;
    }
}
