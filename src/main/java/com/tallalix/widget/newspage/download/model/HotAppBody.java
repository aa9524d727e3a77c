/*
 * Body for the hot-app payload. It holds two separate lists, one of HotAppBanner and one of
 * HotApp. Both start empty, and each setter swaps in the caller's list reference.
 */
package com.tallalix.widget.newspage.download.model;

import java.util.ArrayList;

public class HotAppBody extends Body {
    /**
     * Getters hand out these live lists, so callers' changes alter this body.
     */
    private ArrayList<HotAppBanner> hotAppBanners = new ArrayList();
    private ArrayList<HotApp> hotApps = new ArrayList();

    public ArrayList<HotAppBanner> getHotAppBanners() {
        return this.hotAppBanners;
    }

    public ArrayList<HotApp> getHotApps() {
        return this.hotApps;
    }

    public void setHotAppBanners(ArrayList<HotAppBanner> hotAppBanners) {
        this.hotAppBanners = hotAppBanners;
    }

    public void setHotApps(ArrayList<HotApp> hotApps) {
        this.hotApps = hotApps;
    }
}
