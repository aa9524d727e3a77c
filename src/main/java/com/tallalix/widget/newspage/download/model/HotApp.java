/*
 * Plain holder for one entry of the hot-app list: names, icon references, a download link and
 * counts. Each setter stores its value with no checks. Numeric fields read 0 and string fields
 * null until set, so a 0 may mean the value was never given.
 */
package com.tallalix.widget.newspage.download.model;

public class HotApp {
    private String action;
    /**
     * HotAppBanner carries an int field with this same name.
     */
    private int apkId;
    private String apkName;
    private String className;
    /**
     * A plain int, so any count above 2,147,483,647 cannot be held here.
     */
    private int downloadNum;
    private String downloadUrl;
    /**
     * Also an int; no unit is applied or converted in this class.
     */
    private int fileSize;
    /**
     * Kept apart from iconUrl, so an entry may carry either, both or neither.
     */
    private int iconId;
    private String iconUrl;
    private String packageName;

    public String getAction() {
        return this.action;
    }

    public int getApkId() {
        return this.apkId;
    }

    public String getApkName() {
        return this.apkName;
    }

    public String getClassName() {
        return this.className;
    }

    public int getDownloadNum() {
        return this.downloadNum;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public int getFileSize() {
        return this.fileSize;
    }

    public int getIconId() {
        return this.iconId;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setApkId(int apkId) {
        this.apkId = apkId;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setDownloadNum(int downloadNum) {
        this.downloadNum = downloadNum;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
