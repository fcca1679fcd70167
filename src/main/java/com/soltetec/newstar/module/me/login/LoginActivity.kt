/*
 * A login screen that accepts a phone number and an SMS code, or offers a WeChat route instead.
 * The activity wires view listeners and hands the code request and the login to LoginPresenter,
 * which calls back through the LoginView overrides here to read input and report results. The text
 * watchers and the countdown timer update the flags phoneComplete, codeComplete and counting, and
 * each change re-derives whether the get-code and login buttons are enabled. bindListeners uses
 * the lateinit presenter field, so createPresenter must have assigned it before onCreate reaches
 * that call.
 */
package com.soltetec.newstar.module.me.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.nortevio.support.core.utils.AppUtils
import com.soltetec.android.kotlin.ext.getDrawableCompat
import com.soltetec.newstar.R
import com.soltetec.newstar.base.ui.KeyboardUtils
import com.soltetec.newstar.base.utils.CustomToast
import com.soltetec.newstar.databinding.ActivityLoginBinding
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.sina.ggt.httpprovider.data.User
import com.sina.ggt.sensorsdata.SensorsBaseEvent

/**
 * The lifecycle and key overrides near the end report to the NBS agent around the normal super
 * calls and add no login behavior.
 */
@NBSInstrumented
class LoginActivity : NBBaseActivity<LoginPresenter>(), LoginView {

    /**
     * Mirrors the protocol checkbox and starts false, so the login click is refused until the box
     * is ticked.
     */
    private var agreed: Boolean = false
    /**
     * Created on the first successful code send and reused for every later send.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * True while the 60 second countdown runs, and it keeps the get-code button disabled.
     */
    private var counting = false
    private lateinit var binding: ActivityLoginBinding
    /**
     * Kept as a field so the listeners and restorePhone can reach the presenter returned by
     * createPresenter.
     */
    private lateinit var presenter: LoginPresenter

    // 手机号输入框内容是否为空
    private var phoneNotEmpty = false

    // 手机号是否输入完成
    private var phoneComplete = false

    // 验证码是否输入完成
    private var codeComplete = false

    /**
     * 更新验证码按钮状态
     */
    private fun updateCodeButtonState() {
        // Example: with a complete number and no countdown the button is enabled, and during a
        // countdown it stays disabled even with a complete number.
        val canGetCode = phoneComplete && !counting
        binding.textGetVerificationCode.isEnabled = canGetCode
    }

    /**
     * 更新登录按钮状态
     */
    private fun updateLoginButtonState() {
        // The agreement checkbox plays no part here and is checked only when login is clicked.
        val canLogin = phoneComplete && codeComplete
        binding.textLogin.isEnabled = canLogin
    }


    /**
     * 点击协议变色
     */
    private fun buildProtocolText(
        text: String,
        protocols: Array<String>
    ): SpannableStringBuilder {
        val spanBuilder = SpannableStringBuilder(text)

        // The clickable span below also paints this color in updateDrawState, so both spans give
        // each protocol the same color.
        val colorSpan = ForegroundColorSpan(resources.getColor(R.color.common_text_1))
        for (protocol in protocols) {
            // The span starts at the first place the protocol text occurs.
            val start = text.indexOf(protocol)
            // The span ends at start plus the protocol length, capped at the builder length.
            val end: Int = if (start + protocol.length >= spanBuilder.length) {
                spanBuilder.length
            } else {
                start + protocol.length
            }
            spanBuilder.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spanBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The clicked protocol string is matched against the two resource strings to
                    // choose which web page to open, and any other string does nothing.
                    if (protocol == getString(R.string.setting_privacy_statement)) {
                        startActivity(WebViewIntentHelper.privacyStatementIntent(widget.context))
                    } else if (protocol == getString(R.string.license_agreement_and_disclaimer)) {
                        startActivity(WebViewIntentHelper.disclaimerIntent(widget.context))
                    }

                }

                // Keeps the link color but drops the underline and shadow, so the protocol looks
                // like colored plain text.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.common_text_1)
                    ds.isUnderlineText = false
                    ds.clearShadowLayer()
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spanBuilder
    }

