package com.fenvezo.sdk;

/**
 * Stand-in for the fenvezo ad SDK's AdSize (the ad network is not part of this build): an ad
 * type value with a width, height and style.
 */
public class AdSize {
    private final int value;
    private int width;
    private int height;
    private int adStyle;

    public AdSize(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }
}
