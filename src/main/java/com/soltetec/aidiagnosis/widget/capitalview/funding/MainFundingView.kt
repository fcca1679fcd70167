/*
 * Hosts two independently loaded sections: a funding section made of a today-five chart and a flow
 * view sharing one error view, and an industry section made of an industry view, its heading and a
 * second error view. Callers drive each section through show or set methods, which swap the
 * content views against that section's error view. Retry taps on either error view go to one
 * RetryListener with a code naming the section. Children are looked up by id on each call.
 */
package com.soltetec.aidiagnosis.widget.capitalview.funding

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.util.TimeFormatterUtils
import com.soltetec.aidiagnosis.widget.capitalview.funding.flow.FlowView
import com.soltetec.aidiagnosis.widget.capitalview.funding.industry.IndustryFundsView
import com.soltetec.aidiagnosis.widget.capitalview.funding.todayfive.TodayFiveChartView
import com.soltetec.aidiagnosis.widget.statusview.ErrorTextView
import com.soltetec.aidiagnosis.widget.titlebar.AiCommonTitle
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.sina.ggt.httpprovider.data.diagnosis.IndustryFundingModel
import com.sina.ggt.httpprovider.data.diagnosis.MainFundingModel

class MainFundingView(context: Context, attr: AttributeSet?) : LinearLayout(context, attr) {

    /**
     * Null until setRetryListener is called; taps before then do nothing because of the safe call.
     */
    private var listener: RetryListener? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_main_funding_view, this)
        // The lambda reads listener at tap time, so a listener set after construction still
        // receives it; 0 marks the funding section.
        findViewById<ErrorTextView>(R.id.main_funding_error_view).setRetryAction {
            listener?.onRetry(0)
        }
        findViewById<ErrorTextView>(R.id.main_funding_industry_error_view).setRetryAction {
            // 2 marks the industry section.
            listener?.onRetry(2)
        }
    }

    private fun showUpdateTime(time: String?) {
        // Null or empty time shows "--"; otherwise the formatted date is inserted into the
        // time_update string template.
        if (!TextUtils.isEmpty(time)) {
            findViewById<AiCommonTitle>(R.id.main_funding_title_bar).setUpdateTime(
                String.format(
                    context.getString(R.string.time_update),
                    TimeFormatterUtils.formatStringDate(time, "yyyy-MM-dd")
                )
            )
        } else {
            findViewById<AiCommonTitle>(R.id.main_funding_title_bar).setUpdateTime("--")
        }
    }

    fun showIndustryView() {
        findViewById<IndustryFundsView>(R.id.main_funding_industry_view).setVisible()
        findViewById<MediumBoldTextView>(R.id.tv_industry).setVisible()
        findViewById<ErrorTextView>(R.id.main_funding_industry_error_view).setGone()
        // The section is made visible, but the industry view is put into its empty state rather
        // than bound to data.
        findViewById<IndustryFundsView>(R.id.main_funding_industry_view).showEmptyState()
    }

    fun showIndustryError() {
        // Only the view and error are toggled; the tv_industry heading keeps its current
        // visibility.
        findViewById<IndustryFundsView>(R.id.main_funding_industry_view).setGone()
        findViewById<ErrorTextView>(R.id.main_funding_industry_error_view).setVisible()
    }

    fun setIndustryData(model: IndustryFundingModel?) {
        // A null model hides the section and heading without showing the error view, which keeps
        // its current state.
        if (model == null){
            findViewById<IndustryFundsView>(R.id.main_funding_industry_view).setGone()
            findViewById<MediumBoldTextView>(R.id.tv_industry).setGone()
            return
        }
        findViewById<IndustryFundsView>(R.id.main_funding_industry_view).setVisible()
        findViewById<ErrorTextView>(R.id.main_funding_industry_error_view).setGone()
        // Empty netInflow hides only the heading; the model is still bound to the visible industry
        // view.
        if (model.netInflow.isNullOrEmpty()){
            findViewById<MediumBoldTextView>(R.id.tv_industry).setGone()
        }
        findViewById<IndustryFundsView>(R.id.main_funding_industry_view).bindModel(model)
    }

    fun showLoading() {
        findViewById<TodayFiveChartView>(R.id.main_funding_today_five_view).setVisible()
        findViewById<TodayFiveChartView>(R.id.main_funding_today_five_view).showLoadingState()

        findViewById<FlowView>(R.id.main_funding_flow_view).setVisible()
        findViewById<FlowView>(R.id.main_funding_flow_view).showEmptyState()
        findViewById<ErrorTextView>(R.id.main_funding_error_view).setGone()
    }

    fun showFundingError() {
        findViewById<TodayFiveChartView>(R.id.main_funding_today_five_view).setGone()
        findViewById<FlowView>(R.id.main_funding_flow_view).setGone()
        findViewById<ErrorTextView>(R.id.main_funding_error_view).setVisible()
    }

    /**
     * A null model is passed on to both children unchanged, and the title then shows "--" because
     * turnoverTime resolves to null.
     */
    fun setFundingData(model: MainFundingModel?) {
        findViewById<TodayFiveChartView>(R.id.main_funding_today_five_view).setVisible()
        findViewById<FlowView>(R.id.main_funding_flow_view).setVisible()
        findViewById<ErrorTextView>(R.id.main_funding_error_view).setGone()
        findViewById<TodayFiveChartView>(R.id.main_funding_today_five_view).bindModel(model)
        findViewById<FlowView>(R.id.main_funding_flow_view).setData(model)

        showUpdateTime(model?.turnoverTime)
    }

    fun setRetryListener(listener: RetryListener) {
        this.listener = listener
    }

    interface RetryListener {
        fun onRetry(type: Int)
    }
}
