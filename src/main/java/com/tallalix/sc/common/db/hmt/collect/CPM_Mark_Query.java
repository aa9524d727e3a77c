/*
 * Checks through a content provider whether a phone number is listed with typeId 5 and a status
 * other than 2. Callers get the single shared instance through getInstance, which the holder class
 * creates on first access.
 */
package com.tallalix.sc.common.db.hmt.collect;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class CPM_Mark_Query {
    String TAG = "Mark_Query";
    String uriStr = "content://com.obtezo.security.phone.db.CallPhoneMarkProvider/person_table";

    CPM_Mark_Query() {
    }

    public static CPM_Mark_Query getInstance() {
        return CPM_Mark_QueryHolder.instance;
    }

    public boolean queryPerson(String num, Context context) {
        boolean isHaramentNum = false;
        // Strips a leading "+86" before the exact-match query, so "+86123" becomes "123".
        if (num != null && num.startsWith("+86")) {
            num = num.substring(3, num.length());
        }
        Uri uri = Uri.parse(uriStr);
        Cursor personCursor = null;
        try {
            // 查询该号码是否存在 status != 2 且 typeId = 5 的记录
            personCursor = context
                    .getContentResolver()
                    .query(uri,
                            new String[]{"phonenum"},
                            " phonenum =? and  status !=2  and  typeId = 5 ",
                            new String[]{num}, null);
            // One matching row is enough, so the cursor is not read any further.
            if (personCursor != null && personCursor.moveToNext()) {
                isHaramentNum = true;
            }
        } catch (Exception ex) {
            Log.e(TAG, "" + ex.getStackTrace());
        } finally {
            // The finally block closes the cursor whether the query succeeded or threw.
            if (personCursor != null && !personCursor.isClosed()) {
                personCursor.close();
            }
        }

        Log.e(TAG, "isHaramentNum = " + isHaramentNum);
        return isHaramentNum;
    }
}
