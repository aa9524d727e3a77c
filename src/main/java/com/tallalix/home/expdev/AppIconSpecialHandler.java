package com.tallalix.home.expdev;

import android.content.ComponentName;
import android.content.Context;

import com.tallalix.home.R;

/**
 * Apps the launcher keeps off its screens: the components listed in R.array.hidden_app_components
 * (flattened "package/class" names).
 */
public class AppIconSpecialHandler {

    public static boolean isAppHide(Context context, ComponentName componentName) {
        if (componentName == null) {
            return false;
        }
        String[] hidden = context.getResources().getStringArray(R.array.hidden_app_components);
        String flat = componentName.flattenToString();
        for (String name : hidden) {
            if (flat.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
