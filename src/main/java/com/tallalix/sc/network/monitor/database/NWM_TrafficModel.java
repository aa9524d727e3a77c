package com.tallalix.sc.network.monitor.database;

import android.net.Uri;

/**
 * Holds one row of traffic_table plus its provider contract: the authority shared with
 * NWM_TrafficAppModel, the content URI and column names that match NWM_DatabaseHelper's CREATE
 * statement. Fields are plain mutable values stored as long or String. No setter checks ranges or
 * nulls.
 */
public class NWM_TrafficModel {
    /**
     * The provider's UriMatcher registers both tables under this authority.
     */
    public static final String AUTHORITY = "com.tallalix.sc.network.monitor.database.sc_nwm_provider";
    public static final String TABLE_NAME = "traffic_table";
    /**
     * Matches the provider's whole-table code for traffic_table, which every data operation
     * accepts.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
    public static final String ID = "id";
    public static final String IDENTIFY = "identify";
    /**
     * type is declared not null with no default, so an insert without it fails and the provider's
     * insert returns null.
     */
    public static final String TYPE = "type";
    /**
     * dayused and used default to 0 in the schema when an insert omits them.
     */
    public static final String DAYUSED = "dayused";
    public static final String USED = "used";
    /**
     * date is not null with no default, so every insert must supply it.
     */
    public static final String DATE = "date";

    private int id;
    private String identify; // 识别符
    private String type; // 是WiFi还是数据
    private long dayused; // 一天使用的总流量
    private long used; // 使用了的流量
    private long date; // 日期

    public long getDate() {
        return date;
    }

    public long getDayUsed() {
        return dayused;
    }

    public int getId() {
        return id;
    }

    public String getIdentify() {
        return identify;
    }

    public String getType() {
        return type;
    }

    public long getUsed() {
        return used;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDayUsed(long dayused) {
        this.dayused = dayused;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsed(long used) {
        this.used = used;
    }

    @Override
    public String toString() {
        // Prints all six fields for logging.
        return "NWM_TrafficModel [id=" + id + " , identify =" + identify + ", type=" + type + ", dayused=" + dayused
                + ", used=" + used + ", date=" + date + "]";
    }

}
