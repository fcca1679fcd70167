package com.nortevio.appframework.dialog;

/**
 * Told when the user confirms a ConfirmDialog.
 */
public interface ConfirmDialogListener {

    void onConfirm();
}
