/*
 * Wraps each dismiss, cancel and show listener in a WeakListener before handing it to Dialog,
 * while a field of the dialog holds the listener itself. The wrapper forwards a callback only
 * while the listener is still reachable; otherwise the call is dropped. A null listener is passed
 * on unwrapped, which clears the registration.
 */
package com.soltetec.newstar.base.dialog.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/**
 * Dialog whose messages hold its dismiss, cancel and show listeners weakly, so a listener (usually
 * a fragment) is not kept alive by those messages after it is gone; the dialog itself keeps them.
 */
public class WeakDialog extends Dialog {

    /**
     * These are strong references; while the dialog is alive, they keep the weakly held listeners
     * from being collected.
     */
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnShowListener showListener;

    public WeakDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        super.setOnDismissListener(listener == null ? null : new WeakListener(listener));
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
        super.setOnCancelListener(listener == null ? null : new WeakListener(listener));
    }

    @Override
    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        showListener = listener;
        super.setOnShowListener(listener == null ? null : new WeakListener(listener));
    }

    /**
     * Passes each call on to the listener while it is still reachable.
     */
    static class WeakListener implements DialogInterface.OnDismissListener, DialogInterface.OnCancelListener, DialogInterface.OnShowListener {
        /**
         * The reference is typed as Object because one wrapper type serves all three listener
         * interfaces.
         */
        private final WeakReference<Object> ref;

        WeakListener(Object listener) {
            ref = new WeakReference<>(listener);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            Object listener = ref.get();
            // The instanceof test is false both after collection, when get() returns null, and
            // when the wrapped object lacks this interface, so in either case nothing happens.
            if (listener instanceof DialogInterface.OnDismissListener) {
                ((DialogInterface.OnDismissListener) listener).onDismiss(dialog);
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            Object listener = ref.get();
            if (listener instanceof DialogInterface.OnCancelListener) {
                ((DialogInterface.OnCancelListener) listener).onCancel(dialog);
            }
        }

        @Override
        public void onShow(DialogInterface dialog) {
            Object listener = ref.get();
            if (listener instanceof DialogInterface.OnShowListener) {
                ((DialogInterface.OnShowListener) listener).onShow(dialog);
            }
        }
    }
}
