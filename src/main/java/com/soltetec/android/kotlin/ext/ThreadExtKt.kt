/*
 * Runs an action on the main thread, inline when the caller is already there and otherwise posted
 * to a shared main-looper Handler.
 */
package com.soltetec.android.kotlin.ext

import android.os.Handler
import android.os.Looper

/**
 * 主线程 Handler 与主线程引用
 */
private object MainThread {
    val mainHandler = Handler(Looper.getMainLooper())
    val mainThread = Looper.getMainLooper().thread
}

/**
 * 在主线程中执行 [action]
 */
fun runOnMainThread(action: () -> Unit) {
    if (MainThread.mainThread == Thread.currentThread()) {
        action.invoke()
    } else {
        // A posted action runs later, so it is not finished when this call returns.
        MainThread.mainHandler.post {
            action.invoke()
        }
    }
}
