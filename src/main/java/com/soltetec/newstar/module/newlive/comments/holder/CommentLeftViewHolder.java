/*
 * Holder for one comment row layout that adds text, image, video, voice, answer, question and
 * parent-comment views to the shared base views. Each added field carries a ButterKnife @BindView
 * id and is filled by ButterKnife.bind in the constructor, not by findViewById. The two setters
 * toggle one view each and ignore the call once that field is null.
 */
package com.soltetec.newstar.module.newlive.comments.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.RoundedImageView;
import com.soltetec.newstar.support.widget.PatternTextView;

public class CommentLeftViewHolder extends CommentBaseViewHolder {
  @BindView(R.id.cl_comment)
  public ConstraintLayout clComment;
  @BindView(R.id.tv_comment)
  public PatternTextView commentText;
  @BindView(R.id.iv_comment)
  public ImageView commentImage;
  @BindView(R.id.tv_marketing_ad)
  public TextView marketingAd;
  @BindView(R.id.ll_previous_video_container)
  public LinearLayout previousVideoContainer;
  @BindView(R.id.iv_play_video)
  public ImageView playVideo;
  @BindView(R.id.v_red_point)
  public View redPoint;
  @BindView(R.id.tv_voice_duration)
  public TextView voiceDuration;                        // 语音信息
  @BindView(R.id.tv_video_title)
  public TextView videoTitle;                           // 视频标题
  @BindView(R.id.iv_answer)
  public RoundedImageView imageAnswerView;              // 回答图片
  @BindView(R.id.ptv_answer)
  public PatternTextView textAnswerView;                // 回答文字
  @BindView(R.id.v_question_line)
  public View questionCutView;
  @BindView(R.id.tv_question)
  public PatternTextView question;                      // 连接的问题
  @BindView(R.id.tv_series)
  public TextView tvSeries;
  @BindView(R.id.tv_parent_comment)
  public PatternTextView tv_parent_comment;
  @BindView(R.id.tvJingxuanParent)
  public PatternTextView tvJingxuanParent;
  @BindView(R.id.llComment)
  public View llComment;

  public CommentLeftViewHolder(View itemView) {
    super(itemView);
    // ButterKnife.bind fills every @BindView field here; unlike the base-class lookups, an id
    // missing from the inflated layout throws IllegalStateException at this point instead of
    // leaving null.
    ButterKnife.bind(this, itemView);
  }

  /**
   * Passing false uses GONE, not INVISIBLE, so the view takes no room in the layout. The null
   * check makes the call a no-op once unbind has cleared the field.
   */
  public void setJingxuanParentVisible(boolean enable){
    if(tvJingxuanParent == null){
      return;
    }
    if(enable){
      tvJingxuanParent.setVisibility(View.VISIBLE);
    }else{
      tvJingxuanParent.setVisibility(View.GONE);
    }
  }

  /**
   * Works like setJingxuanParentVisible but for the parent-comment text: true shows it, false
   * removes it from the layout, and a null field is skipped.
   */
  public void setParentCommentVisible(boolean visible) {
    if (tv_parent_comment == null) {
      return;
    }
    if (visible) {
      tv_parent_comment.setVisibility(View.VISIBLE);
    } else {
      tv_parent_comment.setVisibility(View.GONE);
    }
  }
}
