/*
 * Binds CommentsFragment's view fields to views found in a layout, and releases them again, in the
 * ButterKnife binding style. The constructor looks up each id in source through
 * Utils.findRequiredView or findRequiredViewAsType. Either fails with an exception naming the
 * field if the view is absent or of the wrong class, so the layout must contain all fifteen ids.
 * unbind nulls the same fields so the fragment stops holding the views, and it may be called only
 * once.
 */
package com.soltetec.newstar.module.newlive.comments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.like.MagicFlyLinearLayout;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.newstar.support.widget.TouchLocationLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentsFragment_ViewBinding implements Unbinder {
  /**
   * Set between construction and unbind; null means the bindings were already cleared.
   */
  private CommentsFragment target;

  public CommentsFragment_ViewBinding(CommentsFragment target, View source) {
    this.target = target;

    // The third argument is the description that appears in the error message when the lookup
    // fails.
    target.comments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'comments'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'root'", TouchLocationLinearLayout.class);
    // refreshLayout and progressContent resolve their ids from com.soltetec.uranus.R, not from this
    // module's R.
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.liveKeyboardContainer = Utils.findRequiredViewAsType(source, R.id.fl_live_keyboard_container, "field 'liveKeyboardContainer'", FrameLayout.class);
    target.zan = Utils.findRequiredViewAsType(source, R.id.zan, "field 'zan'", ImageView.class);
    target.questionLayout = Utils.findRequiredViewAsType(source, R.id.question_layout, "field 'questionLayout'", ShadowLayout.class);
    target.progressContent = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.progress_content, "field 'progressContent'", ProgressContent.class);
    target.teacherSwitch = Utils.findRequiredViewAsType(source, R.id.check_switch, "field 'teacherSwitch'", CheckBox.class);
    target.checkSwitchLayout = Utils.findRequiredViewAsType(source, R.id.check_switch_layout, "field 'checkSwitchLayout'", ShadowLayout.class);
    target.slZan = Utils.findRequiredViewAsType(source, R.id.sl_zan, "field 'slZan'", ShadowLayout.class);
    target.flDisclaimer = Utils.findRequiredViewAsType(source, R.id.fl_disclaimer, "field 'flDisclaimer'", FrameLayout.class);
    // llNotice uses the untyped lookup, so any View is accepted without a class check.
    target.llNotice = Utils.findRequiredView(source, R.id.llNotice, "field 'llNotice'");
    target.iv_comment_video_playing = Utils.findRequiredViewAsType(source, R.id.iv_comment_video_playing, "field 'iv_comment_video_playing'", ImageView.class);
    target.flZan = Utils.findRequiredViewAsType(source, R.id.fl_zan, "field 'flZan'", FrameLayout.class);
    target.flyLayout = Utils.findRequiredViewAsType(source, R.id.fly_layout, "field 'flyLayout'", MagicFlyLinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentsFragment target = this.target;
    // A second unbind call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so this binding drops its reference to the fragment and later
    // calls hit the check above.
    this.target = null;

    // Every field set in the constructor is nulled here; a field added to one list must be added
    // to the other.
    target.comments = null;
    target.root = null;
    target.refreshLayout = null;
    target.liveKeyboardContainer = null;
    target.zan = null;
    target.questionLayout = null;
    target.progressContent = null;
    target.teacherSwitch = null;
    target.checkSwitchLayout = null;
    target.slZan = null;
    target.flDisclaimer = null;
    target.llNotice = null;
    target.iv_comment_video_playing = null;
    target.flZan = null;
    target.flyLayout = null;
  }
}
