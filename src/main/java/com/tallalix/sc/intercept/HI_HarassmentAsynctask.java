package com.tallalix.sc.intercept;

import android.content.Context;
import android.os.AsyncTask;

import com.tallalix.sc.common.db.harassment.HI_HarassmentNumber;
import com.tallalix.sc.intercept.utils.HI_HarassmentUtil;

import java.util.List;

/**
 * Loads the blocked calls (with contact names) off the main thread, puts them into the log
 * screen's list and lets its handler (message 2) show them.
 */
public class HI_HarassmentAsynctask extends AsyncTask<Void, Void, List<HI_HarassmentNumber>> {
    private final HI_MainActivity activity;
    private final Context context;

    public HI_HarassmentAsynctask(HI_MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected List<HI_HarassmentNumber> doInBackground(Void... params) {
        return HI_HarassmentUtil.getInstance().getList(context);
    }

    @Override
    protected void onPostExecute(List<HI_HarassmentNumber> result) {
        // The activity clears both when it is destroyed; a late result is then dropped.
        if (activity.list == null || activity.mHandler == null) {
            return;
        }
        activity.list.clear();
        if (result != null) {
            activity.list.addAll(result);
        }
        activity.mHandler.sendEmptyMessage(2);
    }
}
