/*
 * Body for the hot-word payload, holding one list of HotWord entries.
 */
package com.tallalix.widget.newspage.download.model;

import java.util.ArrayList;

public class HotWordBody extends Body {
    ArrayList<HotWord> hotWords = new ArrayList();

    /**
     * Despite the name, returns the hotWords list itself.
     */
    public ArrayList<HotWord> getTitleList() {
        return this.hotWords;
    }

    public void setTitleList(ArrayList<HotWord> hotWords) {
        this.hotWords = hotWords;
    }
}
