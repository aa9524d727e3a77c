/*
 * Body for the card-manager payload: the list of cards to show plus ad and update settings. The
 * setters store values as given, except the update interval, which arrives in days and is kept in
 * milliseconds.
 */
package com.tallalix.widget.newspage.download.model;

import com.tallalix.widget.newspage.NewsSettingActivity.CardItem;

import java.util.ArrayList;

public class CardManagerBody extends Body {
    /**
     * Starts as an empty list rather than null, but setCardShowList can later replace it with
     * null.
     */
    private ArrayList<CardItem> cardShowList = new ArrayList();
    private int adswitch;
    private String adtime;
    private boolean showHotWebsites;
    private long updateDeltaTime;
    private boolean userManagerEnable;

    public int getAdswitch() {
        return adswitch;
    }

    public String getAdtime() {
        return this.adtime;
    }

    /**
     * Returns the live list, so a caller that adds or removes items changes this body directly.
     */
    public ArrayList<CardItem> getCardShowList() {
        return this.cardShowList;
    }

    public long getUpdateDeltaTime() {
        return updateDeltaTime;
    }

    public boolean isShowHotWebsites() {
        return this.showHotWebsites;
    }

    public boolean isUserManagerEnable() {
        return this.userManagerEnable;
    }

    public void setAdswitch(int adswitch) {
        this.adswitch = adswitch;
    }

    public void setAdtime(String adtime) {
        this.adtime = adtime;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later edits to that list show
     * through here.
     */
    public void setCardShowList(ArrayList<CardItem> cardShowList) {
        this.cardShowList = cardShowList;
    }

    public void setShowHotWebsites(boolean showHotWebsites) {
        this.showHotWebsites = showHotWebsites;
    }

    // Converts days to milliseconds
    public void setUpdateDeltaTime(int days) {
        // The long literal makes the multiply run in long arithmetic, so 30 days gives
        // 2,592,000,000 ms without int overflow; getUpdateDeltaTime then returns milliseconds, not
        // days.
        updateDeltaTime = days * 86400000L;
    }

    public void setUserManagerEnable(boolean userManagerEnable) {
        this.userManagerEnable = userManagerEnable;
    }
}
