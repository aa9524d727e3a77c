package com.tallalix.sc.intercept.adpater;

/**
 * One blacklist entry: the number and the contact name it was added with (may be null).
 */
public class HI_BlackNumber {
    private String number;
    private String name;

    public HI_BlackNumber(String number, String name) {
        this.number = number;
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
