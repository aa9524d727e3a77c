package com.tallalix.weatherwidget;

import android.app.Activity;
import android.os.Bundle;

/**
 * Sets no content view; creation does nothing further.
 */
public class WeatherTest extends Activity {
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
