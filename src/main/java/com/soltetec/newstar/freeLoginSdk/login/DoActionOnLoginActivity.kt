/*
 * Runs a caller's action behind a login check. If the service is already ready, the action runs at
 * once with true. Otherwise the callback is kept in a static field and this activity is started to
 * begin the login flow. The result comes back either as a Flag event or, when the user returns
 * here with no one-key login event seen, as the current login state on a later resume. Both paths
 * go through notifyLoginResult, which calls the callback once, clears it and closes the page.
 */
package com.soltetec.newstar.freeLoginSdk.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.base.login.AppServiceLocator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述：登陆成功之后要处理好相应的业务的页面
 *
 */
class DoActionOnLoginActivity : AppCompatActivity() {

    companion object {
        /**
         * Holds only one pending callback, so a second launchLogin before a result replaces the
         * first.
         */
        private var loginCallback: ((isLogin: Boolean) -> Unit)? = null

        fun requireLogin(context: Context?, action: (isLogin: Boolean) -> Unit) {
            launchLogin(context, "other", action)
        }

        /**
         * 需要登录的操作
         * @param context 上下文
         * @param action 已登录时立即执行，否则在登录流程结束后执行
         */
        fun launchLogin(context: Context?, loginSource: String, action: (isLogin: Boolean) -> Unit) {
            // 已登录调用 action
            if (AppServiceLocator.isServiceReady()) {
                action.invoke(true)
                return
            }
            // 传入的 context 为空，不触发登录操作
            if (context == null) {
                return
            }
            // 未登录：拉起登录流程
            loginCallback = action
            context.startActivity(createIntent(context, loginSource))
        }

        fun createIntent(context: Context, s: String?): Intent {
            return Intent(context, DoActionOnLoginActivity::class.java).apply {
                putExtra("jump_type", 0)
                // A null source is stored as an empty string.
                putExtra("login_source", s ?: "")
            }
        }
    }

    /**
     * 是否做过一键登录了
     */
    private var oneKeyLoginDone = false
    private var firstResume = true

    private fun notifyLoginResult(isLogin: Boolean) {
        loginCallback?.invoke(isLogin)
        // Clearing it means later events or resumes cannot call the same callback twice.
        loginCallback = null
        finish()
    }

    /**
     * 重入方法
     */
    private fun handleIntent(intent: Intent?) {
        // Without jump_type the page closes at once and never calls the callback; onDestroy then
        // clears it.
        if (intent == null || !intent.hasExtra("jump_type")) {
            finish()
            return
        }
        val loginSource = intent.getStringExtra("login_source")
        val jumpType = intent.getIntExtra("jump_type", 0)
        // Only jump type 0 starts login; any other value leaves the page open.
        when (jumpType) {
            0 -> {
                FreeLoginHelper.getInstance().startLoginInternal(this, loginSource, false, false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        handleIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Drops any callback that got no result, so it is not kept past this page.
        loginCallback = null
    }

    /**
     * 登录结果的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: Flag) {
        notifyLoginResult(event.enabled)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * 一键登录拉起登录记录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOneKeyLoginEvent(event: OneKeyLoginEvent) {
        oneKeyLoginDone = true
    }

    override fun onResume() {
        super.onResume()
        // The first resume comes right after onCreate started login, so it carries no result.
        if (firstResume) {
            firstResume = false
        } else {
            if (oneKeyLoginDone) {
                // 本页面用户重新点击一键登录按钮时
                return
            }
            // For example, if the user backs out of the login screen without logging in, this
            // reports false.
            notifyLoginResult(AppServiceLocator.isServiceReady())
        }
    }
}
