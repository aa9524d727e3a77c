/*
 * Looks up phone numbers through b_2 and turns the results into the app's number records.
 * checkNumberFromNetWork and checkNumberFromLocation both call b_2.a().a(number), and
 * AsyncTaskCheckNumber runs b_2.a().b(number) on a worker thread; each returns null or its prior
 * value when the call throws. getNumData copies a returned a_2 into a CPM_NumDataSource, using
 * toConversion to map a label from the cpm_tag_Type_HMT array onto an entry of cpm_tag_Type. The
 * Context is kept in a static field set by getInstance, so getHmtDataJson and typeToInt rely on
 * getInstance having run first.
 */
package com.tallalix.sc.call.phone.mark.hmtsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.tallalix.sc.call.phone.mark.R;
import com.tallalix.sc.call.phone.mark.utils.CPM_NumDataSource;
import com.tallalix.sc.call.phone.mark.utils.CPM_Util;
import com.tallalix.sc.common.db.hmt.collect.CPM_HmtDataDao;
import com.google.gson.Gson;
import com.evrovan.hmt.sdk.manager.a_2;
import com.evrovan.hmt.sdk.manager.b_2;

import java.util.ArrayList;
import java.util.List;

public class CPM_PN_HMTNumUtils {
    public String TAG = "CallPhoneMark";
    /**
     * Application context shared by all callers and replaced on every getInstance call; until the
     * first call it is null, so typeToInt would throw and getHmtDataJson would fall into its catch
     * and return null.
     */
    private static Context mContext = null;
    public int type;
    public String markNumber;
    public String markContent ;
    public String markSource ;
    public String number;
    public int rating ;
    public String iconUrl;
    public Bitmap iconBitmap;
    /**
     * The single instance is created when this holder class is first loaded, which happens on the
     * first getInstance call; JVM class initialization makes that creation happen once even across
     * threads.
     */
    public static class PN_HMTNumUtilsHolder{
        static CPM_PN_HMTNumUtils pn_Hmt = new CPM_PN_HMTNumUtils();
    }
    public static CPM_PN_HMTNumUtils getInstance(Context context){
        // Keeping the application context rather than the caller's means the static field does not
        // hold on to a short-lived component such as an Activity.
        mContext = context.getApplicationContext();
        CPM_Util.i("--PN_HMTNumUtils---getInstance ----");
        return PN_HMTNumUtilsHolder.pn_Hmt;
    }

        /**
         * Makes the same b_2.a().a(number) call as checkNumberFromLocation; any exception is
         * logged and swallowed, so callers get null and must check for it.
         */
        public a_2 checkNumberFromNetWork(String number){
            a_2 hmt = null;
            try {
                hmt = b_2.a().a(number);
                CPM_Util.i(  "--PN_HMTNumUtils--net --checkNumberFromNetWork--hmt==" + hmt+"\nnumber=="+number);
            }catch (Exception e){
                CPM_Util.e("--PN_HMTNumUtils--checkNumberFromNetWork--e.tostring="+e.toString());
                e.printStackTrace();
            }
            CPM_Util.i( "--PN_HMTNumUtils--checkNumberFromNetWork--hmt="+hmt);
            return hmt;
        }

    /**
     * The number comes from the constructor and the execute() params are ignored; doInBackground
     * runs off the main thread, and onPostExecute stores its result back into this task's hmt
     * field on the main thread.
     */
    class AsyncTaskCheckNumber extends AsyncTask<String , Integer ,a_2>{
        String number = null;
        a_2 hmt = null;
        public AsyncTaskCheckNumber(String number, a_2 hmt){
            this.number = number;
            this.hmt = hmt;
        }

        @Override
        protected a_2 doInBackground(String... params) {
                 try {
                     // If this call throws, hmt keeps the value passed to the constructor, and
                     // that value is what the task returns.
                     hmt = b_2.a().b(number);
                     CPM_Util.i("--PN_HMTNumUtils-AsyncTaskCheckNumber-doInBackground--hmt="+hmt);
                 }catch (Exception e){
                     e.printStackTrace();
                     CPM_Util.e("--PN_HMTNumUtils-AsyncTaskCheckNumber-doInBackground--e="+e.toString());
                 }
            return hmt;
        }
        @Override
        protected void onPostExecute(a_2 result) {
            super.onPostExecute(result);
            this.hmt = result;
            CPM_Util.i("--PN_HMTNumUtils-AsyncTaskCheckNumber-onPostExecute--hmt="+this.hmt);
        }
    }
    /**
     * Serializes the DAO's list with Gson into a JSON string; a null list or any exception,
     * including a null mContext, yields null instead.
     */
    public String getHmtDataJson(){

        try{
            List HmtDataList = new ArrayList<a_2>();
            CPM_HmtDataDao hmtDataDao = CPM_HmtDataDao.getInstance(mContext);
           HmtDataList = hmtDataDao.getListJson();
            if(HmtDataList != null){

            Gson gson = new Gson();
            String str = gson.toJson(HmtDataList);
                CPM_Util.i("PN_HMTNumUtils-getHmtDataJson--str="+str);
                return str;
            }
        }catch (Exception e){
             Log.e(TAG, "err:" + e.toString());
        }
        return null;
    }
    public a_2 checkNumberFromLocation(String number){
        a_2 hmt = null;
        try {
            hmt = b_2.a().a(number);
            CPM_Util.i("--PN_HMTNumUtils---after--checkNumberFromLocation--hmt=="+hmt
            +"\nnumber=="+number);
        }catch (Exception e){
            CPM_Util.e("--PN_HMTNumUtils--checkNumberFromLocation--e.tostring="+e.toString());
            e.printStackTrace();
        }
        return hmt;
    }

