/*
 * A Function0 that calls the fragment's wechatMomentsShare on invoke, which runs the Moments link
 * share, and returns null.
 */
package com.soltetec.newstar.provider.sharesdk;

import kotlin.jvm.functions.Function0;

public final class WechatMomentsShareAction implements Function0 {
    public final ShareFragment fragment;

    public WechatMomentsShareAction(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.wechatMomentsShare();
        return null;
    }
}
