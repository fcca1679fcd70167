/*
 * Finds each BindPhoneActivity view by id in a source View, assigns it to the activity's fields,
 * and attaches debounced click listeners for get-code, bind and phone-clear that call the
 * activity's handlers. unbind undoes all of this exactly once.
 */
package com.soltetec.newstar.module.me.bind;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortevio.appframework.widget.TitleBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.SplitPhoneEditText;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * These are kept so unbind can detach the listeners after the activity's own fields are nulled.
   */
  private View getCodeClickView;
  private View bindClickView;
  private View phoneClearClickView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;
    // Throws if the id is missing or the view has the wrong type. The quoted text names the field
    // in the error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneView'", SplitPhoneEditText.class);
    target.codeView = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'codeView'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'getCodeView' and method 'onGetCodeClick'");
    target.getCodeView = Utils.castView(view, R.id.tv_get_code, "field 'getCodeView'", TextView.class);
    getCodeClickView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks. The enter and exit calls
    // bracket the handler for the monitoring agent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onGetCodeClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'bindView' and method 'onLoginClick'");
    target.bindView = Utils.castView(view, R.id.tv_bind, "field 'bindView'", TextView.class);
    bindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onLoginClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone_clear, "field 'ivPhoneClear' and method 'onPhoneClearClick'");
    target.ivPhoneClear = Utils.castView(view, R.id.iv_phone_clear, "field 'ivPhoneClear'", ImageView.class);
    phoneClearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onPhoneClearClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.phoneView = null;
    target.codeView = null;
    target.getCodeView = null;
    target.bindView = null;
    target.ivPhoneClear = null;

    // Removing the listeners drops their captured reference to the activity.
    getCodeClickView.setOnClickListener(null);
    getCodeClickView = null;
    bindClickView.setOnClickListener(null);
    bindClickView = null;
    phoneClearClickView.setOnClickListener(null);
    phoneClearClickView = null;
  }
}
