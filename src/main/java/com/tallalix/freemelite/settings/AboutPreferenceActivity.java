/*
 * Shows the About screen as a preference list with three entries. Tapping an entry opens the
 * website, adds detail to the version summary, or opens the legal notices screen. The version text
 * comes from the package info and is built once in onCreate. Taps on the version entry are counted
 * in mClickCount, and the sixteenth tap appends two product data fields to the summary. Tapping
 * the title bar closes the screen.
 */
package com.tallalix.freemelite.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tallalix.apk.updateself.UpdateUtil;
import com.tallalix.home.Launcher;

public class AboutPreferenceActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {
    /**
     * Stays empty if the package lookup fails, which skips setting the version summary.
     */
    private String mVerName = "";
    private String mVerNameString = "";
    private int mVerCode = 0;
    /**
     * Counts taps on the version entry for the lifetime of this activity instance.
     */
    private int mClickCount = 0;

    /**
     * Any exception is swallowed, leaving mVerName and mVerCode at their defaults of empty and
     * zero.
     */
    private void initVersionInfo() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            mVerName = pInfo.versionName;
            mVerCode = pInfo.versionCode;
        } catch (Exception e) {
        }
    }

    protected void onCreate(Bundle icicle) {
        // Window features have to be requested before any content is set, so this call comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(icicle);
        setContentView(R.layout.tallalix_preference_layout);
        addPreferencesFromResource(R.xml.about_prefs);
        ViewGroup linearlayout = (ViewGroup) findViewById(R.id.title_container);
        linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutPreferenceActivity.this.finish();
            }
        });
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= 19) {
            // Translucent status bar; push the title below it
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) linearlayout.getLayoutParams();
            // The top margin is set to the status bar height so the title row is not drawn under
            // the translucent bar; the cast requires the container's parent to be a FrameLayout.
            params.setMargins(0, Launcher.getRealStatusBarHeight(this), 0, 0);
            linearlayout.setLayoutParams(params);
        }
        initVersionInfo();
        if (!TextUtils.isEmpty(mVerName)) {
            // For example, versionName "2.1" and versionCode 5 give "V2.1_5".
            mVerNameString = "V" + mVerName + "_" + mVerCode;
            findPreference("current_version").setSummary(mVerNameString);
        }
        // These keys must match entries in about_prefs; all three route to onPreferenceClick
        // below.
        findPreference("access_website").setOnPreferenceClickListener(this);
        findPreference("current_version").setOnPreferenceClickListener(this);
        findPreference("legal_notices").setOnPreferenceClickListener(this);
    }

    public boolean onPreferenceClick(Preference preference) {
        if ("access_website".equals(preference.getKey())) {
            Intent starter = new Intent("android.intent.action.VIEW", Uri.parse("http://www.handset-os.example"));
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(starter);
        } else if ("current_version".equals(preference.getKey())) {
            mClickCount++;
            // On the 16th tap, also show the product codes
            if (mClickCount > 15 && mClickCount < 17) {
                if (!TextUtils.isEmpty(mVerName)) {
                    mVerNameString = "V" + mVerName + "_" + mVerCode + "_" + UpdateUtil.getProductData(this, "td") + "_" + UpdateUtil.getProductData(this, "cp");
                    findPreference("current_version").setSummary(mVerNameString);
                }
            }
        } else if ("legal_notices".equals(preference.getKey())) {
            Intent legalIntent = new Intent(this, LegalNoticesActivity.class);
            legalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(legalIntent);
        }
        // Returning false means the click is not reported as handled, so the preference's default
        // click handling still runs.
        return false;
    }
}
