package com.tallalix.home.settings;

/**
 * The launcher's current settings, held in memory for the whole process. LauncherApplication
 * fills them from the preferences at start; the screens that change a setting store it here too.
 */
public class Setting {
    public static final String DEFAULT_THEME_PACKAGE = "com.tallalix.theme.default";
    public static final boolean DEFAULT_SUPPORT_CIRCULAR_SLIDE = false;

    private static String sWorkspaceEffectClassName;
    private static String sMainMenuEffectClassName;
    private static String sMainMenuIOEffectClassName;
    private static int sParticleId;
    private static String sThemePackage = DEFAULT_THEME_PACKAGE;
    private static boolean sSupportCircularSlide = DEFAULT_SUPPORT_CIRCULAR_SLIDE;
    private static boolean sSupportShakeTheme;
    private static boolean sSingleLine = true;
    private static boolean sUsingLockscreen = true;
    private static int sWeatherType = 200;
    private static boolean sIsUsingRealWeather;

    public static String getWorkSpaceEffectClassName() {
        return sWorkspaceEffectClassName;
    }

    public static void setWorkspaceEffectClassName(String className) {
        sWorkspaceEffectClassName = className;
    }

    public static void setMainMenuEffectClassName(String className) {
        sMainMenuEffectClassName = className;
    }

    public static void setMainMenuIOEffectClassName(String className) {
        sMainMenuIOEffectClassName = className;
    }

    public static int getParticleId() {
        return sParticleId;
    }

    public static void setParticleId(int particleId) {
        sParticleId = particleId;
    }

    public static String getThemePackage() {
        return sThemePackage;
    }

    public static void setThemePackage(String themePackage) {
        sThemePackage = themePackage;
    }

    public static boolean supportCircularSlide() {
        return sSupportCircularSlide;
    }

    public static void setSupportCircularSlide(boolean support) {
        sSupportCircularSlide = support;
    }

    public static boolean supportShakeTheme() {
        return sSupportShakeTheme;
    }

    public static void setSupportShakeTheme(boolean support) {
        sSupportShakeTheme = support;
    }

    public static boolean isSingleLine() {
        return sSingleLine;
    }

    public static void setSingleLine(boolean singleLine) {
        sSingleLine = singleLine;
    }

    public static boolean isUsingLockscreen() {
        return sUsingLockscreen;
    }

    public static void setUsingLockscreen(boolean using) {
        sUsingLockscreen = using;
    }

    /**
     * Live weather type, 200 to 208.
     */
    public static int getWeatherType() {
        return sWeatherType;
    }

    public static void setWeatherType(int weatherType) {
        sWeatherType = weatherType;
    }

    public static boolean getIsUsingRealWeather() {
        return sIsUsingRealWeather;
    }

    public static void setIsUsingRealWeather(boolean using) {
        sIsUsingRealWeather = using;
    }
}
