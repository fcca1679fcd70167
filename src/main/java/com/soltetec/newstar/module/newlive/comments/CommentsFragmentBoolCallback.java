/*
 * Kotlin Function1 adapter that forwards its Boolean argument to the fragment's
 * onCourseDialogClosed and returns null as the result.
 */
package com.soltetec.newstar.module.newlive.comments;

import kotlin.jvm.functions.Function1;

public final class CommentsFragmentBoolCallback implements Function1 {
    public final CommentsFragment fragment;

    @Override
    public final Object invoke(Object bool) {
        // A non-Boolean argument fails the cast with ClassCastException.
        fragment.onCourseDialogClosed((Boolean) bool);
        return null;
    }

    public CommentsFragmentBoolCallback(CommentsFragment commentsFragment) {
        this.fragment = commentsFragment;
    }
}
