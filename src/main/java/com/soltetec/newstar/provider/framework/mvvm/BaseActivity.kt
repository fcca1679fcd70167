/*
 * Base activity that sets the subclass layout, optionally tints the status bar, routes the back
 * key through ActivityBackDelegate, and forwards activity results to visible fragments. On resume
 * it stores itself as the application's current activity through a WeakReference and unsubscribes
 * all socket subscriptions; on pause it clears that reference and releases the share manager.
 * Subclasses steer it through getLayoutId, isUseTint and interceptBack.
 */
package com.soltetec.newstar.provider.framework.mvvm

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.nortevio.appframework.ActivityBackDelegate
import com.nortevio.appframework.StatusBarConfig
import com.nortevio.sharesdk.ShareManager
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.SocketSubscriptionManager
import com.soltetec.newstar.module.NBApplication
import java.lang.ref.WeakReference

/**
 * @description: 基础Activity
 */
abstract class BaseActivity : FragmentActivity(), ActivityBackDelegate.HandleBackListener {
    private var tintManager: StatusBarConfig? = null

    private var backHandler: ActivityBackDelegate? = null


    /**
     * Walks the fragment tree depth-first: each visible fragment gets the result, then its child
     * fragments are visited; a fragment that is not visible is skipped along with its whole
     * subtree.
     */
    private fun dispatchActivityResult(fragmentList: List<Fragment>, requestCode: Int, resultCode: Int, data: Intent?) {
        for (fragment in fragmentList) {
            if (fragment.isVisible) {
                fragment.onActivityResult(requestCode, resultCode, data)
                val childFragmentManager = fragment.childFragmentManager
                dispatchActivityResult(childFragmentManager.fragments, requestCode, resultCode, data)
            }
        }
    }

    private fun initStatusBar() {
        // The tint manager stays null unless the subclass opts in, which lets setStatusBarColor
        // fall back to the window color.
        if (isUseTint()) {
            tintManager = createTintManager()
        }
    }

    /**
     * 创建状态栏管理类
     *
     * @return 状态栏样式
     */
    protected fun createTintManager(): StatusBarConfig {
        val statusBarConfig = StatusBarConfig(this, isStatusBarOverlay())
        statusBarConfig.setTintEnabled(true)
        statusBarConfig.setTintColor(resources.getColor(R.color.colorPrimaryDark))

        return statusBarConfig
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val supportFragmentManager = supportFragmentManager
        dispatchActivityResult(supportFragmentManager.fragments, requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backHandler = ActivityBackDelegate(this)
        val layoutId = getLayoutId()
        // Zero means the subclass sets its content view itself.
        if (layoutId != 0) {
            setContentView(layoutId)
        }
        initStatusBar()
        com.lzx.starrysky.manager.a.e().c()
    }

    override fun onHandleBack(): Boolean {
        var hasIntercept = false

        // Only when the subclass asks to intercept is the delegate's default back handling run;
        // the result reports whether that happened.
        if (interceptBack()) {
            backHandler?.handleDefaultBack(this)
            hasIntercept = true
        }

        return hasIntercept
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Every back key press is consumed here and handed to the delegate instead of the
            // default activity behavior.
            backHandler?.dispatchBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        NBApplication.getInstance2().currentActivity = null
        ShareManager.getInstance().release()
    }

    override fun onResume() {
        super.onResume()
        NBApplication.getInstance2().currentActivity = WeakReference(this)
        SocketSubscriptionManager.getInstance().unsubscribeAll()
    }

    /**
     * 子类可以调用此方法动态修改状态栏颜色
     *
     * @param color 要设置的颜色
     */
    protected fun setStatusBarColor(color: Int) {
        // The tint manager's color is used when tinting is on; otherwise the window's own status
        // bar color is set, which needs API 21 or higher.
        if (tintManager?.isTintEnabled() == true) {
            tintManager?.setTintColor(color)
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = color
        }
    }

    /**
     * 是否使用沉浸式状态栏
     *
     * @return true<沉浸式状态栏>/false
     */
    protected fun isStatusBarOverlay(): Boolean {
        return false
    }

    /**
     * 子类通过覆盖此方法来返回此activity的layout id
     * 如有特殊需要请自行调用setContentView()
     *
     * @return layout id
     */
    open fun getLayoutId(): Int {
        return 0
    }

    /**
     * 子类通过覆盖此方法来判断是否要启用染色模块
     *
     * @return true 启用/false 禁用
     */
    open fun isUseTint(): Boolean {
        return false
    }

    open fun interceptBack(): Boolean {
        return false
    }
}
