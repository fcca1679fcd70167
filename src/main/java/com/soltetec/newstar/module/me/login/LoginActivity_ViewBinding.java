/*
 * Binds LoginActivity's views and click handlers in ButterKnife style. The constructor looks up
 * each required view in source, casts it to its declared type and assigns it to the matching
 * target field. Clickable views also get a DebouncingOnClickListener that forwards to the target's
 * handler method. Clickable views are kept in private fields so that unbind can detach their
 * listeners. unbind nulls every target field and listener, and a second call throws.
 */
package com.soltetec.newstar.module.me.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.SplitPhoneEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Eight clickable views are held here so unbind can remove their listeners. Four of them
   * (protocol, privacy policy, disclaimer, WeChat login) have no target field, so these fields are
   * their only stored references.
   */
  private View viewWechatLogin;

  private View viewGetCode;

  private View viewLogin;

  private View viewClose;

  private View viewUserProtocol;

  private View viewDisclaimer;

  private View viewPrivacyPolicy;

  private View viewPhoneClear;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a
    // SplitPhoneEditText. The quoted description is used in that error message.
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneView'", SplitPhoneEditText.class);
    target.codeView = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'codeView'", EditText.class);
    // The view is looked up and cast in separate steps because the same instance also needs a
    // click listener and must be kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'getCodeView' and method 'onGetCodeClick'");
    target.getCodeView = Utils.castView(view, R.id.tv_get_code, "field 'getCodeView'", TextView.class);
    viewGetCode = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not request
    // two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetCodeClick(v);
      }
    });
    // These ids come from com.soltetec.uranus.R, not the app's R, so that resource class must define
    // them.
    view = Utils.findRequiredView(source, com.soltetec.uranus.R.id.tv_login, "field 'loginView' and method 'onLoginClick'");
    target.loginView = Utils.castView(view, com.soltetec.uranus.R.id.tv_login, "field 'loginView'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.soltetec.uranus.R.id.iv_close, "field 'ivClose' and method 'onClose'");
    target.ivClose = Utils.castView(view, com.soltetec.uranus.R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose(v);
      }
    });
    // The clear button's handler takes no view argument, unlike most other handlers here.
    view = Utils.findRequiredView(source, R.id.iv_phone_clear, "field 'ivPhoneClear' and method 'onPhoneClick'");
    target.ivPhoneClear = Utils.castView(view, R.id.iv_phone_clear, "field 'ivPhoneClear'", ImageView.class);
    viewPhoneClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneClick();
      }
    });
    target.rlCheckLayout = Utils.findRequiredViewAsType(source, R.id.rl_agreement, "field 'rlCheckLayout'", RelativeLayout.class);
    target.cbBox = Utils.findRequiredViewAsType(source, R.id.ck_agreement, "field 'cbBox'", CheckBox.class);
    target.ivLastWechatLogin = Utils.findRequiredViewAsType(source, R.id.iv_last_wechat_login, "field 'ivLastWechatLogin'", ImageView.class);
    // A method-only binding: no target field is set, and the view is kept just for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onUserProtocolClick'");
    viewUserProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserProtocolClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onPrivayPolicyClick'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivayPolicyClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disclaimer, "method 'onDisclaimerClick'");
    viewDisclaimer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDisclaimerClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'onWechatLogin'");
    viewWechatLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWechatLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind, or an unbind after a failed setup, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call hits the exception above.
    this.target = null;

    target.phoneView = null;
    target.codeView = null;
    target.getCodeView = null;
    target.loginView = null;
    target.ivClose = null;
    target.ivPhoneClear = null;
    target.rlCheckLayout = null;
    target.cbBox = null;
    target.ivLastWechatLogin = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // activity reachable.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewPhoneClear.setOnClickListener(null);
    viewPhoneClear = null;
    viewUserProtocol.setOnClickListener(null);
    viewUserProtocol = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewDisclaimer.setOnClickListener(null);
    viewDisclaimer = null;
    viewWechatLogin.setOnClickListener(null);
    viewWechatLogin = null;
  }
}
