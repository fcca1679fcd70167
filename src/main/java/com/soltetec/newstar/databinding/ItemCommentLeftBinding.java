/*
 * Binds item_comment_left, a RelativeLayout comment row with a comment body, question and answer
 * text, images, video and voice details, a marketing line and a red-dot marker. inflate creates
 * the tree and hands it to bind, which looks up eighteen child views by id in declaration order;
 * container alone is taken without a lookup. The first lookup that returns null ends binding with
 * an exception naming that id, so every listed view must exist in the layout, even one hidden at
 * run time.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.RoundedImageView;
import com.soltetec.newstar.support.widget.PatternTextView;

public final class ItemCommentLeftBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ConstraintLayout clComment;

  public final RoundedImageView ivAnswer;

  public final RoundedImageView ivComment;

  public final ImageView ivPlayVideo;

  public final LinearLayout llComment;

  public final LinearLayout llPreviousVideoContainer;

  public final PatternTextView ptvAnswer;

  public final RelativeLayout rlCommentContent;

  /**
   * Refers to the same RelativeLayout as rootView, exposed under a second name.
   */
  public final RelativeLayout container;

  public final PatternTextView tvComment;

  public final PatternTextView tvJingxuanParent;

  public final TextView tvMarketingAd;

  public final PatternTextView tvParentComment;

  public final PatternTextView tvQuestion;

  public final TextView tvSeries;

  public final TextView tvVideoTitle;

  public final TextView tvVoiceDuration;

  /**
   * vQuestionLine and vRedPoint are typed as plain View, so callers get only View methods such as
   * visibility without a cast.
   */
  public final View vQuestionLine;

  public final View vRedPoint;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private ItemCommentLeftBinding(RelativeLayout rootView, ConstraintLayout clComment,
      RoundedImageView ivAnswer, RoundedImageView ivComment, ImageView ivPlayVideo,
      LinearLayout llComment, LinearLayout llPreviousVideoContainer, PatternTextView ptvAnswer,
      RelativeLayout rlCommentContent, RelativeLayout container, PatternTextView tvComment,
      PatternTextView tvJingxuanParent, TextView tvMarketingAd, PatternTextView tvParentComment,
      PatternTextView tvQuestion, TextView tvSeries, TextView tvVideoTitle, TextView tvVoiceDuration,
      View vQuestionLine, View vRedPoint) {
    this.rootView = rootView;
    this.clComment = clComment;
    this.ivAnswer = ivAnswer;
    this.ivComment = ivComment;
    this.ivPlayVideo = ivPlayVideo;
    this.llComment = llComment;
    this.llPreviousVideoContainer = llPreviousVideoContainer;
    this.ptvAnswer = ptvAnswer;
    this.rlCommentContent = rlCommentContent;
    this.container = container;
    this.tvComment = tvComment;
    this.tvJingxuanParent = tvJingxuanParent;
    this.tvMarketingAd = tvMarketingAd;
    this.tvParentComment = tvParentComment;
    this.tvQuestion = tvQuestion;
    this.tvSeries = tvSeries;
    this.tvVideoTitle = tvVideoTitle;
    this.tvVoiceDuration = tvVoiceDuration;
    this.vQuestionLine = vQuestionLine;
    this.vRedPoint = vRedPoint;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemCommentLeftBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCommentLeftBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching lets the root take the parent's layout params;
    // when attachToParent is true the view is added as parent's last child and parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_comment_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCommentLeftBinding bind(View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the one shared error path below while id
    // still holds the failing value.
    missingId: {
      id = R.id.cl_comment;
      ConstraintLayout clComment = rootView.findViewById(id);
      if (clComment == null) {
        break missingId;
      }

      id = R.id.iv_answer;
      RoundedImageView ivAnswer = rootView.findViewById(id);
      if (ivAnswer == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      RoundedImageView ivComment = rootView.findViewById(id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_play_video;
      ImageView ivPlayVideo = rootView.findViewById(id);
      if (ivPlayVideo == null) {
        break missingId;
      }

      // This id and tvJingxuanParent are camel case unlike the rest, so renaming either in the
      // layout means changing the R.id reference here too.
      id = R.id.llComment;
      LinearLayout llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_previous_video_container;
      LinearLayout llPreviousVideoContainer = rootView.findViewById(id);
      if (llPreviousVideoContainer == null) {
        break missingId;
      }

      id = R.id.ptv_answer;
      PatternTextView ptvAnswer = rootView.findViewById(id);
      if (ptvAnswer == null) {
        break missingId;
      }

      // Declared as a RelativeLayout to match this layout; ItemCommentCourseBinding binds the same
      // id as a ConstraintLayout, so the type follows each layout separately.
      id = R.id.rl_comment_content;
      RelativeLayout rlCommentContent = rootView.findViewById(id);
      if (rlCommentContent == null) {
        break missingId;
      }

      // Cast, not looked up; if the root is not a RelativeLayout this throws ClassCastException
      // after the eight lookups above have succeeded.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_comment;
      PatternTextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvJingxuanParent;
      PatternTextView tvJingxuanParent = rootView.findViewById(id);
      if (tvJingxuanParent == null) {
        break missingId;
      }

      id = R.id.tv_marketing_ad;
      TextView tvMarketingAd = rootView.findViewById(id);
      if (tvMarketingAd == null) {
        break missingId;
      }

      id = R.id.tv_parent_comment;
      PatternTextView tvParentComment = rootView.findViewById(id);
      if (tvParentComment == null) {
        break missingId;
      }

      id = R.id.tv_question;
      PatternTextView tvQuestion = rootView.findViewById(id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_series;
      TextView tvSeries = rootView.findViewById(id);
      if (tvSeries == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = rootView.findViewById(id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.tv_voice_duration;
      TextView tvVoiceDuration = rootView.findViewById(id);
      if (tvVoiceDuration == null) {
        break missingId;
      }

      id = R.id.v_question_line;
      View vQuestionLine = rootView.findViewById(id);
      if (vQuestionLine == null) {
        break missingId;
      }

      id = R.id.v_red_point;
      View vRedPoint = rootView.findViewById(id);
      if (vRedPoint == null) {
        break missingId;
      }

      return new ItemCommentLeftBinding((RelativeLayout) rootView, clComment, ivAnswer, ivComment,
          ivPlayVideo, llComment, llPreviousVideoContainer, ptvAnswer, rlCommentContent, container,
          tvComment, tvJingxuanParent, tvMarketingAd, tvParentComment, tvQuestion, tvSeries,
          tvVideoTitle, tvVoiceDuration, vQuestionLine, vRedPoint);
    }
    // Only the first absent view is reported: if both tv_series and v_red_point are missing the
    // message names tv_series, and v_red_point surfaces only once tv_series exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
