/*
 * Extends Body with a list of VivaAD entries.
 */
package com.tallalix.widget.newspage.download.model;

import java.util.ArrayList;

public class VivaADBody extends Body {
    /**
     * Starts empty rather than null; setADs keeps the passed list itself, so later edits to it by
     * the caller show up here.
     */
    private ArrayList<VivaAD> mADs = new ArrayList();

    public ArrayList<VivaAD> getADs() {
        return this.mADs;
    }

    public void setADs(ArrayList<VivaAD> mADs) {
        this.mADs = mADs;
    }
}
