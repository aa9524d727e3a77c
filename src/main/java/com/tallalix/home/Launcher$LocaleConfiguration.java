/*
 * Mutable holder for a locale string and mcc and mnc, which both start at -1.
 */
package com.tallalix.home;

class Launcher$LocaleConfiguration {
    public String locale;
    public int mcc = -1;
    public int mnc = -1;

    Launcher$LocaleConfiguration() {
    }
}
