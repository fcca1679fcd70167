/*
 * A Function0 that, when invoked, calls the fragment's sinaShare and returns null, wherever a
 * no-argument callback is expected.
 */
package com.soltetec.newstar.provider.sharesdk;

import kotlin.jvm.functions.Function0;

public final class SinaShareAction implements Function0 {
    public final ShareFragment fragment;

    public SinaShareAction(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.sinaShare();
        return null;
    }
}
