/*
 * Gives an AppCompatDialog the same listener handling as WeakDialog. Each setter keeps the
 * listener in a field and hands the framework a WeakDialog.WeakListener around it, so the wrapper
 * reaches the listener only through a weak reference.
 */
package com.soltetec.newstar.base.dialog.listener;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDialog;

/**
 * AppCompatDialog whose messages hold its dismiss, cancel and show listeners weakly, as WeakDialog's do.
 */
public class WeakAppCompatDialog extends AppCompatDialog {

    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnShowListener showListener;

    public WeakAppCompatDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // The field's strong reference keeps the listener reachable for as long as this dialog is;
        // passing null clears both the field and the registration.
        dismissListener = listener;
        super.setOnDismissListener(listener == null ? null : new WeakDialog.WeakListener(listener));
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
        super.setOnCancelListener(listener == null ? null : new WeakDialog.WeakListener(listener));
    }

    @Override
    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        showListener = listener;
        super.setOnShowListener(listener == null ? null : new WeakDialog.WeakListener(listener));
    }
}
