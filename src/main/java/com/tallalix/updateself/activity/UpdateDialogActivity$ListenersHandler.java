/*
 * Runs the dismiss or cancel listener carried in each message's obj, passing it the dialog this
 * handler holds.
 */
package com.tallalix.updateself.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class UpdateDialogActivity$ListenersHandler extends Handler {
  /**
   * Weak, so a queued message does not keep the dialog reachable; get() may then return null and
   * the listener receives null.
   */
  private WeakReference<DialogInterface> mDialog;

  public UpdateDialogActivity$ListenersHandler(UpdateDialogActivity dialog) {
    mDialog = new WeakReference<DialogInterface>(dialog);
  }

  @Override
  public void handleMessage(Message msg) {
    // Other what values are ignored; obj must match the listener type for its case.
    switch (msg.what) {
      case 67: // dismiss
        ((DialogInterface.OnDismissListener) msg.obj).onDismiss(mDialog.get());
        break;

      case 68: // cancel
        ((DialogInterface.OnCancelListener) msg.obj).onCancel(mDialog.get());
        break;
    }
  }
}
