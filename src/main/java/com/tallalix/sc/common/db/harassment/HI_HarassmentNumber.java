package com.tallalix.sc.common.db.harassment;

/**
 * One intercepted call: the number, the contact name found for it (may be null) and when it was
 * blocked, in epoch milliseconds.
 */
public class HI_HarassmentNumber {
    private String number;
    private String display_name;
    private long time;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
