package com.soltetec.newstar.module.newlive.comments.holder;

import android.view.View;
import android.widget.ImageView;

import com.soltetec.newstar.support.widget.PatternTextView;
import com.soltetec.uranus.R;

public class CommentContentViewHolder extends CommentBaseViewHolder {
  public PatternTextView titleView, subTitleView, contentView;
  public ImageView commentImage;

  public CommentContentViewHolder(View itemView) {
    super(itemView);
    titleView = itemView.findViewById(R.id.tv_title);
    subTitleView = itemView.findViewById(R.id.tv_sub_title);
    contentView = itemView.findViewById(R.id.tv_content);
    // Only this id comes from com.soltetec.newstar.R. Like the others, it yields null if absent rather
    // than throwing.
    commentImage = itemView.findViewById(com.soltetec.newstar.R.id.iv_comment);
  }
}
