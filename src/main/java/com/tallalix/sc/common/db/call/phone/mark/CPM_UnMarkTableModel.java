/*
 * Describes unMarkCount_table in the call-mark provider, which stores a count per phone number,
 * and serves as a mutable holder for one of its rows.
 */
package com.tallalix.sc.common.db.call.phone.mark;

import android.net.Uri;

public class CPM_UnMarkTableModel {
    private int id;
    private String phoneNum;
    private int count;
    /**
     * Refers to AUTHORITY and TABLE_NAME before they are declared. Both are constant strings
     * inlined at compile time, so the URI is built from their real values and not from nulls.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + CPM_UnMarkTableModel.AUTHORITY + "/"
                    + CPM_UnMarkTableModel.TABLE_NAME);
    public static final String AUTHORITY = "com.obtezo.security.phone.db.CallPhoneMarkProvider";
    public static final String TABLE_NAME = "unMarkCount_table";
    public static final String ID = "id";
    public static final String PHONENUM = "phoneNum";
    public static final String COUNT = "count";

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
