package com.evrovan.hmt.sdk.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the number-marking vendor SDK's number record: what the query server answered for
 * a number (tag and how many marked it, or a tag from a search or a rating), slogan and icon.
 */
public class NumberInfo {
    private final String number;
    private int type;
    private int amount;
    private String tag;
    private String source;
    private double rating = -1;
    private String slogan;
    private String icon;
    private Bitmap iconBitmap;

    public NumberInfo(String number) {
        this.number = number;
    }

    public NumberInfo(String number, int type, int amount, String tag) {
        this.number = number;
        this.type = type;
        this.amount = amount;
        this.tag = tag;
    }

    public NumberInfo(String number, int type, String tag, String source) {
        this.number = number;
        this.type = type;
        this.tag = tag;
        this.source = source;
    }

    public NumberInfo(String number, int type, String tag, String source, double rating) {
        this(number, type, tag, source);
        this.rating = rating;
    }

    public String getNumber() {
        return number;
    }

    public String getTag() {
        return tag;
    }

    public int getAmount() {
        return amount;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /** Fetches the icon the server named; stays without one when it cannot be read. */
    public void loadIcon() {
        try {
            InputStream in = new URL(icon).openStream();
            try {
                iconBitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            iconBitmap = null;
        }
    }
}