    private fun resetCountDown() {
        counting = false
        // Called from onDestroy so that no later tick or finish writes to the views of a destroyed
        // screen.
        countDownTimer?.cancel()
    }

    /**
     * 初始化登录按钮状态和协议文本
     */
    private fun refreshButtons() {
        // Runs before any listener is attached, so the login button starts disabled because all
        // input flags begin false.
        updateLoginButtonState()
        setupProtocolText()
    }

    /**
     * 退出页面
     */
    private fun finishWithDelay() {
        hideKeyboard()
        // Finishing waits 500 ms after the keyboard is hidden, posted on the login button's view.
        binding.textLogin.postDelayed({
            finish()
        }, 500L)
    }

    private fun bindListeners() {
        binding.imageBack.setOnClickListener {
            finishWithDelay()
        }

        binding.editInputPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This flag controls the clear icon here and in the focus listener.
                phoneNotEmpty = !TextUtils.isEmpty(s)
                binding.imageClearPhoneNum.visibility =
                    if (phoneNotEmpty) View.VISIBLE else View.INVISIBLE
                // Completeness counts the field's raw text, so 13 or more characters are needed;
                // with 12, both buttons stay disabled.
                binding.editInputPhoneNum.text?.let {
                    phoneComplete = it.length >= 13
                }
                updateCodeButtonState()
                updateLoginButtonState()

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        binding.editInputVerificationCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // The code counts as complete at 6 or more characters, and a null Editable
                    // leaves the flag unchanged.
                    codeComplete = it.length >= 6
                }

                updateLoginButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // The clear icon shows only when the field has focus and is not empty, while the text
        // watcher above shows it without checking focus.
        binding.editInputPhoneNum.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus
            ->
            binding.imageClearPhoneNum.visibility =
                if (hasFocus && phoneNotEmpty) View.VISIBLE else View.INVISIBLE
        }

        binding.imageClearPhoneNum.setOnClickListener {
            // Clearing both fields fires both watchers, which reset the flags and disable both
            // buttons.
            binding.editInputPhoneNum.setText("")
            binding.editInputVerificationCode.setText("")
        }

        // This runs after the phone watcher is attached, so a restored number passes through it
        // and can enable the get-code button.
        restorePhone()

        binding.textGetVerificationCode.setOnClickListener {
            // On success the presenter calls back onVerifyCodeSent, which starts the countdown.
            presenter.requestVerifyCode()
        }

        binding.checkProtocol.setOnCheckedChangeListener { _, isChecked ->
            agreed = isChecked
        }

        binding.textLogin.setOnClickListener {
            hideKeyboard()
            // The login is sent only after the agreement is accepted, and otherwise a toast asks
            // for it.
            if (agreed) {
                presenter.loginWithPhone(this)
            } else {
                CustomToast.show(
                    this,
                    getString(R.string.user_agreement_protocol_check),
                    getDrawableCompat(this, R.drawable.custom_toast_bg)
                )
            }

            // The analytics event fires on every click, whether or not the login was sent.
            SensorsBaseEvent.onEvent("click_sign", "sign_type", "phone")
        }

        binding.imageWechat.setOnClickListener {
            // WeChat login goes ahead only when the WeChat package is installed.
            if (!AppUtils.isPackageInstalled(this, "com.tencent.mm")) {
                CustomToast.show(
                    this,
                    getString(R.string.wechat_install),
                    getDrawableCompat(this, R.drawable.custom_toast_bg)
                )
            } else {
                WeChatLoginActivity.start(this)
                SensorsBaseEvent.onEvent("click_sign", "sign_type", "weixin")
                // This screen closes after handing off to WeChatLoginActivity.
                finishWithDelay()
            }
        }

    }

    private fun setupProtocolText() {
        val protocols = arrayOf(
            getString(R.string.setting_privacy_statement),
            getString(R.string.license_agreement_and_disclaimer)
        )
        // The text is built from the same strings as protocols, so indexOf finds both of them.
        val text = "同意" + protocols[0] + "和" + protocols[1]
        binding.textProtocol.text = buildProtocolText(text, protocols)
        // LinkMovementMethod is what delivers clicks to the ClickableSpans, and a transparent
        // highlight hides the tap flash.
        binding.textProtocol.highlightColor = resources.getColor(android.R.color.transparent)
        binding.textProtocol.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun restorePhone() {
        val previousPhone = presenter.getPreviousPhone()
        // A null or empty saved number leaves the field as it was.
        if (!previousPhone.isNullOrEmpty()) {
            binding.editInputPhoneNum.setText(previousPhone)
        }
    }

    override fun getPhone(): String {
        return binding.editInputPhoneNum.getPhone()
    }

    override fun onVerifyCodeSent() {
        // The countdown lasts 60000 ms in total and ticks every 1000 ms.
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(60000, 1000) {
                override fun onFinish() {
                    counting = false
                    // When the countdown ends the button text changes and the button is re-enabled
                    // only if the number is still complete.
                    binding.textGetVerificationCode.text = getString(R.string.user_reacquire)
                    updateCodeButtonState()
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Example: 42500 ms remaining shows 42 seconds, because integer division drops
                    // the remainder.
                    binding.textGetVerificationCode.text =
                        getString(R.string.user_count_down_timer, millisUntilFinished / 1000)
                }
            }
        }
        // counting is set before the state update so the button disables at once, and start
        // restarts the reused timer from 60 seconds.
        counting = true
        updateCodeButtonState()
        countDownTimer?.start()

        binding.editInputVerificationCode.requestFocus()
        // The keyboard is forced open for the code field only if it is not already showing.
        if (!KeyboardUtils.isSoftKeyboardOpen(this)) {
            KeyboardUtils.showKeyboard(binding.editInputVerificationCode)
        }
    }

    companion object {
        @JvmStatic
        fun startLogin(activity: Context) {
            val intent = Intent(activity, LoginActivity::class.java)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (activity !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(intent)
        }
    }

    override fun createPresenter(): LoginPresenter {
        // Assigning the field here is what makes the presenter usable by bindListeners and
        // restorePhone.
        presenter = LoginPresenter(this, LoginModel(), this)
        return presenter
    }

    override fun getVerifyCode(): String {
        return binding.editInputVerificationCode.text.toString()
    }

    override fun finishView() {
        finishWithDelay()
    }

    /**初始化
     * @param savedInstanceState 视图相关的savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(LoginActivity::class.java.name)
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //setup my custom status bar or decor view
        StatusBarHelper.setTransparentStatusBar(this)
        StatusBarHelper.setStatusBarDarkMode(true, this)
        refreshButtons()
        bindListeners()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        // Cleanup cancels any toast, hides the keyboard and stops the countdown.
        CustomToast.cancel()
        super.onDestroy()
        hideKeyboard()
        resetCountDown()
    }

    override fun showToast(message: String?) {
        CustomToast.show(
            this,
            message,
            getDrawableCompat(this, R.drawable.custom_toast_bg)
        )
    }

    override fun onLoginFailed() {
        // 请求失败清空验证码
        binding.editInputVerificationCode.setText("")
    }

    override fun showLoading8() {
        showLoadingDialog()
    }

    override fun onLoginSuccess(user: User) {
        // The token, unionid and brokerCode from the user are passed to FreeLoginHelper, and then
        // the screen closes.
        hideLoading()
        FreeLoginHelper.getInstance().startLogin(this, user.token, user.unionid, user.brokerCode)
        finishWithDelay()
    }

    override fun showToast(resId: Int) {
        CustomToast.show(
            this,
            resources.getString(resId),
            getDrawableCompat(this, R.drawable.custom_toast_bg)
        )
    }

    override fun onKeyDown(keyCode:Int, event:KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,LoginActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LoginActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LoginActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LoginActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LoginActivity::class.java.name)
        super.onStop()
    }
}
