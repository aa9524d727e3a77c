package com.tallalix.sc.soft.lock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obtezo.security.lite.R;
import com.tallalix.sc.common.buried.C_GlobalActivity;
import com.tallalix.sc.common.utils.C_SC_Service_Communication;
import com.tallalix.sc.common.view.C_TitleBar;
import com.tallalix.sc.soft.lock.util.SL_Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * The app lock's screen (from the security home's grid and from the settings, extra LOCK_FORM).
 * Without a PIN it asks for a new one twice; with one it asks for it first. Then it lists the
 * launchable apps: each one ticked is locked, and the switch turns locking on or off. Every change
 * is saved at once and the security service reloads its list (operation 5100).
 */
public class SL_SetPassWord extends C_GlobalActivity implements View.OnClickListener, C_TitleBar.CallBack {
    private C_TitleBar titleBar;
    private LinearLayout pinLayout;
    private LinearLayout listLayout;
    private TextView tipText;
    private EditText pinEdit;
    private CheckBox lockSwitch;
    private ListView appList;
    /** The new PIN typed once, waiting for the second entry; null before. */
    private String firstPin = null;
    private boolean settingNew;
    private final List<ResolveInfo> apps = new ArrayList<ResolveInfo>();
    private Set<String> locked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sl_set_password);
        titleBar = (C_TitleBar) findViewById(R.id.sl_tb_title);
        titleBar.setOnCallBack(this);
        pinLayout = (LinearLayout) findViewById(R.id.sl_ll_pin);
        listLayout = (LinearLayout) findViewById(R.id.sl_ll_list);
        tipText = (TextView) findViewById(R.id.sl_tv_tip);
        pinEdit = (EditText) findViewById(R.id.sl_et_pwd);
        lockSwitch = (CheckBox) findViewById(R.id.sl_cb_lock_switch);
        appList = (ListView) findViewById(R.id.sl_lv_apps);
        findViewById(R.id.sl_btn_next).setOnClickListener(this);
        settingNew = TextUtils.isEmpty(SL_Util.getPassword(this));
        tipText.setText(settingNew ? R.string.sl_enter_new_psw_16 : R.string.sl_enter_psw_16);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.sl_btn_next) {
            return;
        }
        String pin = pinEdit.getText().toString();
        pinEdit.setText("");
        if (TextUtils.isEmpty(pin)) {
            tipText.setText(R.string.sl_enter_psw_16_empty);
        } else if (!settingNew) {
            if (pin.equals(SL_Util.getPassword(this))) {
                showList();
            } else {
                tipText.setText(R.string.sl_enter_psw_16_error);
            }
        } else if (firstPin == null) {
            firstPin = pin;
            tipText.setText(R.string.sl_enter_new_psw_16_again);
        } else if (firstPin.equals(pin)) {
            SL_Util.savePassword(this, pin);
            showList();
        } else {
            firstPin = null;
            tipText.setText(R.string.sl_enter_psw_16_again_error);
        }
    }

    private void showList() {
        pinLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        locked = SL_Util.getLockPackages(this);
        lockSwitch.setChecked(getSharedPreferences(SL_Util.PREFS, Context.MODE_MULTI_PROCESS)
                .getBoolean(SL_Util.KEY_SWITCH, true));
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getSharedPreferences(SL_Util.PREFS, Context.MODE_MULTI_PROCESS).edit()
                        .putBoolean(SL_Util.KEY_SWITCH, isChecked).commit();
                reloadService();
            }
        });
        final PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        apps.clear();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            if (!getPackageName().equals(info.activityInfo.packageName)) {
                apps.add(info);
            }
        }
        Collections.sort(apps, new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo a, ResolveInfo b) {
                return String.valueOf(a.loadLabel(pm)).compareTo(String.valueOf(b.loadLabel(pm)));
            }
        });
        appList.setEmptyView(findViewById(R.id.sl_tv_empty));
        appList.setAdapter(new AppAdapter());
    }

    /** Ticks or unticks pkg and has the service reload the list. */
    void setLocked(String pkg, boolean lock) {
        if (lock) {
            locked.add(pkg);
        } else {
            locked.remove(pkg);
        }
        SL_Util.saveLockPackages(this, locked);
        reloadService();
    }

    private void reloadService() {
        C_SC_Service_Communication.startServiceForIntent(this, C_SC_Service_Communication.getServiceIntent(5100));
    }

    private class AppAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SL_SetPassWord.this).inflate(R.layout.sl_app_item, parent, false);
            }
            ResolveInfo info = apps.get(position);
            final String pkg = info.activityInfo.packageName;
            PackageManager pm = getPackageManager();
            ((ImageView) convertView.findViewById(R.id.sl_iv_app_icon)).setImageDrawable(info.loadIcon(pm));
            ((TextView) convertView.findViewById(R.id.sl_tv_app_name)).setText(info.loadLabel(pm));
            CheckBox check = (CheckBox) convertView.findViewById(R.id.sl_cb_app);
            check.setOnCheckedChangeListener(null);
            check.setChecked(locked.contains(pkg));
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setLocked(pkg, isChecked);
                }
            });
            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        titleBar.toDestroy();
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
