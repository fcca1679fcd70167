/*
 * Runs a callback once after delayMillis via the Handler; with no handler nothing is posted.
 */
package com.nortevio.stock.chart.guide

import android.os.Handler

class DelayedWakeup(
    /** 唤醒延迟时长（毫秒） */
    private val delayMillis: Long,
    private val handler: Handler?
) {
    private val wakeRunnable = Runnable { if (wakeCallback != null) wakeCallback?.invoke() }

    private var wakeCallback: (() -> Unit)? = null

    /** 取消等待：移除唤醒回调和未执行的延迟任务。 */
    fun cancel() {
        wakeCallback = null
        handler?.removeCallbacks(wakeRunnable)
    }

    /** 启动等待：延迟后执行 wake。 */
    fun schedule(wake: () -> Unit) {
        this.wakeCallback = wake
        // A second schedule without cancel posts another runnable; both invoke the latest
        // callback.
        handler?.postDelayed(wakeRunnable, delayMillis)
    }
}
