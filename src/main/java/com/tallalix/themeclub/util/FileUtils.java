/*
 * Writes a bitmap as a full-quality JPEG to a fixed lockscreen path in an app data directory, and
 * changes a file's mode by running chmod as a separate process. The File overload of
 * setPermissions only resolves the absolute path and hands off to the String overload.
 */
package com.tallalix.themeclub.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    public static void saveBitmap(Bitmap bitmap){
        File file = new File("/data/data/" + "com.tallalix.freemelite.cn" + "/lockscreen");
        if (!file.exists()){
            file.mkdirs();
        }
        File wallpaper = new File(file, "lockscreen_wallpaper.jpg");
        FileOutputStream outputStream = null;
        try {
            wallpaper.createNewFile();
            outputStream = new FileOutputStream(wallpaper);
            // Quality 100 is the highest JPEG setting, and compress writes straight into the open
            // stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If creating or opening the file threw, outputStream is still null here, and the
            // resulting exception is caught and printed by the handler below.
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static int setPermissions(File file, int uid, int gid, int perms) {
        return setPermissions(file.getAbsolutePath(), uid, gid, perms);
    }

    public static int setPermissions(String file, int uid, int gid, int perms) {
        int errno;
        String[] cmd = null;
        try {
            // Masking with 07777 keeps the permission, setuid, setgid and sticky bits, so 0644
            // (decimal 420) becomes the argument "644".
            cmd = new String[] { "chmod", Integer.toOctalString(perms & 07777), file };
            Process process = Runtime.getRuntime().exec(cmd);
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it; the finally block
                // destroys the process in both cases.
                Thread.currentThread().interrupt();
            } finally {
                process.destroy();
            }
            // Zero only means the process ran. The exit status of chmod is never read.
            errno = 0;
        } catch (IOException e) {
            e.printStackTrace();
            errno = -1;
        }
        return errno;
    }

}
