package com.tallalix.sc.soft.lock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.tallalix.sc.common.db.cleantask.CT_SaveUtils;
import com.tallalix.sc.soft.lock.SL_LockSoftInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The app lock's data and the PIN pad's edits. Everything lives in the shared file "LOCK_SOFT"
 * (read from the security process too): "Pass_Word" the PIN, "LockSwitch_button" the switch and
 * "Lock_Soft_List" the locked packages, comma separated.
 */
public class SL_Util {
    public static final String PREFS = "LOCK_SOFT";
    public static final String KEY_PASSWORD = "Pass_Word";
    public static final String KEY_SWITCH = "LockSwitch_button";
    public static final String KEY_LIST = "Lock_Soft_List";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
    }

    /** The locked packages, each to be locked. */
    public static ArrayList<SL_LockSoftInfo> getLockList(Context context) {
        ArrayList<SL_LockSoftInfo> list = new ArrayList<SL_LockSoftInfo>();
        for (String pkg : getLockPackages(context)) {
            list.add(new SL_LockSoftInfo(pkg));
        }
        return list;
    }

    public static Set<String> getLockPackages(Context context) {
        Set<String> set = new LinkedHashSet<String>();
        String saved = prefs(context).getString(KEY_LIST, "");
        for (String pkg : saved.split(",")) {
            if (!TextUtils.isEmpty(pkg)) {
                set.add(pkg);
            }
        }
        return set;
    }

    public static void saveLockPackages(Context context, Set<String> packages) {
        prefs(context).edit().putString(KEY_LIST, TextUtils.join(",", packages)).commit();
    }

    public static String getPassword(Context context) {
        return prefs(context).getString(KEY_PASSWORD, "");
    }

    public static void savePassword(Context context, String password) {
        prefs(context).edit().putString(KEY_PASSWORD, password).commit();
    }

    /** The app now in front, the one the PIN overlay covers. */
    public static String getLastApplication(Context context) {
        return CT_SaveUtils.getTopPackageName(context);
    }

    /** Adds one digit at the end. */
    public static void setEditText(EditText editText, String digit) {
        editText.append(digit);
        editText.setSelection(editText.getText().length());
    }

    /** Clears the field. */
    public static void reInputEditText(EditText editText) {
        editText.setText("");
    }

    /** Deletes the last digit. */
    public static void backEditText(EditText editText) {
        Editable text = editText.getText();
        if (text.length() > 0) {
            text.delete(text.length() - 1, text.length());
        }
    }
}
