/*
 * Shows a checkable list of the device's phone and SIM contacts and hands the chosen ones back to
 * the calling screen. Each onResume shows a loading dialog, clears dataListContacts and starts
 * AsyncTaskLoadContacts on a new cached thread pool. The task's onPostExecute refills
 * dataListContacts on the main thread and posts MSG_LOAD_DATA_FINISH_WHAT to mHandler, which
 * builds the adapter, switches the empty view and dismisses the dialog. Row taps add or remove the
 * tapped contact in resultModelList, which the adapter also receives. The add button returns
 * resultModelList under "Contacts" with RESULT_OK.
 */
package com.tallalix.sc.intercept;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.tallalix.sc.common.buried.C_GlobalActivity;
import com.tallalix.sc.common.logs.HI_Log;
import com.tallalix.sc.common.view.C_LoadingDialog;
import com.tallalix.sc.common.view.C_TitleBar;
import com.tallalix.sc.intercept.adpater.HI_ContactAdapter;
import com.tallalix.sc.intercept.adpater.HI_ContactModel;
import com.tallalix.sc.intercept.utils.HI_HarassmentUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class HI_ContactListActivity extends C_GlobalActivity implements C_TitleBar.CallBack {

    ListView hi_contact_listview_id;
    Button hi_contact_button_addblacklist_id;
    HI_ContactAdapter hi_contactAdapter = null;
    private C_LoadingDialog mAlertDialog = null;
    /**
     * Contacts the user has ticked. Unlike dataListContacts it is not cleared in onResume, so
     * ticks survive a reload. contains and remove match entries through HI_ContactModel's equals.
     */
    List<HI_ContactModel> resultModelList = new ArrayList<HI_ContactModel>();
    /**
     * Rows currently shown; its indexes are the positions the click listener receives.
     */
    List<HI_ContactModel> dataListContacts = new ArrayList<HI_ContactModel>();
    private C_TitleBar hi_contact_title_id;
    HI_HarassmentUtil hi_HarassmentUtils = null;
    TextView hi_contact_tv_empty_id;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA_FINISH_WHAT:
                    HI_Log.logI("handleMessage.-------size=" + dataListContacts.size());
                    // A fresh adapter per load gets both lists, so rows can show ticks kept from
                    // earlier loads.
                    hi_contactAdapter = new HI_ContactAdapter(HI_ContactListActivity.this, dataListContacts, resultModelList);
                    hi_contact_listview_id.setAdapter(hi_contactAdapter);
                    // With rows, the empty text is hidden and detached. With none, the text
                    // becomes the list's empty view and the list is hidden.
                    if (dataListContacts != null && dataListContacts.size() > 0 && hi_contact_listview_id != null) {
                        hi_contact_tv_empty_id.setVisibility(View.GONE);
                        hi_contact_listview_id.setEmptyView(null);
                        hi_contact_listview_id.setVisibility(View.VISIBLE);
                    } else {
                        hi_contact_tv_empty_id.setVisibility(View.VISIBLE);
                        hi_contact_listview_id.setEmptyView(hi_contact_tv_empty_id);
                        hi_contact_listview_id.setVisibility(View.GONE);
                    }
                    hideMyDialog();
                    break;
            }
        }
    };

    /**
     * Nulling the field makes showMyDialog build a new dialog next time instead of reshowing a
     * dismissed one.
     */
    final void hideMyDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }

    private void showMyDialog() {
        if (mAlertDialog == null) {
            mAlertDialog = new C_LoadingDialog(HI_ContactListActivity.this);
        }
        mAlertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hi_contact_list_layout);
        init();
    }

    void init() {
        hi_HarassmentUtils = HI_HarassmentUtil.getInstance();
        hi_contact_title_id = (C_TitleBar) findViewById(R.id.hi_contact_title_id);
        hi_contact_title_id.setOnCallBack(this);
        hi_contact_listview_id = (ListView) findViewById(R.id.hi_contact_listview_id);
        hi_contact_listview_id.setOnItemClickListener(listViewListener);

        hi_contact_button_addblacklist_id = (Button) findViewById(R.id.hi_contact_button_addblacklist_id);
        hi_contact_button_addblacklist_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("Contacts", (Serializable) resultModelList);
                HI_ContactListActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
        hi_contact_tv_empty_id = (TextView) findViewById(R.id.hi_contact_tv_empty_id);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        resultModelList = null;
        dataListContacts = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        showMyDialog();
        // Selections left over from an earlier visit keep the button usable.
        if (resultModelList != null && resultModelList.size() > 0) {
            hi_contact_button_addblacklist_id.setClickable(true);
        }
        // Emptied before reloading; onPostExecute clears it again before adding, so rows are never
        // doubled.
        dataListContacts.clear();
        returnContactData(HI_ContactListActivity.this, dataListContacts);
    }

    AdapterView.OnItemClickListener listViewListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            CheckBox cbx = (CheckBox) view.findViewById(R.id.hi_contact_listitem_cbx_id);
            // The new state comes from membership in resultModelList, not from the checkbox. For
            // example, tapping an unticked row at position 2 gives true: tick and add. Tapping it
            // again gives false: untick and remove.
            boolean isSelected = !(resultModelList.contains(dataListContacts.get(position)));

            HI_Log.logI("setOnItemClickListener->isSelected = " + isSelected);
            if (isSelected) {
                cbx.setChecked(isSelected);
                resultModelList.add(dataListContacts.get(position));
            } else {
                cbx.setChecked(isSelected);
                resultModelList.remove(dataListContacts.get(position));
            }

            // Keeps the adapter's view of the selection in step with the list just changed.
            hi_contactAdapter.setSelectList(resultModelList);

            // Acts only on transitions: the first tick enables the button and removing the last
            // tick disables it.
            if (resultModelList != null && resultModelList.size() > 0 && !hi_contact_button_addblacklist_id.isEnabled()) {
                hi_contact_button_addblacklist_id.setEnabled(true);
            } else if (resultModelList != null && resultModelList.size() == 0 && hi_contact_button_addblacklist_id.isEnabled()) {
                hi_contact_button_addblacklist_id.setEnabled(false);
            }

        }
    };

    private static final int MSG_LOAD_DATA_FINISH_WHAT = 101;

    /**
     * A freshly built AsyncTask is PENDING, so the status check passes and each call starts one
     * load on its own cached thread pool.
     */
    public void returnContactData(Context mContext, List<HI_ContactModel> dataListContacts) {
        AsyncTaskLoadContacts backTask = new AsyncTaskLoadContacts(HI_ContactListActivity.this, mContext);
        if (backTask.getStatus() != AsyncTask.Status.RUNNING) {
            backTask.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
        }
    }


    /**
     * Reads the phone's and the SIM's contacts off the main thread, sorts them by letter, puts
     * them into dataListContacts and tells mHandler that loading has finished.
     */
    static class AsyncTaskLoadContacts extends AsyncTask<Void, Void, List<HI_ContactModel>> {
        private final HI_ContactListActivity activity;
        private final Context context;

        AsyncTaskLoadContacts(HI_ContactListActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        protected List<HI_ContactModel> doInBackground(Void... params) {
            List<HI_ContactModel> contacts = new ArrayList<HI_ContactModel>();
            HI_HarassmentUtil util = HI_HarassmentUtil.getInstance();
            util.getPhoneContacts(context, contacts);
            util.getSimContacts(context, contacts);
            util.sortLetters(context, contacts);
            return contacts;
        }

        @Override
        protected void onPostExecute(List<HI_ContactModel> contacts) {
            // Both are nulled in onDestroy; a late result is then dropped.
            if (activity.dataListContacts == null || activity.mHandler == null) {
                return;
            }
            activity.dataListContacts.clear();
            activity.dataListContacts.addAll(contacts);
            activity.mHandler.sendEmptyMessage(MSG_LOAD_DATA_FINISH_WHAT);
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onCenterClick() {
    }

    @Override
    public void onRightClick() {
    }
}
