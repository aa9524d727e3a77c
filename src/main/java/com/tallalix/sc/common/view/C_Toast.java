package com.tallalix.sc.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The security modules' toast. center puts it in the middle of the screen; a duration of 0 is
 * short, any other value long.
 */
public class C_Toast {

    public static void show(Context context, String text, boolean center, int duration) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text,
                duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
