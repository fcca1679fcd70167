/*
 * Kotlin Function0 adapter that calls the fragment's onNoticeDismissed on every invoke and returns
 * null. It holds only the fragment reference.
 */
package com.soltetec.newstar.module.newlive.comments;

import kotlin.jvm.functions.Function0;

public final class CommentsFragmentCallback implements Function0 {
    public final CommentsFragment fragment;

    @Override
    public final Object invoke() {
        fragment.onNoticeDismissed();
        return null;
    }

    public CommentsFragmentCallback(CommentsFragment commentsFragment) {
        this.fragment = commentsFragment;
    }
}
