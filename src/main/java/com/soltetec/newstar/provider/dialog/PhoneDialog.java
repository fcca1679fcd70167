package com.soltetec.newstar.provider.dialog;

import android.app.Dialog;

/**
 * Subclasses can only construct this through the protected no-argument constructor.
 */
public class PhoneDialog extends Dialog {

    protected PhoneDialog() {
        super(null);
    }
}
