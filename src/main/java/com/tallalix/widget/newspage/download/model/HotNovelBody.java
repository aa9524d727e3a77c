/*
 * Body for the hot-novel payload: a list of Novel entries, a list of KeyWord categories, and a
 * "more" link with its version. Here moreVer is a String, while FunnyPictureBody keeps an int
 * under the same name, so the two cannot share handling code without conversion.
 */
package com.tallalix.widget.newspage.download.model;

import java.util.ArrayList;

public class HotNovelBody extends Body {
    private String moreUrl;
    private String moreVer;
    /**
     * Starts empty rather than null; the getter returns this same list object.
     */
    private ArrayList<KeyWord> novelCategorieList = new ArrayList();
    private ArrayList<Novel> novelList = new ArrayList();

    public String getMoreUrl() {
        return this.moreUrl;
    }

    public String getMoreVer() {
        return this.moreVer;
    }

    public ArrayList<KeyWord> getNovelCategorieList() {
        return this.novelCategorieList;
    }

    public ArrayList<Novel> getNovelList() {
        return this.novelList;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    /**
     * Stores the string as given, with no parsing into a number.
     */
    public void setMoreVer(String moreVer) {
        this.moreVer = moreVer;
    }

    public void setNovelCategorieList(ArrayList<KeyWord> novelCategorieList) {
        this.novelCategorieList = novelCategorieList;
    }

    public void setNovelList(ArrayList<Novel> novelList) {
        this.novelList = novelList;
    }
}
