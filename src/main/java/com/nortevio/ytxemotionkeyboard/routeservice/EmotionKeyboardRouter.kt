/*
 * Static entry points that forward to the emotion keyboard service found through ARouter,
 * resolving it on the first call and reusing it after that.
 */
package com.nortevio.ytxemotionkeyboard.routeservice

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter

object EmotionKeyboardRouter {

    /**
     * The path lookup runs once; ARouter must be initialized first, and a null or mismatched
     * result makes this cast throw on that first call.
     */
    private val serviceLazy = lazy {
        ARouter.getInstance()
            .build("/keyBoard/service/emotionService").navigation() as EmotionKeyboardService
    }

    @JvmStatic
    fun getInt(fileName: String, key: String): Int {
        return getService().getInt(fileName, key)
    }

    @JvmStatic
    fun handleCode(context: Context, code: String){
        getService().handleCode(context,code)
    }


    @JvmStatic
    fun putInt(fileName: String, key: String ,value: Int) {
        getService().putInt(fileName, key, value)
    }

    private fun getService(): EmotionKeyboardService {
        return serviceLazy.value
    }
}
