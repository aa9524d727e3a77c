/*
 * Holds one headline entry: title, link, source, image address, publish time and read count.
 * pubTime is a boxed Long, so an unset time reads null rather than 0.
 */
package com.tallalix.widget.newspage.download.model;

public class WechatHeadlines {
    private String imageUrl;
    private String link;
    private String pubSource;
    /**
     * Unboxing a null value from getPubTime into a long throws NullPointerException.
     */
    private Long pubTime;
    /**
     * A plain int that reads 0 until set, so 0 cannot tell an unread entry from a missing value.
     */
    private int readNum;
    private String title;

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getLink() {
        return this.link;
    }

    public String getPubSource() {
        return this.pubSource;
    }

    public Long getPubTime() {
        return this.pubTime;
    }

    public int getReadNum() {
        return this.readNum;
    }

    public String getTitle() {
        return this.title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPubSource(String pubSource) {
        this.pubSource = pubSource;
    }

    public void setPubTime(Long pubTime) {
        this.pubTime = pubTime;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
