/*
 * Holds one row of person_table from the call-mark content provider. A row is a phone number with
 * its mark type, mark flags, a long mark time and separate date and time strings. The class also
 * carries the provider authority, the table's content URI and the column-name strings. Callers
 * build queries and ContentValues from these constants and copy cursor values into an instance
 * through the setters. Nothing here reads or writes the database.
 */
package com.tallalix.sc.common.db.call.phone.mark;

import android.net.Uri;

public class CPM_PersonTableModel {
    private int    id;
    private String phonenum;
    private int    typeId;     // 标互类别
    private int    firstMark;
    private int    newMarked;
    private long   markTime;
    private int    status;
    private String date;
    private String time;
    public  static final String          AUTHORITY = "com.obtezo.security.phone.db.CallPhoneMarkProvider";
    public  static final Uri             CONTENT_URI      = Uri
            .parse("content://" + AUTHORITY + "/" + CPM_PersonTableModel.TABLE_NAME);
    public static final  String          TABLE_NAME       = "person_table";
    public static final  String          ID  = "id";
    public static final  String          PHONENUM  = "phonenum";
    /**
     * Several constant names differ from their column strings: MARKEDCATEGORY is typeId, TIME is
     * markTime, CATEGORYCHANGE is status and READTIME is time. Go by the string value when
     * matching a column.
     */
    public static final  String          MARKEDCATEGORY   = "typeId";
    public static final  String          FIRSTMARK   = "firstMark";
    public static final  String          NEWMARKED    = "newMarked";
    public static final  String          TIME    = "markTime";
    public static final  String          CATEGORYCHANGE      = "status";
    public static final  String        DATE   = "date";
    public static final  String        READTIME  = "time";

    public String getDate() {
        return date;
    }

    public int getFirstMark() {
        return firstMark;
    }

    public int getId() {
        return id;
    }

    public long getMarkTime() {
        return markTime;
    }

    public int getNewMarked() {
        return newMarked;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFirstMark(int firstMark) {
        this.firstMark = firstMark;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMarkTime(long markTime) {
        this.markTime = markTime;
    }

    public void setNewMarked(int newMarked) {
        this.newMarked = newMarked;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        // Lists every field, with a null string printed as "null". The label reads
        // PersonTableModel, without the CPM_ prefix.
        return "PersonTableModel [id=" + id + ", phonenum=" + phonenum
                + ", typeId=" + typeId + ", firstMark=" + firstMark
                + ", newMarked=" + newMarked + ", markTime=" + markTime
                + ", status=" + status
                + ", date=" + date + ", time=" + time + "]";
    }
}
