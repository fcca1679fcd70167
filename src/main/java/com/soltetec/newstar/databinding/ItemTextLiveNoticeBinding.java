/*
 * Binds the item_text_live_notice layout: a ConstraintLayout root holding a content LinearLayout,
 * an images RecyclerView, content and time texts, and two plain views, dot and line. inflate
 * builds the item and passes its root to bind. bind finds the children in order and throws for the
 * first missing id. The root is stored twice, as rootView and as itemView.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

public final class ItemTextLiveNoticeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout contentLayout;

  public final ConstraintLayout itemView;

  public final RecyclerView images;

  public final TextView content;

  public final TextView time;

  public final View dot;

  public final View line;

  private ItemTextLiveNoticeBinding(ConstraintLayout rootView, LinearLayout contentLayout,
      ConstraintLayout itemView, RecyclerView images, TextView content, TextView time, View dot,
      View line) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.itemView = itemView;
    this.images = images;
    this.content = content;
    this.time = time;
    this.dot = dot;
    this.line = line;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTextLiveNoticeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater does not attach, so root is the item itself. A true attachToParent needs a
   * non-null parent.
   */
  public static ItemTextLiveNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout comes from com.soltetec.newstar.R. Here R is com.soltetec.uranus.R, so ids are drawn from
    // both.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.item_text_live_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTextLiveNoticeBinding bind(View rootView) {
    int id;
    missingId: {
      // ll_content is looked up first, so a missing content layout is reported before any other
      // absent view.
      id = R.id.ll_content;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // itemView is a cast of the root, not a lookup. Because it runs after ll_content is found, a
      // root of the wrong class surfaces here as ClassCastException, before the images lookup.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      // rv_images and v_dot use com.soltetec.newstar.R ids, and the rest use the imported R.
      id = com.soltetec.newstar.R.id.rv_images;
      RecyclerView images = rootView.findViewById(id);
      if (images == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = com.soltetec.newstar.R.id.v_dot;
      // dot and line are typed as View, so any view class carrying the matching id is accepted.
      View dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.v_line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // This cast is of the same object already cast for itemView, so it cannot fail once that
      // earlier cast has passed.
      return new ItemTextLiveNoticeBinding((ConstraintLayout) rootView, contentLayout, itemView,
          images, content, time, dot, line);
    }
    // The message names the id stored before the failing lookup, which may come from either R
    // class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
