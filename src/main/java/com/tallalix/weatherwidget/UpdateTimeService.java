/*
 * Defines an Android service that does nothing except refuse client bindings.
 */
package com.tallalix.weatherwidget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class UpdateTimeService extends Service
{

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means binding clients get no interface to call.
        return null;
    }

}
