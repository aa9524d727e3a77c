/*
 * Shows the software settings screen with a manual update check entry and an auto-update checkbox
 * inside a custom action bar. onCreate inflates the preferences, builds the title bar and then
 * wires the entries in findAllPreference. onResume then loads the stored auto-update flag into
 * mIsAutoOpen and the checkbox, and onPreferenceChange flips and saves it through UpdateMonitor. A
 * tap on the update entry either starts a manual update or shows a no-network toast, and it
 * records a statistic entry in both cases.
 */
package com.tallalix.freemelite.settings;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallalix.home.R;
import com.tallalix.home.Utilities;
import com.tallalix.shared_prefs.LauncherSharedPrefs;
import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.statisticdata.StatisticUtil;
import com.tallalix.updateself.update.UpdateMonitor;

public class SoftwarePreferenceActivity extends PreferenceActivity implements
        Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {
    private static final String KEY_AUTO_UPDATE_CHECK = "auto_update_check";
    private SharedPreferences mSharedPrefs = null;
    StatisticDBHelper mStatisticDBHelper;
    private TallalixCheckboxPreference mAutoPrefs = null;
    /**
     * Cached copy of the auto-update setting: it is reloaded from UpdateMonitor on every resume
     * and flipped on every change.
     */
    private boolean mIsAutoOpen = true;
    private String mVerName = "";
    private String mVerNameString = "";
    private int mVerCode = 0;
    private int mClickCount = 0;

    /**
     * Must run after addPreferencesFromResource, because findPreference only finds preferences
     * that are already inflated.
     */
    private void findAllPreference() {
        Preference findPreference = findPreference("check_update");
        findPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                // Without a network connection the user only gets a toast; no update request is
                // made.
                if (Utilities.isNetworkConnected(SoftwarePreferenceActivity.this)) {
                    UpdateMonitor.doManualUpdate(SoftwarePreferenceActivity.this);
                } else {
                    Toast.makeText(SoftwarePreferenceActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
                }

                // The statistic record is built and stored whatever the network check gave.
                // mStatisticDBHelper is assigned in onCreate after this listener is attached, but
                // it is only read on a click, and by then it is set.
                String after_about_msg = StatisticUtil.saveStatisticInfo(
                        "2"
                        , "0004"
                        , System.currentTimeMillis());
                mStatisticDBHelper.insertToDb(
                        SoftwarePreferenceActivity.this
                        , "launcher_statistic_info"
                        , after_about_msg
                        , null
                        , "001006"
                        , false);
                // Returning true marks the click as handled.
                return true;
            }

        });

        initVersionInfo();
        // For example, versionName "2.1" and versionCode 15 give "V2.1_15". If no name could be
        // read, the string stays "".
        if (!TextUtils.isEmpty(mVerName)) {
            mVerNameString = "V" + mVerName + "_" + mVerCode;
        }

        mAutoPrefs = (TallalixCheckboxPreference) findPreference("auto_check");
        mAutoPrefs.setOnPreferenceChangeListener(this);

        // The checkbox is taken out of the update_container category, so it is not shown. The
        // field still holds it, so onResume and onPreferenceChange keep working on it.
        PreferenceCategory preCategory = (PreferenceCategory) findPreference("update_container");
        preCategory.removePreference(mAutoPrefs);
    }

    /**
     * On any exception the fields keep their earlier values, which are "" and 0 on the first call.
     */
    private void initVersionInfo() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            mVerName = packageInfo.versionName;
            mVerCode = packageInfo.versionCode;
        } catch (Exception e) {
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so this comes before
        // inflating.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.software_preference);
        Utilities.addCustomActionBar(this);
        mSharedPrefs = LauncherSharedPrefs.getLauncherPrefs(this);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.action_bar_switch);
        // Tapping the back area of the custom action bar closes the screen.
        viewGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView image = (ImageView) viewGroup
                .findViewById(R.id.sub_title_back);
        image.setImageResource(R.drawable.actionbar_back_dark);
        TextView viewText = (TextView) viewGroup.findViewById(R.id.sub_title_text);
        viewText.setText(R.string.software_setting);

        findAllPreference();
        mStatisticDBHelper = StatisticDBHelper.getInstance(this);
    }

    /**
     * newValue is ignored: the cached flag is flipped, saved through UpdateMonitor and pushed back
     * into the checkbox. Returning true lets the preference store its own value as well.
     */
    public boolean onPreferenceChange(Preference preference1, Object newValue) {
        if (mAutoPrefs == preference1) {
            mIsAutoOpen = !mIsAutoOpen;
            UpdateMonitor.setAutoUpdate(this, mIsAutoOpen);
            mAutoPrefs.setChecked(mIsAutoOpen);
        }
        return true;
    }

    public boolean onPreferenceClick(Preference preference1) {
        // Returning false leaves the click to default handling.
        return false;
    }

    protected void onResume() {
        super.onResume();

        // Reloading on every resume keeps the checkbox in step with the stored setting, even if it
        // changed while the screen was away.
        mIsAutoOpen = UpdateMonitor.getAutoUpdate(this);
        mAutoPrefs.setChecked(mIsAutoOpen);
    }

}
