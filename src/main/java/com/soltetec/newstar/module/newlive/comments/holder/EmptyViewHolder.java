/*
 * Adds nothing, so rows of this type have only the base-class views.
 */
package com.soltetec.newstar.module.newlive.comments.holder;

import android.view.View;

public class EmptyViewHolder extends CommentBaseViewHolder {
  public EmptyViewHolder(View itemView) {
    super(itemView);
  }
}
