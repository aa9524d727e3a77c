package com.tallalix.home;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

class Launcher$GuideClickListener implements View.OnClickListener {
    final Launcher launcher;

    Launcher$GuideClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View view) {
        // Dismiss is guarded because the guide dialog may be null when a button is clicked.
        switch (view.getId()) {
        case R.id.cancel:
            if (launcher.mGuideDialog != null)
                launcher.mGuideDialog.dismiss();
            break;
        case R.id.OK:
            // Opens the lock type chooser in Settings with request code 12, then closes the guide.
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings",
                    "com.android.settings.ChooseLockGeneric"));
            launcher.startActivityForResultSafely(intent, 12);
            if (launcher.mGuideDialog != null)
                launcher.mGuideDialog.dismiss();
            break;
        }
    }
}
