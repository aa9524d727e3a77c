/*
 * Shows the handbook HTML bundled in the app's assets in a WebView with JavaScript enabled. The
 * on-screen left button and the hardware back key both call goBack, which walks back through the
 * WebView's page history first.
 */
package com.tallalix.freemelite.handbook;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

public class HandbookActivity extends Activity {
    private WebView wView;

    class BackButtonListener implements OnClickListener {
        BackButtonListener(HandbookActivity act) {
        }

        public void onClick(View v) {
            goBack();
        }
    }

    /**
     * The activity closes only once there is no earlier page, so back from a linked page returns
     * to the page before it.
     */
    final void goBack() {
        if (wView.canGoBack()) {
            wView.goBack();
        } else {
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        wView = (WebView) findViewById(R.id.main_web_view);
        wView.getSettings().setJavaScriptEnabled(true);
        wView.loadUrl("file:///android_asset/handbook/index.html");
        findViewById(R.id.left_btn).setOnClickListener(new BackButtonListener(this));
    }

    public boolean onKeyDown(int Keycode, KeyEvent event) {
        if (Keycode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(Keycode, event);
        }
        goBack();
        // Returning true consumes the key, so the default back handling does not also finish the
        // activity.
        return true;
    }
}
