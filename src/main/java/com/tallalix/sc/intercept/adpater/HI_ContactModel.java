/*
 * Holds one contact's phone number, display name and sort letter for the contact picker,
 * serializable under a fixed serialVersionUID. It has no equals or hashCode, so list lookups match
 * by object identity.
 */
package com.tallalix.sc.intercept.adpater;

import java.io.Serializable;

public class HI_ContactModel implements Serializable{
	private static final long serialVersionUID = 7494744320932212323L;

	@Override
	public String toString() {
		return "HI_ContactModle [phoneNum=" + phoneNum + ", display_name="
				+ display_name + ", sortLetters=" + sortLetters + "]";
	}



	private String phoneNum;//手机号码
	private String display_name;//联系人姓名
	/**
	 * The adapter compares this value with the previous row's to decide where letter headers go.
	 */
	private String sortLetters;
	public String getDisplay_name() {
		return display_name;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public void setDisplay_name(String name) {
		this.display_name = name;
	}
	public void setPhoneNum(String num) {
		this.phoneNum = num;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

}
