/*
 * Shows the header of a stock diagnosis page: the stock's name, price and change rate, and a
 * summary loaded through SummerPresenter (total score, market and industry rankings, a status
 * badge, an odds percentage, a five-axis radar chart and a tag list). onViewCreated reads the
 * Stock from the arguments, wires the click handlers, draws an all-zero radar as a placeholder and
 * then asks the presenter for the summary. The presenter answers through showSummer or showError,
 * and those results reach the host through the callbacks it gave to setPageActions. The header's
 * height is posted on the default EventBus after each layout pass. Because updateStock writes to
 * views through requireView, the host may only call it while this fragment's view exists.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.header

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.lorneza.data.Stock
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.arouter.AiDiagnosisRouter
import com.soltetec.aidiagnosis.entity.StockTagEntity
import com.soltetec.aidiagnosis.holder.IntValue
import com.soltetec.aidiagnosis.module.diagnosis.detail.StockDetailUtils
import com.soltetec.aidiagnosis.module.diagnosis.detail.header.summary.SummerPresenter
import com.soltetec.aidiagnosis.module.diagnosis.detail.header.summary.SummerRepositoryImpl
import com.soltetec.aidiagnosis.module.diagnosis.detail.header.summary.SummerView
import com.soltetec.aidiagnosis.widget.radar.SimpleRadarChart
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.android.kotlin.ext.colorOf
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.newstar.base.format.NumberFormatUtils
import com.soltetec.newstar.base.provider.framework.NBBaseFragment
import com.soltetec.newstar.base.support.widget.ShapeTextView
import com.soltetec.newstar.support.utils.StockUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.diagnosis.SummerModel
import com.sina.ggt.httpprovider.data.diagnosis.TagsModel
import com.belromex.android.widget.GeneralNumberAutofitTextView
import com.belromex.view.text.YtxMediumBoldTextView
import com.zhy.view.flowlayout.TagFlowLayout
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.support.v4.withArguments

class HeaderFragment : NBBaseFragment<SummerPresenter>(), SummerView {

    /**
     * Starts as an empty Stock; parseIntent fills it in from the arguments, and updateStock can
     * replace it later.
     */
    private var stock: Stock = Stock()
    private lateinit var tagAdapter: StockTagAdapter
    /**
     * Holds the global layout listener so that onDestroyView can remove it; it is set only once
     * the listener has fired at least once.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Both actions start as no-ops, so an error or an empty result that arrives before
     * setPageActions is called is ignored without a crash.
     */
    private var errorPageAction: (() -> Unit) = {}
    private var emptyPageAction: (() -> Unit) = {}

    fun updateStock(stockCode: Stock, priceText: String, rateText: String, textColor: Int) {
        this.stock = stockCode
        setPriceAndRate(priceText, rateText, textColor)
    }

    private fun requestDiagnosis() {
        presenter.loadSummer(stock.symbol)
    }

    // Colors the rank before "/" red and the "/total" part dark grey
    private fun formatRanking(originals: String?): SpannableStringBuilder {
        // A null input gives an empty builder, so setValueOrDefault then shows its placeholder
        // text.
        val ssb = SpannableStringBuilder(originals ?: "")
        if (originals.isNullOrEmpty()) return ssb
        // Example: "12/300" splits into ["12", "300"], so the first span covers 0..2 and the
        // second covers "/300" at 2..6; text without a "/" gets no colour at all.
        val splitList = originals.split("/")
        if (splitList.size > 1) {
            val start1 = originals.indexOf(splitList[0])
            val end1 = start1 + splitList[0].length
            val last = "/${splitList[1]}"
            val start2 = originals.indexOf(last)
            val end2 = start2 + last.length
            val colorSpan1 = ForegroundColorSpan(Color.parseColor("#FE2F32"))
            val colorSpan2 = ForegroundColorSpan(Color.parseColor("#333333"))
            ssb.setSpan(colorSpan1, start1, end1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            ssb.setSpan(colorSpan2, start2, end2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return ssb
    }

    private fun showEmptyRadar() {
        val messages = arrayListOf<RadarEntry>()
        // Five entries, one for each axis that bindRadar fills, so the empty chart has the same
        // shape before the data arrives.
        repeat(5) {
            messages.add(RadarEntry(0f, -1))
        }
        setRadarData(messages)
    }

    private fun bindRadar(summerModel: SummerModel) {
        val messages = arrayListOf<RadarEntry>()
        // The order of entries sets which score goes on which axis: technology, money, event,
        // trading, fundamentals.
        messages.add(RadarEntry(NumberFormatUtils.formatNumber(summerModel.technologyScore), 2))
        messages.add(RadarEntry(NumberFormatUtils.formatNumber(summerModel.moneyScore), 2))
        messages.add(RadarEntry(NumberFormatUtils.formatNumber(summerModel.eventScore), 2))
        messages.add(RadarEntry(NumberFormatUtils.formatNumber(summerModel.tradingScore), 2))
        messages.add(RadarEntry(NumberFormatUtils.formatNumber(summerModel.fundamentalsScore), 2))
        setRadarData(messages)
    }

    private fun setRadarData(radarEntityList: ArrayList<RadarEntry>) {
        // The label is empty because the legend is switched off in styleRadarChart.
        val radarDataSet = RadarDataSet(radarEntityList, "")
        val radarData = RadarData(radarDataSet)
        styleRadarDataSet(radarDataSet)
        styleRadarChart()
        applyRadarData(radarData)
    }

    private fun setValueOrDefault(textView: TextView, value: SpannableStringBuilder?) {
        // An empty value shows a fixed placeholder string instead of leaving the view blank.
        if (StringUtils.isEmpty(value)) {
            textView.text = "暂无"
        } else {
            textView.text = value
        }
    }

    private fun updateStockSelect(isSelected: Boolean) {
        val selectIv = requireView().findViewById<ImageView>(R.id.iv_stock_select)
        selectIv.isSelected = isSelected
        // A selected icon is disabled, so its click handler can fire only while the stock is
        // unselected.
        selectIv.isEnabled = !isSelected
        selectIv.setImageResource(if (isSelected) R.mipmap.ai_selected else R.mipmap.ai_add_select)
    }

    override fun showSummer(summerModel: SummerModel?) {
        // A null model is treated as "no data" and goes to the host's empty page, not the error
        // page.
        if (summerModel == null) {
            emptyPageAction()
            return
        }
        // The score is cut to an integer by toInt, so 87.6 shows as 87.
        requireView().findViewById<GeneralNumberAutofitTextView>(R.id.tv_score).text = NumberFormatUtils.formatNumber(summerModel.totalScore).toInt().toString()
        setValueOrDefault(
            requireView().findViewById(R.id.tv_market_num),
            formatRanking(summerModel.marketRanking)
        )
        setValueOrDefault(requireView().findViewById(R.id.tv_rank_num), formatRanking(summerModel.hyRanking))
        bindStatus(requireView().findViewById(R.id.tv_market_status_desc), summerModel.quotation)
        // Null or NaN odds show "--"; otherwise the fraction is scaled to a percentage, e.g.
        // 0.1234 becomes "12.34%" through formatFixed2.
        requireView().findViewById<GeneralNumberAutofitTextView>(R.id.tv_record_num).text = if (summerModel.odds == null || summerModel.odds?.isNaN() == true) {
            "--"
        } else {
            "${NumberFormatUtils.formatFixed2((summerModel.odds?.toDouble() ?: 0.0) * 100)}%"
        }
        bindRadar(summerModel)
        bindTags(summerModel.tags)
    }

    private fun bindStatus(statusDescTv: ShapeTextView, quotation: String?) {
        // Each known quotation word picks a badge colour; any other value, including null, falls
        // back to the same colour as the first case.
        when (quotation) {
            "优秀" -> {
                statusDescTv.setSolidColor(context?.let { ContextCompat.getColor(it, R.color.best_red) })
            }
            "极差" -> {
                statusDescTv.setSolidColor(context?.let { ContextCompat.getColor(it, R.color.color_1FC642) })
            }
            "一般" -> {
                statusDescTv.setSolidColor(context?.let { ContextCompat.getColor(it, R.color.color_6F8CFF) })
            }
            "良好" -> {
                statusDescTv.setSolidColor(context?.let { ContextCompat.getColor(it, R.color.color_FE9100) })
            }
            "较差" -> {
                statusDescTv.setSolidColor(context?.let { ContextCompat.getColor(it, R.color.color_02D1C6) })
            }
            else -> {
                statusDescTv.setSolidColor(context?.let { ContextCompat.getColor(it, R.color.best_red) })
            }
        }
        // An empty quotation shows the placeholder; any other value is shown with a fixed prefix
        // in front of it.
        if (StringUtils.isEmpty(quotation)) {
            statusDescTv.text = "暂无"
        } else {
            statusDescTv.text = "收益$quotation"
        }
    }

    private fun applyRadarData(radarData: RadarData) {
        // Every axis label is returned as the same fixed text, whatever its index.
        val chart = requireView().findViewById<SimpleRadarChart>(R.id.radar_chart)
        chart.xAxis.p0 { _, _ -> "技术趋势" }
        chart.data = radarData
        // invalidate forces a redraw so that the new data set replaces the placeholder radar.
        chart.invalidate()
    }

    private fun styleRadarDataSet(radarDataSet: RadarDataSet) {
        val color = ContextCompat.getColor(requireContext(), R.color.best_red)
        radarDataSet.setDrawFilled(true)
        radarDataSet.fillColor = ContextCompat.getColor(requireContext(), R.color.color_4DFE2F32)
        radarDataSet.setDrawValues(false)
        radarDataSet.lineWidth = 1f
        radarDataSet.color = color
    }

    private fun styleRadarChart() {
        // Returns early when the fragment is detached, because every colour below is resolved from
        // the context.
        if (context == null) return
        val textColor = requireContext().colorOf(R.color.best_red)
        val webColorInner = requireContext().colorOf(R.color.color_F5BFA5)
        val webColor = requireContext().colorOf(R.color.color_4DFE2F32)
        val defaultContentColor = requireContext().colorOf(R.color.color_333333)
        val radarChart = requireView().findViewById<SimpleRadarChart>(R.id.radar_chart)
        radarChart.setNoDataText(null)
        // Touch and tap highlighting are turned off, so the chart is display-only.
        radarChart.setTouchEnabled(false)
        radarChart.setWebColor(webColorInner)
        radarChart.setWebColorInner(webColorInner)
        radarChart.description.g(false)
        radarChart.legend.g(false)

        with(radarChart.yAxis) {
            g(false)
        }
        radarChart.isHighlightPerTapEnabled = false

        with(radarChart.xAxis) {
            i(12f)
            h(defaultContentColor)
            V(textColor)
            // Written x0(webColor): the axis's x0 sets the label angle and takes no colour, so the
            // web colour goes to the grid colour.
            h0(webColor)
        }

        radarChart.h(1000)
        radarChart.j(1000)
        with(radarChart.yAxis) {
            Y(0f)
            X(100f)
            m0(5, true)
        }
    }

    /**
     * Builds the repository on the AI diagnosis API and passes this fragment as the view that
     * receives the presenter's callbacks.
     */
    override fun createPresenter(): SummerPresenter {
        val api = HttpApiFactory.getAiDiagnosisApi()
        val repository = SummerRepositoryImpl(api)
        return SummerPresenter(repository, this)
    }

    override fun getLayoutResource() = R.layout.fragment_diagnosis_header

    override fun showError() {
        errorPageAction()
    }

    private fun parseIntent() {
        // With no arguments, the field keeps its current value; a missing parcelable resets it to
        // an empty Stock.
        arguments?.let {
            stock = it.getParcelable<Stock>("stock_param") ?: Stock()
        }
    }

    private fun bindTags(tags: ArrayList<TagsModel>) {
        val list = arrayListOf<StockTagEntity>()
        tags.forEach { list.add(StockTagEntity(it.name, null)) }
        // A new adapter is built on each call, so the tags from an earlier summary are replaced,
        // not appended.
        tagAdapter = StockTagAdapter(list)
        val flowLayout = requireView().findViewById<TagFlowLayout>(R.id.flow_layout)
        flowLayout.adapter = tagAdapter
        // The margins are set on the children that the flow layout has already created for the
        // adapter's tags.
        if (flowLayout.childCount > 0) {
            for (i in 0..flowLayout.childCount) {
                (flowLayout.getChildAt(i)?.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(0, 5.dpToPx(), 4.dpToPx(), 5.dpToPx())
            }
        }
    }

    // Posts the header height after each layout pass
    private fun registerLayoutListener() {
        // The listener looks the root up again on every pass, so it posts nothing once the view is
        // gone.
        view?.findViewById<ConstraintLayout>(R.id.header_root)?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener stores itself here the first time it fires, because the anonymous
                // object cannot be reached from outside to be saved at registration.
                layoutListener = this
                view?.findViewById<ConstraintLayout>(R.id.header_root)?.let {
                    EventBus.getDefault().post(IntValue(it.height))
                }
            }
        })
    }

    private fun setupStockSelect() {
        // The initial state comes from whether the market is supported, and it is worked out again
        // on every onResume.
        updateStockSelect(isSelected = AiDiagnosisRouter.isMarketSupported(stock.marketCode))
        requireView().findViewById<ImageView>(R.id.iv_stock_select).clickThrottledDefault {
            AiDiagnosisRouter.trackSensor(stock, "aizg", StockUtils.getStockKey(stock))
            // After tracking, the icon is shown as selected, which also disables further taps.
            updateStockSelect(true)
        }
    }

    private fun bindStockViews() {
        val nameTv = requireView().findViewById<YtxMediumBoldTextView>(R.id.tv_stock_name)
        // A null name shows "- -".
        nameTv.text = stock.name ?: "- -"
        // The name, price and rate views all open the same stock detail screen for the current
        // stock field, read when the click happens, so a later updateStock changes where they go.
        nameTv.clickThrottledDefault {
            StockDetailUtils.openStockDetail(requireContext(), stock)
        }
        requireView().findViewById<GeneralNumberAutofitTextView>(R.id.tv_stock_price).clickThrottledDefault {
            StockDetailUtils.openStockDetail(requireContext(), stock)
        }
        requireView().findViewById<GeneralNumberAutofitTextView>(R.id.tv_stock_rate).clickThrottledDefault {
            StockDetailUtils.openStockDetail(requireContext(), stock)
        }
    }

    /**
     * The colour parameter is passed straight to setTextColor, so it must be a resolved colour
     * value, not a resource id.
     */
    private fun setPriceAndRate(price: String, rate: String, colorId: Int) {
        requireView().findViewById<GeneralNumberAutofitTextView>(R.id.tv_stock_price).text = price
        requireView().findViewById<GeneralNumberAutofitTextView>(R.id.tv_stock_rate).text = rate
        requireView().findViewById<GeneralNumberAutofitTextView>(R.id.tv_stock_price).setTextColor(colorId)
        requireView().findViewById<GeneralNumberAutofitTextView>(R.id.tv_stock_rate).setTextColor(colorId)
    }

    fun setPageActions(showErrorPage: () -> Unit, showEmptyPage: () -> Unit) {
        this.errorPageAction = showErrorPage
        this.emptyPageAction = showEmptyPage
    }

    override fun onDestroyView() {
        // The listener is removed before super.onDestroyView, while the view can still be looked
        // up.
        if (layoutListener != null) {
            view?.findViewById<ConstraintLayout>(R.id.header_root)?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
            layoutListener = null
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parseIntent()
        bindStockViews()
        registerLayoutListener()
        // The empty radar is drawn before the request, so the chart has a shape while the summary
        // loads.
        showEmptyRadar()
        requestDiagnosis()
    }

    override fun onResume() {
        super.onResume()
        // Runs on the UI thread; called from onResume it is already on the main thread, so it runs
        // at once.
        requireActivity().runOnUiThread { setupStockSelect() }
    }

    companion object Factory {
        /**
         * Stores the stock under the same "stock_param" key that parseIntent reads back.
         */
        fun newInstance(stockCode: Stock) = HeaderFragment().withArguments("stock_param" to stockCode)
    }
}
