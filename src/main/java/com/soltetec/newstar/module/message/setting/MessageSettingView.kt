/*
 * Callbacks the presenter uses to show loaded switch states or the all-on defaults.
 */
package com.soltetec.newstar.module.message.setting

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.MessageSettingInfo

interface MessageSettingView : BaseView {
    fun renderSettings(data: MessageSettingInfo)
    fun renderDefaultSettings()
}
