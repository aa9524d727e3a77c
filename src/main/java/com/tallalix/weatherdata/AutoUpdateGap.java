/*
 * Holds a start and an end time of day as hour and minute pairs, formats them as HH:MM strings and
 * compares them. The fields are package-private and read through the getters. The string getters
 * pad single digits with a leading zero.
 */
package com.tallalix.weatherdata;

public class AutoUpdateGap {

    int startHour;
    int startMinus;
    int endHour;
    int endMinus;

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinus() {
        return endMinus;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinus() {
        return startMinus;
    }

    private String formatTimeString(int hourOrMinus) {
        // Pads only 0 to 9, so 7 gives 07, while negatives and values from 10 up are returned as
        // they are.
        if (hourOrMinus >= 0 && hourOrMinus <= 9) {
            return "0" + hourOrMinus;
        }

        return String.valueOf(hourOrMinus);
    }

    public String getEndUpdateTime() {
        return formatTimeString(getEndHour()) + ":"
                + formatTimeString(getEndMinus());
    }

    public String getStartUpdatTime() {
        return formatTimeString(getStartHour()) + ":"
                + formatTimeString(getStartMinus());
    }

    public boolean isSameWidthStartTimeAndEndTime() {
        // Compares the padded strings, so 8:05 and 08:05 count as equal.
        return getStartUpdatTime().equals(getEndUpdateTime());
    }

    public boolean isStartTimeBeforeEndTime() {
        boolean isBefore = false;
        // Start is not after end: 9:30 to 9:30 is true because equal hours fall to the minute test
        // with <=, while 10:00 to 9:59 is false.
        if (getStartHour() < getEndHour()) {
            isBefore = true;
        }
        if (getStartHour() == getEndHour()) {
            if (getStartMinus() <= getEndMinus()) {
                isBefore = true;
            }
        }
        return isBefore;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinus(int endMinus) {
        this.endMinus = endMinus;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinus(int startMinus) {
        this.startMinus = startMinus;
    }

}
