package com.obtezo.security.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tallalix.sc.soft.lock.SL_SetPassWord;
import com.tallalix.sc.soft.lock.util.SL_Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    @Before
    public void oneLaunchableApp() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.mail";
        info.activityInfo.name = "com.example.mail.Main";
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.example.mail";
        info.nonLocalizedLabel = "Mail";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);
    }

    private void enter(SL_SetPassWord activity, String pin) {
        ((EditText) activity.findViewById(R.id.sl_et_pwd)).setText(pin);
        activity.findViewById(R.id.sl_btn_next).performClick();
    }

    @Test
    public void choosingAnAppSetsThePinAndLocksIt() {
        SL_SetPassWord activity = Robolectric.buildActivity(SL_SetPassWord.class).setup().get();
        enter(activity, "1234");
        enter(activity, "1234");
        assertEquals("1234", SL_Util.getPassword(activity));
        ListView list = (ListView) activity.findViewById(R.id.sl_lv_apps);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Mail", ((TextView) row.findViewById(R.id.sl_tv_app_name)).getText().toString());
        ((CheckBox) row.findViewById(R.id.sl_cb_app)).setChecked(true);
        assertEquals("com.example.mail", SL_Util.getLockList(activity).get(0).getPackageName());
        Intent reload = shadowOf(activity).getNextStartedService();
        assertEquals(5100, reload.getIntExtra("operation", 0));
        assertEquals("com.obtezo.security.lite.SC_SecurityService", reload.getComponent().getClassName());
    }

    @Test
    public void pinRules() {
        // two different new PINs start over
        SL_SetPassWord activity = Robolectric.buildActivity(SL_SetPassWord.class).setup().get();
        enter(activity, "1234");
        enter(activity, "4321");
        assertEquals("", SL_Util.getPassword(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.sl_ll_list).getVisibility());
        // with a PIN set, a wrong one keeps the list closed and the right one opens it
        SL_Util.savePassword(activity, "2468");
        activity = Robolectric.buildActivity(SL_SetPassWord.class).setup().get();
        enter(activity, "1357");
        assertEquals(View.GONE, activity.findViewById(R.id.sl_ll_list).getVisibility());
        assertEquals(activity.getString(R.string.sl_enter_psw_16_error),
                ((TextView) activity.findViewById(R.id.sl_tv_tip)).getText().toString());
        enter(activity, "2468");
        assertTrue(activity.findViewById(R.id.sl_ll_list).getVisibility() == View.VISIBLE);
    }
}
