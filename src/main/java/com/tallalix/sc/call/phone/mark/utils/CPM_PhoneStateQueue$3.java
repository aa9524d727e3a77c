package com.tallalix.sc.call.phone.mark.utils;

import android.content.Context;
import android.content.Intent;

class CPM_PhoneStateQueue$3 implements Runnable {
    final CPM_PhoneStateQueue queue;
    final String incomingNumber;
    final Context context;

    CPM_PhoneStateQueue$3(CPM_PhoneStateQueue queue, String incomingNumber, Context context) {
        this.queue = queue;
        this.incomingNumber = incomingNumber;
        this.context = context;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setAction("com.tallalix.call.markphonenumactivity");
        intent.putExtra("incomingNum", incomingNumber);
        // NEW_TASK is needed because context may not be an Activity; with NO_HISTORY the screen is
        // not kept in the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("IDLE", false);
        context.startActivity(intent);
    }
}
