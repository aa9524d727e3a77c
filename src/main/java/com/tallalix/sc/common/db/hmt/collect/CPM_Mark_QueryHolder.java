/*
 * Holder class whose static instance is created once, on first access.
 */
package com.tallalix.sc.common.db.hmt.collect;

class CPM_Mark_QueryHolder {

    static CPM_Mark_Query instance = new CPM_Mark_Query();

    private CPM_Mark_QueryHolder() {
    }
}
