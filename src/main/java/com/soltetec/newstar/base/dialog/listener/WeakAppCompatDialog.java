package com.soltetec.newstar.base.dialog.listener;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDialog;

/**
 * AppCompatDialog that holds its dismiss, cancel and show listeners weakly, as WeakDialog does.
 */
public class WeakAppCompatDialog extends AppCompatDialog {

    public WeakAppCompatDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener == null ? null : new WeakDialog.WeakListener(listener));
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener == null ? null : new WeakDialog.WeakListener(listener));
    }

    @Override
    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        super.setOnShowListener(listener == null ? null : new WeakDialog.WeakListener(listener));
    }
}
