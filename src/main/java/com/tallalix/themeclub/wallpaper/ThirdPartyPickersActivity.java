/*
 * Lists other apps' activities that can handle a forwarded intent and launches the one the user
 * taps. onCreate reads a base intent, a resource flag and a list of ResolveInfo from the intent
 * that started this activity, and closes at once if any of them is missing. Otherwise it builds
 * one preference row per match, each holding a copy of the base intent aimed at that activity.
 * Tapping a row starts that activity and closes this screen.
 */
package com.tallalix.themeclub.wallpaper;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.tallalix.themeclub.R;
import com.tallalix.themeclub.wallpaper.base.BasePreferenceActivity;

import java.util.ArrayList;

public class ThirdPartyPickersActivity extends BasePreferenceActivity {
    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish so the fade and slide-down exit also applies when onCreate
        // bails out early.
        overridePendingTransition(android.R.anim.fade_in, R.anim.themeclub_android_slide_out_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Parcelable extraIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        int resourceFlag = intent.getIntExtra("com.tydtech.wallpaperchooser.extra_resource_flag", -1);
        ArrayList resolveInfos = intent.getParcelableArrayListExtra("com.tydtech.wallpaperchooser.extra_resolve_info_list");
        // -1 is the default returned when the flag extra is absent. An empty list would leave
        // nothing to pick, so the screen closes instead of showing empty.
        if (!(extraIntent instanceof Intent) || resourceFlag == -1 || resolveInfos == null || resolveInfos.isEmpty()) {
            finish();
            return;
        }
        PackageManager packageManager = getPackageManager();
        PreferenceManager preferenceManager = getPreferenceManager();
        PreferenceScreen screen = preferenceManager.createPreferenceScreen(this);
        Object[] formatArgs = new Object[1];
        formatArgs[0] = getString(ResourceHelper.getTitleIdByFlag(resourceFlag));
        screen.setTitle(getString(R.string.themeclub_third_party_pickers_activity_title, formatArgs));
        Intent baseIntent = (Intent) extraIntent;
        int size = resolveInfos.size();
        for (int i = 0; i < size; i++) {
            ResolveInfo resolveInfo = (ResolveInfo) resolveInfos.get(i);
            // Each row gets its own copy, so setting the component below retargets only this row
            // and not the shared base intent.
            Intent pickerIntent = new Intent(baseIntent);
            // FORWARD_RESULT sends the chosen app's result to this activity's caller, since this
            // activity finishes right after the launch.
            pickerIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            pickerIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            PreferenceScreen pickerScreen = preferenceManager.createPreferenceScreen(this);
            pickerScreen.setIntent(pickerIntent);
            pickerScreen.setTitle(resolveInfo.loadLabel(packageManager));
            pickerScreen.setIcon(resolveInfo.loadIcon(packageManager));
            screen.addPreference(pickerScreen);
        }
        setPreferenceScreen(screen);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // This launches the tapped row's intent and returns true to mark the click handled.
        startActivity(preference.getIntent());
        finish();
        return true;
    }
}
