/*
 * Holds one process-wide debug overlay: getInstance creates the object lazily, showView shows a
 * ServerDataView built on the application context, and updateJsonData, an EventBus subscriber on
 * the main thread, hands each ServerDataBean to that view after a short delay. destroy clears the
 * companion reference so the next getInstance builds a fresh object, then unregisters from
 * EventBus and releases the view.
 */
package com.soltetec.newstar.module.debug

import android.content.Context
import android.os.Handler
import com.soltetec.newstar.base.utils.AppContextHolder
import com.soltetec.newstar.module.debug.bean.ServerDataBean
import com.soltetec.newstar.module.debug.view.ServerDataView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DebugTools private constructor() {
    private val context: Context
        get() = AppContextHolder.getContext()
    /**
     * Written only by setEnabled and read only through isEnabled; showView and updateJsonData do
     * not check it.
     */
    private var enabled: Boolean = false
    private var serverDataView: ServerDataView? = null
    private var serverDataLoaded: Boolean = false

    val isEnabled: Boolean
        get() = enabled

    fun isSupported(): Boolean {
        return false
    }

    /**
     * 显示debug界面
     */
    fun showView() {
        // The view is created on the first call, on the application context, and reused afterwards.
        if (serverDataView == null) {
            serverDataView = ServerDataView(context)
        }
        serverDataView!!.show()
    }

    /**
     * 关闭debug功能
     */
    fun destroy() {
        // Only the companion reference is cleared; this object keeps its own serverDataView, so
        // the release below still reaches the view.
        instance = null
        serverDataLoaded = false
        EventBus.getDefault().unregister(this)
        if (serverDataView != null) {
            serverDataView!!.release()
        }
    }

    /**
     * 设置debug开关
     * @param enable debug开关
     */
    fun setEnabled(enable: Boolean) {
        enabled = enable
    }


    /**
     * 调用view的setVisibility方法
     * @param visibility view显示状态
     */
    fun setViewVisibility(visibility: Int) {
        if (serverDataView != null) {
            serverDataView!!.visibility = visibility
        }
    }

    /**
     * 准备好数据，更新ui
     * @param serverDataBean 服务器数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateJsonData(serverDataBean: ServerDataBean) {
        // The null check runs when the 80 ms delay ends, so a view created by showView in the
        // meantime still gets the data.
        Handler().postDelayed({
            if (serverDataView != null) {
                serverDataView!!.updateData(serverDataBean)
            }
        }, 80)
    }

    companion object {
        private var instance: DebugTools? = null

        @JvmStatic
        fun getInstance(): DebugTools {
            if (instance == null) {
                instance = DebugTools()
            }
            return instance as DebugTools
        }
    }
}
