/*
 * Four static hooks that each take a QuoteTitleBarListener and have empty bodies, so calling any
 * of them has no effect.
 */
package com.soltetec.newstar.module.quote.view;

public final class QuoteTitleBarKt {
    public static final void onAttach(QuoteTitleBar.QuoteTitleBarListener listener) {
    }

    public static final void onDetach(QuoteTitleBar.QuoteTitleBarListener listener) {
    }

    public static final void onShow(QuoteTitleBar.QuoteTitleBarListener listener) {
    }

    public static final void onHide(QuoteTitleBar.QuoteTitleBarListener listener) {
    }
}
