// Stand-in for part of the scripted lock screen engine (native library ux_fm_v1_0_0 and its Java
// side), which is not rebuilt: reading .ux packages, screen sizes and the engine's log.
package com.obvelia.ux.unlock;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {
    public static byte[] getBytesFromUX(Context context, int resId) {
        try {
            return readAll(context.getResources().openRawResource(resId));
        } catch (IOException | Resources.NotFoundException e) {
            return null;
        }
    }

    public static byte[] getBytesFromUX(String path) {
        try {
            return readAll(new FileInputStream(path));
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public static int GetScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int GetScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBar(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void Log(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
