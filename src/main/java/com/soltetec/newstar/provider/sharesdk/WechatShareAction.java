/*
 * A Function0 that calls the fragment's wechatShare on invoke and returns null; that method shares
 * and then closes the sheet.
 */
package com.soltetec.newstar.provider.sharesdk;

import kotlin.jvm.functions.Function0;

public final class WechatShareAction implements Function0 {
    public final ShareFragment fragment;

    public WechatShareAction(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.wechatShare();
        return null;
    }
}
