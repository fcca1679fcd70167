package com.soltetec.newstar.module.newlive.comments.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltetec.uranus.R;

public class NewsVideoViewHolder extends CommentBaseViewHolder {
  public TextView titleView;
  public ImageView newsBgImage;

  public NewsVideoViewHolder(View itemView) {
    super(itemView);
    titleView = itemView.findViewById(R.id.tv_title);
    // Background id is from com.soltetec.newstar.R, unlike the title. A missing id leaves the field
    // null.
    newsBgImage = itemView.findViewById(com.soltetec.newstar.R.id.iv_news_video_bg);
  }
}
