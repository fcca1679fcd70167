/*
 * Connects UserInfoActivity's views in the ButterKnife pattern. The constructor looks up each
 * required view in source, assigns it to the activity's field, and sends clicks through debouncing
 * listeners to the activity's handlers. Every view that gets a listener is also kept in this
 * object's own fields, so unbind can remove the listener. unbind also clears the activity's fields
 * and can run only once. The copy, WeChat-bind and nickname handlers are wrapped in NBS
 * instrumentation enter and exit calls; the onClick rows are not.
 */
package com.soltetec.newstar.module.me.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortevio.appframework.widget.TitleBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds UserInfoActivity's annotated fields and click handlers; unbind undoes every field and
 * listener set here.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null and uses that to detect a
   * second call.
   */
  private UserInfoActivity target;

  /**
   * Views with listeners are kept here apart from the target's fields because four of them
   * (rl_change_head, rl_user_phone, rl_bind_we_chat, rl_change_nickname) have no field in the
   * activity, and unbind must still reach them.
   */
  private View viewChangeHead;
  private View viewBindedWeChat;
  private View viewUserPhone;
  private View viewBindWeChat;
  private View viewChangeNickname;
  private View viewCopyJfNumber;

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // title_bar and tv_name come from the com.soltetec.uranus R class, not this module's R.
    target.title_bar = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.civ_head_portrait, "field 'circleImageView'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rlJFNumber = Utils.findRequiredViewAsType(source, R.id.rl_jf_number, "field 'rlJFNumber'", RelativeLayout.class);
    // This view is both a field and a click target. It is found untyped first, cast for the field,
    // and kept in viewCopyJfNumber for unbind.
    view = Utils.findRequiredView(source, R.id.tv_copy_jf_number, "field 'tvCopyJFNumber' and method 'copyJFNumber'");
    target.tvCopyJFNumber = Utils.castView(view, R.id.tv_copy_jf_number, "field 'tvCopyJFNumber'", TextView.class);
    viewCopyJfNumber = view;
    // DebouncingOnClickListener lets one click through and ignores repeats until it re-enables
    // itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.copyJFNumber();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // onClick switches on the id of the three rows routed to it and brackets its own body for
    // the instrumentation.
    view = Utils.findRequiredView(source, R.id.rl_binded_we_chat, "field 'rlBindedWeChat' and method 'onClick'");
    target.rlBindedWeChat = Utils.castView(view, R.id.rl_binded_we_chat, "field 'rlBindedWeChat'", RelativeLayout.class);
    viewBindedWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three WeChat-state views are fields only, with no listener, so unbind just sets them
    // to null.
    target.tvBindedWeChat = Utils.findRequiredViewAsType(source, R.id.tv_binded_we_chat, "field 'tvBindedWeChat'", TextView.class);
    target.ivBindWeChat = Utils.findRequiredViewAsType(source, R.id.iv_bind_we_chat, "field 'ivBindWeChat'", ImageView.class);
    target.tvUnBindWeChat = Utils.findRequiredViewAsType(source, R.id.tv_unbind_we_chat, "field 'tvUnBindWeChat'", TextView.class);
    // The "method 'onClick'" text only labels the error if the view is missing; no field is
    // assigned here.
    view = Utils.findRequiredView(source, R.id.rl_change_head, "method 'onClick'");
    viewChangeHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_phone, "method 'onClick'");
    viewUserPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // bindWechat and chaneNickName receive the clicked view and are wrapped in the instrumentation
    // calls, like copyJFNumber.
    view = Utils.findRequiredView(source, R.id.rl_bind_we_chat, "method 'bindWechat'");
    viewBindWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.bindWechat(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_nickname, "method 'chaneNickName'");
    viewChangeNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.chaneNickName(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.circleImageView = null;
    target.tvName = null;
    target.tvPhone = null;
    target.rlJFNumber = null;
    target.tvCopyJFNumber = null;
    target.rlBindedWeChat = null;
    target.tvBindedWeChat = null;
    target.ivBindWeChat = null;
    target.tvUnBindWeChat = null;

    // Each anonymous listener captures target. Detaching it and setting the kept view to null
    // releases the activity from these views.
    viewCopyJfNumber.setOnClickListener(null);
    viewCopyJfNumber = null;
    viewBindedWeChat.setOnClickListener(null);
    viewBindedWeChat = null;
    viewChangeHead.setOnClickListener(null);
    viewChangeHead = null;
    viewUserPhone.setOnClickListener(null);
    viewUserPhone = null;
    viewBindWeChat.setOnClickListener(null);
    viewBindWeChat = null;
    viewChangeNickname.setOnClickListener(null);
    viewChangeNickname = null;
  }
}
