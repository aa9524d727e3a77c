/*
 * Holds one reading-list article: id, title, click and image links, a time value and a view count.
 * Each setter stores its value with no checks or unit conversion, so articleTime keeps whatever
 * long the caller supplies. Unset string fields read null and unset numbers read 0.
 */
package com.tallalix.widget.newspage.download.model;

public class VivaRead {
	private String articleId;
	private long articleTime;
	private String articleTitle;
	private String clickUrl;
	private String imageUrl;
	/**
	 * A long, so it can hold counts above the int limit that HotApp's downloadNum has.
	 */
	private long viewNum;

	public String getArticleId() {
		return this.articleId;
	}

	public long getArticleTime() {
		return this.articleTime;
	}

	public String getArticleTitle() {
		return this.articleTitle;
	}

	public String getClickUrl() {
		return this.clickUrl;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	public long getViewNum() {
		return this.viewNum;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public void setArticleTime(long articleTime) {
		this.articleTime = articleTime;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setViewNum(long viewNum) {
		this.viewNum = viewNum;
	}
}