    /**
     * 封装a_2-->cpm NumDataSource
     * @param hmt
     * @return
     */
    public CPM_NumDataSource getNumData(a_2 hmt , Context context){
        // Stays null when hmt is null, so the caller receives null rather than an empty record.
        CPM_NumDataSource numDataSource = null;
        // 设置操作
        CPM_Util.i("--PN_HMTNumUtils-getNumData---hmt="+hmt);
        if (hmt != null){
            numDataSource = new CPM_NumDataSource();
            numDataSource.setCount(hmt.d()); //设置标记信息的用户数
            // The type id is the cpm_tag_Type string that toConversion picks, and it is null when
            // the label matches none of the first ten HMT entries.
            numDataSource.setTypeId(toConversion(hmt.c(), context)); //设置标记信息的号码类型
            numDataSource.setFirstMark(0);
            numDataSource.setPhoneNum(hmt.b());
        }
        CPM_Util.i("--PN_HMTNumUtils-getNumData---dataSource="+numDataSource);
        return numDataSource;
    }

    /**
     * 将类型转换为Int 后台
     * @param type
     * @return
     */
    public int typeToInt(String type){
        // Stays -1 for an empty type or a type not found in cpm_tag_Type; a null type throws at
        // isEmpty.
        int typeId = -1;
        String[] typeArray = mContext.getResources().getStringArray(R.array.cpm_tag_Type);
        if (type.isEmpty()){
          return typeId;
        }else {
            // The loop does not stop at a match, so if a string appears twice in the array the
            // last index wins; for example, a type equal only to typeArray[2] returns 2.
            for (int i = 0; i < typeArray.length ; i++ ){
                if(typeArray[i].equals(type)){
                    typeId = i ;
                }
            }
        }
        return typeId;
    }

    /**
     * 转换类型hmtsdk-->CallPhoneMark
     * @param markContent
     * @return
     */
    public String toConversion(String markContent, Context context ) {
        // Stays null when markContent is empty or equals none of typehmt[0] to typehmt[9]; a null
        // markContent throws at isEmpty.
        String markType = null;
        String[] typeArray  = context.getApplicationContext().getResources().getStringArray(R.array.cpm_tag_Type);
        String[] typehmt = context.getApplicationContext().getResources().getStringArray(R.array.cpm_tag_Type_HMT);
        CPM_Util.i("--PN_HMTNumUtils--toConverSion--markContent="+markContent+"\t typeArray="+typeArray.toString()+"\t typehmt = " +typehmt.toString());
        if (!markContent.isEmpty()){
            // HMT indexes map to tag indexes as 0→1, 1→5, 2→0, 3→0, 4→1, 5→2, 6→3, 7→5, 8→4, 9→5,
            // so several labels share one tag; for example, a label equal to typehmt[6] yields
            // typeArray[3]. A label that matches nothing reads all ten HMT entries.
            if (typehmt[0].equals(markContent)){
                markType = typeArray[1].toString();
            }else  if (typehmt[1].equals(markContent)){
                markType = typeArray[5].toString();
            }else  if (typehmt[2].equals(markContent)){
                markType = typeArray[0].toString();
            }else  if (typehmt[3].equals(markContent)){
                markType = typeArray[0].toString();
            }else  if (typehmt[4].equals(markContent)){
                markType = typeArray[1].toString();
            }else  if (typehmt[5].equals(markContent)){
                markType = typeArray[2].toString();
            }else  if (typehmt[6].equals(markContent)){
                markType = typeArray[3].toString();
            }else  if (typehmt[7].equals(markContent)){
                markType = typeArray[5].toString();
            }else  if (typehmt[8].equals(markContent)){
                markType = typeArray[4].toString();
            }else  if (typehmt[9].equals(markContent)){
                markType = typeArray[5].toString();
            }
            CPM_Util.i("--PN_HMTNumUtils--toConverSion--markType="+markType);
        }
        return markType;
    }
    /**
     * 判断网络是否可用
     *
     * @param context
     * @return
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager falls through to return false.
        if (cm == null) {
        } else {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    CPM_Util.i(i+"--PN_HMTNumUtils--isNetworkAvailable--state="+info[i].getState() + "\\n" +
                            "state=" + info[i].getTypeName());
                    // Returns on the first entry in CONNECTED state; false means no entry was
                    // connected.
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
