/*
 * A ListPreference whose picker is the app's CommonDialog instead of the stock dialog. showDialog
 * lets the superclass open its dialog, closes it, then shows a single-choice list with a cancel
 * button, with the current value preselected. Tapping an entry records its index in
 * mClickedDialogEntryIndex and calls onDialogClosed(true), which stores the matching entry value.
 * Cancel resets the index to -1, so nothing is written.
 */
package com.tallalix.freemelite.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.tallalix.freemelite.common.CommonDialog;

public class TallalixListPreference extends ListPreference {
    /**
     * -1 means nothing is picked. showDialog sets it to the current value's position, and a tap
     * sets it to the tapped position.
     */
    int mClickedDialogEntryIndex = -1;

    public TallalixListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.tallalix_preference);
    }

    private int getValueIndex() {
        // This is -1 when the current value is not among the entry values.
        return findIndexOfValue(getValue());
    }

    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // A value is written only for a positive close with a picked index and non-null entry
        // values. callChangeListener lets a registered listener veto the change.
        if (positiveResult && this.mClickedDialogEntryIndex >= 0 && getEntryValues() != null) {
            String value = getEntryValues()[this.mClickedDialogEntryIndex].toString();
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }

    public void setSummary(CharSequence summary) {
        super.setSummary(summary);
    }

    protected void showDialog(Bundle state) {
        // The superclass opens its own dialog first, and that dialog is dismissed straight away.
        super.showDialog(state);
        // Replace the stock dialog with the app's own
        getDialog().dismiss();
        CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
        CommonDialog dialog = builder.create();
        if (getDialogTitle() != null) {
            builder.setTitle(getDialogTitle().toString());
        }
        if (getDialogMessage() != null) {
            builder.setMessage(getDialogMessage().toString());
        }
        // This records the current value's position and preselects it in the list, so a positive
        // close without a tap rewrites the same value.
        this.mClickedDialogEntryIndex = getValueIndex();
        builder.setSingleChoiceItems(getEntries(), this.mClickedDialogEntryIndex, new EntryClickListener(this));
        builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
        builder.showSingleButton();
        dialog.show();
    }

    /**
     * Entry tapped in TallalixListPreference's dialog: it becomes the picked entry, is stored as on a
     * positive close, and the dialog closes.
     */
    static class EntryClickListener implements DialogInterface.OnClickListener {
        final TallalixListPreference preference;

        EntryClickListener(TallalixListPreference preference) {
            this.preference = preference;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            preference.mClickedDialogEntryIndex = which;
            // The value is saved through the same onDialogClosed path a stock positive close uses.
            // For example, tapping the third entry stores entry value index 2 if the listener
            // allows it.
            preference.onDialogClosed(true);
            dialog.dismiss();
        }
    }

    /**
     * Cancel in TallalixListPreference's dialog: nothing is picked, nothing stored.
     */
    static class CancelClickListener implements DialogInterface.OnClickListener {
        final TallalixListPreference preference;

        CancelClickListener(TallalixListPreference preference) {
            this.preference = preference;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The index is reset so that any later positive close has nothing to store.
            preference.mClickedDialogEntryIndex = -1;
            dialog.dismiss();
        }
    }
}
