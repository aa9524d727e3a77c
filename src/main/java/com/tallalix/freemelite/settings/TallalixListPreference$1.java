package com.tallalix.freemelite.settings;

import android.content.DialogInterface;

/**
 * Entry tapped in TallalixListPreference's dialog: it becomes the picked entry, is stored as on a
 * positive close, and the dialog closes.
 */
class TallalixListPreference$1 implements DialogInterface.OnClickListener {
    final TallalixListPreference this$0;

    TallalixListPreference$1(TallalixListPreference preference) {
        this$0 = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this$0.mClickedDialogEntryIndex = which;
        this$0.onDialogClosed(true);
        dialog.dismiss();
    }
}
