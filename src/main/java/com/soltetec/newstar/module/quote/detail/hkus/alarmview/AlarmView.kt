/*
 * Callbacks a presenter uses to show quote alarms and switch between loading, empty and error
 * states.
 */
package com.soltetec.newstar.module.quote.detail.hkus.alarmview

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.QuoteAlarm

interface AlarmView : BaseView {


    fun setAlarms(alarms: List<QuoteAlarm>?)

    fun showLoading()

    fun hideLoading()

    fun showEmpty()

    fun showError()


}
