package com.tallalix.themeclub.wallpaper.base;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tallalix.themeclub.R;

/**
 * A preference screen in the theme club's colours, with Up closing it.
 */
public class BasePreferenceActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(getResources().getColor(R.color.themeclub_custom_top_color));
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
