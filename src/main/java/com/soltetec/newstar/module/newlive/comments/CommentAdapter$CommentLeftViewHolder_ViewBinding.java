/*
 * Binds a CommentAdapter.CommentLeftViewHolder to its row layout with ButterKnife. The constructor
 * looks up each required child view by id in the given source view, checks its type, and stores it
 * in a holder field; unbind then drops every one of those references. The holder is kept in target
 * between the two calls, so unbind works only after construction and only once. The bound views
 * cover the avatar, teacher tag, name and time, text or image comment, marketing line, question,
 * series, title, news and video containers, and a parent comment.
 */
package com.soltetec.newstar.module.newlive.comments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.PatternTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentAdapter$CommentLeftViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields the constructor fills. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private CommentAdapter.CommentLeftViewHolder target;

  /**
   * Marked for the UI thread. Each lookup throws IllegalStateException, naming the field, if
   * source lacks the id or the view has a different type. Fields assigned before a failing lookup
   * stay set on the holder.
   */
  @UiThread
  public CommentAdapter$CommentLeftViewHolder_ViewBinding(CommentAdapter.CommentLeftViewHolder target,
      View source) {
    this.target = target;

    target.headPortrait = Utils.findRequiredViewAsType(source, R.id.civ_head_portrait, "field 'headPortrait'", CircleImageView.class);
    target.teacherTag = Utils.findRequiredViewAsType(source, R.id.iv_teacher_tag, "field 'teacherTag'", ImageView.class);
    target.ivAvatarTeacher = Utils.findRequiredViewAsType(source, R.id.iv_avatar_teacher, "field 'ivAvatarTeacher'", ImageView.class);
    // tv_name, tv_time and tv_title come from the com.soltetec.uranus R class, not the app's own.
    target.name = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.tv_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.tv_time, "field 'time'", TextView.class);
    target.commentContainer = Utils.findRequiredViewAsType(source, R.id.rl_comment_container, "field 'commentContainer'", RelativeLayout.class);
    // commentText, question, tvTitle, tvSub, tvTypeTitle and tv_parent_comment must be
    // PatternTextView instances in the layout; a plain TextView with the same id fails the type
    // check.
    target.commentText = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'commentText'", PatternTextView.class);
    target.commentImage = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'commentImage'", ImageView.class);
    target.marketingAd = Utils.findRequiredViewAsType(source, R.id.tv_marketing_ad, "field 'marketingAd'", TextView.class);
    // questionCutView and cl_parent use findRequiredView, which returns an untyped View, so for
    // them only presence is checked.
    target.questionCutView = Utils.findRequiredView(source, R.id.v_question_line, "field 'questionCutView'");
    target.question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'question'", PatternTextView.class);
    target.tvSeries = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'tvSeries'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.tv_title, "field 'tvTitle'", PatternTextView.class);
    target.tvSub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tvSub'", PatternTextView.class);
    target.rlNewsVideoContainer = Utils.findRequiredViewAsType(source, R.id.rl_news_video_container, "field 'rlNewsVideoContainer'", ConstraintLayout.class);
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    target.rlNewsContainer = Utils.findRequiredViewAsType(source, R.id.rl_news_container, "field 'rlNewsContainer'", ConstraintLayout.class);
    target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tvTypeTitle'", PatternTextView.class);
    target.ivNewsImg = Utils.findRequiredViewAsType(source, R.id.iv_news_img, "field 'ivNewsImg'", ImageView.class);
    target.tvNewsContent = Utils.findRequiredViewAsType(source, R.id.tv_news_content, "field 'tvNewsContent'", TextView.class);
    // cl_parent is bound to the view with id v_comment_divider.
    target.cl_parent = Utils.findRequiredView(source, R.id.v_comment_divider, "field 'cl_parent'");
    target.tv_parent_comment = Utils.findRequiredViewAsType(source, R.id.tv_parent_comment, "field 'tv_parent_comment'", PatternTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.CommentLeftViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first; the fields below are then nulled through the local copy.
    this.target = null;

    // After this, every bound field on the holder reads as null, so any use of them after unbind
    // must expect null.
    target.headPortrait = null;
    target.teacherTag = null;
    target.ivAvatarTeacher = null;
    target.name = null;
    target.time = null;
    target.commentContainer = null;
    target.commentText = null;
    target.commentImage = null;
    target.marketingAd = null;
    target.questionCutView = null;
    target.question = null;
    target.tvSeries = null;
    target.tvTitle = null;
    target.tvSub = null;
    target.rlNewsVideoContainer = null;
    target.ivVideoCover = null;
    target.rlNewsContainer = null;
    target.tvTypeTitle = null;
    target.ivNewsImg = null;
    target.tvNewsContent = null;
    target.cl_parent = null;
    target.tv_parent_comment = null;
  }
}
