/*
 * Holds a speech recognizer object and the Context and Handler it is built from. init stores both
 * and creates the recognizer, with a listener built on the caller's Handler. start, stop and
 * release forward to that recognizer. init must run before any other call, because the lateinit
 * fields throw if they are read unset.
 */
package com.soltetec.newstar.module.ai.recognize

import android.content.Context
import android.os.Handler
import android.os.Message
import android.preference.PreferenceManager
import android.util.Log
import com.baidu.aip.asrwakeup3.core.a.a
import com.baidu.aip.asrwakeup3.core.mini.AutoCheck
import com.soltetec.newstar.R
import h.c.a.a.a.a.b_2

class SpeechRecognizerManager {

    private val tag = "AiRecogManager"

    lateinit var context: Context

    private lateinit var handler: Handler

    private lateinit var recognizer: a

    /**
     * The parameters come from the default shared preferences and are rebuilt on every start, so
     * preference changes apply to the next session.
     */
    private fun getApiParams(): MutableMap<String, Any> {
        val manager = PreferenceManager.getDefaultSharedPreferences(context)
        return b_2().a(manager)
    }

    fun init(context: Context, handler: Handler) {
        this.context = context
        this.handler = handler
        createRecognizer()
    }

    fun createRecognizer() {
        com.baidu.aip.asrwakeup3.core.b.a.d(handler)
        val listener = com.baidu.aip.asrwakeup3.core.a.c.b_2(handler)
        recognizer = a(context, listener)
    }

    fun release() {
        recognizer.b()
    }

    fun start() {
        // A mutable copy is taken so that adding sound_start never changes the map that
        // getApiParams returned.
        val map = getApiParams().toMutableMap()
        map["sound_start"] = R.raw.bdspeech_recognition_start
        // AutoCheck gets the same parameters. Its result is logged by AutoCheckHandler when it
        // arrives as message 100.
        AutoCheck(context.applicationContext, AutoCheckHandler(), false).e(map)
        recognizer.c(map)
    }

    fun stop() {
        try {
            // Any exception thrown here is swallowed, so stop never throws to its caller.
            recognizer.d()
        } catch (e: Exception) {

        }
    }

    internal class AutoCheckHandler : Handler() {
        override fun handleMessage(msg: Message) {
            // Only message 100 is handled. Its obj must be an AutoCheck, which is read under its
            // own lock before the result is logged.
            if (msg.what == 100) {
                val autoCheck: AutoCheck = msg.obj as AutoCheck
                synchronized(autoCheck) {
                    val message = autoCheck.i()
                    Log.w("AutoCheckMessage", message)
                }
            }
        }
    }

}
