/*
 * Body for the hot-video payload, with a list of HotVideo entries and a separate list of KeyWord
 * items. Both lists start empty, and the getters return the live lists.
 */
package com.tallalix.widget.newspage.download.model;

import java.util.ArrayList;

public class HotVideoBody extends Body {
    private ArrayList<HotVideo> hotVideos = new ArrayList();
    private ArrayList<KeyWord> hotVideoWords = new ArrayList();

    public ArrayList<KeyWord> getHotVideoWords() {
        return this.hotVideoWords;
    }

    public ArrayList<HotVideo> getHotVideos() {
        return this.hotVideos;
    }

    /**
     * Swaps in the caller's list by reference; a null argument leaves the getter returning null.
     */
    public void setHotVideoWords(ArrayList<KeyWord> hotVideoWords) {
        this.hotVideoWords = hotVideoWords;
    }

    public void setHotVideos(ArrayList<HotVideo> hotVideos) {
        this.hotVideos = hotVideos;
    }
}
