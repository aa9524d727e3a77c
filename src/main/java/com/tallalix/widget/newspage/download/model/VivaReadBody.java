/*
 * Body for the reading-list payload: a list of VivaRead articles, a list of VivaReadBanner entries
 * and a "more" link. Both lists start empty, and each setter replaces the stored reference.
 */
package com.tallalix.widget.newspage.download.model;

import java.util.ArrayList;

public class VivaReadBody extends Body {
	private String moreUrl;
	/**
	 * Package-private with an m prefix, while the getters and setters drop the prefix, so a name
	 * search by field misses the accessors.
	 */
	ArrayList<VivaRead> mVivaReadList = new ArrayList();
	ArrayList<VivaReadBanner> mVivaReadBannerList = new ArrayList();

	public String getMoreUrl() {
		return this.moreUrl;
	}

	public ArrayList<VivaReadBanner> getVivaReadBannerList() {
		return this.mVivaReadBannerList;
	}

	public ArrayList<VivaRead> getVivaReadList() {
		return this.mVivaReadList;
	}

	public void setMoreUrl(String moreUrl) {
		this.moreUrl = moreUrl;
	}

	public void setVivaReadBannerList(ArrayList<VivaReadBanner> vivaReadBannerList) {
		this.mVivaReadBannerList = vivaReadBannerList;
	}

	public void setVivaReadList(ArrayList<VivaRead> vivaReadList) {
		this.mVivaReadList = vivaReadList;
	}
}
