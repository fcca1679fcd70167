/*
 * Initializes the X5 web core through QbSdk only when it is not yet initialized, and otherwise
 * calls the callback's onCoreInitFinished at once; any exception is logged and swallowed, so the
 * callback is then not invoked from here.
 */
package com.soltetec.newstar.provider.file

import android.content.Context
import com.nortevio.logutil.Logger
import com.tencent.smtt.sdk.QbSdk

class TbsInitializer {

    companion object {
        /**
         * 初始化QbSdk
         */
        fun initTbsCore(context: Context, callBack: QbSdk.PreInitCallback) {
            try {
                if (!QbSdk.isTbsCoreInited()) {
                    QbSdk.initX5Environment(context, callBack)
                } else {
                    callBack.onCoreInitFinished()
                }
            } catch (e: Exception) {
                Logger.debugWithTag("intTbs", "initX5Environment error:" + e.message)
            }

        }
    }


}
