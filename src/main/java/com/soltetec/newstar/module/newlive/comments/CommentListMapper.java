/*
 * Rx mapping step that hands each emitted comment list to the presenter's processComments and then
 * emits that same list, so it fits inside a map chain.
 */
package com.soltetec.newstar.module.newlive.comments;

import java.util.List;

import rx.functions.Func1;

public final class CommentListMapper implements Func1 {
    public final CommentsPresenter presenter;

    @Override
    public final Object call(Object obj) {
        CommentsPresenter commentsPresenter = this.presenter;
        List list = (List) obj;
        commentsPresenter.processComments(list);
        // The same list object goes downstream, not a copy.
        return list;
    }

    public CommentListMapper(CommentsPresenter commentsPresenter) {
        this.presenter = commentsPresenter;
    }
}
