/*
 * View holder base for comment list rows: the constructor looks up a fixed set of views in the
 * row's layout once and keeps them in public fields, which subclasses extend and binding code
 * reads directly. Each lookup uses findViewById, so any id the inflated layout lacks leaves its
 * field null rather than failing. Callers therefore need to null-check any field their row layout
 * may not contain.
 */
package com.soltetec.newstar.module.newlive.comments.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltetec.newstar.R;

public class CommentBaseViewHolder extends RecyclerView.ViewHolder {
  public RelativeLayout rootLayout, focusLayout;
  public ImageView headPortrait, teacherTag;
  public View typeView, historyLine, commentContent, grayPoint;
  public TextView liveFocusView, nameView, timeView, handpickTimeView;

  public CommentBaseViewHolder(View itemView) {
    super(itemView);
    // The lookups run once, when the holder is built, so code that binds a recycled holder to new
    // data reuses these references instead of searching the view tree each time.
    rootLayout = itemView.findViewById(R.id.rl_item_root);
    typeView = itemView.findViewById(R.id.ll_type_view);
    historyLine = itemView.findViewById(R.id.ll_history_line);
    commentContent = itemView.findViewById(R.id.rl_comment_content);
    focusLayout = itemView.findViewById(R.id.rl_focus_container);
    headPortrait = itemView.findViewById(R.id.civ_head_portrait);
    teacherTag = itemView.findViewById(R.id.iv_teacher_tag);
    liveFocusView = itemView.findViewById(R.id.tv_live_focus);
    // These two ids come from com.soltetec.uranus.R, unlike the rest. A mismatch gives null here, not
    // an error.
    nameView = itemView.findViewById(com.soltetec.uranus.R.id.tv_name);
    timeView = itemView.findViewById(com.soltetec.uranus.R.id.tv_time);
    handpickTimeView = itemView.findViewById(R.id.tv_handpick_time);
    grayPoint = itemView.findViewById(R.id.iv_gray_point);
  }
}
