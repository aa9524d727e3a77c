package com.obtezo.security.lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SC_SettingActivityTest {

    @Test
    public void rowsOpenEachModulesSettingsAndShareSendsText() {
        SC_SettingActivity activity = Robolectric.buildActivity(SC_SettingActivity.class).setup().get();
        activity.findViewById(R.id.sc_ll_soft_lock).performClick();
        Intent lock = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tallalix.sc.soft.lock.SL_SetPassWord", lock.getComponent().getClassName());
        assertEquals("SecurityCentreSet", lock.getStringExtra("LOCK_FORM"));
        activity.findViewById(R.id.sc_ll_data_usage).performClick();
        assertEquals("com.tallalix.sc.network.monitor.NWM_SettingActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // no share centre installed: a plain text share through the chooser
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(true, send.getStringExtra(Intent.EXTRA_TEXT).contains("http://share.example/securitycentre"));
        assertEquals(true, ((android.widget.TextView) activity.findViewById(R.id.sc_tv_version)).getText().toString().startsWith("Version "));
    }
}
