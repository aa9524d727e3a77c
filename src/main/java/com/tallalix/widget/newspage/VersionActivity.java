package com.tallalix.widget.newspage;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.tallalix.widget.newspage.utils.Utils;

/**
 * The news page's version screen: the app's name and version.
 */
public class VersionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setText(getString(R.string.newspage_soft_about) + "\n"
                + getString(R.string.newspage_version_label, Utils.getAppVersionName(this)));
        setContentView(text);
    }
}
