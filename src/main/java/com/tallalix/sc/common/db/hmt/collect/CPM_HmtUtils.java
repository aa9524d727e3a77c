package com.tallalix.sc.common.db.hmt.collect;

/**
 * Holds the hmt column-name constants and one row of the table.
 */
public class CPM_HmtUtils {
    /**
     * The open helper and the DAO build the table definition and every query from these names, so
     * changing one changes both.
     */
    public static String DB_NAME = "collectHmt.db";
    public static String TABLE = "hmt";
    public static String PHONENUM = "phoneNum";
    public static String TYPE = "type";
    public static String TIMES = "times";
    public static String ID = "_id";
    private String phoneNum;
    private String type;
    private int times;
    /**
     * getListJson reads only number, type and times, so _id stays 0 on the rows it returns.
     */
    private int _id;

    /**
     * @return the phoneNum
     */
    public String getPhoneNum() {
        return phoneNum;
    }

    /**
     * @return the times
     */
    public int getTimes() {
        return times;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @return the _id
     */
    public int get_id() {
        return _id;
    }

    /**
     * @param phoneNum the phoneNum to set
     */
    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * @param times the times to set
     */
    public void setTimes(int times) {
        this.times = times;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @param _id the _id to set
     */
    public void set_id(int _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        return "CPM_HmtUtils [phoneNum=" + phoneNum + ", type=" + type + ", times=" + times + ", _id=" + _id + "]";
    }
}
