/*
 * Holds one hot-word entry: a title, a link and an int flag stored under the name isNew.
 */
package com.tallalix.widget.newspage.download.model;

public class HotWord {
    private int isNew;
    private String showUrl;
    private String title;

    public String getShowUrl() {
        return this.showUrl;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Returns the raw int, not a boolean, so callers must compare it themselves; it reads 0 until
     * setNew runs.
     */
    public int isNew() {
        return this.isNew;
    }

    public void setNew(int isNew) {
        this.isNew = isNew;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
