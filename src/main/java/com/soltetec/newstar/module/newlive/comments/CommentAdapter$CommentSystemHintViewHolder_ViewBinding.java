/*
 * Binds a CommentAdapter.CommentSystemHintViewHolder, whose only bound view is the tv_teacher_name
 * TextView. The constructor throws if source lacks that view, and unbind clears it once.
 */
package com.soltetec.newstar.module.newlive.comments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.R;

public class CommentAdapter$CommentSystemHintViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.CommentSystemHintViewHolder target;

  @UiThread
  public CommentAdapter$CommentSystemHintViewHolder_ViewBinding(CommentAdapter.CommentSystemHintViewHolder target,
      View source) {
    this.target = target;

    target.teacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'teacherName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.CommentSystemHintViewHolder target = this.target;
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacherName = null;
  }
}
