/*
 * Shows a market-movement card: a list of alarm rows, preceded by an optional summary header. It
 * starts with five blank placeholder rows. setData either hides the whole card (when every source
 * is empty) or shows the list with the summary header, and showEmptyState swaps the list for an
 * error page. headerView is inflated once and owned here, and each setData re-attaches it to the
 * adapter. The summary is the text of stockAlarm followed by stockRanking.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.trading.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.module.diagnosis.detail.trading.adapter.QuoteChangeAdapter
import com.soltetec.aidiagnosis.module.diagnosis.detail.trading.util.SummaryTextBinder
import com.soltetec.aidiagnosis.util.setVisibleOrGone
import com.soltetec.aidiagnosis.widget.statusview.DiagnosisErrorPage
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.base.format.DateFormatUtils
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.sina.ggt.httpprovider.data.diagnosis.Alarm
import com.sina.ggt.httpprovider.data.diagnosis.QuoteChangeBean

/**
 * 大盘异动
 */
class MarketChangesPoint @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * One adapter instance serves both the placeholder rows and the real data, so setData only
     * swaps its contents.
     */
    private val quoteAdapterLazy by lazy { QuoteChangeAdapter() }

    /**
     * Inflated once in init and reused on every setData; it only appears once it is added to the
     * adapter as a header.
     */
    private var headerView: View? = null

    private var introView: TextView? = null

    /**
     * Called when the user taps retry on the error page shown by showEmptyState.
     */
    var onEmptyListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.quotes_change_layout, this, true)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The container is passed as parent so the header's layout params are resolved, but
        // attachToRoot is false because the adapter adds the header, not this layout.
        headerView = inflater.inflate(
            R.layout.quotes_change_layout_header,
            findViewById<ConstraintLayout>(R.id.con_quote_change), false
        )
        introView = headerView?.findViewById(R.id.tv_market_intro)
        findViewById<MediumBoldTextView>(R.id.header_title).text = context.getString(R.string.tv_quotes_change)
        findViewById<TextView>(R.id.header_time).text = context.getString(R.string.default_update_time)
        initPlaceholderList()
    }

    /**
     * Fills the list with five default Alarm objects so rows show before any real data arrives.
     */
    private fun initPlaceholderList() {
        findViewById<RecyclerView>(R.id.rv_quote_change).apply {
            adapter = quoteAdapterLazy
        }
        quoteAdapterLazy.setNewData(listOf(Alarm(), Alarm(), Alarm(), Alarm(), Alarm()))
    }

    /**
     * Hides the list and shows the error page, and resets the header time to its default text.
     */
    fun showEmptyState() {
        findViewById<RecyclerView>(R.id.rv_quote_change).setGone()
        findViewById<DiagnosisErrorPage>(R.id.trade_active).setVisible()
        findViewById<TextView>(R.id.header_time).text = context.getString(R.string.default_update_time)

        findViewById<DiagnosisErrorPage>(R.id.trade_active).setRetryAction {
            onEmptyListener?.invoke()
        }
    }

    /**
     * The early return covers a layout that lacks the container, because findViewById then returns
     * null.
     */
    fun setData(bean: QuoteChangeBean) {
        findViewById<ConstraintLayout>(R.id.con_quote_change) ?: return

        // The card is hidden only when all three sources are empty; a null alarmList counts as
        // empty.
        if (bean.alarmList.isNullOrEmpty() && bean.stockAlarm.isEmpty() && bean.stockRanking.isEmpty()) {
            findViewById<ConstraintLayout>(R.id.con_quote_change).setGone()
        } else {
            findViewById<ConstraintLayout>(R.id.con_quote_change).setVisible()
            findViewById<DiagnosisErrorPage>(R.id.trade_active).setGone()
            findViewById<RecyclerView>(R.id.rv_quote_change).setVisible()
            findViewById<TextView>(R.id.header_time).apply {
                text = String.format(
                    context.getString(R.string.time_update),
                    DateFormatUtils.formatDateTime(bean.getUpTime())
                )
            }

            updateMarketIntro(bean)

            findViewById<RecyclerView>(R.id.rv_quote_change).apply {
                adapter = quoteAdapterLazy
            }
            // Removing all headers first means repeated setData calls keep exactly one header at
            // position 0.
            quoteAdapterLazy.removeAllHeaderView()
            quoteAdapterLazy.addHeaderView(headerView, 0)
            quoteAdapterLazy.setNewData(bean.alarmList)
        }
    }

    /**
     * Hides the header when both summary strings are empty; otherwise it shows the concatenation.
     */
    private fun updateMarketIntro(bean: QuoteChangeBean) {
        if (bean.stockAlarm.isEmpty() && bean.stockRanking.isEmpty()) {
            headerView?.setGone()
            return
        }
        headerView?.setVisible()
        introView?.let {
            // Example: stockAlarm "A" and stockRanking "B" give "AB". If only one is non-empty,
            // the result is that one alone.
            val summary = buildString {
                append(bean.stockAlarm)
                append(bean.stockRanking)
            }

            it.setVisibleOrGone(summary.isNotEmpty())
            SummaryTextBinder.setSummaryText(it, summary)
        }
    }
}
