/*
 * Checks whether READ_PHONE_STATE is already granted and, if so, stores "permission_allow_update"
 * as true. Otherwise it asks for the permission. The activity finishes in both cases.
 */
package com.tallalix.widget.newspage;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tallalix.widget.newspage.utils.PreferencesUtils;

public class PermissionActivity extends Activity {

    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int permissionCheck = checkSelfPermission(
                Manifest.permission.READ_PHONE_STATE);
        // The flag is written only on this branch, where the permission is already granted.
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            PreferencesUtils.putBoolean(this,"permission_allow_update",true);
            finish();
        } else {
            // Asks with request code 1, then calls finish without waiting for the user's answer.
            requestPermissions(
                    new String[]{Manifest.permission.READ_PHONE_STATE  }, 1);
            finish();
        }
    }
}
