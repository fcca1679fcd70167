/*
 * Binds and clears the @BindView fields of a CommentLeftViewHolder. The constructor fills each
 * annotated field from the source view, failing on any id that is missing or of the wrong type.
 * unbind nulls the same fields and marks the binding as spent, so it can run only once.
 * ButterKnife.bind finds this class for the holder by its name and constructs it.
 */
package com.soltetec.newstar.module.newlive.comments.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.RoundedImageView;
import com.soltetec.newstar.support.widget.PatternTextView;

public class CommentLeftViewHolder_ViewBinding implements Unbinder {

  private CommentLeftViewHolder target;

  /**
   * Each lookup gets the holder field's name as its description, which goes into the
   * IllegalStateException message when the id is absent or its view cannot be cast to the listed
   * class.
   */
  public CommentLeftViewHolder_ViewBinding(CommentLeftViewHolder target, View source) {
    this.target = target;


    target.clComment = Utils.findRequiredViewAsType(source, R.id.cl_comment, "field 'clComment'", ConstraintLayout.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'commentText'", PatternTextView.class);
    target.commentImage = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'commentImage'", ImageView.class);
    target.marketingAd = Utils.findRequiredViewAsType(source, R.id.tv_marketing_ad, "field 'marketingAd'", TextView.class);
    target.previousVideoContainer = Utils.findRequiredViewAsType(source, R.id.ll_previous_video_container, "field 'previousVideoContainer'", LinearLayout.class);
    target.playVideo = Utils.findRequiredViewAsType(source, R.id.iv_play_video, "field 'playVideo'", ImageView.class);
    // redPoint, questionCutView and llComment are plain View fields, so findRequiredView checks
    // only that the view exists, with no cast.
    target.redPoint = Utils.findRequiredView(source, R.id.v_red_point, "field 'redPoint'");
    target.voiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_voice_duration, "field 'voiceDuration'", TextView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'videoTitle'", TextView.class);
    target.imageAnswerView = Utils.findRequiredViewAsType(source, R.id.iv_answer, "field 'imageAnswerView'", RoundedImageView.class);
    target.textAnswerView = Utils.findRequiredViewAsType(source, R.id.ptv_answer, "field 'textAnswerView'", PatternTextView.class);
    target.questionCutView = Utils.findRequiredView(source, R.id.v_question_line, "field 'questionCutView'");
    target.question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'question'", PatternTextView.class);
    target.tvSeries = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'tvSeries'", TextView.class);
    target.tv_parent_comment = Utils.findRequiredViewAsType(source, R.id.tv_parent_comment, "field 'tv_parent_comment'", PatternTextView.class);
    target.tvJingxuanParent = Utils.findRequiredViewAsType(source, R.id.tvJingxuanParent, "field 'tvJingxuanParent'", PatternTextView.class);

    target.llComment = Utils.findRequiredView(source,R.id.llComment,"field 'llComment'");
  }

  @Override
  public void unbind() {
    CommentLeftViewHolder target = this.target;
    // A second call throws, because the line below clears this.target before any field is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the annotated fields are reset; the base-class views found by findViewById keep their
    // references.
    target.clComment = null;
    target.commentText = null;
    target.commentImage = null;
    target.marketingAd = null;
    target.previousVideoContainer = null;
    target.playVideo = null;
    target.redPoint = null;
    target.voiceDuration = null;
    target.videoTitle = null;
    target.imageAnswerView = null;
    target.textAnswerView = null;
    target.questionCutView = null;
    target.question = null;
    target.tvSeries = null;
    target.tv_parent_comment = null;
    target.tvJingxuanParent = null;
    target.llComment = null;
  }
}
