package com.tallalix.sc.network.monitor.database;

import android.net.Uri;

/**
 * Holds one row of traffic_app_table together with its provider contract: authority, content URI
 * and column names that match the CREATE statement in NWM_DatabaseHelper. Instances are mutable
 * carriers whose setters store values without checks. The provider itself reads and writes through
 * ContentValues and Cursor, not through this class.
 */
public class NWM_TrafficAppModel {
    /**
     * Same string as NWM_TrafficModel.AUTHORITY, which is the authority the provider registers
     * both tables under.
     */
    public static final String AUTHORITY = "com.tallalix.sc.network.monitor.database.sc_nwm_provider";
    public static final String TABLE_NAME = "traffic_app_table";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
    /**
     * These column constants spell the same names as the table's columns, so they can be used as
     * keys in ContentValues and projections.
     */
    public static final String ID = "id";
    public static final String IDENTIFY = "identify";
    public static final String APPNAME = "appname";
    public static final String TX = "tx";
    public static final String RX = "rx";
    public static final String DATE = "date";
    public static final String TYPE = "type";

    private int id;
    private String identify; // 识别符
    private String appname; // 应用名字
    private long tx; // 上传的流量
    private long rx; // 下载的流量
    private long date; // 使用的日期
    private String type; // 使用的方式

    public String getAppName() {
        return appname;
    }

    public long getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getIdentify() {
        return identify;
    }

    /**
     * The accessors spell RX and TX in capitals, while the column and field are rx and tx.
     */
    public long getRX() {
        return rx;
    }

    public long getTX() {
        return tx;
    }

    public String getType() {
        return type;
    }

    public void setAppName(String appname) {
        this.appname = appname;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setRX(long rx) {
        this.rx = rx;
    }

    public void setTX(long tx) {
        this.tx = tx;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints all seven fields for logging.
        return "NWM_TrafficAppModel [id=" + id + " , identify =" + identify + ", appname=" + appname + ", tx=" + tx
                + ", rx=" + rx + ", date=" + date + ", type=" + type + "]";
    }

}
