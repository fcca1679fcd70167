/*
 * Binds MeFragment's view fields and click handlers from an inflated layout, under ButterKnife's
 * Unbinder contract. The constructor looks up each required view in source, casts the typed ones
 * and writes them into the fragment's fields. For every view that gets a listener, it also keeps
 * its own reference so unbind() can detach it later. Each listener is a DebouncingOnClickListener
 * whose doClick wraps the fragment call between NBSActionInstrumentation enter and exit calls.
 * Most click targets share functionItemClick(v), so the fragment tells them apart only by the view
 * it receives. unbind() may run once, and it clears both the fragment fields and the listeners.
 */
package com.soltetec.newstar.module.me.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.RoundRectPageIndicator;
import com.soltetec.newstar.base.support.widget.SwipeLoopViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bindings; it is non-null from construction until unbind(),
   * which uses null to mean the bindings are already cleared.
   */
  private MeFragment target;

  /**
   * Each view* field holds one clickable view so unbind() can remove its listener; the constructor
   * sets all of them, because a missing view throws instead of leaving null.
   */
  private View viewSignTop;

  private View viewOpenAccount;

  private View viewAccessVolume;

  private View viewBackTop;

  private View viewLogin;

  private View viewHeadLogin;

  private View viewSetting;

  private View viewMockTrading;

  private View viewMyInvitationCode;

  private View viewInventFriend;

  private View viewCourseAssistant;

  private View viewFeedback;

  private View viewMyFocus;

  private View viewMyOptional;

  private View viewSuggest;

  private View viewDiagnosis;

  private View viewMySubscription;

  private View viewMyOrder;

  private View viewMyCoupons;

  /**
   * source must be a root that contains every id used below. Utils.findRequiredView throws an
   * IllegalStateException that names the field or method when an id is absent, so a layout missing
   * any of these views fails here rather than later through a null field.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup: it holds the found view until that view is copied into its
    // view* field and given a listener.
    View view;
    // vpContainer, topView, loginView and unloginView are bound as plain View with no cast, so any
    // view type at those ids is accepted.
    target.vpContainer = Utils.findRequiredView(source, R.id.vpContainer, "field 'vpContainer'");
    // These ids come from com.soltetec.uranus.R rather than the app's R, so the layout must use the
    // ids declared in that module.
    target.viewPager = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.view_page, "field 'viewPager'", SwipeLoopViewPager.class);
    target.name = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.tv_name, "field 'name'", TextView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.civ_head_portrait, "field 'circleImageView'", CircleImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nsv_root_view, "field 'scrollView'", NestedScrollView.class);
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.rlTitleBarTop = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_top, "field 'rlTitleBarTop'", RelativeLayout.class);
    target.tvFocusNum = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'tvFocusNum'", TextView.class);
    target.tvOptionalNum = Utils.findRequiredViewAsType(source, R.id.tv_optional_num, "field 'tvOptionalNum'", TextView.class);
    target.ivEditInfo = Utils.findRequiredViewAsType(source, R.id.iv_edit_info, "field 'ivEditInfo'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.loginView = Utils.findRequiredView(source, R.id.ll_layout_login, "field 'loginView'");
    target.unloginView = Utils.findRequiredView(source, R.id.ll_layout_not_login, "field 'unloginView'");
    target.lpDot = Utils.findRequiredViewAsType(source, R.id.lpDot, "field 'lpDot'", RoundRectPageIndicator.class);
    // Views that are both a field and a click target are found once and then cast; the description
    // names both uses, so a missing-view error points at the field and the handler together.
    view = Utils.findRequiredView(source, com.soltetec.uranus.R.id.iv_sign_top, "field 'ivSignTop' and method 'signInClick'");
    // castView throws if the view found at this id is not a TextView, so the layout's widget type
    // must match.
    target.ivSignTop = Utils.castView(view, com.soltetec.uranus.R.id.iv_sign_top, "field 'ivSignTop'", TextView.class);
    viewSignTop = view;
    // DebouncingOnClickListener drops any click that arrives before the enable flag shared by all
    // its instances is reset on the main thread, so a quick second tap on this or any other bound
    // view is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Enter receives both the clicked view and this listener; the matching exit call follows
        // the fragment handler.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // signInClick takes no arguments, so the clicked view is not passed on.
        target.signInClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // This view's id also comes from the uranus R; it is stored as rlOpenAccount but cast to
    // TextView.
    view = Utils.findRequiredView(source, com.soltetec.uranus.R.id.tv_open_account, "field 'rlOpenAccount' and method 'functionItemClick'");
    target.rlOpenAccount = Utils.castView(view, com.soltetec.uranus.R.id.tv_open_account, "field 'rlOpenAccount'", TextView.class);
    viewOpenAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Passing v lets functionItemClick tell this item apart from the many other views that
        // share the same handler.
        target.functionItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_access_volume, "field 'tvAccessVolume' and method 'functionItemClick'");
    target.tvAccessVolume = Utils.castView(view, R.id.tv_access_volume, "field 'tvAccessVolume'", TextView.class);
    viewAccessVolume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.functionItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Views bound only for a click have no fragment field; the view* field here is the sole
    // reference kept, so unbind() can clear its listener.
    view = Utils.findRequiredView(source, com.soltetec.uranus.R.id.iv_back_top, "method 'titleClick'");
    viewBackTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.titleClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The click calls the fragment method name(View), which is separate from the TextView field
    // also called name bound above.
    view = Utils.findRequiredView(source, com.soltetec.uranus.R.id.tv_login, "method 'name'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.name(v);NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The whole rl_head_login view triggers onEditInfoClick; ivEditInfo is bound only as a field
    // and gets no listener here.
    view = Utils.findRequiredView(source, R.id.rl_head_login, "method 'onEditInfoClick'");
    viewHeadLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onEditInfoClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // From here on every click target routes to functionItemClick(v). Adding another such item
    // needs a new view* field, a lookup here and a matching release in unbind().
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'functionItemClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.functionItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mock_trading, "method 'functionItemClick'");
    viewMockTrading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.functionItemClick(v);NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_invitation_code, "method 'functionItemClick'");
    viewMyInvitationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.functionItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invent_friend, "method 'functionItemClick'");
    viewInventFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.functionItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_assistant, "method 'functionItemClick'");
    viewCourseAssistant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.functionItemClick(v);NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'functionItemClick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.functionItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // llMyFocus and llMyOptional receive the clicks, while tvFocusNum and tvOptionalNum are bound
    // only as fields without listeners.
    view = Utils.findRequiredView(source, R.id.llMyFocus, "method 'functionItemClick'");
    viewMyFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.functionItemClick(v);NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.llMyOptional, "method 'functionItemClick'");
    viewMyOptional = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.functionItemClick(v);NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_suggest, "method 'functionItemClick'");
    viewSuggest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.functionItemClick(v);NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_diagnosis, "method 'functionItemClick'");
    viewDiagnosis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.functionItemClick(v);NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_subscription, "method 'functionItemClick'");
    viewMySubscription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.functionItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_order, "method 'functionItemClick'");
    viewMyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.functionItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_coupons, "method 'functionItemClick'");
    viewMyCoupons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.functionItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Undoes the constructor in two passes: the fragment's fields first, then each stored view's
   * listener.
   */
  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first means later calls fail fast even though the remaining releases
    // still use the local copy.
    this.target = null;

    // Only fields assigned in the constructor are cleared; the fragment must not touch these views
    // after unbind().
    target.vpContainer = null;
    target.viewPager = null;
    target.name = null;
    target.circleImageView = null;
    target.scrollView = null;
    target.topView = null;
    target.rlTitleBarTop = null;
    target.tvFocusNum = null;
    target.tvOptionalNum = null;
    target.ivEditInfo = null;
    target.rvList = null;
    target.loginView = null;
    target.unloginView = null;
    target.lpDot = null;
    target.ivSignTop = null;
    target.rlOpenAccount = null;
    target.tvAccessVolume = null;

    // Clearing the listener drops the anonymous DebouncingOnClickListener, which captures the
    // final target parameter, so the views no longer keep the fragment reachable.
    viewSignTop.setOnClickListener(null);
    viewSignTop = null;
    viewOpenAccount.setOnClickListener(null);
    viewOpenAccount = null;
    viewAccessVolume.setOnClickListener(null);
    viewAccessVolume = null;
    viewBackTop.setOnClickListener(null);
    viewBackTop = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewHeadLogin.setOnClickListener(null);
    viewHeadLogin = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewMockTrading.setOnClickListener(null);
    viewMockTrading = null;
    viewMyInvitationCode.setOnClickListener(null);
    viewMyInvitationCode = null;
    viewInventFriend.setOnClickListener(null);
    viewInventFriend = null;
    viewCourseAssistant.setOnClickListener(null);
    viewCourseAssistant = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewMyFocus.setOnClickListener(null);
    viewMyFocus = null;
    viewMyOptional.setOnClickListener(null);
    viewMyOptional = null;
    viewSuggest.setOnClickListener(null);
    viewSuggest = null;
    viewDiagnosis.setOnClickListener(null);
    viewDiagnosis = null;
    viewMySubscription.setOnClickListener(null);
    viewMySubscription = null;
    viewMyOrder.setOnClickListener(null);
    viewMyOrder = null;
    viewMyCoupons.setOnClickListener(null);
    viewMyCoupons = null;
  }
}
