package com.tallalix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's own widgets take the workspace's numbered commands; other widgets are left alone. */
@RunWith(RobolectricTestRunner.class)
public class LauncherAppWidgetHostViewTest {

    /** A widget view of the launcher's own, like the news page: it answers commands. */
    public static class CommandView extends View {
        String last;

        public CommandView(Context context) {
            super(context);
        }

        public Object onCommand(int command, int[] args, Object extra) {
            last = command + ":" + (args == null ? "-" : args.length) + ":" + extra;
            return "done " + command;
        }
    }

    @Test
    public void commandsReachOnlyTheLaunchersOwnWidgets() {
        Context context = RuntimeEnvironment.getApplication();
        CommandView child = new CommandView(context);

        LauncherAppWidgetHostView remote = new LauncherAppWidgetHostView(context);
        remote.setChildView(child);
        assertNull(remote.command(LauncherAppWidgetHostView.COMMAND_LAUNCHER_PAUSE, null, null));
        assertNull(child.last);

        LauncherAppWidgetHostView own = new LauncherAppWidgetHostView(context);
        own.setTallalixWidget();
        own.setChildView(child);
        assertEquals("done 4", own.command(LauncherAppWidgetHostView.COMMAND_LAUNCHER_ADDWIDGET, new int[] {0, 5}, null));
        assertEquals("4:2:null", child.last);
        // a view without onCommand takes none
        own.setChildView(new View(context));
        assertNull(own.command(LauncherAppWidgetHostView.COMMAND_LAUNCHER_START, null, "x"));
    }
}
