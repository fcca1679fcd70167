/*
 * Sends debug messages to the Android log under one fixed tag, and only while the private debug
 * flag, which starts false, is true.
 */
package com.soltetec.keyvaluestore

import android.util.Log

internal class KvLogger {

    companion object {

        private var debugEnabled: Boolean = false

        fun isEnabled(): Boolean {
            return debugEnabled
        }

        fun log(msg: String) {
            if (isEnabled()) {
                Log.d("YtxKvSaveUtil", msg)
            }
        }
    }
}
