/*
 * Deletes one blacklist entry on click, using the row position and adapter fixed at construction.
 */
package com.tallalix.sc.intercept;

import android.view.View;

import com.tallalix.sc.intercept.adpater.HI_BlackNumber;

class DeleteClickListener implements View.OnClickListener {
    final int pos;
    final HI_BlackNumberMain$BlackNumberAdapter adapter;

    DeleteClickListener(HI_BlackNumberMain$BlackNumberAdapter blackNumberAdapter, int i) {
        this.adapter = blackNumberAdapter;
        this.pos = i;
    }

    public void onClick(View v) {
        // Skipped when the adapter is null or empty; otherwise the number is deleted from the dao
        // first, then the entry leaves the in-memory list and notifyDataSetChanged redraws the
        // rows.
        if (this.adapter.activity.adpater != null && this.adapter.activity.adpater.getCount() > 0) {
            HI_BlackNumber blackNumber = (HI_BlackNumber) this.adapter.activity.adpater.getItem(this.pos);
            String number = blackNumber.getNumber();
            this.adapter.activity.dao.delete(number);
            this.adapter.activity.blacknumbers.remove(blackNumber);
            this.adapter.activity.adpater.notifyDataSetChanged();
        }
    }
}
