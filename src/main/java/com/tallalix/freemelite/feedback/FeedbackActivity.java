/*
 * Shows the feedback form and, on confirm, checks connectivity, input and upload state before
 * packing the form into a JSON entity for DataUtils. The upload runs on the thread pool through
 * UploadAsyncTask while the activity closes at once. The task then shows a result toast and, on
 * success, records a statistics entry through the helper that onCreate stored in a static field.
 * The log checkbox decides whether the entity asks for the error log attachment, which also
 * requires Wi-Fi.
 */
package com.tallalix.freemelite.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.tallalix.freemelite.R;
import com.tallalix.freemelite.utils.LogUtils;
import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.statisticdata.StatisticUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends Activity implements View.OnClickListener {
    private EditText adviseTxt;
    private EditText numberTxt;
    private CheckBox isUploadLog;
    private Button cancelBtn;
    private Button confirmBtn;

    /**
     * Static so UploadAsyncTask, a static nested class, can reach it after the activity has
     * finished; onCreate must run first to set it.
     */
    static StatisticDBHelper mStatisticDBHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_feedback);

        adviseTxt = (EditText) findViewById(R.id.advise_text);
        numberTxt = (EditText) findViewById(R.id.number_text);
        isUploadLog = (CheckBox) findViewById(R.id.is_upload_log);
        cancelBtn = (Button) findViewById(R.id.cancle_btn);
        cancelBtn.setOnClickListener(this);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(this);

        mStatisticDBHelper = StatisticDBHelper.getInstance(this);

        String tag = "tallalix";

        LogUtils.e(FeedbackActivity.class, tag);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle_btn:
                finish();
                break;
            case R.id.confirm_btn:
                boolean isCheck = isUploadLog.isChecked();
                upload(isCheck);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the default display size as "widthxheight", e.g. "1080x1920".
     */
    private String getScreenDisplay() {
        DisplayMetrics disMetrics = new DisplayMetrics();
        WindowManager WM = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WM.getDefaultDisplay().getMetrics(disMetrics);
        return String.valueOf(disMetrics.widthPixels) + "x" + String.valueOf(disMetrics.heightPixels);
    }

    /**
     * Reads the version of a fixed package name rather than this context's own; "1.0.0" is
     * returned when that package is not installed.
     */
    private String getVersionName() {
        String versionName = "1.0.0";
        PackageManager pm = this.getPackageManager();
        try {
            PackageInfo pinfo = pm.getPackageInfo("com.tallalix.freemelite.cn", 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Checks run in order and the first failure wins: no network, then log requested without
     * Wi-Fi, then blank feedback, then an upload already running.
     */
    private void upload(boolean includeFile) {
        // -1 means no check failed; any other value is the string resource shown as a toast.
        int codeId = -1;
        if (!DataUtils.isNetworkConnected(this)) {
            codeId = R.string.feedback_net_ungeted;
        } else if (includeFile && !DataUtils.isWifiEnabled(this)) {
            codeId = R.string.feedback_wifi_enabled;
        } else if (TextUtils.isEmpty(adviseTxt.getText().toString().trim())) {
            codeId = R.string.feedback_is_null;
        } else if (DataUtils.isUploading()) {
            codeId = R.string.feedback_uploading;
        }

        if (codeId != -1) {
            Toast.makeText(this, codeId, Toast.LENGTH_SHORT).show();
        } else {
            JSONObject entity = new JSONObject();
            try {
                // Added only when true because DataUtils tests for the key's presence, not its
                // value.
                if (includeFile) {
                    entity.put("includeFile", includeFile);
                }
                entity.put("feedbackInfo", adviseTxt.getText().toString()
                        .trim());
                // The contact field is optional; DataUtils appends it to userInfo only when
                // present.
                if (!TextUtils
                        .isEmpty(numberTxt.getText().toString().trim())) {
                    entity.put("userInfo", numberTxt.getText().toString().trim());
                }
                entity.put("versionName", getVersionName());
                entity.put("screenDisplay", getScreenDisplay());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new UploadAsyncTask(this).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, entity);
            // Finishes right after starting the task, so the result toast appears after the form
            // has closed.
            finish();
        }
    }

    /**
     * Static so it holds no implicit reference to the activity; the context passed in is still
     * used for toasts and the statistics write.
     */
    static class UploadAsyncTask extends AsyncTask<JSONObject, Void, Boolean> {
        private Context context;

        public UploadAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected Boolean doInBackground(JSONObject... params) {
            return DataUtils.accessNetworkByPost(params[0]);
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            // Success is whatever accessNetworkByPost returned, true only for a server reply
            // containing "0".
            if (isSuccess) {
                Toast.makeText(context, context.getString(R.string.feedback_upload_success), Toast.LENGTH_SHORT).show();

                // Only successful uploads are recorded in the statistics database.
                String statisticInfo =  StatisticUtil.saveStatisticInfo("2",
                        "0011", System.currentTimeMillis());
                mStatisticDBHelper.insertToDb(context,
                        "launcher_statistic_info", statisticInfo, null, "001006",
                        false);
            } else {
                Toast.makeText(context, context.getString(R.string.feedback_upload_failure), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
