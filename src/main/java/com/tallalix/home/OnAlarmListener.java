package com.tallalix.home;

/**
 * Package-private, so only code in com.tallalix.home can implement or reference it.
 */
interface OnAlarmListener
{
    /*
     * This method is the callback for an alarm request
     * @param alarm
     *            The alarm for which this request is answering
     */

    void onAlarm(final Alarm alarm);
}
