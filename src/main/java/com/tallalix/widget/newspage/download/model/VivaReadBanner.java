/*
 * Holds one banner entry for the reading list, with fields parallel to VivaRead's but no view
 * count. Each value is stored as given. Nothing here links a banner to an article entry, so any
 * matching by id must happen in the calling code.
 */
package com.tallalix.widget.newspage.download.model;

public class VivaReadBanner {
	private String articleBannerId;
	/**
	 * Kept as a raw long with no unit applied here; it reads 0 until set.
	 */
	private long articleBannerTime;
	private String articleBannerTitle;
	/**
	 * Stored apart from imageBannerUrl; either may be null when the other is set.
	 */
	private String clickBannerUrl;
	private String imageBannerUrl;

	public String getArticleBannerId() {
		return this.articleBannerId;
	}

	public long getArticleBannerTime() {
		return this.articleBannerTime;
	}

	public String getArticleBannerTitle() {
		return this.articleBannerTitle;
	}

	public String getClickBannerUrl() {
		return this.clickBannerUrl;
	}

	public String getImageBannerUrl() {
		return this.imageBannerUrl;
	}

	public void setArticleBannerId(String articleBannerId) {
		this.articleBannerId = articleBannerId;
	}

	public void setArticleBannerTime(long articleBannerTime) {
		this.articleBannerTime = articleBannerTime;
	}

	public void setArticleBannerTitle(String articleBannerTitle) {
		this.articleBannerTitle = articleBannerTitle;
	}

	public void setClickBannerUrl(String clickBannerUrl) {
		this.clickBannerUrl = clickBannerUrl;
	}

	public void setImageBannerUrl(String imageBannerUrl) {
		this.imageBannerUrl = imageBannerUrl;
	}
}
