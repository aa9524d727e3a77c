/*
 * Shows a welcome screen with a start button and a legal-terms link. Pressing start stores the
 * first-run preference and replaces this activity with the launcher. The link opens the legal
 * notices screen on top. onCreate must bind both views before any click can arrive.
 */
package com.tallalix.home.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tallalix.freemelite.settings.LegalNoticesActivity;
import com.tallalix.home.Launcher;
import com.tallalix.home.R;
import com.tallalix.shared_prefs.LauncherSharedPrefs;

public class WelcomeScreenActivity
        extends Activity
        implements View.OnClickListener {
    private Button mStartButton;
    private TextView mLegalText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_screen);
        mStartButton = ((Button) findViewById(R.id.welcome_screen_Start));
        mLegalText = ((TextView) findViewById(R.id.welcome_screen_legacy_terms_text));
        mStartButton.setOnClickListener(this);
        mLegalText.setOnClickListener(this);
    }

    private void exitWelcomScreen() {
        // Written before startLauncher, because that method finishes this activity.
        LauncherSharedPrefs.putBoolean(this, "launcher.first_run_activity_displayed", false);
        startLauncher();
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view match neither case and do nothing.
        switch (view.getId()) {
            case R.id.welcome_screen_Start: {
                exitWelcomScreen();
                break;
            }

            case R.id.welcome_screen_legacy_terms_text: {
                Intent intent = new Intent(this, LegalNoticesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
        }
    }

    public void startLauncher() {
        Intent intent = new Intent(this, Launcher.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Finishing removes the welcome screen, so Back from the launcher does not return here.
        finish();
    }
}
