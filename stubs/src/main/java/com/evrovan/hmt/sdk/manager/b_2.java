package com.evrovan.hmt.sdk.manager;

import android.content.Context;

/**
 * Stand-in for the number-marking vendor SDK's manager (com.evrovan.hmt.sdk, obfuscated names),
 * which is not on Maven Central. Only its start is here: the process hands it the application
 * context once (b_2.a().a(context)). The call-mark issue extends it with the queries.
 */
public class b_2 {
    private static b_2 sInstance;

    private Context mContext;

    private b_2() {
    }

    /**
     * The one manager of the process.
     */
    public static synchronized b_2 a() {
        if (sInstance == null) {
            sInstance = new b_2();
        }
        return sInstance;
    }

    /**
     * Starts the SDK with the application context.
     */
    public void a(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
