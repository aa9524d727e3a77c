package com.tallalix.sc.common.db.call.phone.mark;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The call-mark tables through the CallPhoneMarkProvider. A person row's status tells the upload
 * what to send: 0 marked since the last upload, 1 marked again after a delete, 2 deleted (kept
 * until uploaded, hidden everywhere else), 3 uploaded.
 */
public class CPM_TabDAL {
    public static final int STATUS_ADD = 0;
    public static final int STATUS_UPDATE = 1;
    public static final int STATUS_DELETE = 2;
    public static final int STATUS_DONE = 3;

    private static CPM_TabDAL sDal;
    private final Context mContext;
    private final ContentResolver mCr;

    private CPM_TabDAL(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mCr = mContext.getContentResolver();
    }

    /** One DAL a process; the first context given is kept. */
    public static synchronized CPM_TabDAL getDal(Context context) {
        if (sDal == null) {
            sDal = new CPM_TabDAL(context);
        }
        return sDal;
    }

    private static String filter(String num) {
        if (num != null && num.startsWith("+86")) {
            num = num.substring(3);
        }
        return num;
    }

    private int count(String selection, String[] args) {
        Cursor c = mCr.query(CPM_PersonTableModel.CONTENT_URI, new String[]{CPM_PersonTableModel.ID}, selection, args, null);
        if (c == null) {
            return 0;
        }
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /** Marks not deleted. */
    public int getAllCountPerson() {
        return count("status!=?", new String[]{String.valueOf(STATUS_DELETE)});
    }

    /** Marks not deleted that were the first mark of their number. */
    public int getFirstMarkPerson() {
        return count("firstMark=1 and status!=?", new String[]{String.valueOf(STATUS_DELETE)});
    }

    /** Marks not deleted, oldest first. */
    public List<CPM_PersonTableModel> getListPerson() {
        List<CPM_PersonTableModel> list = new ArrayList<CPM_PersonTableModel>();
        Cursor c = mCr.query(CPM_PersonTableModel.CONTENT_URI, null, "status!=?",
                new String[]{String.valueOf(STATUS_DELETE)}, "markTime asc");
        if (c == null) {
            return list;
        }
        try {
            while (c.moveToNext()) {
                list.add(toModel(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static CPM_PersonTableModel toModel(Cursor c) {
        CPM_PersonTableModel m = new CPM_PersonTableModel();
        m.setId(c.getInt(c.getColumnIndexOrThrow("id")));
        m.setPhonenum(c.getString(c.getColumnIndexOrThrow("phonenum")));
        m.setTypeId(c.getInt(c.getColumnIndexOrThrow("typeId")));
        m.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
        m.setNewMarked(c.getInt(c.getColumnIndexOrThrow("newMarked")));
        m.setFirstMark(c.getInt(c.getColumnIndexOrThrow("firstMark")));
        m.setMarkTime(c.getLong(c.getColumnIndexOrThrow("markTime")));
        m.setDate(c.getString(c.getColumnIndexOrThrow("date")));
        m.setTime(c.getString(c.getColumnIndexOrThrow("time")));
        return m;
    }

    /**
     * The live mark of a number: phonenum, typeId, firstMark and newMarked (Integers); null when
     * it has none.
     */
    public HashMap<String, Object> queryPerson(String number) {
        Cursor c = mCr.query(CPM_PersonTableModel.CONTENT_URI, null, "phonenum=? and status!=?",
                new String[]{filter(number), String.valueOf(STATUS_DELETE)}, null);
        if (c == null) {
            return null;
        }
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("phonenum", c.getString(c.getColumnIndexOrThrow("phonenum")));
            map.put("typeId", c.getInt(c.getColumnIndexOrThrow("typeId")));
            map.put("firstMark", c.getInt(c.getColumnIndexOrThrow("firstMark")));
            map.put("newMarked", c.getInt(c.getColumnIndexOrThrow("newMarked")));
            return map;
        } finally {
            c.close();
        }
    }

    /**
     * The number in the offline database as "number/type/count"; "" when it is not there or the
     * database is not installed.
     */
    public String queryPublicTable(String number) {
        Cursor c = null;
        try {
            c = mCr.query(CPM_PublicTableModel.CONTENT_URI,
                    new String[]{CPM_PublicTableModel.PHONENUM, CPM_PublicTableModel.MARKEDCATEGORY, CPM_PublicTableModel.COUNT},
                    CPM_PublicTableModel.PHONENUM + "=?", new String[]{filter(number)}, null);
            if (c != null && c.moveToFirst()) {
                return c.getString(0) + "/" + c.getInt(1) + "/" + c.getInt(2);
            }
        } catch (Exception e) {
            CPM_DB_Utils.getInstance().e("queryPublicTable--" + e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return "";
    }

    /**
     * Marks the number with a type. A number deleted before is marked again (status 1); a new one
     * counts as a first mark when the offline database does not know it.
     */
    public void markPerson(String number, int typeId) {
        number = filter(number);
        long now = System.currentTimeMillis();
        CPM_DB_Utils utils = CPM_DB_Utils.getInstance();
        ContentValues values = new ContentValues();
        values.put("typeId", typeId);
        values.put("newMarked", 1);
        values.put("markTime", now);
        values.put("date", utils.getDate(now));
        values.put("time", utils.getTime(now));
        Cursor c = mCr.query(CPM_PersonTableModel.CONTENT_URI, new String[]{"status"}, "phonenum=?", new String[]{number}, null);
        int oldStatus = -1;
        if (c != null) {
            if (c.moveToFirst()) {
                oldStatus = c.getInt(0);
            }
            c.close();
        }
        if (oldStatus == -1) {
            values.put("phonenum", number);
            values.put("status", STATUS_ADD);
            values.put("firstMark", queryPublicTable(number).isEmpty() ? 1 : 0);
            mCr.insert(CPM_PersonTableModel.CONTENT_URI, values);
        } else {
            values.put("status", oldStatus == STATUS_ADD ? STATUS_ADD : STATUS_UPDATE);
            mCr.update(CPM_PersonTableModel.CONTENT_URI, values, "phonenum=?", new String[]{number});
        }
    }

    /** Deletes the mark; the row stays with status 2 until the upload has told the server. */
    public void removeMarkPerson(String number) {
        ContentValues values = new ContentValues();
        values.put("status", STATUS_DELETE);
        mCr.update(CPM_PersonTableModel.CONTENT_URI, values, "phonenum=?", new String[]{filter(number)});
    }

    /** One more call from the number that was left unmarked. */
    public void recordUnMark(String number) {
        number = filter(number);
        Cursor c = mCr.query(CPM_UnMarkTableModel.CONTENT_URI, new String[]{CPM_UnMarkTableModel.COUNT},
                CPM_UnMarkTableModel.PHONENUM + "=?", new String[]{number}, null);
        int count = 0;
        if (c != null) {
            if (c.moveToFirst()) {
                count = c.getInt(0);
            }
            c.close();
        }
        ContentValues values = new ContentValues();
        values.put(CPM_UnMarkTableModel.COUNT, count + 1);
        if (count == 0) {
            values.put(CPM_UnMarkTableModel.PHONENUM, number);
            mCr.insert(CPM_UnMarkTableModel.CONTENT_URI, values);
        } else {
            mCr.update(CPM_UnMarkTableModel.CONTENT_URI, values, CPM_UnMarkTableModel.PHONENUM + "=?", new String[]{number});
        }
    }

    /** Whether the user has left the number unmarked twice. */
    public boolean isUnMarkTwiceNum(String number) {
        Cursor c = mCr.query(CPM_UnMarkTableModel.CONTENT_URI, new String[]{CPM_UnMarkTableModel.COUNT},
                CPM_UnMarkTableModel.PHONENUM + "=?", new String[]{filter(number)}, null);
        if (c == null) {
            return false;
        }
        try {
            return c.moveToFirst() && c.getInt(0) >= 2;
        } finally {
            c.close();
        }
    }

    /** What the upload sends: the identified callers and the marks added, marked again and deleted. */
    public String getDataInfo() {
        List<CPM_PersonTableModel> add = new ArrayList<CPM_PersonTableModel>();
        List<CPM_PersonTableModel> update = new ArrayList<CPM_PersonTableModel>();
        List<CPM_PersonTableModel> delete = new ArrayList<CPM_PersonTableModel>();
        Cursor c = mCr.query(CPM_PersonTableModel.CONTENT_URI, null, "status!=?", new String[]{String.valueOf(STATUS_DONE)}, null);
        if (c != null) {
            while (c.moveToNext()) {
                CPM_PersonTableModel m = toModel(c);
                (m.getStatus() == STATUS_ADD ? add : m.getStatus() == STATUS_UPDATE ? update : delete).add(m);
            }
            c.close();
        }
        CPM_Person person = new CPM_Person();
        person.setAddList(add);
        person.setUpdateList(update);
        person.setDeleteList(delete);
        List<CPM_IdentifyTableModel> identify = new ArrayList<CPM_IdentifyTableModel>();
        c = mCr.query(CPM_IdentifyTableModel.CONTENT_URI, null, null, null, null);
        if (c != null) {
            while (c.moveToNext()) {
                CPM_IdentifyTableModel m = new CPM_IdentifyTableModel();
                m.setId(c.getInt(c.getColumnIndexOrThrow(CPM_IdentifyTableModel.ID)));
                m.setPhonenum(c.getString(c.getColumnIndexOrThrow(CPM_IdentifyTableModel.PHONENUM)));
                m.setMtime(c.getLong(c.getColumnIndexOrThrow(CPM_IdentifyTableModel.TIME)));
                identify.add(m);
            }
            c.close();
        }
        CPM_JsonStr json = new CPM_JsonStr();
        json.setPerson(person);
        json.setIdentifyList(identify);
        return new Gson().toJson(json);
    }

    /** After an upload: deleted marks go, the others count as uploaded. */
    public void resetPerson() {
        mCr.delete(CPM_PersonTableModel.CONTENT_URI, "status=?", new String[]{String.valueOf(STATUS_DELETE)});
        ContentValues values = new ContentValues();
        values.put("status", STATUS_DONE);
        mCr.update(CPM_PersonTableModel.CONTENT_URI, values, null, null);
    }

    /** After an upload: the identified callers are sent. */
    public void resetIdentify() {
        mCr.delete(CPM_IdentifyTableModel.CONTENT_URI, null, null);
    }
}
