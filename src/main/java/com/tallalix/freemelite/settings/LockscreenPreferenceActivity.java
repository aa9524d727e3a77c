/*
 * Shows one checkbox that turns the lock screen on or off. Each change toggles the cached state,
 * updates Setting, sends the "update_tallalix_keyguard_lock_settings" broadcast and stores the
 * value through LockscreenSharedPrefs; onResume reloads it from the "lockscreen_open" preference,
 * defaulting to on.
 */
package com.tallalix.freemelite.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallalix.home.R;
import com.tallalix.home.Utilities;
import com.tallalix.home.settings.Setting;

public class LockscreenPreferenceActivity extends PreferenceActivity implements 
Preference.OnPreferenceChangeListener{
    private static final String TAG = "LockscreenPreferenceActivity";
    
    private SharedPreferences prefs = null;
    private TallalixCheckboxPreference mOpenPrefs = null;
    
    /**
     * Cached checkbox state; it is flipped instead of read from the new value, so onResume must
     * load it first.
     */
    private boolean mIsOpen = true;
    
    private void findAllPreference(){
        mOpenPrefs = (TallalixCheckboxPreference)findPreference("lockscreen_open");
        mOpenPrefs.setOnPreferenceChangeListener(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Must be requested before super.onCreate and any content, as the Window API requires.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.lockscreen_settings);
        Utilities.addCustomActionBar(this);
        ViewGroup customActionBarContainer = (ViewGroup) findViewById(com.tallalix.home.R.id.settings_action_bar);
        customActionBarContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImageView iconView = (ImageView) customActionBarContainer.findViewById(com.tallalix.home.R.id.action_bar_icon);
        iconView.setImageResource(R.drawable.ic_action_arrow_back);
            TextView titleView = (TextView) customActionBarContainer.findViewById(com.tallalix.home.R.id.action_bar_title);
        titleView.setText(R.string.lockscreen_settings);
        // Read in onResume, so it has to be set here in onCreate.
        prefs = LockscreenSharedPrefs.getLockscreenPrefs(LockscreenPreferenceActivity.this);
        findAllPreference();
    }
    
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue){
        if(mOpenPrefs == preference){
            mIsOpen = !mIsOpen;
            Setting.setUsingLockscreen(mIsOpen);
            // Sent before the new value is stored, so a receiver reading LockscreenSharedPrefs at
            // once may still see the old value.
            Intent intent = new Intent("update_tallalix_keyguard_lock_settings");
            sendBroadcast(intent);
            
            LockscreenSharedPrefs.setOpenLockscreenPrefs(LockscreenPreferenceActivity.this,mIsOpen);
            mOpenPrefs.setChecked(mIsOpen);
        }
    	
        // Returning true also lets the framework persist the checkbox's own value.
        return true;
    }
    
    @Override
    protected void onResume(){
        super.onResume();
        
        mIsOpen = prefs.getBoolean("lockscreen_open", true);
        mOpenPrefs.setChecked(mIsOpen);
    }
}
