package com.tallalix.sc.call.phone.mark.adapter;

import android.os.AsyncTask;

import com.evrovan.hmt.sdk.manager.b_2;
import com.tallalix.sc.call.phone.mark.utils.CPM_Util;
import com.tallalix.sc.common.db.call.phone.mark.CPM_PersonTableModel;

/**
 * Cancels a deleted mark at the number-query server, with the tag it was uploaded with.
 */
class CPM_CallPhoneMarkListAdapter$HmtCancelAsynctask extends AsyncTask<Void, Void, Boolean> {
    final CPM_CallPhoneMarkListAdapter adapter;
    final String number;
    final String tag;

    CPM_CallPhoneMarkListAdapter$HmtCancelAsynctask(CPM_CallPhoneMarkListAdapter adapter, CPM_PersonTableModel mark) {
        this.adapter = adapter;
        this.number = mark.getPhonenum();
        this.tag = adapter.typeName[mark.getTypeId()];
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            return b_2.a().b(number, tag);
        } catch (Exception e) {
            CPM_Util.e("HmtCancelAsynctask-err:" + e.toString());
            return false;
        }
    }
}
