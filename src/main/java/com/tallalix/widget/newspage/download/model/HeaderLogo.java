package com.tallalix.widget.newspage.download.model;

/** A logo of the page header's banner and the address it opens. */
public class HeaderLogo {
    private String imageUrl;
    private String clickUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
