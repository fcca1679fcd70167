/*
 * Holds a title, an introduction and a logo view for a row. The title and introduction ids come
 * from com.soltetec.uranus.R and the logo id from com.soltetec.newstar.R. Any id that is absent
 * leaves its field null.
 */
package com.soltetec.newstar.module.newlive.comments.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltetec.uranus.R;

public class TitleIntroViewHolder extends CommentBaseViewHolder {
  public TextView titleView, introductionView;
  public ImageView logoView;

  public TitleIntroViewHolder(View itemView) {
    super(itemView);
    titleView = itemView.findViewById(R.id.tv_title);
    introductionView = itemView.findViewById(R.id.tv_introduction);
    logoView = itemView.findViewById(com.soltetec.newstar.R.id.tv_logo);
  }
}
