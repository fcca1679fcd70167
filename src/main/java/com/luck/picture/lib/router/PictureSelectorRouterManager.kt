/*
 * Forwards calls to the PictureSelectorService that ARouter finds by path, repeating the lookup on
 * every call.
 */
package com.luck.picture.lib.router

import com.alibaba.android.arouter.launcher.ARouter

object PictureSelectorRouterManager {
        /**
         * The cast throws if the lookup returns null or another type.
         */
        fun getInstanst(): PictureSelectorService {
            return ARouter.getInstance().build("/picModule/service/picService").navigation() as PictureSelectorService

        }


    @JvmStatic
    fun startAiMakeCompliantActivity() {
        getInstanst().startAiMakeCompliantActivity()
    }
    }
