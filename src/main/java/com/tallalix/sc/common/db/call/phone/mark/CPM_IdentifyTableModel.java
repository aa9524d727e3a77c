/*
 * Describes identifyCaller_table rows. It holds the provider authority, the table's collection URI
 * and column names that match CPM_DatabaseHelper's schema. It also serves as a plain holder for
 * one row's id, phone number and time.
 */
package com.tallalix.sc.common.db.call.phone.mark;

import android.net.Uri;

public class CPM_IdentifyTableModel {
    public final static String AUTHORITY = "com.obtezo.security.phone.db.CallPhoneMarkProvider";
    public final static String TABLE_NAME = "identifyCaller_table";
    /**
     * Both providers' matchers map this URI to the IDENTIFYTABLES code.
     */
    public final static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
            + "/" + TABLE_NAME);
    private int id;
    private String phonenum;
    private long mtime;

    public final static String ID = "id";
    public final static String PHONENUM = "phonenum";
    public final static String TIME = "mtime";

    public int getId() {
        return id;
    }

    public long getMtime() {
        return mtime;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }
}
