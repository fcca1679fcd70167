/*
 * Nickname editing screen. The field starts with the current user's nickname, and the submit
 * button follows whether the field is empty. A tap on submit runs two local checks on the text
 * before passing it to ChangeNickNamePresenter. The presenter answers through the
 * ChangeNickNameView callbacks implemented here, each of which shows a toast. On success the
 * returned User goes to SessionManager.login and the screen closes.
 */
package com.soltetec.newstar.module.me.userinfo

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.module.SessionManager
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.support.utils.ToastUtils2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.httpprovider.data.User
import kotlinx.android.synthetic.main.activity_change_nick_name.*

import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

@NBSInstrumented
class ChangeNickNameActivity : NBBaseActivity<ChangeNickNamePresenter>(), ChangeNickNameView {

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(ChangeNickNameActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_nick_name)
        initView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onNetworkError() {
        ToastUtils2.showToast("网络异常，请稍后重试")
    }

    override fun createPresenter(): ChangeNickNamePresenter {
        return ChangeNickNamePresenter(ChangeNickNameModel(), this)
    }

    override fun getBrandColor(): Int {
        return getThemeColor(R.color.white)
    }

    /**
     * 只保留字母、数字、下划线和汉字
     */
    @Throws(PatternSyntaxException::class)
    fun filterNickName(input: String): String {
        // The class matches a single character: an ASCII letter, a digit, an underscore or a
        // character in the CJK range U+4E00 to U+9FA5.
        val regEx = "[a-zA-Z0-9_\\u4E00-\\u9FA5]"

        val p = Pattern.compile(regEx)
        val m = p.matcher(input)

        val sb = StringBuffer()
        // Kept characters are joined in their original order, and everything else is dropped. For
        // example, "ab c!" becomes "abc", so it no longer equals the input.
        while (m.find()) {
            sb.append(m.group())
        }
        return sb.toString().trim()
    }

    /**
     * 判断是否有连续 11位数字
     */
    private fun containsConsecutiveDigits(nickname: String): Boolean {

        // A string shorter than 11 characters cannot hold 11 digits, so the regexes are skipped.
        if (nickname.length < 11) {
            return false
        }

        //匹配字母在前 数字在尾部
        val pattern1 = Pattern.compile("^[a-zA-Z][0-9]{11}$")
        val matcher1 = pattern1.matcher(nickname)

        //匹配数字在前 字母或数字在尾部
        val pattern2 = Pattern.compile("^[0-9]{11}[a-zA-Z0-9]$")
        val matcher2 = pattern2.matcher(nickname)

        //匹配11或12位纯数字
        val pattern3 = Pattern.compile("^[0-9]{11,12}$")
        val matcher3 = pattern3.matcher(nickname)

        // Whole-string shapes of 11 or 12 characters match, e.g. "a12345678901",
        // "12345678901b" and "123456789012", as does any run of 11 digits in a longer string.
        return matcher1.matches() || matcher2.matches() || matcher3.matches() ||
                Pattern.compile("[0-9]{11}").matcher(nickname).find()
    }

    private fun initView() {
        // The safe calls let the back arrow go unwired when the title bar or its icon is absent
        // from the layout.
        title_bar?.ivLeft?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        tv_change_nickname.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                checkAndSubmit()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        et_clear_nickname?.let {
            // The text is set before the watcher is attached below, so the prefill does not run
            // the watcher. The submit button keeps the enabled state it has in the layout until
            // the first edit.
            it.setText(UserHelper.getInstance().user.nickname)
            if (it.text != null) {
                // This moves the cursor to the end of the prefilled nickname.
                it.setSelection(it.text!!.length)
            }
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable) = Unit
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The field is read directly rather than s. Clearing it with setText("") in
                    // checkAndSubmit also fires this callback, which disables submit again.
                    tv_change_nickname.isEnabled = et_clear_nickname.text.toString().isNotEmpty()
                }
            })
        }
    }

    /**
     * The character filter runs first and the digit rule second, and only text that passes both
     * reaches the presenter. For example, "abc 123" fails the first check because of the space,
     * while "user12345678901" passes the filter but fails the 11-digit check. Each failure clears
     * the field and stops.
     */
    private fun checkAndSubmit() {
        if (et_clear_nickname.text.toString() != filterNickName(et_clear_nickname.text.toString())) {
            ToastUtils2.showToast("昵称含有特殊字符，请重新输入")
            et_clear_nickname.setText("")
            return
        }
        if (containsConsecutiveDigits(et_clear_nickname.text.toString())) {
            ToastUtils2.showToast("不允许连续11位的数字，请重新填写")
            et_clear_nickname.setText("")
            return
        }
        // The activity is passed as the Context that the presenter uses for its network check.
        presenter.updateNickName(this@ChangeNickNameActivity, et_clear_nickname.text.toString())
    }

    override fun onNickNameTaken() {
        ToastUtils2.showToast("昵称已被占用，换个试试")
    }

    override fun onError() {
        ToastUtils2.showToast("昵称修改失败")
    }

    /**
     * This is called only when the server reports success and returns user data. The new user is
     * stored through SessionManager.login before the screen finishes.
     */
    override fun onNickNameChanged(user: User) {
        ToastUtils2.showToast("昵称修改成功")
        SessionManager.login(user, this, "other")
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ChangeNickNameActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ChangeNickNameActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ChangeNickNameActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ChangeNickNameActivity::class.java.name)
        super.onStop()
    }
}
