/*
 * Body for the hot-site payload, holding one list of WebSite entries.
 */
package com.tallalix.widget.newspage.download.model;

import java.util.ArrayList;

public class HotSiteBody extends Body {
    /**
     * Package-private, so classes in this package can reach it without the getter.
     */
    ArrayList<WebSite> webSiteList = new ArrayList();

    public ArrayList<WebSite> getWebSiteList() {
        return this.webSiteList;
    }

    public void setWebSiteList(ArrayList<WebSite> webSiteList) {
        this.webSiteList = webSiteList;
    }
}
