/*
 * Body for the funny-picture payload: a list of strings plus a "more" link and its version. Here
 * moreVer is an int, unlike the String moreVer in HotNovelBody.
 */
package com.tallalix.widget.newspage.download.model;

import java.util.ArrayList;

public class FunnyPictureBody extends Body {
    /**
     * Starts empty; the setter may replace it with any list, including null.
     */
    private ArrayList<String> edList = new ArrayList();
    private String moreUrl;
    private int moreVer;

    public ArrayList<String> getEdList() {
        return this.edList;
    }

    public String getMoreUrl() {
        return this.moreUrl;
    }

    public int getMoreVer() {
        return this.moreVer;
    }

    public void setEdList(ArrayList<String> edList) {
        this.edList = edList;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public void setMoreVer(int moreVer) {
        this.moreVer = moreVer;
    }
}
