package com.tallalix.widget.moodalbum.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallalix.widget.moodalbum.datechange.ChangeDate;

/**
 * Media (SD card) changes reload or empty the timeline; date and time changes update the date on
 * the page, and a new day sets the alarm for the next one.
 */
class ChangeReceiver extends BroadcastReceiver {
    final CameraPreviewFrame frame;

    ChangeReceiver(CameraPreviewFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_MEDIA_MOUNTED.equals(action)
                || Intent.ACTION_MEDIA_UNMOUNTED.equals(action)
                || Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)
                || Intent.ACTION_MEDIA_CHECKING.equals(action)) {
            frame.onMediaChange();
        } else {
            frame.updateDate();
            if (ChangeDate.ACTION_DAY_CHANGED.equals(action)) {
                ChangeDate.getInstance().setDayChangeAlarm(context);
            }
        }
    }
}
