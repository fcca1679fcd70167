package com.soltetec.newstar.module.newlive.comments;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that captures the text at construction and passes that same text to onShareRequested on
 * every invoke.
 */
public final class CommentsFragmentTextCallback implements Function0 {
    public final CommentsFragment fragment;
    public final String text;

    @Override
    public final Object invoke() {
        fragment.onShareRequested(text);
        return null;
    }

    public CommentsFragmentTextCallback(CommentsFragment commentsFragment, String text) {
        this.fragment = commentsFragment;
        this.text = text;
    }
}
