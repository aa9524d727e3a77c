/*
 * Plain holder for one phone number's marking data: the number, a count, a type id and a
 * first-mark value, with getters, setters and a toString for logging.
 */
package com.tallalix.sc.call.phone.mark.utils;

public class CPM_NumDataSource {

    public String phoneNum;
    /**
     * Fields are public as well as having accessors, so code can change them without going through
     * the setters.
     */
    public int count;
    public String typeId;
    public int firstMark;


    /**
     * String keys that match the field names exactly.
     */
    public final static String PHONENUM = "phoneNum";
    public final static String COUNT = "count";
    public final static String TYPEID = "typeId";
    public final static String FIRSTMARK = "firstMark";

    public int getCount() {
        return count;
    }

    public int getFirstMark() {
        return firstMark;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFirstMark(int firstMark) {
        this.firstMark = firstMark;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        return "NumDataSource [phoneNum=" + phoneNum + ", count=" + count
                + ", typeId=" + typeId + ", firstMark=" + firstMark + "]";
    }

}
