/*
 * Fills a LiveRoomFragment's view fields from a layout and later clears them, following
 * ButterKnife's Unbinder contract. The constructor looks up each id under the given root view and
 * stores the result directly in the fragment. unbind() nulls the same seventeen fields, so the
 * fragment no longer holds the view tree. Construction and unbinding each happen once, in that
 * order.
 */
package com.soltetec.newstar.module.newlive.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.CustomScrollHorizontalViewPager;
import com.soltetec.newstar.support.widget.TouchLocationLinearLayout;
import com.soltetec.newstar.support.widget.VideoCoverView;
import com.sina.ggt.ytxplayer.player.YtxPlayerView;

public class LiveRoomFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. It becomes null after unbind(), which is how a second unbind() is
   * detected.
   */
  private LiveRoomFragment target;

  public LiveRoomFragment_ViewBinding(LiveRoomFragment target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the layout lacks the id, so code that uses
    // ytxPlayerView, videoStateView, videoContainer, title_container, back or root must allow
    // null. Required lookups instead throw IllegalStateException naming the field.
    target.ytxPlayerView = Utils.findOptionalViewAsType(source, R.id.pltv_video, "field 'ytxPlayerView'", YtxPlayerView.class);
    target.videoStateView = Utils.findOptionalViewAsType(source, R.id.tv_live_type, "field 'videoStateView'", TextView.class);
    // Some ids come from the com.soltetec.uranus R class rather than this module's, so the
    // inflated layout must use those resource ids for the lookups to match.
    target.videoContainer = Utils.findOptionalViewAsType(source, com.soltetec.uranus.R.id.rl_container, "field 'videoContainer'", RelativeLayout.class);
    target.title_container = Utils.findOptionalViewAsType(source, R.id.rl_title_container, "field 'title_container'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'tvTitle'", TextView.class);
    target.back = Utils.findOptionalViewAsType(source, com.soltetec.uranus.R.id.iv_back, "field 'back'", ImageView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    // Untyped required lookup: rlSingleTabContainer gets a plain View with no cast check.
    target.rlSingleTabContainer = Utils.findRequiredView(source, R.id.rl_single_tab_container, "field 'rlSingleTabContainer'");
    target.viewPager = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.view_page, "field 'viewPager'", CustomScrollHorizontalViewPager.class);
    target.topShadow = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.top_shadow, "field 'topShadow'", ImageView.class);
    target.root = Utils.findOptionalViewAsType(source, R.id.rl_root, "field 'root'", TouchLocationLinearLayout.class);
    // A direct findViewById neither reports a missing id nor checks the type, so view_status_bar
    // is simply null when the layout lacks it.
    target.view_status_bar = source.findViewById(com.soltetec.uranus.R.id.view_status_bar);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.video_controller, "field 'coverView'", VideoCoverView.class);
    target.rlGoToLive = Utils.findRequiredViewAsType(source, R.id.go_to_live, "field 'rlGoToLive'", RelativeLayout.class);
    target.ivFingerUp = Utils.findRequiredViewAsType(source, R.id.iv_finger_up, "field 'ivFingerUp'", ImageView.class);
    target.tvSwitchNote = Utils.findRequiredViewAsType(source, R.id.tv_switch_note, "field 'tvSwitchNote'", TextView.class);
    target.ivTeacher = Utils.findRequiredViewAsType(source, R.id.iv_teacher, "field 'ivTeacher'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveRoomFragment target = this.target;
    // A second unbind() finds target already null and fails here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes this binding single-use.
    this.target = null;

    // Every field set in the constructor is nulled so the fragment drops its references to the old
    // views. Any field added above needs a matching line here.
    target.ytxPlayerView = null;
    target.videoStateView = null;
    target.videoContainer = null;
    target.title_container = null;
    target.tvTitle = null;
    target.back = null;
    target.slidingTabLayout = null;
    target.rlSingleTabContainer = null;
    target.viewPager = null;
    target.topShadow = null;
    target.root = null;
    target.view_status_bar = null;
    target.coverView = null;
    target.rlGoToLive = null;
    target.ivFingerUp = null;
    target.tvSwitchNote = null;
    target.ivTeacher = null;
  }
}
