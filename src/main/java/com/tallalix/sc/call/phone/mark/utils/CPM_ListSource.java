/*
 * Flattens the stored person records into one list for a date-grouped display, reversed so the
 * last stored record comes first. Before the first record of each new date it inserts a header
 * model that carries only that date.
 */
package com.tallalix.sc.call.phone.mark.utils;

import android.content.Context;

import com.tallalix.sc.common.db.call.phone.mark.CPM_PersonTableModel;
import com.tallalix.sc.common.db.call.phone.mark.CPM_TabDAL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CPM_ListSource {
    public static List<CPM_PersonTableModel> getSource(Context context) {
        List<CPM_PersonTableModel> datas = new ArrayList<CPM_PersonTableModel>();
        Map<String, String> listDate = new HashMap<String, String>();
        List<String> listDesTime = new ArrayList<String>();
        List<CPM_PersonTableModel> listOri = CPM_TabDAL.getDal(context).getListPerson();
        for (int position = listOri.size() - 1; position >= 0; position--) {
            CPM_PersonTableModel model = listOri.get(position);

            String datenow = model.getDate();
            // The map works as a set of dates already seen. With records A(d1), B(d2) and C(d2)
            // stored in that order, the output is [header d2, C, B, header d1, A]; a date that
            // appears again later gets no second header.
            if (!listDate.containsKey(datenow)) {
                listDate.put(datenow, datenow);
                CPM_PersonTableModel modeltempo = new CPM_PersonTableModel();
                modeltempo.setDate(model.getDate());
                datas.add(modeltempo);
            }

            datas.add(model);

        }
        CPM_Util.i("datas=" + datas.size());
        return datas;
    }
}
