/*
 * Wraps a NewsDeliverDialog as a Kotlin no-argument function whose invoke asks that dialog to
 * request calendar permissions.
 */
package com.soltetec.newstar.module.quote.detail.newsdeliver;

import kotlin.jvm.functions.Function0;

public final class OpenPermissionAction implements Function0 {

    private final NewsDeliverDialog dialog;

    @Override
    public final Object invoke() {
        return this.dialog.onCalendarPermissionDenied();
    }

    public OpenPermissionAction(NewsDeliverDialog dialog) {

        this.dialog = dialog;

    }
}
