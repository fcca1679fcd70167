/*
 * Forwards HTTP-layer log messages to the Logger library at debug, info, warn or error level, with
 * every call gated by one shared flag. Each one-argument overload delegates to its tagged twin
 * with the tag "http", and httpLogE and httpLogI do the same for error and info. Nothing is
 * emitted after setOkHttpLog(false) is called.
 */
package com.sina.ggt.httpprovider.log

import com.nortevio.logutil.Logger

/**
 * Log处理工具类
 */
class LogUtils {

    companion object {

        /**
         * Shared switch read by every logging call; it starts true, so output flows until
         * setOkHttpLog(false) turns it off.
         */
        private var LOG_DEBUG = true

        fun setOkHttpLog(flag: Boolean) {
            LOG_DEBUG = flag
        }

        @JvmStatic
        fun d(message: String) {
            d("http", message)
        }

        /**
         * After the flag check, message is used as a String.format pattern with args, so a literal
         * percent sign must be written as %%.
         */
        fun d(tag: String?, message: String, vararg args: Any) {
            if (!LOG_DEBUG) {
                return
            }
            Logger.debugWithTag(tag, String.format(message, *args))
        }

        @JvmStatic
        fun v(message: String) {
            v("http", message)
        }

        fun v(tag: String?, message: String, vararg args: Any) {
            if (!LOG_DEBUG) {
                return
            }
            Logger.debugWithTag(tag, String.format(message, *args))
        }

        @JvmStatic
        fun i(message: String) {
            i("http", message)
        }

        /**
         * Takes no args, so message is passed on unformatted.
         */
        fun i(tag: String?, message: String) {
            if (!LOG_DEBUG) {
                return
            }
            Logger.infoWithTag(tag, message)
        }


        @JvmStatic
        fun w(message: String) {
            w("http", message)
        }

        fun w(tag: String?, message: String, vararg args: Any) {
            if (!LOG_DEBUG) {
                return
            }
            Logger.warnWithTag(tag, String.format(message, *args))
        }

        @JvmStatic
        fun e(message: String) {
            e("http", message)
        }

        @JvmStatic
        fun e(tag: String?, message: String, vararg args: Any) {
            if (!LOG_DEBUG) {
                return
            }
            Logger.errorWithTag(tag, String.format(message, *args))
        }

        @JvmStatic
        fun httpLogE(message: String, vararg args: Any) {
            e("http", message, *args)
        }

        @JvmStatic
        fun httpLogI(message: String) {
            i("http", message)
        }
    }

}
