/*
 * Diagnostic screen that shows device identity values and lets a user trigger the self-update flow
 * by hand. Each button click goes to onClick, which fills the matching TextView. The value comes
 * from the paired EditText when that has text, and otherwise from Util property reads, the display
 * metrics or Build. Because onCreate hides every EditText, users normally see the device-read
 * values. The activity registers as a download listener in onResume and unregisters in onDestroy,
 * so onProgress can update the download line while it is alive.
 */
package com.tallalix.updateself.test;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallalix.updateself.R;
import com.tallalix.updateself.custom.Custom;
import com.tallalix.updateself.download.DownloadInfo;
import com.tallalix.updateself.helper.Logcat;
import com.tallalix.updateself.helper.TextHelper;
import com.tallalix.updateself.helper.Util;
import com.tallalix.updateself.update.UpdateManager;
import com.tallalix.updateself.update.UpdateMonitor;
import com.tallalix.updateself.util.PermissionsChecker;

import java.io.File;

/**
 * Serves as the click handler for all nine buttons and as the UpdateManager download listener.
 */
public class TestActivity extends Activity implements View.OnClickListener,
	    UpdateManager.DownloadListener {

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

    /**
     * Override inputs: onCreate sets each to GONE, so their text stays empty unless set in code,
     * and every onClick case takes its device-read branch.
     */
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
    /**
     * Captured once in onCreate; its pixel sizes are the fallback for the resolution line.
     */
    private DisplayMetrics outMetrics;
    private UpdateMonitor mUpdateMonitor;
    /**
     * Fetched again in each onResume and used in onDestroy to unregister, so onDestroy relies on
     * onResume having run first.
     */
    private UpdateManager mDownManager;


    /**
     * Listener callback with no action here; of the listener callbacks, only onProgress changes
     * the screen.
     */
    @Override
    public void onConnected() {
    }


    /**
     * Returns the label the package manager reports for this app's own package, looking up its
     * ApplicationInfo with flags 0 and casting the label to String; only the update case's log
     * line uses it.
     */
    public String getApplicationName() {
        PackageManager packageManager = null;

        ApplicationInfo applicationInfo = null;

        try {
            packageManager = getApplicationContext().getPackageManager();

            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        String applicationName =

            (String)packageManager.getApplicationLabel(applicationInfo);

        return applicationName;
    }

    /**
     * Dispatches by view id; each identity case writes "label:value" into one TextView, where
     * label is a string resource followed by a colon, and the last two cases start an update or
     * remove a downloaded APK.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_cpu:

                // Opens the second test screen first; the CPU line in this activity is still
                // updated afterwards.
                Intent networkIntent =

			        new Intent(TestActivity.this, TestActivity2.class);
                startActivity(networkIntent);

                // Empty override text means the platform property is read through
                // Util.getDefaultTheme, passing the key and an empty string.
                if (TextUtils.isEmpty(editCpu.getEditableText().toString())) {
                    String cpu = getResources().getString(R.string.cpu_type);
                    textCpu.setText(cpu + ":" +

				        Util.getDefaultTheme(TestActivity.this, "ro.board.platform", ""));
                } else {
                    String cpu = getResources().getString(R.string.cpu_type);
                    textCpu.setText(cpu + ":" + editCpu.getEditableText().toString());
                }
                break;

            case R.id.set_resolution:
                // The overrides are used only when both width and height have text; if either is
                // empty the screen's own metrics are shown, e.g. 1080 by 1920 gives
                // "label:1080,1920".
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
                // With no override, the running SDK level is shown.
                if (TextUtils.isEmpty(editAndroid.getEditableText().toString())) {
                    String android_version = getResources().getString(R.string.android_version);
                    textAndroidVersion.setText(android_version + ":" +

				        Build.VERSION.SDK_INT);
                } else {
                    String android_version = getResources().getString(R.string.android_version);
                    // Override text goes through Integer.valueOf, so an integer string such as
                    // "29" is shown as 29.
                    textAndroidVersion.setText(android_version + ":" +

				            Integer.valueOf(editAndroid.getEditableText().toString()));
                }
                break;

            case R.id.set_os_version:
                if (TextUtils.isEmpty(editOsVersion.getEditableText().toString())) {
                    String os_version = getResources().getString(R.string.os_version);
                    // The label property passes through Util.exUpperChangeLower, and the version
                    // property is appended with no separator.
                    textOsVersion.setText(os_version + ":" +

				            Util.exUpperChangeLower(Util.getDefaultTheme(TestActivity.this,
					                "ro.build.freemeos_label", "")) +
					        Util.getDefaultTheme(TestActivity.this, "ro.build.version.freemeos", ""));
                } else {
                    String os_version = getResources().getString(R.string.os_version);
                    textOsVersion.setText(os_version + ":" +

				            editOsVersion.getEditableText().toString());
                }
                break;

            case R.id.set_hw_version:
                // Same empty-or-override rule as the CPU case, here with the hardware version
                // property.
                if (TextUtils.isEmpty(editProject.getEditableText().toString())) {
                    String project = getResources().getString(R.string.hw_version);
                    textProject.setText(project + ":" +

				        Util.getDefaultTheme(TestActivity.this, "ro.build.tyd.custom.hw_version", ""));
                } else {
                    String project = getResources().getString(R.string.hw_version);
                    textProject.setText(project + ":" +

				            editProject.getEditableText().toString());
                }
                break;

            case R.id.set_customer_number:

                // Same rule again, falling back to the customer number property.
                if (TextUtils.isEmpty(editCustomer.getEditableText().toString())) {
                    String customer_num = getResources().getString(R.string.customer_number);

                    textCustomer.setText(customer_num + ":" +
				        Util.getDefaultTheme(TestActivity.this, "ro.build.freemeos_customer_no", ""));
                } else {
                    String customer_num = getResources().getString(R.string.customer_number);
                    textCustomer.setText(customer_num + ":" +

				            editCustomer.getEditableText().toString());
                }
                break;

            case R.id.set_brand_type:

                if (TextUtils.isEmpty(editBrand.getEditableText().toString())) {
                    String brand_type = getResources().getString(R.string.brand_type);
                    textBrand.setText(brand_type + ":" +

				        Util.getDefaultTheme(TestActivity.this, "ro.product.brand", ""));
                } else {
                    String brand_type = getResources().getString(R.string.brand_type);
                    textBrand.setText(brand_type + ":" +

				            editBrand.getEditableText().toString());
                }
                // After the brand line is set, logs the "channel" product data from Custom using
                // the application context.
                Logcat.i("updateSelf",

				        "getProductData" + Custom.getProductData(getApplicationContext(), "channel"));
                break;

            case R.id.set_update_self:

                // Diagnostic logs: the app label from getApplicationName, and whether
                // PermissionsChecker reports write access to external storage.
                Logcat.i("updateSelf", "update....." + getApplicationName());
                Logcat.i("updateSelf", "update....." +

				        PermissionsChecker.isPermissionOk(TestActivity.this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE));

                // Hands the update run to UpdateMonitor with this activity as context; progress
                // reaches onProgress only through the observer registered in onResume.
                UpdateMonitor.doManualUpdate(TestActivity.this);

                break;

            case R.id.set_delete_self:
                // Nothing happens when Util has no stored download info.
                DownloadInfo info = Util.getDownloadInfo(TestActivity.this);

                if (info != null) {
                    File file = info.getApkFile(TestActivity.this);
                    // The file is deleted only if it exists, and the result of delete is not
                    // checked.
                    if (file.exists()) {
                        file.delete();
                    }
                    // Runs whenever download info exists, whether or not a file was found on disk.
                    Util.clearDownloadSize(TestActivity.this);
                }
                break;



            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both test activities inflate test_activity, so they share the view ids below.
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

        // Hiding the inputs makes the device values the visible results.
        editCpu.setVisibility(View.GONE);
        editBrand.setVisibility(View.GONE);
        editProject.setVisibility(View.GONE);
        editCustomer.setVisibility(View.GONE);
        editAndroid.setVisibility(View.GONE);
        editOsVersion.setVisibility(View.GONE);
        editW.setVisibility(View.GONE);
        editH.setVisibility(View.GONE);

        // One listener serves every button; onClick tells them apart by id.
        mCpu.setOnClickListener(this);
        mResolution.setOnClickListener(this);
        mAndroidVersion.setOnClickListener(this);
        mOsVersion.setOnClickListener(this);
        mProject.setOnClickListener(this);
        mCustomer.setOnClickListener(this);
        mBrand.setOnClickListener(this);
        mUpdate.setOnClickListener(this);
        mDelete.setOnClickListener(this);

        // Read only here, so onClick keeps using these sizes even if the screen changes later.
        outMetrics = getResources().getDisplayMetrics();

        // Held in a field; onResume fetches the instance again, with the activity as context, to
        // get the UpdateManager.
        mUpdateMonitor = UpdateMonitor.getInstance(getApplicationContext());

    }

    @Override
    protected void onDestroy() {
        Logcat.i(TAG);
        super.onDestroy();
        // Unregisters with the same TAG key used in onResume, after super.onDestroy has run.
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
        // Casting progress to float before dividing keeps the fraction: 512 of 1024 gives 0.5
        // rather than integer 0, and TextHelper.formatProgress formats it into the
        // download_progress string.
        textDownload.setText(getString(R.string.download_progress,
			        TextHelper.formatProgress((float)progress / total)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logcat.i(TAG);
        // Fetched on every resume, so the field holds the manager from the latest resume.
        mDownManager = UpdateMonitor.getInstance(this).getUpdateManager();
        // Logs the process id together with the registration.
        Logcat.i(TAG, "registerObserver from UpdateSelfService pid = " + android.os.Process.myPid());
        // Registers under TAG so onProgress gets download updates; the matching removal is in
        // onDestroy, not onPause.
        mDownManager.registerObserver(TAG, TestActivity.this);
    }


}
