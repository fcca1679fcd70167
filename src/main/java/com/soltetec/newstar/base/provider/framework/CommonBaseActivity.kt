package com.soltetec.newstar.base.provider.framework

import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import com.nortevio.appframework.BaseActivity
import com.nortevio.mvp.framework.presenter.ActivityPresenter

/**
 * Activity 的基类
 * 用于继承所有 Activity
 * Activity 的构造 View，及各种标准操作方法定义
 */
abstract class CommonBaseActivity<T : ActivityPresenter<*, *>> : BaseActivity<T>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBindActivity()

        // 构造 View
        val layoutId = getLayoutId()
        // A layout id of 0 means no content view is set, so subclasses may build their views
        // themselves.
        if (layoutId != 0) {
            setContentView(layoutId)
        }

        // The content view is set before handleIntent and initData, so both can reach views, and
        // initData can use values read from the intent.
        handleIntent(intent)

        initData()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the first one after onCreate.
        onResumeData()
    }

    protected open fun isToolbarEnabled(): Boolean {
        return true
    }

    /**
     * 透明状态栏是否启用
     */
    protected open fun isTranslucentEnabled(): Boolean {
        return true
    }

    /**
     * Whether the skin theme colours this activity; its fragments ask it the same. Follows
     * isToolbarEnabled unless overridden.
     */
    protected open fun isSkinThemeEnabled(): Boolean {
        return isToolbarEnabled()
    }

    /**
     * Whether the status bar takes the theme colour (otherwise it stays grey). Follows
     * isTranslucentEnabled unless overridden.
     */
    protected open fun isStatusBarThemeEnabled(): Boolean {
        return isTranslucentEnabled()
    }

    fun isSkinThemeStatusBarDisabled(): Boolean {
        return !isStatusBarThemeEnabled()
    }

    /**
     * Called when the skin theme changes.
     */
    open fun onThemeChanged() {
    }

    /**
     * A new intent runs handleIntent again, but not initData.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // 接收到新 intent
        handleIntent(intent)
    }

    // --- 应用入口 --------------------------------------------------------------------------------

    /**
     * 获得当前 Activity 的 View 的 id
     * 用于 Activity 初始化构造 View
     *
     * @return            返回 Layout Id, 当前 Activity 的 layout 文件 Id
     */
    @LayoutRes
    /** Runs first in onCreate after the base set-up: a subclass binds itself to the services it calls. */
    protected open fun onBindActivity() {
    }

    open fun getLayoutId(): Int {
        return 0
    }

    /**
     * 检查 intent 中的数据，可以取出需要的数据方法作为变量保存
     * 也可接收广播
     * 或者在此处初始化需要的其他内容
     *
     * @param intent      Intent 待检查的 intent 信息
     *
     */
    open fun handleIntent(intent: Intent?) {
    }

    /**
     * 为 Activity 初始化数据操作，如请求网络等
     */
    open fun initData() {
    }

    /**
     * Activity 界面恢复后初始化数据操作，如请求网络等
     */
    open fun onResumeData() {
    }
}
