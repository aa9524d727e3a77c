/*
 * Plain holder for a list of CPM_HmtUtils records that is set and read as one unit.
 */
package com.tallalix.sc.common.db.hmt.collect;

import java.util.List;

/**
 * 数据传输结构<br>
 */
public class CPM_EntryBody {
    private List<CPM_HmtUtils> bodyList;

    public List<CPM_HmtUtils> getBodyList() {
        return bodyList;
    }

    public void setBodyList(List<CPM_HmtUtils> bodyList) {
        this.bodyList = bodyList;
    }
}
