package com.tallalix.sc.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.tallalix.sc.common.db.uninstall.app.UI_UninstallAppUtils;
import com.tallalix.sc.common.utils.C_C_Util;
import com.tallalix.sc.common.utils.C_Server_Config_Util;
import com.tallalix.sc.common.view.C_DragLayout;
import com.tallalix.sc.common.view.C_SlidingUpPanelLayout;
import com.tallalix.sc.common.view.C_SwitchButton;
import com.tallalix.sc.common.view.C_TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedLayerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void switchBindsWithoutTellingTheListener() {
        C_SwitchButton button = new C_SwitchButton(app);
        final List<Boolean> heard = new ArrayList<Boolean>();
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                heard.add(isChecked);
            }
        });
        button.setChecked(true, false);
        assertTrue(button.isChecked());
        assertTrue(heard.isEmpty());
        button.performClick();
        assertFalse(button.isChecked());
        assertEquals(1, heard.size());
        assertFalse(heard.get(0));
    }

    @Test
    public void titleBarTapsReachTheScreenUntilDestroyed() {
        C_TitleBar bar = new C_TitleBar(app);
        final List<String> taps = new ArrayList<String>();
        bar.setOnCallBack(new C_TitleBar.CallBack() {
            public void onLeftClick() {
                taps.add("left");
            }

            public void onCenterClick() {
                taps.add("center");
            }

            public void onRightClick() {
                taps.add("right");
            }
        });
        // left part (back), centre title (not clickable by default), right part
        ((ViewGroup) bar).getChildAt(0).performClick();
        ((ViewGroup) bar).getChildAt(1).performClick();
        assertEquals(1, taps.size());
        assertEquals("left", taps.get(0));
        bar.toDestroy();
        ((ViewGroup) bar).getChildAt(0).performClick();
        assertEquals(1, taps.size());
    }

    @Test
    public void doubleTapsAreIgnoredForHalfASecond() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertFalse(C_C_Util.isFastMultipleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        assertTrue(C_C_Util.isFastMultipleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertFalse(C_C_Util.isFastMultipleClick());
    }

    @Test
    public void sizesAndVersions() {
        assertEquals("512 B", C_C_Util.formatFileSize(512, false));
        assertEquals("1.50 KB", C_C_Util.formatFileSize(1536, false));
        assertEquals("2 MB", C_C_Util.formatFileSize(2 * 1024 * 1024, true));
        assertEquals(0, C_Server_Config_Util.getSecurityNetSPVersion(app, "ZYSE030501V"));
        C_Server_Config_Util.setSecurityNetSP(app, "ZYSE030501V", "7");
        assertEquals(7, C_Server_Config_Util.getSecurityNetSPVersion(app, "ZYSE030501V"));
        C_Server_Config_Util.setSecurityNetSP(app, "ZYSE030501V", "new");
        assertEquals(0, C_Server_Config_Util.getSecurityNetSPVersion(app, "ZYSE030501V"));
    }

    @Test
    public void whiteListIsKeptInTheDatabase() {
        assertNull(UI_UninstallAppUtils.getDataFromDb(app));
        UI_UninstallAppUtils.setDataFromDb(app, "com.a,com.b");
        UI_UninstallAppUtils.setDataFromDb(app, "com.c");
        assertEquals("com.c", UI_UninstallAppUtils.getDataFromDb(app));
    }

    @Test
    public void sideMenuAndSlidingPanelReportTheirState() {
        C_DragLayout drag = new C_DragLayout(app);
        drag.addView(new FrameLayout(app));
        drag.addView(new FrameLayout(app));
        drag.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        drag.layout(0, 0, 480, 800);
        final List<String> events = new ArrayList<String>();
        drag.setDragListener(new C_DragLayout.OnDragListener() {
            public void onClose() {
                events.add("close");
            }

            public void onDrag(float percent) {
            }

            public void onOpen() {
                events.add("open");
            }

            public void onStartOpen(C_DragLayout.Direction direction) {
                events.add("start");
            }
        });
        drag.open(false);
        assertEquals(C_DragLayout.Status.Open, drag.getStatus());
        assertEquals(288, drag.getChildAt(1).getLeft());
        drag.close(false);
        assertEquals(C_DragLayout.Status.Close, drag.getStatus());
        assertEquals("[start, open, close]", events.toString());

        C_SlidingUpPanelLayout panel = new C_SlidingUpPanelLayout(app);
        panel.addView(new FrameLayout(app));
        panel.addView(new FrameLayout(app));
        final List<String> states = new ArrayList<String>();
        panel.setPanelSlideListener(new C_SlidingUpPanelLayout.PanelSlideListener() {
            public void onPanelSlide(View p, float offset) {
            }

            public void onPanelCollapsed(View p) {
                states.add("collapsed");
            }

            public void onPanelExpanded(View p) {
                states.add("expanded");
            }

            public void onPanelAnchored(View p) {
            }

            public void onPanelHidden(View p) {
            }
        });
        assertFalse(panel.isPanelExpanded());
        panel.expandPanel();
        assertTrue(panel.isPanelExpanded());
        panel.collapsePanel();
        assertFalse(panel.isPanelExpanded());
        assertEquals("[expanded, collapsed]", states.toString());
    }
}
