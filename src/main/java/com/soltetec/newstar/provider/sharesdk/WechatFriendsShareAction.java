/*
 * A Function0 that calls the fragment's wechatFriendsShare on invoke and returns null; that path
 * can merge a provider image first.
 */
package com.soltetec.newstar.provider.sharesdk;

import kotlin.jvm.functions.Function0;

public final class WechatFriendsShareAction implements Function0 {
    public final ShareFragment fragment;

    public WechatFriendsShareAction(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.wechatFriendsShare();
        return null;
    }
}
