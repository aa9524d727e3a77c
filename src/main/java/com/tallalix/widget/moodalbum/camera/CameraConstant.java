/*
 * Gathers shared constants for camera code: camera facing ids, scene and capture mode strings,
 * storage override and status codes, storage place names, free-space sentinels and platform keys.
 * As interface fields they are implicitly public static final compile-time constants.
 */
package com.tallalix.widget.moodalbum.camera;

public interface CameraConstant {
    int REAR_CAMERA = 0;
    int FRONT_CAMERA = 1;

    /**
     * Holds the same string as CAPTURE_MODE_SCENE_AUTO, so comparing by value cannot tell the two
     * apart.
     */
    String SCENE_MODE_DEFALUT = "auto";
    String CAPTURE_MODE_NORMAL = "common";
    String CAPTURE_MODE_BURSTSHOT = "burstshot";
    String CAPTURE_MODE_HDR = "hdr";
    String CAPTURE_MODE_PANORAMA = "panorama";
    String CAPTURE_MODE_SCENE_NIGHT = "night";
    String CAPTURE_MODE_SCENE_PORTRAIT = "portrait";
    String CAPTURE_MODE_SCENE_LANDSCAPE = "landscape";
    String CAPTURE_MODE_SCENE_SPORTS = "sports";
    String CAPTURE_MODE_SCENE_SUNSET = "sunset";
    String CAPTURE_MODE_LOMO = "lomo";
    String CAPTURE_MODE_REWIND = "rewind";
    String CAPTURE_MODE_SCENE_AUTO = "auto";
    String CAPTURE_MODE_SKINBEAUTY = "beauty";

    int STORAGE_OVERRIDE_NONE        = 0;
    int STORAGE_OVERRIDE_IN_TO_EX    = 1;
    int STORAGE_OVERRIDE_EX_TO_IN    = 2;
    int STORAGE_OVERRIDE_INVALID_IN_TO_EX  = 3;
    int STORAGE_OVERRIDE_INVALID_EX_TO_IN  = 4;
    int STORAGE_OVERRIDE_INVALID = 5;
    int STORAGE_OVERRIDE_FULL = 6;
    int STORAGE_OVERRIDE_IN_TO_FULL = 7;

    String STORAGE_PLACE_UNINITIED = "uninitied";
    String STORAGE_PLACE_INTERNAL = "internal";
    String STORAGE_PLACE_EXTERNAL = "external";
    String STORAGE_PLACE_INVALID = "invalid";

    /**
     * Negative sentinels cannot collide with a real free-byte count, which is zero or more.
     */
    long AVAILABLE_NO_STORAGE = -1L;
    long AVAILABLE_STAT_ERROR = -2L;
    /**
     * 10 * 1024 * 1024 is 10,485,760 bytes; the L suffix makes the final product long.
     */
    long AVAILABLE_LOW_STORAGE = 10 * 1024 * 1024L;

    int STORAGE_STATUS_OK = 0;
    int STORAGE_STATUS_LOW = 1;
    int STORAGE_STATUS_NONE = 2;
    int STORAGE_STATUS_FAILURE = 3;

    String PLATFORM_QUALCOMM = "plt.hw.manufacturer.qualcomm";
    String PLATFORM_MTK = "plt.hw.manufacturer.mtk";
    String PLATFORM_ROM = "plt.sw.solution.rom";
    String PLATFORM_DEVICE = "plt.sw.solution.device";

    String NULL_DEVICE = "/dev/null";
}
