/*
 * Body for the headline payload, holding one list of WechatHeadlines entries.
 */
package com.tallalix.widget.newspage.download.model;

import java.util.ArrayList;

public class WechatHeadlinesBody extends Body {
    /**
     * Starts empty; the getter returns this same live list.
     */
    ArrayList<WechatHeadlines> wechatList = new ArrayList();

    public ArrayList<WechatHeadlines> getWechatList() {
        return this.wechatList;
    }

    public void setWechatList(ArrayList<WechatHeadlines> wechatList) {
        this.wechatList = wechatList;
    }
}
