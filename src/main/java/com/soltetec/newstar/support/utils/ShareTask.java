/*
 * Kotlin Function0 that defers sharing: invoke hands the captured context and Share to
 * ShareUtils2.shareTargetPlatform and returns null instead of a result.
 */
package com.soltetec.newstar.support.utils;

import android.content.Context;

import com.soltetec.newstar.module.webview.data.Share;

import kotlin.jvm.functions.Function0;

public final class ShareTask implements Function0 {
    public final Context context;
    public final Share share;

    public ShareTask(Context context, Share share) {
        this.context = context;
        this.share = share;
    }

    @Override
    public final Object invoke() {
        ShareUtils2.shareTargetPlatform(this.context, this.share);
        return null;
    }
}
