/*
 * Contract for the emotion keyboard service, registered as an ARouter provider, offering int
 * storage keyed by file name and key, and code handling.
 */
package com.nortevio.ytxemotionkeyboard.routeservice

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface EmotionKeyboardService : IProvider {
    fun getInt(fileName: String, key: String): Int
    fun putInt(fileName: String, key: String, value: Int)
    fun handleCode(context: Context, code: String)
}
