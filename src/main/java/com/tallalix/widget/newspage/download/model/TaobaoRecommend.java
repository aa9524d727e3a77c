/*
 * Holds one recommended item's image, title, price, sales count and click link as mutable fields,
 * each read and written through its own accessor with no checks or conversion.
 */
package com.tallalix.widget.newspage.download.model;

public class TaobaoRecommend {
    private String img;
    /**
     * A float cannot hold most decimal prices exactly, so 19.9 stored here reads back as a nearby
     * binary value.
     */
    private float price;
    private int sell;
    private String title;
    private String url_click;

    public String getImg() {
        return this.img;
    }

    public float getPrice() {
        return this.price;
    }

    public int getSell() {
        return this.sell;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl_click() {
        return this.url_click;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setSell(int sell) {
        this.sell = sell;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlClick(String url_click) {
        this.url_click = url_click;
    }
}
