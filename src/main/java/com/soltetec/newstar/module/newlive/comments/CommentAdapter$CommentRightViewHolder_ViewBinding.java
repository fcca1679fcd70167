/*
 * Binds a CommentAdapter.CommentRightViewHolder to its row. The constructor finds six required
 * views by id in source and stores them on the holder, and unbind clears them once. Unlike the
 * left holder, it has no question, news, video or parent-comment views.
 */
package com.soltetec.newstar.module.newlive.comments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.PatternTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentAdapter$CommentRightViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.CommentRightViewHolder target;

  @UiThread
  public CommentAdapter$CommentRightViewHolder_ViewBinding(CommentAdapter.CommentRightViewHolder target,
      View source) {
    this.target = target;

    target.headPortrait = Utils.findRequiredViewAsType(source, R.id.civ_head_portrait, "field 'headPortrait'", CircleImageView.class);
    // name and time use the com.soltetec.uranus R ids, as in the left holder.
    target.name = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.tv_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.tv_time, "field 'time'", TextView.class);
    // Here the container is a FrameLayout looked up by fl_comment_container, so this row's layout
    // differs from the left row's RelativeLayout container.
    target.commentContainer = Utils.findRequiredViewAsType(source, R.id.fl_comment_container, "field 'commentContainer'", FrameLayout.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'commentText'", PatternTextView.class);
    target.commentImage = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'commentImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.CommentRightViewHolder target = this.target;
    // Throws if unbind already ran, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headPortrait = null;
    target.name = null;
    target.time = null;
    target.commentContainer = null;
    target.commentText = null;
    target.commentImage = null;
  }
}
