/*
 * Second diagnostic screen, opened from TestActivity's CPU button, that reuses its layout and
 * identity readouts. onClick fills each TextView from a hidden EditText when it has text, and
 * otherwise from device properties, display metrics or the SDK level, so users normally see the
 * device values. Its update button starts a query through UpdateManager.updateServiceQueryNew
 * rather than UpdateMonitor. Its delete button removes the APK without clearing the stored size.
 * It registers for download callbacks in onResume, drops them in onDestroy, and shows progress
 * through onProgress.
 */
package com.tallalix.updateself.test;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallalix.updateself.R;
import com.tallalix.updateself.download.DownloadInfo;
import com.tallalix.updateself.helper.Logcat;
import com.tallalix.updateself.helper.TextHelper;
import com.tallalix.updateself.helper.Util;
import com.tallalix.updateself.update.UpdateManager;
import com.tallalix.updateself.update.UpdateMonitor;

import java.io.File;

public class TestActivity2 extends Activity implements View.OnClickListener,
	    UpdateManager.DownloadListener {

    /**
     * Same string as TestActivity's TAG, so both activities log and register observers under one
     * key.
     */
    private static final String TAG = "TestActivity";
    private Button mCpu;
    private Button mResolution;
    private Button mAndroidVersion;
    private Button mOsVersion;
    private Button mProject;
    private Button mCustomer;
    private Button mBrand;
    private Button mUpdate;
    private Button mDelete;

    private EditText editCpu;
    private EditText editBrand;
    private EditText editProject;
    private EditText editCustomer;
    private EditText editAndroid;
    private EditText editOsVersion;
    private EditText editW;
    private EditText editH;

    private TextView textCpu;
    private TextView textResolution;
    private TextView textOsVersion;
    private TextView textAndroidVersion;
    private TextView textProject;
    private TextView textCustomer;
    private TextView textBrand;
    private TextView textDownload;
    private DisplayMetrics outMetrics;
    private UpdateMonitor mUpdateMonitor;
    /**
     * Set in onResume and read in onDestroy for unregistering.
     */
    private UpdateManager mDownManager;

    /**
     * No action on connect; onProgress is the only callback here with an effect.
     */
    @Override
    public void onConnected() {
    }

    /**
     * Routes each click by id; the identity cases match TestActivity's, but none launches another
     * screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_cpu:

                // An empty override leads to the platform property, read through
                // Util.getDefaultTheme with an empty string as the last argument.
                if (TextUtils.isEmpty(editCpu.getEditableText().toString())) {
                    String cpu = getResources().getString(R.string.cpu_type);

                    textCpu.setText(cpu + ":" +
				        Util.getDefaultTheme(TestActivity2.this, "ro.board.platform", ""));
                } else {
                    String cpu = getResources().getString(R.string.cpu_type);
                    textCpu.setText(cpu + ":" + editCpu.getEditableText().toString());
                }
                break;

            case R.id.set_resolution:
                // If either dimension is empty the display metrics are used; e.g. width "720" with
                // no height still shows the metrics, not 720.
                if (TextUtils.isEmpty(editW.getEditableText().toString()) ||

				        TextUtils.isEmpty(editH.getEditableText().toString())) {
                    String resolution = getResources().getString(R.string.resolution);
                    textResolution.setText(resolution + ":" +

					        outMetrics.widthPixels + "," + outMetrics.heightPixels);
                } else {
                    String resolution = getResources().getString(R.string.resolution);
                    textResolution.setText(resolution + ":" +

				            editW.getEditableText().toString() + "," + editH.getEditableText().toString());
                }
                break;

            case R.id.set_android_version:
                if (TextUtils.isEmpty(editAndroid.getEditableText().toString())) {
                    String android_version = getResources().getString(R.string.android_version);
                    textAndroidVersion.setText(android_version + ":" +

				        Build.VERSION.SDK_INT);
                } else {
                    String android_version = getResources().getString(R.string.android_version);
                    // The override is parsed by Integer.valueOf before display, so "30" prints as
                    // 30.
                    textAndroidVersion.setText(android_version + ":" +

				            Integer.valueOf(editAndroid.getEditableText().toString()));
                }
                break;

            case R.id.set_os_version:
                if (TextUtils.isEmpty(editOsVersion.getEditableText().toString())) {
                    String os_version = getResources().getString(R.string.os_version);
                    // The label property goes through Util.exUpperChangeLower, and the version
                    // property follows it directly.
                    textOsVersion.setText(os_version + ":" +

				            Util.exUpperChangeLower(Util.getDefaultTheme(TestActivity2.this,
					                "ro.build.freemeos_label", "")) +
					        Util.getDefaultTheme(TestActivity2.this, "ro.build.version.freemeos", ""));
                } else {
                    String os_version = getResources().getString(R.string.os_version);
                    textOsVersion.setText(os_version + ":" +

				            editOsVersion.getEditableText().toString());
                }
                break;

            case R.id.set_hw_version:
                // Falls back to the hardware version property when the override is empty.
                if (TextUtils.isEmpty(editProject.getEditableText().toString())) {
                    String project = getResources().getString(R.string.hw_version);
                    textProject.setText(project + ":" +

				        Util.getDefaultTheme(TestActivity2.this, "ro.build.tyd.custom.hw_version", ""));
                } else {
                    String project = getResources().getString(R.string.hw_version);
                    textProject.setText(project + ":" +

				            editProject.getEditableText().toString());
                }
                break;

            case R.id.set_customer_number:

                // Falls back to the customer number property when the override is empty.
                if (TextUtils.isEmpty(editCustomer.getEditableText().toString())) {
                    String customer_num = getResources().getString(R.string.customer_number);

                    textCustomer.setText(customer_num + ":" +
				        Util.getDefaultTheme(TestActivity2.this, "ro.build.freemeos_customer_no", ""));
                } else {
                    String customer_num = getResources().getString(R.string.customer_number);
                    textCustomer.setText(customer_num + ":" +

				            editCustomer.getEditableText().toString());
                }
                break;

            case R.id.set_brand_type:

                // Falls back to the product brand property; unlike TestActivity, no channel data
                // is logged afterwards.
                if (TextUtils.isEmpty(editBrand.getEditableText().toString())) {
                    String brand_type = getResources().getString(R.string.brand_type);
                    textBrand.setText(brand_type + ":" +

				        Util.getDefaultTheme(TestActivity2.this, "ro.product.brand", ""));
                } else {
                    String brand_type = getResources().getString(R.string.brand_type);
                    textBrand.setText(brand_type + ":" +

				            editBrand.getEditableText().toString());
                }
                break;

            case R.id.set_update_self:

                // Logs only a fixed marker, while TestActivity also logs the app name and
                // permission state.
                Logcat.i("updateSelf", "update.....");
                // Starts an update query with this activity as context; any progress arrives
                // through the observer registered in onResume.
                UpdateManager.updateServiceQueryNew(TestActivity2.this);
                break;

            case R.id.set_delete_self:
                DownloadInfo info = Util.getDownloadInfo(TestActivity2.this);

                // Nothing happens without stored download info.
                if (info != null) {
                    // Only the APK file is deleted; the download size stored by Util is left
                    // unchanged.
                    File file = info.getApkFile(TestActivity2.this);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as TestActivity, so every id below resolves to the same kind of
        // view.
        setContentView(R.layout.test_activity);

        mCpu = (Button)this.findViewById(R.id.set_cpu);
        mResolution = (Button)this.findViewById(R.id.set_resolution);
        mAndroidVersion = (Button)this.findViewById(R.id.set_android_version);
        mOsVersion = (Button)this.findViewById(R.id.set_os_version);
        mProject = (Button)this.findViewById(R.id.set_hw_version);
        mCustomer = (Button)this.findViewById(R.id.set_customer_number);
        mBrand = (Button)this.findViewById(R.id.set_brand_type);
        mUpdate = (Button)this.findViewById(R.id.set_update_self);
        mDelete = (Button)this.findViewById(R.id.set_delete_self);

        textCpu = (TextView)this.findViewById(R.id.text_cpu);
        textResolution = (TextView)this.findViewById(R.id.text_resolution);
        textOsVersion = (TextView)this.findViewById(R.id.text_os_version);
        textAndroidVersion = (TextView)this.findViewById(R.id.text_android_version);
        textProject = (TextView)this.findViewById(R.id.text_hw_version);
        textCustomer = (TextView)this.findViewById(R.id.text_customer_no);
        textBrand = (TextView)this.findViewById(R.id.text_brand);
        textDownload = (TextView)this.findViewById(R.id.text_download);

        editCpu = (EditText)this.findViewById(R.id.edit_cpu);
        editBrand = (EditText)this.findViewById(R.id.edit_brand);
        editProject = (EditText)this.findViewById(R.id.edit_project);
        editCustomer = (EditText)this.findViewById(R.id.edit_customer);
        editAndroid = (EditText)this.findViewById(R.id.edit_android);
        editOsVersion = (EditText)this.findViewById(R.id.edit_os_version);
        editW = (EditText)this.findViewById(R.id.edit_resolution_w);
        editH = (EditText)this.findViewById(R.id.edit_resolution_h);

        // With the inputs gone, users reach the device-read branches.
        editCpu.setVisibility(View.GONE);
        editBrand.setVisibility(View.GONE);
        editProject.setVisibility(View.GONE);
        editCustomer.setVisibility(View.GONE);
        editAndroid.setVisibility(View.GONE);
        editOsVersion.setVisibility(View.GONE);
        editW.setVisibility(View.GONE);
        editH.setVisibility(View.GONE);

        mCpu.setOnClickListener(this);
        mResolution.setOnClickListener(this);
        mAndroidVersion.setOnClickListener(this);
        mOsVersion.setOnClickListener(this);
        mProject.setOnClickListener(this);
        mCustomer.setOnClickListener(this);
        mBrand.setOnClickListener(this);
        mUpdate.setOnClickListener(this);
        mDelete.setOnClickListener(this);

        // Captured once; onClick reads its width and height for the resolution fallback.
        outMetrics = getResources().getDisplayMetrics();

        // Kept in a field; onResume asks UpdateMonitor again, with the activity as context.
        mUpdateMonitor = UpdateMonitor.getInstance(getApplicationContext());

    }

    @Override
    protected void onDestroy() {
        Logcat.i(TAG);
        super.onDestroy();
        // Removes the observer by TAG after super.onDestroy; this depends on onResume having set
        // mDownManager.
        mDownManager.unregisterObserver(TAG);
    }

    @Override
    public void onFinished(int result) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logcat.i(TAG);
    }

    @Override
    public void onProgress(int progress, int total) {
        // progress is cast to float before dividing by total, e.g. 300 of 1200 gives 0.25, and
        // TextHelper.formatProgress formats that into download_progress.
        textDownload.setText(getString(R.string.download_progress,
			        TextHelper.formatProgress((float)progress / total)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logcat.i(TAG);
        // Fetched again on each resume.
        mDownManager = UpdateMonitor.getInstance(this).getUpdateManager();
        Logcat.i(TAG, "registerObserver from UpdateSelfService pid = " + android.os.Process.myPid());
        // Registers under TAG, the same key TestActivity uses; unregistering happens only in
        // onDestroy.
        mDownManager.registerObserver(TAG, TestActivity2.this);
    }


}
