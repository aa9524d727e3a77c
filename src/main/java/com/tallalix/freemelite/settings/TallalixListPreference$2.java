package com.tallalix.freemelite.settings;

import android.content.DialogInterface;

/**
 * Cancel in TallalixListPreference's dialog: nothing is picked, nothing stored.
 */
class TallalixListPreference$2 implements DialogInterface.OnClickListener {
    final TallalixListPreference this$0;

    TallalixListPreference$2(TallalixListPreference preference) {
        this$0 = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this$0.mClickedDialogEntryIndex = -1;
        dialog.dismiss();
    }
}
