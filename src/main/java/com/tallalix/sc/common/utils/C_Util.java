package com.tallalix.sc.common.utils;

import com.tallalix.sc.common.db.call.phone.mark.CPM_TabDAL;

/**
 * Shared lookups of the security modules.
 */
public class C_Util {

    /**
     * The number in the offline number database as "number/type/count", "" when it is not there.
     * Reads through the call-mark DAL, which its caller has opened.
     */
    public static String getNum(String number) {
        return CPM_TabDAL.getDal(null).queryPublicTable(number);
    }
}
