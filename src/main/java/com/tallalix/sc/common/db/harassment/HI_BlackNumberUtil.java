package com.tallalix.sc.common.db.harassment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

/**
 * Number helpers of the call intercept: the comparable form of a number and the contact name
 * stored for it.
 */
public class HI_BlackNumberUtil {

    /**
     * Drops spaces, dashes and brackets and a leading +86 country code, so "+86 138-0013-8000"
     * and "13800138000" give the same string. Null stays null.
     */
    public static String getFilterNumber(String number) {
        if (number == null) {
            return null;
        }
        String filtered = number.replaceAll("[^0-9+*#]", "");
        if (filtered.startsWith("+86")) {
            filtered = filtered.substring(3);
        }
        return filtered;
    }

    /**
     * The display name of the contact that has this number, or null when no contact has it or
     * the contacts cannot be read.
     */
    public static String getNameFromPhone(Context context, String number) {
        if (context == null || TextUtils.isEmpty(number)) {
            return null;
        }
        Cursor cursor = null;
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            cursor = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The contact name for the number, or the number itself when no contact has it.
     */
    public static String getNameAndNumFromPhone(Context context, String number) {
        String name = getNameFromPhone(context, number);
        return TextUtils.isEmpty(name) ? number : name;
    }
}
