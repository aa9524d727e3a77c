package com.tallalix.sc.call.phone.mark.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.tallalix.sc.common.db.call.phone.mark.CPM_TabDAL;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CPM_PostUpdateData {

    private String TAG = "PostUpdateData";
    private Lock lock = new ReentrantLock();
    public Map<String, PostUpdateAsyncTask> dopost = new HashMap<String, PostUpdateAsyncTask>();

    public static CPM_PostUpdateData getInstance() {
        return PostUpdateDataHolder.postUpdateData;

    }

    CPM_PostUpdateData() {
    }

    final void methordLogD(String msg) {
    }

    /**
     * 广播接收器
     *
     * @param context
     * @param mIntent
     */
    public synchronized void doCheckPost(Context context, Intent mIntent) {
        String action = mIntent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (activeNetInfo.isConnected() && activeNetInfo.isAvailable()) {

                lock.lock();
                if (dopost.size() == 0) {
                    PostUpdateAsyncTask t = new PostUpdateAsyncTask(this, context);
                    dopost.put(t.toString(), t);
                    t.executeOnExecutor(Executors.newCachedThreadPool(), "");

                }
                lock.unlock();
            }
        }

    }

    public String setPost(Context context, long currTime) {

        Map<String, String> map = new HashMap<String, String>();
        map = CPM_Util.getMacIMEI(context);

        String url = "http://service-phonenumsecure.example:8081/SafeConfig_PhonenumSecure/PhoneSecure/setjson?imei="
                + map.get("imei") + "&imsi=" + map.get("imsi");
        HttpPost requestPost = new HttpPost(url);
        CPM_TabDAL dal = CPM_TabDAL.getDal(context);
        String retSrc = null;
        DefaultHttpClient client = new DefaultHttpClient();
        try {

            String postStr = dal.getDataInfo();
            methordLogD("urlPost=" + url + ",dataPost=" + postStr);
            requestPost.setEntity(new StringEntity(postStr.toString()));
            HttpResponse response = client.execute(requestPost);
            retSrc = EntityUtils.toString(response.getEntity());
            JSONObject obj;
            obj = new JSONObject(retSrc);
            methordLogD("retSrc=" + retSrc + ",obj.has(result)=" + obj.has("result") + "obj.getInt(result)="
                    + obj.getInt("result"));
            if (obj.has("result") && (obj.getInt("result") == 0)) {
                CPM_Util.phoneLogInfo(TAG, "--post success--");
                CPM_Util.setLongSharedPreference("lastTimeL", currTime, context);
                dal.resetPerson();
                dal.resetIdentify();
            }

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        } catch (ClientProtocolException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        } catch (JSONException e) {

            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        Log.i("syp", "retSrc==" + retSrc);
        return retSrc;

    }

    private static class PostUpdateDataHolder {
        final static CPM_PostUpdateData postUpdateData = new CPM_PostUpdateData();

        private PostUpdateDataHolder() {

        }
    }

    class PostUpdateAsyncTask extends AsyncTask<String, Void, Void> {
        private Context context;
        private final CPM_PostUpdateData postUpdateData;

        public PostUpdateAsyncTask(CPM_PostUpdateData postUpdateData, Context context) {
            this.postUpdateData = postUpdateData;
            this.context = context;
            postUpdateData.methordLogD("--PostUpdateAsyncTask---");
        }

        @Override
        protected Void doInBackground(String... params) {

            long currTime = System.currentTimeMillis();
            long lastTime = CPM_Util.getLongSharedPreference("lastTimeL", context);

            postUpdateData.methordLogD("currTime=" + currTime + ",lastTime=" + lastTime);

            if (lastTime > 0) {// 有上传过
                long f = 7 * 24 * 3600 * 1000;// 1周
                CPM_Util.i("(currTime - lastTime)=" + (currTime - lastTime) + ",f=" + f);
                if ((currTime - lastTime) >= f) {
                    postUpdateData.setPost(context, currTime);
                }

            } else {// 没上传过
                CPM_Util.setLongSharedPreference("lastTimeL", currTime, context);
            }
            postUpdateData.lock.lock();
            postUpdateData.dopost.remove(this.toString());
            postUpdateData.lock.unlock();

            return null;
        }

    }

}
