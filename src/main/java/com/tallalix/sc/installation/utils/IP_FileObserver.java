/*
 * Holds a watched path together with the IP_ApkFileObserver that watches it; it only stores the
 * pair and never starts or stops the observer.
 */
package com.tallalix.sc.installation.utils;

public class IP_FileObserver {
	
	//ApkFileObserver -->观察的对象
	public IP_ApkFileObserver observer;
	
	//监听路径
	public String filePath;
	
	
	/**
	 * Both values are stored as given, and nothing checks them for null or checks that filePath
	 * matches the path the observer was built with.
	 */
	public IP_FileObserver(String filePath,IP_ApkFileObserver observer) {
		super();
		this.filePath = filePath;
		this.observer = observer;
	}

	public String getFilePath() {
		return filePath;
	}

	public IP_ApkFileObserver getObserver() {
		return observer;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setObserver(IP_ApkFileObserver observer) {
		this.observer = observer;
	}

	@Override
	public String toString() {
		return "IP_FileObserver [observer=" + observer + ", filePath="
				+ filePath + "]";
	}
}
