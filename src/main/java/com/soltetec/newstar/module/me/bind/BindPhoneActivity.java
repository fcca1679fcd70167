/*
 * Phone-binding screen. onCreate reads the token, unionId and brokerCode extras before the base
 * class setup, so createPresenter can pass them to the presenter's init. Text watchers on the
 * phone and code fields keep phoneValid and codeValid current, and updateButtons derives the
 * enabled state of the get-code and bind buttons from those flags plus counting. Clicks go to the
 * presenter's requestCode and login, and the presenter calls back through BindPhoneView methods
 * such as startCountDown, clearCode and finishPage. The NBS calls in the lifecycle methods report
 * to a monitoring agent and leave behaviour unchanged.
 */
package com.soltetec.newstar.module.me.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.appframework.widget.TitleBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.me.login.LoginModel;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.soltetec.newstar.support.widget.SplitPhoneEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class BindPhoneActivity extends NBBaseActivity<BindPhonePresenter> implements BindPhoneView {

    /**
     * Launch helper. Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
     * context that is not an Activity, for example an application context.
     */
    public static void start(Context context, String token, String unionId, String brokerCode) {
        Intent i = new Intent(context, BindPhoneActivity.class);
        i.putExtra("intent_token", token);
        i.putExtra("intent_unionid", unionId);
        i.putExtra("intent_brokerCode", brokerCode);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.et_phone)
    SplitPhoneEditText phoneView;
    @BindView(R.id.et_verify_code)
    EditText codeView;
    @BindView(R.id.tv_get_code)
    TextView getCodeView;
    @BindView(R.id.tv_bind)
    TextView bindView;
    @BindView(R.id.iv_phone_clear)
    ImageView ivPhoneClear;

    /**
     * Created lazily on the first startCountDown and reused for every later countdown.
     */
    private CountDownTimer countDownTimer;
    private boolean phoneValid;
    private boolean codeValid;
    /**
     * True while the 60 s countdown runs. It keeps get-code disabled and stops updateButtons from
     * overwriting the seconds label.
     */
    private boolean counting;
    private String token;
    private String unionId;
    private String brokerCode;

    /**
     * Same instance that createPresenter returns. The click handlers call it directly.
     */
    private BindPhonePresenter bindPhonePresenter;

    private void watchPhoneInput() {
        phoneView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the editable's length is checked, not its content, so any 13 or more
                // characters count as valid.
                if (s.length() >= 13) {
                    // Whole phone number entered
                    phoneValid = true;
                } else {
                    phoneValid = false;
                }
                // The clear icon is visible whenever the field is not empty.
                ivPhoneClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                updateButtons();
            }
        });
    }

    @OnClick(R.id.iv_phone_clear)
    void onPhoneClearClick() {
        // The field is null once the bindings have been cleared.
        if (phoneView != null) {
            // Emptying the field runs afterTextChanged, which clears phoneValid, hides the clear
            // icon and disables both buttons.
            phoneView.setText("");
        }
    }

    private void watchCodeInput() {
        // This runs before the watcher is attached, so it does not fire updateButtons. codeValid
        // keeps its default of false.
        codeView.setText("");
        codeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 5 characters give false and 6 or more give true.
                codeValid = s.length() >= 6;
                updateButtons();
            }
        });
    }

    /**
     * The get-code button needs a valid phone and no running countdown. The bind button needs both
     * a valid phone and a valid code. For example, with phoneValid true and counting true,
     * get-code stays disabled and keeps its "42s" text.
     */
    private void updateButtons() {
        getCodeView.setEnabled(phoneValid && !counting);
        if (!counting) {
            getCodeView.setText(getString(R.string.get_verify_code));
        }
        bindView.setEnabled(phoneValid && codeValid);
    }


    @OnClick(R.id.tv_bind)
    public void onLoginClick(View v) {
        bindPhonePresenter.login();
    }

    @OnClick(R.id.tv_get_code)
    public void onGetCodeClick(View v) {
        bindPhonePresenter.requestCode();
    }

    /**
     * Wired to the title bar's left icon in onCreate. The analytics tracking call runs after
     * finish.
     */
    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Clears counting before cancelling, so the following updateButtons re-enables get-code when
     * the phone is valid and restores its label.
     */
    private void resetCountDown() {
        counting = false;
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        updateButtons();
    }

    private void readIntentExtras() {
        // Without an intent, all three values stay null and are passed that way to the presenter's
        // init.
        if (null != getIntent()) {
            token = getIntent().getStringExtra("intent_token");
            unionId = getIntent().getStringExtra("intent_unionid");
            brokerCode = getIntent().getStringExtra("intent_brokerCode");
        }
    }

    @Override
    public void startCountDown() {
        // A later call restarts the same timer from 60 s instead of creating another one.
        if (null == countDownTimer) {
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 59400 ms left shows "59s".
                    getCodeView.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    // When the timer ends, counting is cleared and updateButtons restores the
                    // label and enabled state.
                    counting = false;
                    updateButtons();
                }
            };
        }
        // Set before updateButtons so the get-code button is disabled at once and its text is left
        // to onTick.
        counting = true;
        countDownTimer.start();
        codeView.requestFocus();
        updateButtons();
    }

    @Override
    protected int getBrandColor() {
        return getThemeColor(R.color.white);
    }

    @Override
    protected BindPhonePresenter createPresenter() {
        // init receives the extras read in readIntentExtras, so those fields must already be set
        // when this runs.
        bindPhonePresenter = new BindPhonePresenter(this, new LoginModel(), this);
        bindPhonePresenter.init(token, unionId, brokerCode);
        return bindPhonePresenter;
    }

    @Override
    public void showToast(int resId) {
        ToastUtils2.showToast(getResources().getString(resId));
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.showToast(msg);
    }

    @Override
    public String getPhone() {
        // Returns "" instead of failing when the bindings have been cleared.
        return phoneView == null ? "" : phoneView.getPhone();
    }

    @Override
    public String getCode() {
        return codeView == null ? "" : codeView.getText().toString();
    }

    @Override
    public void clearCode() {
        if (codeView != null) {
            codeView.setText("");
        }
    }

    @Override
    public void finishPage() {
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts the monitoring agent's trace. activityCreateEndIns at the end of onCreate closes
        // it.
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Runs before super.onCreate so the extras are in place for presenter creation during base
        // setup.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bind_phone);
        // Must run before titleBar and the watchers are used, because the bound fields are null
        // until then.
        ButterKnife.bind(this);
        titleBar.setLeftIconAction(this::onBackClick);
        watchPhoneInput();
        watchCodeInput();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running timer so onTick and onFinish stop updating the views after destroy.
        resetCountDown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides from here on wrap the super call with monitoring-agent begin/end
     * hooks and add no other behaviour.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }
}
