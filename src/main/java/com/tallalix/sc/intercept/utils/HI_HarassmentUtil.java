/*
 * Gathers helpers for the harassment log. A lazily built singleton queues each new blocked-call
 * record through a Handler, which writes it with the DAO and may post a notification. Static
 * methods count rows in the mark provider's person_table to derive a score. Instance methods read
 * phone and SIM contacts into models, each with a sort letter taken from the character parser, and
 * sort them with '#' last. The singleton's context, pending number and DAO are shared between
 * addHarassmentRecord and the Handler, and the number is read when the message is handled, not
 * when it is sent.
 */
package com.tallalix.sc.intercept.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.tallalix.sc.common.db.harassment.HI_BlackNumberDao;
import com.tallalix.sc.common.db.harassment.HI_BlackNumberDataFile;
import com.tallalix.sc.common.db.harassment.HI_BlackNumberUtil;
import com.tallalix.sc.common.db.harassment.HI_HarassmentNumber;
import com.tallalix.sc.common.logs.HI_Log;
import com.tallalix.sc.intercept.adpater.HI_ContactModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HI_HarassmentUtil implements Serializable {

    private static final long serialVersionUID = 8367764949137117788L;
    /**
     * Built lazily by whichever of the Handler or getList runs first, using that caller's context.
     */
    private HI_BlackNumberDao dao = null;
    private String TAG = "HI_HarassmentUtil";
    /**
     * The column order here must match the two index constants below, because the cursors are read
     * by position.
     */
    private static final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,};

    // 联系人显示名字
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;

    // 电话号码
    private static final int PHONES_NUMBER_INDEX = 1;

    /**
     * Taken from the first context passed to addHarassmentRecord and never replaced afterwards.
     * The Handler builds the DAO and the notification from it.
     */
    Context mCtx;
    final public static int MSG_ADD_HARASS = 101;
    /**
     * Written just before sendMsg and read later by the Handler, so the message writes whatever
     * number was accepted last when it runs.
     */
    String incoming_number;
    private HI_CharacterParser hi_CharacterParser;

    public static HI_HarassmentUtil getInstance() {
        return HI_HarassmentUtilHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built on the first call to getInstance, and class initialisation
     * ensures it is built only once.
     */
    private final static class HI_HarassmentUtilHolder {
        public static HI_HarassmentUtil INSTANCE = new HI_HarassmentUtil();
    }

    HI_HarassmentUtil() {
        hi_CharacterParser = HI_CharacterParser.getInstance();
    }

    /**
     * Created with no Looper argument, so its messages run on the looper of the thread that first
     * builds the singleton.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADD_HARASS:
                    if (dao == null) {
                        dao = new HI_BlackNumberDao(mCtx);
                    }

                    // The notification goes out only if the DAO reports success and the
                    // notification switch stored in HI_BlackNumberDataFile is on.
                    boolean isSucc = dao.addHarassment(incoming_number);
                    HI_Utils.Logd(TAG + " addHarassmentRecord isSucc = " + isSucc);
                    if (isSucc && HI_BlackNumberDataFile.getNotificationSwitch(mCtx)) {
                        HI_Utils_Notification.sendNotification(mCtx);
                    }
                    break;
            }
        }
    };
    /**
     * The value -1 means no call has been accepted yet. The first check then sees a gap of now+1
     * ms, well above 4000, and accepts it.
     */
    private long lastClickTime = -1;

    public void addHarassmentRecord(Context ctx, String incoming_number) {
        if (mCtx == null) {
            mCtx = ctx;
        }

        HI_Utils.Loge("HI_HarassmentUtil  addHarassmentRecord->  number = " + incoming_number + "\t time = " + System.currentTimeMillis());

        // A call within 4000 ms of the last accepted one is dropped, so at most one record is
        // queued in any 4-second window.
        if (!isFastMultipleCall()) {
            this.incoming_number = incoming_number;
            sendMsg();
        }
    }

    /**
     * Example: with a call accepted at t=10000, a call at 12500 gives a gap of 2500, which returns
     * true and leaves lastClickTime at 10000. A call at 14001 gives 4001, which returns false and
     * moves lastClickTime to 14001. Rejected calls don't extend the window, and a gap of zero or
     * less, as when the clock goes back, counts as not fast.
     */
    public boolean isFastMultipleCall() {
        boolean isFastMultipleClick = false;
        long nowTime = System.currentTimeMillis();
        long times = nowTime - lastClickTime;
        if (times > 0 && times <= 4000) {
            isFastMultipleClick = true;
            HI_Utils.Logd("isFastMultipleClick() result = true 4000ms");
            return isFastMultipleClick;
        } else {
            lastClickTime = nowTime;
        }
        HI_Utils.Logd("isFastMultipleClick() result = false 4000ms");
        return isFastMultipleClick;
    }

    /**
     * Message.obtain reuses a pooled message. The record is written later, when the Handler
     * processes it on its looper.
     */
    public void sendMsg() {
        Message msg = Message.obtain();
        msg.what = MSG_ADD_HARASS;
        mHandler.sendMessage(msg);
    }

    /**
     * Returns 0 when the "num" key is absent, the same as the getInt default.
     */
    public static int getIntSharedPreference(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences("phonenum_shared", Context.MODE_PRIVATE);// 访问配置
        int num = 0;
        if (settings.contains("num")) {
            num = settings.getInt("num", 0);
        }
        return num;
    }

    /**
     * The new ArrayList is overwritten by the DAO result, so the caller gets exactly what
     * getAllHarassment returned, null included. Each entry's display name is replaced only when
     * the contact lookup finds a name.
     */
    public List<HI_HarassmentNumber> getList(Context context) {
        if (dao == null) {
            dao = new HI_BlackNumberDao(context);
        }
        List<HI_HarassmentNumber> list = new ArrayList<HI_HarassmentNumber>();
        list = dao.getAllHarassment();
        HI_Utils.Logi("----HI_HarassmentUtil-----HI_HarassmentAsynctask----doInBackground---list==" + list);
        if (list != null && list.size() > 0) {
            HI_Utils.Logi("----HI_HarassmentUtil-----HI_HarassmentAsynctask----doInBackground---list.size()==" + list.size());
            for (int i = 0; i < list.size(); i++) {
                String phoneNum = list.get(i).getNumber();
                list.get(i).setNumber(phoneNum);
                String name = HI_BlackNumberUtil.getNameFromPhone(context, phoneNum);
                if (name != null) {
                    list.get(i).setDisplay_name(name);
                }
            }
            HI_Utils.Logi("----HI_HarassmentUtil-----HI_HarassmentAsynctask----doInBackground--while---list==" + list);
        }
        return list;
    }

    /**
     * Adds the count of person_table rows with status 0 to the count with status 1, using two
     * queries; rows with any other status are not counted. Both counts are added only after both
     * queries return, so a failure in either query leaves the result at 0.
     */
    public static int getAllCountPerson(Context context) {
        int all_CountPerson = 0;
        Cursor cursor4 = null;
        Cursor cursor5 = null;
        try {
            ContentResolver cr = context.getApplicationContext()
                    .getContentResolver();
            Uri myUri = Uri
                    .parse("content://" + "com.obtezo.security.phone.db.CallPhoneMarkProvider" + "/" + "person_table");
            String selectionStatus = "status" + "=?";

            cursor4 = cr.query(myUri,
                    new String[]{"phonenum"},
                    selectionStatus, new String[]{"0"}, null);
            cursor5 = cr.query(myUri,
                    new String[]{"phonenum"},
                    selectionStatus, new String[]{"1"}, null);

            all_CountPerson += cursor4 != null ? cursor4.getCount() : 0;
            all_CountPerson += cursor5 != null ? cursor5.getCount() : 0;
        } catch (Exception e) {
            HI_Utils.Loge("----HI_HarassmentUtil-----getAllCountPerson---exception==" + e.toString());
            e.printStackTrace();
        } finally {
            if (cursor4 != null && !cursor4.isClosed()) {
                cursor4.close();
            }
            if (cursor5 != null && !cursor5.isClosed()) {
                cursor5.close();
            }
        }
        return all_CountPerson;
    }

    /**
     * Counts person_table rows whose firstMark is 1. A null cursor throws at getCount; that
     * exception is caught and the result stays 0.
     */
    public static int getFirstMarkPerson(Context context) {
        int firstMarkPerson = 0;
        Cursor cursor = null;
        Uri myUri = Uri
                .parse("content://" + "com.obtezo.security.phone.db.CallPhoneMarkProvider" + "/" + "person_table");
        ContentResolver cr = context.getApplicationContext()
                .getContentResolver();
        try {
            String selectionMark = "firstMark" + " =?";
            cursor = cr.query(
                    myUri,
                    new String[]{"phonenum",
                            "firstMark"},
                    selectionMark, new String[]{"1"}, null);
            firstMarkPerson = cursor.getCount();
        } catch (Exception e) {
            HI_Utils.Loge("-HI_HarassmentUtil--getFirstMarkPerson--" + e.toString());
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return firstMarkPerson;
    }


    /**
     * First-marked rows weigh 4 and the rest weigh 2. Example: 3 rows with firstMark 1 and 10 rows
     * with status 0 or 1 give allCount 7, so 3*4 + 7*2 = 26. If more rows have firstMark 1 than
     * have status 0 or 1, allCount is negative and lowers the score.
     */
    public static int getScore(Context ctx) {
        int score = 0;
        if (ctx != null) {

            int firstMarkPerson = HI_HarassmentUtil.getFirstMarkPerson(ctx);
            int getBlackMarkPerson = HI_HarassmentUtil.getAllCountPerson(ctx);
            int allCount = getBlackMarkPerson - firstMarkPerson;
            int firstScore = firstMarkPerson * 4;
            int secondScore = allCount * 2;
            score = firstScore + secondScore;
        }
        return score;
    }

    /**
     * <br>功能简述:获取电话联系人到 List<HI_ContactModel> list
     */
    public void getPhoneContacts(Context ctx, List<HI_ContactModel> list) {
        ContentResolver resolver = ctx.getContentResolver();
        // 获取手机联系人
        Cursor phoneCursor = null;
        try {
            phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
            if (phoneCursor != null) {
                // Each row becomes one model. A row without a number is logged and skipped, so
                // every model added has a phone number.
                while (phoneCursor.moveToNext()) {
                    HI_ContactModel model = new HI_ContactModel();
                    // 得到联系人名字
                    String display_name = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                    if (!TextUtils.isEmpty(display_name)) {
                        String pinyin = hi_CharacterParser.getSelling(display_name);
                        if (!TextUtils.isEmpty(pinyin)) {
                            // The sort letter is the first character of the getSelling result,
                            // uppercased: A–Z is kept and anything else becomes '#'. Example: a
                            // result starting with "m" gives "M", and one starting with "1" gives
                            // "#".
                            String sortString = pinyin.substring(0, 1).toUpperCase();
                            String firstString;
                            if (sortString.matches("[A-Z]")) {
                                firstString = sortString.toUpperCase();
                            } else {
                                firstString = "#";
                            }

                            model.setDisplay_name(display_name);
                            model.setSortLetters(firstString);
                        }
                    }

                    // 得到手机号码
                    String phoneNum = phoneCursor.getString(PHONES_NUMBER_INDEX);
                    if (!TextUtils.isEmpty(phoneNum)) {
                        // A row with no name, or with an empty parser result, gets '#'. This way
                        // every model added here has a sort letter, which PinYinComparator
                        // dereferences.
                        boolean name_empty = TextUtils.isEmpty(model.getSortLetters());
                        if (name_empty) {
                            model.setSortLetters("#");
                        }
                        model.setPhoneNum(phoneNum);
                        list.add(model);
                        HI_Log.logI(TAG + "\t model = " + model + ", display_name = " + display_name + ",num = " + phoneNum);
                    } else {
                        HI_Log.logE(TAG + " " + display_name + ": number is null");
                    }
                }
                HI_Log.logI(TAG + "\t mContactList = " + list);
            }
        } catch (Exception e) {
            HI_Log.logE("HI_HarassmentUtil->getPhoneContacts err:" + e.toString());
        } finally {
            if (phoneCursor != null && !phoneCursor.isClosed()) {
                phoneCursor.close();
            }
        }
    }

    /**
     * <br>功能简述:获取SIM卡联系人
     */
    public void getSimContacts(Context ctx, List<HI_ContactModel> list) {
        ContentResolver resolver = ctx.getContentResolver();
        Cursor cursor = null;
        try {
            String phoneNum = null;
            // Reads the SIM phone book provider with the same projection, so its columns are read
            // at positions 0 and 1 as for phone contacts.
            Uri uri = Uri.parse("content://icc/adn");
            cursor = resolver.query(uri, PHONES_PROJECTION, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    HI_ContactModel model = new HI_ContactModel();
                    // 得到联系人名字
                    String display_name = cursor.getString(PHONES_DISPLAY_NAME_INDEX);
                    if (!TextUtils.isEmpty(display_name)) {
                        String pinyin = hi_CharacterParser.getSelling(display_name);
                        if (!TextUtils.isEmpty(pinyin)) {
                            String sortString = pinyin.substring(0, 1).toUpperCase();
                            String firstString;
                            if (sortString.matches("[A-Z]")) {
                                firstString = sortString.toUpperCase();
                            } else {
                                firstString = "#";
                            }
                            model.setDisplay_name(display_name);
                            model.setSortLetters(firstString);
                        }
                    }
                    phoneNum = cursor.getString(PHONES_NUMBER_INDEX);
                    if (!TextUtils.isEmpty(phoneNum)) {
                        boolean name_empty = TextUtils.isEmpty(model.getSortLetters());
                        if (name_empty) {
                            model.setSortLetters("#");
                        }
                        model.setPhoneNum(phoneNum);
                    }
                    // Unlike getPhoneContacts, the model is added even when the number is empty.
                    // It then has no phone number, and no sort letter either if the name gave
                    // none.
                    list.add(model);
                    HI_Log.logI(TAG + "\t model = " + model);
                }
                HI_Log.logI(TAG + "\t mContactList = " + list);
            }
        } catch (Exception e) {
            HI_Log.logE(TAG + "\t getSimContacts->err:" + e.toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * <br>功能简述:根据电话获取联系人名字
     */
    public static String getContactNameByPhoneNumber(Context contxt, String phoneNum) {
        // Delegates to HI_BlackNumberUtil, which builds the returned string.
        return HI_BlackNumberUtil.getNameAndNumFromPhone(contxt, phoneNum);
    }

    /**
     * <br>功能简述:根据号码获取联系人姓名
     */
    public static String getContactNameByPhoneNumber2(Context contxt, String phoneNum) {
        Cursor cursor = null;
        String contactName = null;
        // The number goes straight into the contacts phone-filter path. Only the first matching
        // row's display name is used, and null is returned when nothing matches.
        Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/" + phoneNum);
        cursor = contxt.getContentResolver().query(
                uri,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                contactName = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            }
        }

        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                HI_Utils.Loge(" error " + e.toString());
            }
        }
        return contactName;
    }

    public void sortLetters(Context context, List<HI_ContactModel> list) {
        // Sorts the list in place. Collections.sort is stable, so models with the same letter keep
        // their input order.
        Collections.sort(list, new PinYinComparator());
    }

    /**
     * <br>功能简述:排序工具类
     */
    @SuppressWarnings("rawtypes")
    private class PinYinComparator implements Comparator {
        /**
         * Equal letters compare as 0, '#' sorts after every letter, and any other pair uses
         * String.compareTo. Example: "B" against "#" gives -1, so B comes first; "A" against "C"
         * is negative. Both models must carry a non-null sort letter.
         */
        public int compare(Object o1, Object o2) {
            HI_ContactModel me1 = (HI_ContactModel) o1;
            HI_ContactModel me2 = (HI_ContactModel) o2;

            if (me1.getSortLetters().equals(me2.getSortLetters())) {
                return 0;
            } else if (me2.getSortLetters().equals("#")) {
                return -1;
            } else if (me1.getSortLetters().equals("#")) {
                return 1;
            } else {
                return me1.getSortLetters().compareTo(me2.getSortLetters());
            }
        }
    }
}
