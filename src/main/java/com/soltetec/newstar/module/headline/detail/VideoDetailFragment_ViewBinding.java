/*
 * Wires a VideoDetailFragment's fields to views in its inflated layout and hooks the avatar, name
 * and share clicks to the fragment's handlers. The constructor looks up each view once. Optional
 * lookups may leave a field null, while required ones throw if the view is missing or of the wrong
 * type. unbind clears every field and listener and may run only once.
 */
package com.soltetec.newstar.module.headline.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.ThumbUpView;
import com.soltetec.newstar.support.widget.VideoCoverView;
import com.sina.ggt.ytxplayer.player.YtxPlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoDetailFragment_ViewBinding implements Unbinder {
  private VideoDetailFragment target;

  /**
   * Kept apart from target.circleImageView because unbind nulls that field before it removes the
   * click listener.
   */
  private View avatarView;

  private View nameView;

  private View shareView;

  public VideoDetailFragment_ViewBinding(final VideoDetailFragment target, View source) {
    this.target = target;

    int viewId;
    View view;
    viewId = R.id.pltv_video;
    // Optional lookup: the player, controller and container fields are null when the layout lacks
    // those ids, so fragment code must check them.
    view = Utils.findOptionalViewAsType(source, viewId, "field 'ytxPlayerView'", YtxPlayerView.class);
    target.ytxPlayerView = (YtxPlayerView)view;
    viewId = R.id.video_controller;
    view = Utils.findOptionalViewAsType(source, viewId, "field 'coverView'", VideoCoverView.class);
    target.coverView = (VideoCoverView)view;
    // Ids come from both com.soltetec.uranus.R and com.soltetec.newstar.R. Both sets must be present in
    // the inflated layout.
    viewId = com.soltetec.uranus.R.id.rl_container;
    view = Utils.findOptionalViewAsType(source, viewId, "field 'videoContainer'", RelativeLayout.class);
    target.videoContainer = (RelativeLayout)view;
    viewId = com.soltetec.uranus.R.id.civ_avatar;
    // Throws when civ_avatar is absent; the message names both the field and the click method it
    // serves.
    view = Utils.findRequiredView(source, viewId, "field 'circleImageView' and method 'onAvatarClick'");
    target.circleImageView = Utils.castView(view, viewId, "field 'circleImageView'", CircleImageView.class);
    avatarView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onAvatarClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onAvatarClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.courseTitle = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.tv_title, "field 'courseTitle'", TextView.class);
    viewId = com.soltetec.uranus.R.id.tv_name;
    view = Utils.findRequiredView(source, viewId, "field 'tvName' and method 'onNameClick'");
    target.tvName = Utils.castView(view, viewId, "field 'tvName'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onNameClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.tv_time, "field 'tvTime'", TextView.class);
    viewId = R.id.iv_share;
    view = Utils.findRequiredView(source, viewId, "field 'ivShare' and method 'onShareClick'");
    target.ivShare = Utils.castView(view, viewId, "field 'ivShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the share handler receives the clicked view.
        target.onShareClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Each required lookup from here on throws if the view is missing or is not of the named
    // class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back_landscape, "field 'ivBack'", ImageView.class);
    target.vThumbUpView = Utils.findRequiredViewAsType(source, R.id.thumpUpView, "field 'vThumbUpView'", ThumbUpView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.rlAuthorLayout = Utils.findRequiredViewAsType(source, R.id.rl_author_layout, "field 'rlAuthorLayout'", RelativeLayout.class);
    target.tvFocusCount = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.tv_focus_count, "field 'tvFocusCount'", TextView.class);
    target.ivFocus = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.iv_focus, "field 'ivFocus'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoDetailFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no views after its view hierarchy is gone.
    target.ytxPlayerView = null;
    target.coverView = null;
    target.videoContainer = null;
    target.circleImageView = null;
    target.courseTitle = null;
    target.tvName = null;
    target.tvTime = null;
    target.ivShare = null;
    target.ivBack = null;
    target.vThumbUpView = null;
    target.tvCommentCount = null;
    target.rlAuthorLayout = null;
    target.tvFocusCount = null;
    target.ivFocus = null;

    // Listeners are removed through the saved views, since the fragment's matching fields were
    // nulled just above.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
