/*
 * Dialog-styled activity that shows and edits a monthly suite value for one SIM, chosen by the
 * active_sim_id extra (SIM1 when absent). On creation it loads that SIM's config string into
 * mSimInfo and shows its suite_month: entry divided by 1048576. The left button parses the entry,
 * scales it back up, stores it in the config string, persists it and notifies the service, then
 * returns RESULT_OK with ischange. The right button returns RESULT_CANCELED.
 */
package com.tallalix.sc.network.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tallalix.sc.common.buried.C_GlobalActivity;
import com.tallalix.sc.common.utils.C_SC_Service_Communication;
import com.tallalix.sc.network.monitor.config.NWM_GlobalConfig;
import com.tallalix.sc.network.monitor.utils.NWM_Utils;

public class NWM_ShowMonthlySuiteDialog extends C_GlobalActivity implements TextWatcher, View.OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance of this dialog
     * is alive.
     */
    public static NWM_ShowMonthlySuiteDialog mInstance;
    public static final String SHOW_ACTION = "com.tallalix.sc.network.monitor.nwm_tallalix_show_monthly_suite_dialog";
    public static final String ACTIVE_SIM_ID = "active_sim_id";

    /**
     * You can use this number to switch SIM.It's specially designed for SIM1 or SIM2.
     */
    private int mActiveSim;

    private String mSimInfo;

    private EditText mEditValue;
    private Button mLeftButton;
    private Button mRightButton;

    private Toast mToast = null;

    /**
     * The TextWatcher callbacks do nothing; the entry is only read when the left button is
     * clicked.
     */
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
            int arg3) {
    }

    public void afterTextChanged(Editable s) {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        Intent intent = getIntent();
        mActiveSim = intent.getIntExtra(ACTIVE_SIM_ID, NWM_GlobalConfig.SIM1_INDEX);
        // Window features must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.nwm_showmonthlysuitedialog);

        readActiveSimSetting();

        setupView();
    }

    protected void onDestroy() {
        super.onDestroy();
        mInstance = null;
    }

    /**
     * If mActiveSim matches neither SIM index, mSimInfo is left unchanged.
     */
    private void readActiveSimSetting() {
        if(mActiveSim == NWM_GlobalConfig.SIM1_INDEX){
            mSimInfo = NWM_Utils.getSim1ConfigInfo(this);
        }else if(mActiveSim == NWM_GlobalConfig.SIM2_INDEX){
            mSimInfo = NWM_Utils.getSim2ConfigInfo(this);
        }
    }

    private void setupView() {
        mEditValue = (EditText) findViewById(R.id.nwm_monthly_suite_edit);
        mLeftButton = (Button) findViewById(R.id.nwm_monthly_suite_pre_button);
        mRightButton = (Button) findViewById(R.id.nwm_monthly_suite_next_button);

        long value = NWM_Utils.getValueByKey(mSimInfo,
                "suite_month:");
        if (value > 0) {
            // Integer division truncates, so a stored 524288000 shows as 500 and a stored 1572864
            // shows as 1.
            String valueStr = "" + value / (1024 * 1024);
            mEditValue.setText(valueStr);
            mEditValue.setSelection(mEditValue.length());
        }
        mEditValue.addTextChangedListener(this);
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
    }

    public void onClick(View v) {
        Intent intent = getIntent();
        int id = v.getId();
        if (id == R.id.nwm_monthly_suite_pre_button) {
            String valueStr = mEditValue.getText().toString();
            // With an empty field nothing is saved, yet the dialog still returns RESULT_OK with
            // ischange set.
            if (valueStr.length() != 0) {
                long value;
                try {
                    // Fractions are accepted: "1.5" becomes 1572864, while "0.0000001" gives about
                    // 0.1 and casts to 0.
                    value = (long) (Double.parseDouble(valueStr) * (1024 * 1024));
                } catch (NumberFormatException e) {
                    value = 0;
                }
                // A zero result, from an input of 0, an unparsable string or a fraction too small
                // to survive the cast, shows the limit toast and keeps the dialog open.
                if (value == 0) {
                    if (mToast == null) {
                        mToast = Toast.makeText(this,
                                getString(R.string.nwm_suite_limit_msg_text), Toast.LENGTH_SHORT);
                    }else{
                        mToast.setText(getString(R.string.nwm_suite_limit_msg_text));
                    }
                    mToast.show();
                    return;
                }

                // Re-reading the config here sets the key on the latest stored string rather than
                // on the copy read in onCreate.
                readActiveSimSetting();
                mSimInfo = NWM_Utils.setValueByKey(mSimInfo, "suite_month:", value);
                writeActiveSimSetting(mSimInfo);
            }

            // The launching intent is reused as the result; only its action is cleared, so its
            // extras go back to the caller.
            intent.setAction(null);
            intent.putExtra("ischange", true);
            setResult(RESULT_OK, intent);
            finish();

        } else if (id == R.id.nwm_monthly_suite_next_button) {
            intent.setAction(null);
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    /**
     * Persists the config for the active SIM and, only when a write happened, starts the service
     * with the SIM index in "simid".
     */
    private void writeActiveSimSetting(String simInfo) {
        if(mActiveSim == NWM_GlobalConfig.SIM1_INDEX) {
            NWM_Utils.setSim1ConfigInfo(this, simInfo);
        } else if (mActiveSim == NWM_GlobalConfig.SIM2_INDEX) {
            NWM_Utils.setSim2ConfigInfo(this, simInfo);
        } else {
            return;
        }

        //Communication with service.
        Intent intent = C_SC_Service_Communication.getServiceIntent(6100);
        intent.putExtra("simid", mActiveSim);
        C_SC_Service_Communication.startServiceForIntent(this, intent);
    }
}
