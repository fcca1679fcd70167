/*
 * Shows the WeChat login screen: a close button that switches to LoginActivity, an agreement
 * checkbox whose text links to the privacy statement and the disclaimer, and a WeChat login
 * button. Tapping the login button without ticking the agreement only shows a toast. Otherwise
 * LoginPresenter starts authorization and reports back through the LoginView methods implemented
 * here; a result without an MD5 phone reaches onLoginSuccess, which hands off to FreeLoginHelper.
 * The activity also finishes when an enabled Flag event arrives on EventBus. Lifecycle and click
 * methods are wrapped with analytics tracing calls.
 */
package com.soltetec.newstar.module.me.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.dialog.LoadingDialog;
import com.soltetec.newstar.base.event2.Flag;
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper;
import com.soltetec.newstar.module.webview.WebViewIntentHelper;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.support.utils.StatusBarHelper;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.User;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class WeChatLoginActivity extends NBBaseActivity<LoginPresenter> implements LoginView, View.OnClickListener {
    /**
     * Created in onCreate; showLoading8 and hideLoading use it directly, so neither may run before
     * onCreate.
     */
    private LoadingDialog loadingDialog2;
//隐私协议
    private CheckBox agreementCheckBox;
    private TextView privacyPolicyTextView;
    private SpannableStringBuilder protocolText;
    /**
     * Mirrors the checkbox through onAgreeCheckedChanged, and the WeChat button reads this flag
     * rather than the checkbox.
     */
    private boolean agreed = false;
    /**
     * The same instance createPresenter returns, kept so doWeChatAuthorize can reach it.
     */
    private LoginPresenter presenter;


    private void initProtocolText() {
        protocolText = new SpannableStringBuilder(getString(R.string.agree_protocol));
        // Both link labels are compiled as regex patterns, so their text is matched as a pattern,
        // and every occurrence in the agreement text gets a span.
        Pattern stockPattern1 = Pattern.compile(getString(R.string.setting_privacy_statement));
        Pattern stockPattern2 = Pattern.compile(getString(R.string.license_agreement_and_disclaimer));
        Matcher matcher = stockPattern1.matcher(protocolText);
        Matcher matcher1 = stockPattern2.matcher(protocolText);

        // Each find() moves to the next match, so a label that appears twice gets two clickable
        // spans.
        while (matcher.find()) {
            applyClickableSpan(matcher, stockPattern1.pattern());
        }

        while (matcher1.find()) {
            applyClickableSpan(matcher1, stockPattern2.pattern());
        }
        privacyPolicyTextView.setText(protocolText);
        privacyPolicyTextView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @SensorsDataInstrumented
    private void onAgreeCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only stores the state; the WeChat button checks it when tapped.
        agreed = isChecked;
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
    }

    private void applyClickableSpan(Matcher matcher, String pattern) {
        // Reads the range of the current match, so the matcher must have just succeeded in find().
        int start = matcher.start();
        int end = matcher.end();

        ClickableSpan span = new ClickableSpan() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                // Picks the page by comparing the pattern text with the string resources again; a
                // label matching neither opens nothing.
                if (pattern.equals(getString(R.string.setting_privacy_statement))) {
                    startActivity(WebViewIntentHelper.privacyStatementIntent(widget.getContext()));
                } else if (pattern.equals(getString(R.string.license_agreement_and_disclaimer))) {
                    startActivity(WebViewIntentHelper.disclaimerIntent(widget.getContext()));
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default link underline and applies the blue link colour each time the
                // span is drawn.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.common_guide_blue));
            }
        };

        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(getResources().getColor(R.color.common_guide_blue));
        // A colour span is set on the same range as the clickable span. INCLUSIVE_EXCLUSIVE means
        // text inserted at the start of the range takes the span, but text at the end does not.
        protocolText.setSpan(foregroundSpan, start, end, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        protocolText.setSpan(span, start, end, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 构建并启动界面
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WeChatLoginActivity.class);
        // A non-Activity context has no task to join, so Android requires NEW_TASK to start an
        // activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 初始化view、事件
     */
    private void initView() {
        // The close button's id comes from a different module's R class.
        findViewById(com.soltetec.uranus.R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.rl_agreement).setOnClickListener(this);
        findViewById(R.id.rl_wechat_login).setOnClickListener(this);
        agreementCheckBox = findViewById(R.id.ck_agreement);
        privacyPolicyTextView = findViewById(R.id.tv_privacy_policy);
        // Tapping the row toggles the checkbox in onClick, so both the row and the box update
        // agreed through this listener.
        agreementCheckBox.setOnCheckedChangeListener((button, isChecked) -> onAgreeCheckedChanged(button, isChecked));
    }

    private void doWeChatAuthorize() {
        presenter.authorizeWeChat();
    }

    @Override
    protected LoginPresenter createPresenter() {

        // Kept in a field as well as returned, so doWeChatAuthorize can use it.
        presenter = new LoginPresenter(this, new LoginModel(), this);
        return presenter;
    }

    @Override
    public void hideLoading() {
        loadingDialog2.dismiss();
    }

    @Override
    public void showLoading8() {
        loadingDialog2.show();
    }

    @Override
    public void finishView() {
        finish();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Close opens LoginActivity and then finishes this screen.
        if (id == com.soltetec.uranus.R.id.iv_close) {
            LoginActivity.startLogin(WeChatLoginActivity.this);
            this.finish();
        } else if (id == R.id.rl_agreement) {
            agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
        } else if (id == R.id.rl_wechat_login) {
            // The tracing exit calls are repeated before the early return so that each enter call
            // has a matching exit.
            if(!agreed){
                ToastUtils2.showToast("请先勾选协议");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            doWeChatAuthorize();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public String getVerifyCode() {
        // Returns null because this screen has no code or phone fields; from here only the WeChat
        // path of the presenter is called.
        return null;
    }

    @Override
    public String getPhone() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_we_chat);
        StatusBarHelper.setStatusBarColor2(this, R.color.white);
        StatusBarHelper.setLegacyStatusBarDarkMode(true, false, this);
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        loadingDialog2 = new LoadingDialog(this);
        initView();
        // Must follow initView because it writes into privacyPolicyTextView, which is found there.
        initProtocolText();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onVerifyCodeSent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusChangeEvent(Flag flag) {
        // A disabled flag is ignored.
        if (flag.enabled) {
            finishView();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils2.showToast(message);
    }

    @Override
    public void onLoginSuccess(User user) {
        // Reached only for a WeChat result without an MD5 phone. The token, unionid and broker
        // code go to FreeLoginHelper, then this screen closes.
        loadingDialog2.dismiss();
        FreeLoginHelper.getInstance().startLogin(this, user.token, user.unionid, user.brokerCode);
        this.finish();
    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void showToast(int resId) {
        ToastUtils2.showToast(getResources().getString(resId));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for tracing, then keeps the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override brackets the super call with tracing calls and otherwise keeps
        // the default behaviour.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
