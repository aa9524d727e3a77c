/*
 * Settings menu: each row opens the settings activity for one feature, and the share row sends
 * text either to an installed share-center package or to the system share chooser. The version row
 * shows versionName_versionCode. onCreate sets the layout, binds the rows, then creates the writer
 * and loads shareTexts. onClick reads both, so they must be set before any click is handled. A
 * left press on the title bar closes the screen.
 */
package com.obtezo.security.lite;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalix.sc.clean.task.CT_Settings;
import com.tallalix.sc.common.buried.C_GlobalActivity;
import com.tallalix.sc.common.buried.utils.BS_WriteToSdcard;
import com.tallalix.sc.common.logs.SC_Log;
import com.tallalix.sc.common.view.C_TitleBar;
import com.tallalix.sc.intercept.HI_BlackNumberMain;
import com.tallalix.sc.network.monitor.NWM_SettingActivity;
import com.tallalix.sc.soft.lock.SL_SetPassWord;

public class SC_SettingActivity extends C_GlobalActivity implements View.OnClickListener,
        C_TitleBar.CallBack {
    private LinearLayout softLockLayout;
    private LinearLayout hiLayout;
    private LinearLayout hiLayoutAlt;
    private LinearLayout cleanTaskLayout;
    private LinearLayout dataUsageLayout;
    private LinearLayout shareLayout;//分享应用
    private TextView versionText;
    private Context activityContext = null;
    /**
     * The share-center path reads indices 0–3 (title, summary, URL, image), so the array needs at
     * least four entries. The chooser path reads only indices 1 and 2.
     */
    private String[] shareTexts;

    C_TitleBar titleBar = null;

    /**
     * Records "0002", "0003" or "0004" when the data-usage, lock or interception row is clicked;
     * the clean-task row records nothing.
     */
    BS_WriteToSdcard writer = null;

    /**
     * Only rows given a click listener here reach onClick, so a new row must be registered in this
     * method.
     */
    private void bindViews() {
        cleanTaskLayout = (LinearLayout) findViewById(ViewIdRes.sc_ll_clean_task);
        cleanTaskLayout.setOnClickListener(this);
        dataUsageLayout = (LinearLayout) findViewById(ViewIdRes.sc_ll_data_usage);
        softLockLayout = (LinearLayout) findViewById(ViewIdRes.sc_ll_soft_lock);
        hiLayout = (LinearLayout) findViewById(ViewIdRes.sc_ll_hi);
        hiLayoutAlt = (LinearLayout) findViewById(ViewIdRes.sc_ll_hi);

        dataUsageLayout.setOnClickListener(this);
        softLockLayout.setOnClickListener(this);
        hiLayout.setOnClickListener(this);

        titleBar = (C_TitleBar) findViewById(ViewIdRes.sc_tb_title);
        titleBar.setOnCallBack(this);

        versionText = (TextView) findViewById(ViewIdRes.sc_tv_version);
        // If the version lookup fails, the exception is logged and the text view keeps the text
        // from the layout.
        try {
            versionText.setText(getString(StringIds.sc_set_about_version, getAppVersion()));
        } catch (Exception e) {
            SC_Log.logE(e.toString());
        }
        shareLayout = (LinearLayout) findViewById(ViewIdRes.share);
        shareLayout.setOnClickListener(this);
    }

    /**
     * Joins the version name and code with an underscore; for example, "2.1" with code 35 gives
     * "2.1_35".
     */
    private String getAppVersion() throws PackageManager.NameNotFoundException {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
        String version = info.versionName;
        version += "_" + info.versionCode;
        return version;
    }

    @Override
    public void onCenterClick() {

    }

    /* 判断分享中心是否安装 */
    private boolean isShareCenterInstalled() {
        boolean isShareCenterInstalled = false;
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which yields
            // false.
            packageInfo = getPackageManager().getPackageInfo("com.tallalix.sharedcenter", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo != null) {
            isShareCenterInstalled = true;
        } else {
            isShareCenterInstalled = false;
        }
        return isShareCenterInstalled;
    }

    @Override
    public void onClick(View v) {
        // One intent is shared by all the row branches; the share branches build their own intents
        // instead.
        Intent intent = new Intent();
        int id = v.getId();
        if (id == ViewIdRes.sc_ll_data_usage) {// 流量监控设置
            intent.setClass(this, NWM_SettingActivity.class);
            startActivity(intent);
            writer.setBuryAcId6("0002");
        } else if (id == ViewIdRes.sc_ll_soft_lock) {// 软件锁设置
            intent.setClass(this, SL_SetPassWord.class);
            intent.putExtra("LOCK_FORM", "SecurityCentreSet");
            startActivity(intent);
            writer.setBuryAcId6("0003");
        } else if (id == ViewIdRes.sc_ll_hi) {// 拦截设置
            intent.setClass(this, HI_BlackNumberMain.class);
            startActivity(intent);
            writer.setBuryAcId6("0004");
        } else if (id == ViewIdRes.sc_ll_clean_task) {// 清理任务设置
            intent.setClass(this, CT_Settings.class);
            startActivity(intent);
        } else if (id != ViewIdRes.sc_ll_about && id == ViewIdRes.share) {
            if (!isShareCenterInstalled()) {
                String sharetitle = getResources().getString(StringIds.security_centre_set_share);
                // Joins title, summary, URL and the "shared from" string, one per line.
                String shareDetail = sharetitle
                        + "\n"
                        + shareTexts[1]
                        + "\n"
                        + shareTexts[2]
                        + " \n"
                        + getResources().getString(StringIds.security_centre_share_from);

                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, sharetitle);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareDetail);

                startActivity(Intent.createChooser(shareIntent, sharetitle));
            } else {
                // Targets the share-center package explicitly. A failure to start it is caught and
                // only printed, so nothing is shown in that case.
                Intent mIntent = new Intent("com.tallalix.sharecenter.SHAREAPP");
                mIntent.setPackage("com.tallalix.sharedcenter");
                mIntent.putExtra("title", shareTexts[0]);
                mIntent.putExtra("summary", shareTexts[1]);
                mIntent.putExtra("sharedUrl", shareTexts[2]);
                mIntent.putExtra("imageUrl", shareTexts[3]);
                mIntent.putExtra("package", activityContext.getPackageName());
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    startActivity(mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because findViewById needs it.
        setContentView(LayoutIds.sc_layout_setting);

        activityContext = this;
        bindViews();
        writer = BS_WriteToSdcard.getInstance(this);

        shareTexts = getResources().getStringArray(ArrayIds.share_security_center);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Runs after super.onDestroy. titleBar is set in bindViews, so onCreate must have got that
        // far.
        titleBar.toDestroy();
    }

    @Override
    public void onLeftClick() {
        this.finish();

    }

    @Override
    public void onRightClick() {

    }

}
