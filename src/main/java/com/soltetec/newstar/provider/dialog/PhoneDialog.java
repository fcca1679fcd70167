package com.soltetec.newstar.provider.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Subclasses construct this with the context the dialog is shown in.
 */
public class PhoneDialog extends Dialog {

    protected PhoneDialog(Context context) {
        super(context);
    }
}
