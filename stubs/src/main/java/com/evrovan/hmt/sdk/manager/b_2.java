package com.evrovan.hmt.sdk.manager;

import android.content.Context;

import com.evrovan.hmt.sdk.query.CancelRequest;
import com.evrovan.hmt.sdk.query.NumberQuery;
import com.evrovan.hmt.sdk.query.UploadRequest;
import com.evrovan.hmt.sdk.util.PrefsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the number-marking vendor SDK's manager (com.evrovan.hmt.sdk, obfuscated names),
 * which is not on Maven Central. The process hands it the application context once
 * (b_2.a().a(context)); then a(number) answers from the numbers it has looked up before, b(number)
 * asks the query server (http://query.example/sdk_query.php through NumberQuery), a(number, tag)
 * uploads a mark and b(number, tag) cancels one (upload_number.php).
 */
public class b_2 {
    private static b_2 sInstance;

    private Context mContext;
    /** Answers of the query server, by number. */
    private final Map<String, a_2> mCache = new HashMap<String, a_2>();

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
        PrefsManager.getInstance().init(mContext);
    }

    /** The number's tag as the server gave it before; null when it has not been looked up. */
    public synchronized a_2 a(String number) {
        return mCache.get(number);
    }

    /** Asks the query server; null when the server knows no tag for the number. */
    public a_2 b(String number) {
        NumberInfo info = new NumberQuery(mContext).query(number);
        a_2 result = info == null || info.getTag() == null ? null : new a_2(info);
        synchronized (this) {
            if (result != null) {
                mCache.put(number, result);
            } else {
                mCache.remove(number);
            }
        }
        return result;
    }

    /** Uploads the user's tag for the number. */
    public boolean a(String number, String tag) {
        boolean ok = new UploadRequest(mContext).upload(number, tag);
        if (ok) {
            synchronized (this) {
                mCache.remove(number);
            }
        }
        return ok;
    }

    /** Cancels the user's tag for the number. */
    public boolean b(String number, String tag) {
        boolean ok = new CancelRequest(mContext).cancel(number, tag);
        if (ok) {
            synchronized (this) {
                mCache.remove(number);
            }
        }
        return ok;
    }
}
