/*
 * Shows a titled panel of a stock's trade activity in one of three exclusive states: loading,
 * content or error. The panel starts in loading. setData moves it to content and fills the intro
 * text, the update time and a list backed by AiIndividualAdapter. showError moves it to error and
 * makes the retry action call onEmptyListener.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.trading.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.module.diagnosis.detail.trading.adapter.AiIndividualAdapter
import com.soltetec.aidiagnosis.util.setVisibleOrGone
import com.soltetec.aidiagnosis.widget.statusview.DiagnosisErrorPage
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.base.format.DateFormatUtils
import com.soltetec.newstar.support.widget.PopupHelper
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.sina.ggt.httpprovider.data.diagnosis.StockResult

class IndividualTradeDynamic @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The adapter is created on first use in updateActiveItems and reused by every later setData
     * call.
     */
    private val indAdapter by lazy { AiIndividualAdapter() }

    // 事件
    var onEmptyListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.individual_trade_dynamic, this)
        findViewById<MediumBoldTextView>(R.id.header_title).text =
            context.getString(R.string.tv_individual_trade_dynamic)
        findViewById<TextView>(R.id.header_time).text =
            context.getString(R.string.default_update_time)
        // 默认显示加载中
        showState(loading = true, success = false, error = false)
    }

    /**
     * Every call in this class passes exactly one true flag. The intro text follows the content
     * state here, but updateContentAndTime can hide it again afterwards.
     */
    private fun showState(loading: Boolean, success: Boolean, error: Boolean) {
        findViewById<DiagnosisErrorPage>(R.id.individual_error).setVisibleOrGone(error)
        findViewById<View>(R.id.loading_view).setVisibleOrGone(loading)
        findViewById<RecyclerView>(R.id.rv_ai_individual).setVisibleOrGone(success)
        findViewById<TextView>(R.id.tv_individual_intro).setVisibleOrGone(success)
    }

    /**
     * A null result still shows the content state, with the intro hidden and null passed to the
     * adapter.
     */
    fun setData(data: StockResult?) {
        // The state switch must come first, because it makes the intro visible and
        // updateContentAndTime then hides it when the content is null or empty.
        showState(loading = false, success = true, error = false)
        updateContentAndTime(data)
        updateActiveItems(data)
    }

    private fun updateContentAndTime(data: StockResult?) {
        if (data?.content.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_individual_intro).setGone()
        } else {
            findViewById<TextView>(R.id.tv_individual_intro).setVisible()
            findViewById<TextView>(R.id.tv_individual_intro).text = data?.content
        }

        findViewById<TextView>(R.id.header_time).text = String.format(
            context.getString(R.string.time_update),
            data?.let { DateFormatUtils.formatDateTime(it.upTime) }
        )
    }

    private fun updateActiveItems(data: StockResult?) {
        findViewById<RecyclerView>(R.id.rv_ai_individual).run {
            adapter = indAdapter
            indAdapter.setNewData(data?.activeItems)

            // The decoration is added only on the first call and kept for later calls, so repeated
            // setData calls don't add it again.
            if (itemDecorationCount == 0) {
                // The view must be created with an Activity context, because any other context
                // makes the cast below throw.
                addItemDecoration(
                    PopupHelper.createPopup(
                        this@IndividualTradeDynamic.context as Activity,
                        10.dp.toFloat(),
                        10.dp.toFloat(),
                        R.color.white,
                        false
                    )
                )
            }
        }
    }

    fun showError() {
        showState(loading = false, success = false, error = true)
        // The retry action is set again on each call. It reads onEmptyListener at retry time, so a
        // listener assigned later is still used.
        findViewById<DiagnosisErrorPage>(R.id.individual_error).setRetryAction {
            onEmptyListener?.invoke()
        }
    }
}
