/*
 * Sends encrypted JSON requests to a statistics server and keeps the server's settings in the
 * private "STATISTICALDATA_NET" SharedPreferences file. getResultFromNet runs on a background
 * thread: it builds a head and body request with buildHeadData, posts it through
 * accessNetworkByPost, and gives a non-empty reply to parseJson. parseJson stores today's day of
 * year under "day" and the returned switches, rates and business codes. The isTimeOK checks read
 * those stored values back to decide whether enough days have passed. The preference getters and
 * setters are the only place where any of this state is read or written.
 */
package com.tallalix.statisticaldata.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import com.tallalix.admob.DESUtil;
import com.tallalix.util.ZipUtil;
import com.tallalix.widget.newspage.utils.Header;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {
    private static boolean log = false;

    private static final String TAG = "StatisticalData";

    public static final String channel = "oem_channel";

    public static int cData = 0;

    private final String URL = "http://stats.example:2600";

    /**
     * The UTF-8 bytes of data are encrypted with ENCODE_DECODE_KEY before sending, and the reply
     * is decrypted with the same key. Any exception inside the try block is printed and leaves the
     * result as an empty string. Only closing the stream in the finally block can throw
     * IOException to the caller.
     */
    public static String accessNetworkByPost(String url, String data) throws IOException {
        String str = "";
        HttpURLConnection conn = null;
        ByteArrayBuffer bcp = null;
        BufferedInputStream bis = null;
        try {
            byte[] temp = DESUtil.encrypt(data.getBytes("utf-8"),
                    ENCODE_DECODE_KEY.getBytes());
            conn = (HttpURLConnection) new URL(url).openConnection();

            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(20 * 1000);
            conn.setRequestMethod("POST");
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("contentType", "utf-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The length is taken from the encrypted bytes, not from the plain string, because
            // those are the bytes actually written.
            conn.setRequestProperty("Content-Length", "" + temp.length);
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.write(temp);

            dos.flush();
            dos.close();

            bis = new BufferedInputStream(conn.getInputStream());

            int read;

            bcp = new ByteArrayBuffer(1024);
            // Boolean.valueOf is true only for a header value of "true" in any case, so a missing
            // "isPress" header means the reply is only decrypted, not uncompressed.
            boolean zip = Boolean.valueOf(conn.getHeaderField("isPress"));
            // Reads one byte per call; the buffer grows past its starting 1024 bytes as needed.
            while (-1 != (read = bis.read())) {
                bcp.append((byte) read);
            }
            // An empty reply body skips decryption and returns "".
            if (bcp.length() > 0) {
                if (zip) {
                    temp = ZipUtil.uncompress(DESUtil.decrypt(bcp.toByteArray(),
                            ENCODE_DECODE_KEY.getBytes()));
                    str = new String(temp);
                } else {
                    temp = DESUtil.decrypt(bcp.toByteArray(),
                            ENCODE_DECODE_KEY.getBytes());
                    str = new String(temp);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (bis != null) {
                bis.close();
            }
            if (bcp != null) {
                bcp.clear();
            }
        }

        return str.trim();
    }

    /**
     * The randomUUID's 128 bits are split into its high and low 64-bit halves to form the two
     * transaction ids. That gives each request a fresh id, and which is stored as the message
     * code. The result is the header's string form.
     */
    final String buildHeadData(int which) {

        UUID uuid = UUID.randomUUID();
        Header zy = new Header();
        zy.setBasicVer((byte) 1);
        zy.setLength(84);
        zy.setType((byte) 1);
        zy.setReserved((short) 0);
        zy.setFirstTransaction(uuid.getMostSignificantBits());
        zy.setSecondTransaction(uuid.getLeastSignificantBits());
        zy.setMessageCode(which);
        return zy.toString();
    }

    /**
     * A time of 0 is treated as unset and gives 0; otherwise the result is the day of the year (1
     * to 366) in the default time zone.
     */
    public static int getDateStr(long time) {
        if (0 == time) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return cal.get(Calendar.DAY_OF_YEAR);
    }

    public static Set getFromPreferences_set(Context act, String index) {
        SharedPreferences pref = act.getSharedPreferences("STATISTICALDATA_NET",
                Context.MODE_PRIVATE);
        // Returns null, not an empty set, when nothing is stored under index.
        return pref.getStringSet(index, null);
    }

    public static String getSecurityNetSP(Context act, String index) {
        SharedPreferences pref = act.getSharedPreferences("STATISTICALDATA_NET",
                Context.MODE_PRIVATE);
        return pref.getString(index, "");
    }

    public static String getSecurityNetSPVersion(Context act, String index) {
        SharedPreferences pref = act.getSharedPreferences("STATISTICALDATA_NET",
                Context.MODE_PRIVATE);
        // Defaults to "0" so that a first request reports version 0 before any server version has
        // been saved.
        return pref.getString(index, "0");
    }

    static public boolean getSecurityNetSP_boolean(Context act, String index) {
        SharedPreferences pref = act.getSharedPreferences("STATISTICALDATA_NET",
                Context.MODE_PRIVATE);
        return pref.getBoolean(index, false);
    }

    /**
     * True once the stored "day" differs from today by at least one day, or when no day is stored
     * yet (last is then 0). The stored value must parse as an int.
     */
    public static boolean isTimeOK(Context ctx) {
        Calendar cal = Calendar.getInstance();
        int current = cal.get(Calendar.DAY_OF_YEAR);
        int last = 0;
        String key = "day";
        String result = getSecurityNetSP(ctx, key);
        if (!TextUtils.isEmpty(result)) {
            last = Integer.parseInt(result);
        }
        int real = dayGap(cal, current, last);
        return real >= 1 ? true : false;
    }

    /**
     * key holds the last day of year and inter holds the required gap in days. A stored gap of -1
     * always returns false, and an unset gap is read as 0. With b set the gap is doubled: an
     * interval of 3 then needs 6 days.
     */
    public static boolean isTimeOK(Context ctx, String key, String inter, boolean b) {
        Calendar cal = Calendar.getInstance();
        int current = cal.get(Calendar.DAY_OF_YEAR);
        int last = 0;

        String result = getSecurityNetSP(ctx, key);
        String timeInter = getSecurityNetSP(ctx, inter);

        int dayTime = 0;
        if (!TextUtils.isEmpty(timeInter)) {
            dayTime = Integer.parseInt(timeInter);
        }
        if (dayTime == -1) {
            return false;
        }
        if (!TextUtils.isEmpty(result)) {
            last = Integer.parseInt(result);
        }
        int real = dayGap(cal, current, last);
        if (b) {
            return real >= (dayTime * 2) ? true : false;
        }
        return real >= dayTime ? true : false;
    }

    /**
     * Handles a wrap across New Year by adding the length of the previous year. Example: current
     * 3, last 360, previous year of 365 days gives 3 - 360 + 365 = 8.
     */
    private static int dayGap(Calendar cal, int current, int last) {
        int real = current - last;
        if (real < 0) {
            Calendar prev = (Calendar) cal.clone();
            prev.add(Calendar.YEAR, -1);
            real += prev.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return real;
    }

    /**
     * Today's day is written before parsing, so even a reply that fails to parse or has a non-zero
     * result counts as today's fetch for isTimeOK(ctx).
     */
    final void parseJson(String reslut, Context context) {
        Calendar cal = Calendar.getInstance();
        int current = cal.get(Calendar.DAY_OF_YEAR);
        String key = "day";
        setSecurityNetSP(context, key, current + "");
        try {
            JSONObject jo = new JSONObject(reslut);

            // The reply's "body" is itself a JSON string and is parsed a second time to read the
            // fields.
            String body = jo.getString("body");
            JSONObject zo = new JSONObject(body);
            int result = zo.getInt("result");
            if (0 == result) {
                String mainSwitch = zo.getString("mainSwitch");
                int ver = zo.getInt("version");
                String bigHz = zo.getString("bigHz");
                String timeQuantum = zo.getString("timeQuantum");

                setSecurityNetSP(context, "version", ver + "");
                setSecurityNetSP(context, "mainSwitch", mainSwitch);
                setSecurityNetSP(context, "bigHz", bigHz);
                setSecurityNetSP(context, "timeQuantum", timeQuantum);

                String businessCodeList = zo.getString("businessCodeList");
                JSONArray businessType = new JSONArray(businessCodeList);
                int size = businessType.length();

                JSONObject json;
                String smallHz;
                String businessNum;

                Set sets = new HashSet();

                for (int i = 0; i < size; i++) {

                    json = businessType.getJSONObject(i);
                    smallHz = json.getString("smallHz");
                    businessNum = json.getString("businessNum");

                    // Each business code is saved under its own name, and its rate is saved under
                    // the code plus "uprate". For example, code "12" with smallHz "5" stores "12"
                    // to "12" and "12uprate" to "5".
                    setSecurityNetSP(context, businessNum, businessNum);
                    setSecurityNetSP(context, businessNum + "uprate", smallHz);
                    sets.add(businessNum);
                }
                // Replaces the whole set, so codes dropped by the server disappear from
                // businessNumSet.
                setToPreferences_set(context, sets, "businessNumSet");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setSecurityNetSP(Context act, String index, String conf) {
        SharedPreferences pref = act.getSharedPreferences("STATISTICALDATA_NET",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(index, conf);
        editor.commit();
    }

    public static void setSecurityNetSP_boolean(Context act, String index, boolean conf) {
        SharedPreferences pref = act.getSharedPreferences("STATISTICALDATA_NET",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(index, conf);
        editor.commit();
    }

    /**
     * The old set is removed and committed before the new one is put, in two separate edits.
     */
    public static void setToPreferences_set(Context act, Set s, String index) {
        SharedPreferences sp = act.getSharedPreferences("STATISTICALDATA_NET",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.remove(index);
        ed.commit();
        SharedPreferences.Editor ab = sp.edit();
        ab.putStringSet(index, s);
        ab.commit();
    }

    /**
     * Prints only while log is true; it starts false and is never changed here.
     */
    public static void vlog(String msg) {
        if (log) {
            Log.i(TAG, msg);
        }
    }

    private static String ENCODE_DECODE_KEY = "YOUR_KEY";

    /**
     * The class is not static, so it needs a NetUtils instance, whose URL field it posts to.
     * params[0] must be a Context.
     */
    public class getResultFromNet extends AsyncTask<Object, Object, String> {

        Context context;

        public getResultFromNet() {
            super();
        }


        @Override
        protected String doInBackground(Object... params) {

            context = (Context) params[0];
            JSONObject zo = new JSONObject(), jo = new JSONObject();
            try {
                // Sends the last stored server version and the fixed channel.
                zo.put("version", NetUtils.getSecurityNetSPVersion(context, "version"));
                zo.put("channel", NetUtils.channel);

                String body = zo.toString();
                // The message code 103008 goes into the header built for this request.
                jo.put("head", buildHeadData(103008));
                jo.put("body", body);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String result = jo.toString();

            String reslut = "";
            try {
                reslut = NetUtils.accessNetworkByPost(URL, result);
            } catch (IOException e) {
                e.printStackTrace();
            }
            NetUtils.vlog("result of net --" + reslut);

            if (!TextUtils.isEmpty(reslut)) {
                try {
                    JSONObject json = new JSONObject(reslut);
                    json.getInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // parseJson runs on this background thread, so its preference commits happen off
                // the main thread.
                parseJson(reslut, context);
            }

            return reslut;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


    }
}
