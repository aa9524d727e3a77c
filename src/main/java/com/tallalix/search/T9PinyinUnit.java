/*
 * Holds one pinyin string paired with a number string, filled either by the two-argument
 * constructor or by the setters.
 */
package com.tallalix.search;

public class T9PinyinUnit {
	private String mNumber;
	private String mPinyin;
	
	/**
	 * The pinyin comes first and the number second.
	 */
	public T9PinyinUnit (String inPinyin, String inNumber) {
		this.mPinyin = inPinyin;
		this.mNumber = inNumber;
	}
	
	/**
	 * Both fields stay null until the setters are called.
	 */
	public T9PinyinUnit () {
		
	}
	
	public String getNumber() {
		return mNumber;
	}
	public String getPinyin() {
		return mPinyin;
	}
	public void setNumber(String number) {
		this.mNumber = number;
	}
	public void setPinyin(String inName) {
		this.mPinyin = inName;
	}
	
}
