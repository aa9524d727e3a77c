/*
 * Runnable that sets the captured view back to enabled when run; the view must be non-null by
 * then.
 */
package com.tallalix.widget.moodalbum.util;

import android.view.View;

final class EnableViewRunnable implements Runnable
{
    final View view;

    EnableViewRunnable(View view)
    {
        super();
        this.view = view;
    }

    @Override
    public void run()
    {
        view.setEnabled(true);
    }
}
