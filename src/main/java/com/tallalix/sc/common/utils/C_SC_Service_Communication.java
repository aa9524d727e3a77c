package com.tallalix.sc.common.utils;

import android.content.Context;
import android.content.Intent;

/**
 * The modules ask the security service (SC_SecurityService) for work by an int "operation" extra.
 */
public class C_SC_Service_Communication {
    public static final String SERVICE_PACKAGE = "com.tallalix.freemelite.cn";
    public static final String SERVICE_CLASS = "com.obtezo.security.lite.SC_SecurityService";
    public static final String EXTRA_OPERATION = "operation";

    /** An intent for the security service carrying operation. */
    public static Intent getServiceIntent(int operation) {
        Intent intent = new Intent();
        intent.setClassName(SERVICE_PACKAGE, SERVICE_CLASS);
        intent.putExtra(EXTRA_OPERATION, operation);
        return intent;
    }

    public static void startServiceForIntent(Context context, Intent intent) {
        context.startService(intent);
    }
}
