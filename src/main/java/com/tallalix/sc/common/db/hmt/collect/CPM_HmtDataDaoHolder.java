/*
 * Holds one CPM_HmtDataDao, built when this class first initializes.
 */
package com.tallalix.sc.common.db.hmt.collect;

public class CPM_HmtDataDaoHolder {

    static CPM_HmtDataDao dao = new CPM_HmtDataDao();
}
