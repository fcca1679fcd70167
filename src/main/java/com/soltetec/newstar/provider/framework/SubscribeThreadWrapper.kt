/*
 * Runs posted work on one dedicated background HandlerThread, wrapping each job so an Exception is
 * printed instead of propagating out of the thread's loop.
 */
package com.soltetec.newstar.provider.framework

import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import com.nortevio.logutil.Logger

/**
 * 订阅线程
 */
class SubscribeThreadWrapper {
    private val thread: HandlerThread = HandlerThread("SubscribeThreadWrapper")

    private var handler: Handler? = null

    fun post(runnable: Runnable) {
        if (handler == null) {
            // The looper exists only once start has run, so start must come before the first post
            // or postTask.
            handler = Handler(thread.looper)
        }
        // The runnable itself is the token, letting cancel remove it even though the wrapper is
        // what gets queued.
        handler?.postAtTime(SafeRunnable(runnable), runnable, SystemClock.uptimeMillis())
    }

    fun postTask(task: () -> Unit) {
        if (handler == null) {
            handler = Handler(thread.looper)
        }
        // Posted without a token, so cancel cannot remove these tasks.
        handler?.post(TaskRunnable(task))
    }

    private class TaskRunnable(private val task: () -> Unit) : Runnable {
        override fun run() {
            try {
                task.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private class SafeRunnable(private val runnable: Runnable) : Runnable {
        override fun run() {
            try {
                runnable.run()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun cancel(runnable: Runnable) {
        handler?.removeCallbacksAndMessages(runnable)
    }

    /**
     * 启动子线程
     */
    fun start() {
        Logger.debugWithTag("SubscribeThreadWrapper", "start")
        thread.start()
    }
}
