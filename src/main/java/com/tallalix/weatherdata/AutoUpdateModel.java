/*
 * Data holder for the auto-update settings: an on/off flag, the gap between updates, and the daily
 * window as start and end hour and minute. AutoUpdateWeatherLogic fills it from stored preferences
 * and reads it when deciding whether and when to update.
 */
package com.tallalix.weatherdata;

public class AutoUpdateModel {

    private boolean isAutoUpdate;
    /**
     * Read as hours by AutoUpdateWeatherLogic, which turns it into milliseconds and treats zero or
     * less as no gap.
     */
    private int     updateGap;

    private int     updateRangeStartHour;
    private int     updateRangeStartMinus;
    private int     updateRangeEndHour;
    private int     updateRangeEndMinus;

    public int getUpdateGap() {
        return updateGap;
    }

    public int getUpdateRangeEndHour() {
        return updateRangeEndHour;
    }

    public int getUpdateRangeEndMinus() {
        return updateRangeEndMinus;
    }

    public int getUpdateRangeStartHour() {
        return updateRangeStartHour;
    }

    public int getUpdateRangeStartMinus() {
        return updateRangeStartMinus;
    }

    public boolean isAutoUpdate() {
        return isAutoUpdate;
    }

    public void setAutoUpdate(boolean isAutoUpdate) {
        this.isAutoUpdate = isAutoUpdate;
    }

    public void setUpdateGap(int updateGap) {
        this.updateGap = updateGap;
    }

    public void setUpdateRangeEndHour(int updateRangeEndHour) {
        this.updateRangeEndHour = updateRangeEndHour;
    }

    public void setUpdateRangeEndMinus(int updateRangeEndMinus) {
        this.updateRangeEndMinus = updateRangeEndMinus;
    }

    public void setUpdateRangeStartHour(int updateRangeStartHour) {
        this.updateRangeStartHour = updateRangeStartHour;
    }

    public void setUpdateRangeStartMinus(int updateRangeStartMinus) {
        this.updateRangeStartMinus = updateRangeStartMinus;
    }

}
