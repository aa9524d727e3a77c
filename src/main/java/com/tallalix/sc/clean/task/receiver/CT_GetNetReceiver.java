/*
 * Handles one broadcast action that carries a JSON string in a fixed extra. When the payload's
 * "version" is greater than the stored one, it saves the new version, rate, status and visible_app
 * values, then asks the installed-package helper to rebuild its clean data from them. A parse
 * error or a missing field is caught and logged; values already written before that point stay
 * saved.
 */
package com.tallalix.sc.clean.task.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tallalix.sc.clean.task.utils.CT_GetInstalledPackageList;
import com.tallalix.sc.common.db.cleantask.CT_SaveUtils;
import com.tallalix.sc.common.logs.CT_Log;

import org.json.JSONObject;

public class CT_GetNetReceiver extends BroadcastReceiver {
    private String FUNCTION_KEY = "ZYSE030501";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored.
        if (intent.getAction().equals("com.obtezo.security.net.ACTION")) {
            String value = intent.getStringExtra(FUNCTION_KEY);
            CT_Log.logI("CT_GetNetReceiver value = "+value);
            // A null or empty extra skips parsing entirely.
            if (!TextUtils.isEmpty(value)) {

                try {
                    JSONObject jsonValue = new JSONObject(value);

                    int version = CT_SaveUtils.getShpfIntVersion(context, 0);
                    int new_version = jsonValue.getInt("version");
                    CT_Log.logI("CT_GetNetReceiver-->version="+version+"\t new_version="+new_version);

                    // Example: stored 3, payload 4 saves everything; payload 3 or lower only logs
                    // and keeps the old values.
                    if (version < new_version) {
                        // save version
                        CT_SaveUtils.setShpfVersion(context, new_version);

                        // save rate
                        int rate = jsonValue.getInt("rate");
                        CT_SaveUtils.setServerInteger(context, "rate", rate);

                        // save status
                        int status = jsonValue.getInt("status");
                        CT_SaveUtils.setServerInteger(context, "status", status);

                        // save visible_app
                        String visible_app = jsonValue.getString("visible_app");
                        CT_SaveUtils.setServerDataStr(context, "visible_app", visible_app);

                        // save to data
                        CT_GetInstalledPackageList.getInstance(context).toCleanFromNetData();
                    } else {
                        CT_Log.logE("version is same,not change");
                    }

                } catch (Exception e) {
                    CT_Log.logE("CT_GetNetReceiver-->err:"+e.toString());
                }

            }
        }
    }
}
