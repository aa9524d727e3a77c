/*
 * Holds one banner entry: an image address and an int apkId with the same name as the field in
 * HotApp. apkId reads 0 until set.
 */
package com.tallalix.widget.newspage.download.model;

public class HotAppBanner {
    private int apkId;
    private String imageUrl;

    public int getApkId() {
        return this.apkId;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setApkId(int apkId) {
        this.apkId = apkId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
