/*
 * Describes the statistics table of the same call-mark provider, which keys a count to a phone
 * number and a marked category. The class doubles as a holder for one row. Fields are public as
 * well as reachable through getters and setters, so both routes read the same value.
 */
package com.tallalix.sc.common.db.call.phone.mark;

import android.net.Uri;

public class CPM_PublicTableModel {
    public  static final String AUTHORITY = "com.obtezo.security.phone.db.CallPhoneMarkProvider";
    public static final Uri    CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                    + CPM_PublicTableModel.TABLE_NAME);
    public static final String TABLE_NAME = "statistics";
    public static final String ID = "id";
    /**
     * The column is phoneNum in camel case here, while person_table spells it phonenum.
     */
    public static final String PHONENUM = "phoneNum";
    public static final String MARKEDCATEGORY = "markedCategory";
    public static final String COUNT = "count";
    public int id;
    public String phoneNum;
    public int markedCategory;
    public int count;

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public int getMarkedCategory() {
        return markedCategory;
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

    public void setMarkedCategory(int markedCategory) {
        this.markedCategory = markedCategory;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

}
