/*
 * Setters only store the message, labels and listener; each show() builds and shows a new
 * AlertDialog from the values set at that moment, so later setter calls affect only the next
 * show().
 */
package com.nortevio.appframework.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message with a cancel and a confirm button; cancel only closes it, confirm closes it and
 * tells the listener.
 */
public class ConfirmDialog {

    private final Context context;
    private String message;
    private String cancelText;
    private String confirmText;
    private ConfirmDialogListener listener;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setDialogListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Cancel gets a null listener, so it just dismisses. The listener field is read when confirm
     * is tapped, not when the dialog is built, so with none set confirm only closes.
     */
    public void show() {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(confirmText, (dialog, which) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .show();
    }
}
