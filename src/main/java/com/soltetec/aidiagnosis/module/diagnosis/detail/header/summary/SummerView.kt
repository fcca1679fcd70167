/*
 * Callbacks the summary presenter uses to show a loaded summary, which may be null, or an error
 * state.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.header.summary

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.diagnosis.SummerModel

interface SummerView : BaseView {
    fun showSummer(model: SummerModel?)
    fun showError()
}
