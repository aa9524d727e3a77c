/*
 * Turns call-state events into start requests for CPM_FloatingWindowService that carry a mark for
 * the number. addToFloatThreadPool records the first context and the DAL, then queues a
 * CallStateTask on a one-thread executor. For an incoming ringing call or an outgoing off-hook
 * call, that task tries the personal table, then the public table, then the hmt SDK, stopping at
 * the first hit. Each hit, and each idle or incoming off-hook state, becomes an intent that
 * sendMsg passes to a Handler, which calls startService. The query methods read mContext and dal,
 * so addToFloatThreadPool must run first.
 */
package com.tallalix.sc.call.phone.mark.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.tallalix.sc.call.phone.mark.R;
import com.tallalix.sc.call.phone.mark.hmtsdk.utils.CPM_PN_HMTNumUtils;
import com.tallalix.sc.call.phone.mark.service.CPM_FloatingWindowService;
import com.tallalix.sc.call.phone.mark.view.CPM_FloatingTool;
import com.tallalix.sc.common.db.call.phone.mark.CPM_TabDAL;
import com.evrovan.hmt.sdk.manager.a_2;
import com.evrovan.hmt.sdk.manager.b_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CPM_PhoneStateQueue {

    Context mContext;
    CPM_FloatingTool cpmTool;

    CPM_PhoneStateQueue() {
        // new Handler() binds to the looper of the thread that first calls getInstance(), so that
        // thread must have one, as the main thread does. startService and the delayed activity
        // start both run on that thread.
        threadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == THREAD_POOL_MSG) {
                    CPM_PhoneStateQueue.this.doStartService((Intent) msg.obj);
                }
            }
        };
    }

    /**
     * Holder idiom: instance is created only when getInstance() first touches this class, and
     * class initialisation makes that creation happen once.
     */
    private static class CPM_PhoneStateQueueHolder {
        public static CPM_PhoneStateQueue instance = new CPM_PhoneStateQueue();
    }

    /**
     * Only count and type travel to the service, under the keys "count" and "type".
     */
    private Bundle floatingToolToBundle(CPM_FloatingTool tool) {
        Bundle bundle = new Bundle();
        bundle.putString("count", tool.getCount());
        bundle.putString("type", tool.getType());
        return bundle;
    }

    final void doStartService(Intent intent) {
        mContext.startService(intent);
    }

    public static CPM_PhoneStateQueue getInstance() {
        return CPM_PhoneStateQueueHolder.instance;
    }

    private a_2 hmt = null;
    private CPM_TabDAL dal;

    /**
     * The call state is stored as the intent's flags, replacing any others; with
     * TelephonyManager's values, IDLE is 0, RINGING 1 and OFFHOOK 2. The mark bundle is attached
     * as "isBundle" only when one is given.
     */
    final Intent getMyIntent(boolean isCall, Bundle bundle, int callState) {
        Intent intent = new Intent(mContext, CPM_FloatingWindowService.class);
        intent.setFlags(callState);
        intent.putExtra("isIncomingCall", isCall);
        intent.putExtra("isShowFloatWindow", true);

        if (bundle != null) {
            intent.putExtra("isBundle", bundle);
        }
        return intent;
    }

    /**
     * A single worker thread, so tasks run in submission order and a ringing lookup finishes
     * before a later idle task posts its intent.
     */
    private ExecutorService floatThreadPool = Executors.newFixedThreadPool(1);
    public final int THREAD_POOL_MSG = 3;
    private Handler threadHandler;

    /**
     * Synchronized on the singleton. dal and mContext are set only on the first call, and later
     * contexts are not kept.
     */
    public synchronized void addToFloatThreadPool(final Context context, final String number, final boolean isCall, final int getCallState) {
        if (CPM_PhoneStateQueue.this.dal == null) {
            CPM_PhoneStateQueue.this.dal = CPM_TabDAL.getDal(context);
        }

        if (mContext == null) {
            mContext = context;
        }

        CPM_Util.e( "addToFloatThreadPool--number = "+ number
                + "\t incoming = "+ isCall
                + "\t getCallState = "+ getCallState);

        // cpmTool is reset to an empty tool here; the queued task replaces it with a lookup result
        // or null.
        cpmTool = new CPM_FloatingTool();
        floatThreadPool.submit(new CallStateTask(this, getCallState, isCall, number));
    }

    /**
     * Calls android.os.SystemProperties.get(key) by reflection. Any reflective failure is printed,
     * and the method then returns "", as it does when the result is null.
     */
    public String getInfo(String key) {
        Class<?> c;
        Object result = null;
        try {
            c = Class.forName("android.os.SystemProperties");
            Method gout = c.getMethod("get", new Class[]{String.class});
            result = gout.invoke(null, new Object[]{new String(key)});
        } catch(ClassNotFoundException e) {
            e.printStackTrace();
        } catch(IllegalAccessException e ) {
            e.printStackTrace();
        } catch(NoSuchMethodException ex) {
            ex.printStackTrace();
        } catch(IllegalArgumentException ee) {
            ee.printStackTrace();
        } catch(InvocationTargetException ff) {
            ff.printStackTrace();
        }
        CPM_Util.e("ro.sys.number.markers--,result=" + result);
        if (result != null) {
            return result.toString();
        } else {
            return "";
        }
    }

    public boolean getPhoneSwitcherState() {
        String mstrs = getInfo("ro.sys.number.markers");

        // The switch reads as on unless the property is exactly "yes" or "true": "true" gives
        // false, while "" (unset or unreadable) or "TRUE" gives true.
        boolean result2 =  mstrs.equals("yes") || mstrs.equals("true") ?
                            false : true;
        CPM_Util.e("ro.sys.number.markers,result = " + result2 + ",mstrs ="+mstrs);
        return result2;
    }

    /**
     * Needs dal, which addToFloatThreadPool sets. Returns false when CPM_Util.toJudgeNumber
     * accepts the number or the personal table has it; otherwise it returns the opposite of
     * dal.isUnMarkTwiceNum.
     */
    public boolean newThreadEntryMark(String number, Context context) {
        //第1层过滤
        if (CPM_Util.toJudgeNumber(number, context)) {
            return false;
        }

        //第二层查询本地数据库群组与删除
        HashMap<String, Object> map = new HashMap<String, Object>();
        map = dal.queryPerson(number);
        if (map != null) {//本地号码库中拥有的号码，正常处理
            return false;
        } else {//本地号码库中没有的号码，查询删除群组
            //第3层，两次没有标记号码记录，代表可以取标记
            boolean isEntry = dal.isUnMarkTwiceNum(number);
            CPM_Util.i("newThreadEntryMark-> isEntry = " + isEntry);
            return !isEntry;
        }
    }

    public CPM_FloatingTool queryInfoFromHmt(Context context, String number, boolean isCall,
                                              int getCallState) {
        try {
            // The first lookup is tried, and the second only when the first yields null; the
            // result goes into the shared field hmt.
            hmt = b_2.a().a(number);
            if (hmt == null) {
                hmt = b_2.a().b(number);
            }
            if (hmt != null) {
                String type = hmt.c();
                int count = hmt.d();
                //parse hmt
                type = CPM_PN_HMTNumUtils.getInstance(mContext).toConversion(type, context);

                if(!type.isEmpty()) {
                    CPM_FloatingTool cpmTool = new CPM_FloatingTool();
                    // The count shown is the SDK's number followed by the cpm_peoplemark string.
                    cpmTool.setCount(count + context.getResources().getString(R.string.cpm_peoplemark) );
                    cpmTool.setType(type);
                    CPM_Util.e("queryInfoFromHmt--tool = "+cpmTool);
                    sendMsg(context, getMyIntent(isCall, floatingToolToBundle(cpmTool), getCallState));
                    return cpmTool;
                }
            }
        } catch (Exception e) {
            // Any exception, including one from the SDK, is logged and becomes a null result, so
            // the caller moves on to its next source.
            CPM_Util.e("queryInfoFromHmt--Hmt err:" + e.toString());
        }
        return null;
    }

    /**
     * The mContext parameter hides the field of that name. Returns null when dal or number is null
     * or the personal table has no row. A row must hold Integer values for typeId, firstMark and
     * newMarked.
     */
    public CPM_FloatingTool queryInfoFromPerson(Context mContext, String number, boolean isCall,
                                                 int getCallState) {

        CPM_FloatingTool cpmTool = null;
        if (dal != null) {
            if (number != null) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map = dal.queryPerson(number);
                CPM_Util.e("queryInfoFromPerson--"+"\t map = "+ map);
                if (map != null) { //标记库人
                    cpmTool = new CPM_FloatingTool();
                    cpmTool.setType(CPM_Util.returnType((Integer) map.get("typeId"), mContext));
                    int first = (Integer) map.get("firstMark");
                    int has = (Integer) map.get("newMarked");
                    // firstMark 1 with newMarked 1 shows cpm_peoplefirst, firstMark 0 with
                    // newMarked 1 shows cpm_myMark, and any other pair leaves the count unset.
                    if (1 == first && 1 == has) {
                        cpmTool.setCount(mContext.getResources().getString(R.string.cpm_peoplefirst));
                    } else if (0 == first && 1 == has) {
                        cpmTool.setCount(mContext.getResources().getString(R.string.cpm_myMark));
                    }
                    CPM_Util.e("queryInfoFromPerson--"
                            + "\t tool = "+ cpmTool
                            + "\t first = "+ first
                            + "\t newMarked = "+ has
                            + "\t type = "+cpmTool.getType());
                    sendMsg(mContext, getMyIntent(isCall, floatingToolToBundle(cpmTool), getCallState));
                }
            }
        }
        CPM_Util.e("queryInfoFromPerson--\t tool = "+ cpmTool);
        return cpmTool;
    }

    public CPM_FloatingTool queryInfoFromPublic(Context mContext, String number, boolean isCall,
                                                 int getCallState) {
        CPM_FloatingTool cpmTool = null;
        if (dal != null) {
            if (number != null) {
                String str = dal.queryPublicTable(number);
                // The stored string is split on "/": field 1 is the integer type id and field 2
                // the count, so "x/3/12" gives type 3 and count "12" plus cpm_peoplemark. A string
                // with fewer than three fields, or a non-integer second field, throws here.
                if (!str.isEmpty() && str.contains("/")) {
                    cpmTool = new CPM_FloatingTool();
                    cpmTool.setType(CPM_Util.returnType(Integer.parseInt(str.split("/")[1]), mContext));
                    cpmTool.setCount(str.split("/")[2] + mContext.getResources().getString(R.string.cpm_peoplemark));

                    sendMsg(mContext, getMyIntent(isCall, floatingToolToBundle(cpmTool), getCallState));

                }
            }
        }
        CPM_Util.e("queryInfoFromPublic\t tool = "+ cpmTool);
        return cpmTool;
    }

    void sendMsg(Context context, Intent data) {
        Message message = Message.obtain();
        message.what = this.THREAD_POOL_MSG;
        message.obj = data;
        // Hands the intent to the Handler's thread, so startService runs there rather than on the
        // executor thread.
        this.threadHandler.sendMessage(message);
    }

    /**
     * Returns the cpm_tag_Type entry at index type, or null when type is at or past the array's
     * end; with five entries, 4 gives the last one and 5 gives null.
     */
    public String typeToString(Context context, int type) {
        String[] stringArray = context.getResources().getStringArray(R.array.cpm_tag_Type);
        int len = stringArray.length;
        if (type < len) {
            return stringArray[type].toString();
        }
        return null;
    }

    public void startMarkNumberActivity(final Context context, final String incomingNumber) {

        // The activity start is posted to the Handler's thread and runs after 500 ms.
        threadHandler.postDelayed(new MarkNumberActivityStarter(this, incomingNumber, context), 500);
    }

    /**
     * Carries one call-state event from addToFloatThreadPool to the executor; run() reads and
     * writes the queue's cpmTool and mContext.
     */
    static class CallStateTask implements Runnable {
        final CPM_PhoneStateQueue queue;
        final int getCallState;
        final boolean incoming;
        final String number;

        CallStateTask(CPM_PhoneStateQueue queue, int getCallState, boolean incoming, String number) {
            this.queue = queue;
            this.getCallState = getCallState;
            this.incoming = incoming;
            this.number = number;
        }

        @Override
        public void run() {
            Intent intent;
            // Only the three TelephonyManager states are handled; any other value does nothing.
            switch (getCallState) {
                case TelephonyManager.CALL_STATE_RINGING:
                    // A ringing outgoing call does nothing. For an incoming one, each source is
                    // tried only when the previous one returned null, and the source that hits has
                    // already sent its intent.
                    if (incoming) {
                        queue.cpmTool = queue.queryInfoFromPerson(queue.mContext, number,
                                true, TelephonyManager.CALL_STATE_RINGING);
                        if (queue.cpmTool == null) {
                            queue.cpmTool = queue.queryInfoFromPublic(queue.mContext, number, true,
                                    TelephonyManager.CALL_STATE_RINGING);
                        }
                        if (queue.cpmTool == null) {
                            queue.cpmTool = queue.queryInfoFromHmt(queue.mContext, number, true,
                                    TelephonyManager.CALL_STATE_RINGING);
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (this.incoming) {
                        // An incoming call going off-hook sends an intent with no mark bundle.
                        intent = queue.getMyIntent(true, null, TelephonyManager.CALL_STATE_OFFHOOK);
                        queue.sendMsg(queue.mContext, intent);
                    } else {
                        // An outgoing call is looked up once it goes off-hook, but the intents
                        // this sends carry isIncomingCall false and the RINGING state, not
                        // OFFHOOK.
                        queue.cpmTool = queue.queryInfoFromPerson(queue.mContext, number,
                                false, TelephonyManager.CALL_STATE_RINGING);
                        if (queue.cpmTool == null) {
                            queue.cpmTool = queue.queryInfoFromPublic(queue.mContext, number, false,
                                    TelephonyManager.CALL_STATE_RINGING);
                        }
                        if (queue.cpmTool == null) {
                            queue.cpmTool = queue.queryInfoFromHmt(queue.mContext, number, false,
                                    TelephonyManager.CALL_STATE_RINGING);
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (this.incoming) {
                        // Idle sends an intent with no bundle for either direction, differing only
                        // in isIncomingCall.
                        intent = queue.getMyIntent(true, null, TelephonyManager.CALL_STATE_IDLE);
                        queue.sendMsg(queue.mContext, intent);
                    } else {
                        intent = queue.getMyIntent(false, null, TelephonyManager.CALL_STATE_IDLE);
                        queue.sendMsg(queue.mContext, intent);
                    }
                    break;
            }
        }
    }

    /**
     * Starts the mark-number screen for the number through an implicit action, on the Handler's
     * thread.
     */
    static class MarkNumberActivityStarter implements Runnable {
        final CPM_PhoneStateQueue queue;
        final String incomingNumber;
        final Context context;

        MarkNumberActivityStarter(CPM_PhoneStateQueue queue, String incomingNumber, Context context) {
            this.queue = queue;
            this.incomingNumber = incomingNumber;
            this.context = context;
        }

        @Override
        public void run() {
            Intent intent = new Intent();
            intent.setAction("com.tallalix.call.markphonenumactivity");
            intent.putExtra("incomingNum", incomingNumber);
            // NEW_TASK lets startActivity work from a non-Activity context such as a service, and
            // NO_HISTORY keeps the screen off the back stack once it is left.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("IDLE", false);
            context.startActivity(intent);
        }
    }
}
