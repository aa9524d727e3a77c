/*
 * Static helpers shared by the interceptor: Loge writes an error-level message to logcat under the
 * common TAG, and T shows a message as a short toast.
 */
package com.tallalix.sc.intercept.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class HI_Utils {
    public static String TAG = "HarassmentIntercept";

    public static void Loge(String msg){
                Log.e(TAG, msg);
    }

    public static void Logi(String msg){

    }

    public static void Logw(String msg){

    }

    public static void Logd(String msg){

    }

    public static void T(Context context,String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }

}
