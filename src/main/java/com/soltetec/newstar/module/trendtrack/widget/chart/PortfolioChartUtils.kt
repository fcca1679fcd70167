/*
 * Turns per-portfolio cumulative income series into chart rows aligned on one date axis, then into
 * Entry lists per line, and filters those by the lines the user has selected. Output types chain:
 * buildChartData feeds buildLineEntries, whose map feeds filterSelectedLines and isResultEmpty.
 * The object also formats dates and percents, maps period positions to request codes, and builds
 * the cells of the appearance table. It keeps process-wide state: the last SelectionBean list,
 * used for change detection, and the selected-line set, which starts with LINE_0 only.
 */
package com.soltetec.newstar.module.trendtrack.widget.chart

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.nortevio.support.core.utils.DecimalUtils
import com.github.mikephil.charting.data.Entry
import com.soltetec.newstar.R
import com.soltetec.newstar.module.adjust.util.AdjustDisplayHelper
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.trendtrack.viewmodel.AppearanceCellBean
import com.soltetec.newstar.module.trendtrack.viewmodel.SelectionBean
import com.soltetec.newstar.support.widget.CommonKeyValueView
import com.sina.ggt.httpprovider.trendtrack.PfpList
import com.sina.ggt.httpprovider.trendtrack.PortfolioChartNetBean
import java.text.SimpleDateFormat
import java.util.Locale

object PortfolioChartUtils {

    private val date1Format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    private var lastData: List<SelectionBean>? = null
    private val selectedLines: MutableSet<PortfolioLineType> = mutableSetOf(PortfolioLineType.LINE_0)

    /**
     * Returns true only when both lists are non-null, have equal size and match symbolName at
     * every index. The new list is stored in every case. [A,B] then [A,C] gives false, and two
     * empty lists also give false.
     */
    fun updateData(data: List<SelectionBean>?): Boolean {
        val oldData = lastData
        var same = false
        if (oldData != null && data != null && oldData.size == data.size) {
            oldData.forEachIndexed { index, bean ->
                same = (index == 0 || same) && bean.symbolName == data[index].symbolName
            }
        }
        lastData = data
        return same
    }

    /**
     * After this, the next updateData call returns false.
     */
    fun clearCache() {
        lastData = null
    }

    /**
     * Each row's value list follows the order of result, so value index i belongs to result[i] and
     * later picks the line with index i.
     */
    fun buildChartData(result: List<PortfolioChartNetBean>, period: String): List<ChartEntity> {
        val chartDataList = mutableListOf<ChartEntity>()
        // A null pfpList stays as a null slot so that positions still line up with result.
        val sortedLists = result.map { it.pfpList?.filterNotNull()?.sortedWith(TradeDateComparator()) }
        val filledResult: List<MutableList<PfpList>?> = sortedLists.map { it?.toMutableList() }
        // 找最长的日期
        var list: List<PfpList>? = null
        // The longest sorted list becomes the date axis; on a tie the first one wins.
        for (sorted in sortedLists) {
            if (sorted != null && (list == null || sorted.size > list.size)) {
                list = sorted
            }
        }
        list?.let {
            it.forEachIndexed { index, bean ->
                filledResult.forEachIndexed { _, pfpLists ->
                    if (pfpLists?.getOrNull(index)?.tradeDate != bean.tradeDate) //空数据填充
                        pfpLists?.add(index, PfpList(cumulativeIncome = Double.NaN, tradeDate = bean.tradeDate))
                }
            }
            it.forEachIndexed { index, bean ->
                val lineDataList = mutableListOf<Double?>()
                filledResult.forEachIndexed { _, data ->
                    if (data != null && index < data.size && data[index].tradeDate == bean.tradeDate){
                        if (!data[index].cumulativeIncome.isNaN()) {
                            lineDataList.add(data[index].cumulativeIncome)
                        } else {
                            lineDataList.add(null)
                        }
                    } else {
                        lineDataList.add(null)
                    }
                }
                chartDataList.add(ChartEntity(bean.tradeDate, lineDataList, period))
            }
        }
        // Empty when every pfpList was null.
        return chartDataList
    }

    /**
     * True for a null or empty map, or when every line's list is empty.
     */
    fun isResultEmpty(resultMap: Map<PortfolioLineType, List<Entry>>?): Boolean {
        if (resultMap == null || resultMap.isEmpty()) {
            return true
        }
        resultMap.values.forEach {
            if (!it.isNullOrEmpty()) {
                return false
            }
        }
        return true
    }

    /**
     * The row index becomes x and the value index selects the PortfolioLineType with the same
     * index. Values past the last type's index are dropped. Null values add no Entry, so a line
     * has gaps in x rather than zero points. Each Entry keeps its ChartEntity as data.
     */
    fun buildLineEntries(chartEntryData: List<ChartEntity>?): Map<PortfolioLineType, List<Entry>> {
        val resultMap = mutableMapOf<PortfolioLineType, MutableList<Entry>>()
        val lineDataX = chartEntryData
        if (lineDataX != null) {
            for ((index, entity) in lineDataX.withIndex()) {
                entity.values?.forEachIndexed { lineIndex, value ->
                    value?.let {
                        PortfolioLineType.values().forEach {
                            if (it.index == lineIndex) {
                                if (resultMap[it] == null) {
                                    resultMap[it] = arrayListOf()
                                }
                                resultMap[it]?.add(Entry(index.toFloat(), value.toFloat(), entity))
                            }
                        }
                    }
                }
            }
        }
        return resultMap
    }

    /**
     * Returns an empty string if the timestamp cannot be formatted.
     */
    fun formatDate(entity: ChartEntity): String {
        return try {
            date1Format.format(entity.timestamp)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Treats rate as a fraction: 0.1234 becomes 12.34 before formatting to 2 places, with a
     * percent sign appended. Null gives "--".
     */
    fun formatPercent(rate: Double?): String {
        return if (rate != null) {
            val value = rate * 100
            DecimalUtils.formatDecimal(value, 2) + "%"
        } else "--"
    }

    /**
     * Position 0 gets a bold key in common_text_1 and every other position a regular key in
     * common_text_4. The tag picks which bean field fills the value; an unknown tag leaves the
     * value unset.
     */
    fun createItemView(context: Context, bean: AppearanceCellBean, tag: String, position: Int): View {
        val itemView = View.inflate(context, R.layout.item_portfolio_appearance, null)
        // Zero width with weight 1 makes the items share the row equally, with MATCH_PARENT
        // height.
        itemView.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
        val kvView = itemView.findViewById<CommonKeyValueView>(R.id.kv_view)
        kvView.setKeyText(bean.symbolName ?: "--")
        kvView.setKeyEllipsize(TextUtils.TruncateAt.END)
        when (position) {
            0 -> {
                kvView.setKeyTypeface(Typeface.DEFAULT_BOLD)
                kvView.setKeyColor(ContextCompat.getColor(context, R.color.common_text_1))
            }
            else -> {
                kvView.setKeyTypeface(Typeface.DEFAULT)
                kvView.setKeyColor(ContextCompat.getColor(context, R.color.common_text_4))
            }
        }
        when (tag) {
            "sum" -> {
                kvView.setValueText(AdjustDisplayHelper.formatRatio(bean.sum, 2))
                kvView.setValueColor(QuoteUtils.getRateColorOrGray(context, bean.sum))
            }
            "rise" -> {
                // Truncates toward zero, so 3.7 shows as 3; null shows as 0.
                kvView.setValueText((bean.rise ?: 0.0).toInt().toString())
                kvView.setValueColor(ContextCompat.getColor(context, R.color.common_text_1))
            }
            "max" -> {
                kvView.setValueText(AdjustDisplayHelper.formatRatio(bean.max, 2))
                kvView.setValueColor(QuoteUtils.getRateColorOrGray(context, bean.max))
            }
            "retracement" -> {
                kvView.setValueText(AdjustDisplayHelper.formatRatio(bean.retracement, 2))
                kvView.setValueColor(QuoteUtils.getRateColorOrGray(context, bean.retracement))
            }
        }
        return itemView
    }

    /**
     * A set, so selecting a line twice counts once.
     */
    fun selectLine(type: PortfolioLineType) {
        selectedLines.add(type)
    }

    fun deselectLine(type: PortfolioLineType) {
        selectedLines.remove(type)
    }

    fun getSelectedCount() = selectedLines.size

    /**
     * Keeps the enum order and only lines that are both selected and present in resultMap.
     */
    fun filterSelectedLines(resultMap: Map<PortfolioLineType, List<Entry>>): Map<PortfolioLineType,List<Entry>> {
        val filteredResultMap = mutableMapOf<PortfolioLineType, List<Entry>>()
        PortfolioLineType.values().forEach {
            if (selectedLines.contains(it) && resultMap[it] != null) {
                filteredResultMap[it] = resultMap[it]!!
            }
        }
        return filteredResultMap
    }

    // 根据周期选项的位置返回请求用的周期参数
    fun getPeriod(position: Int): String {
        // Any position other than 1–5, including 0 and negatives, falls back to "tn".
        return when (position) {
            1 -> "d5"
            2 -> "m1"
            3 -> "m3"
            4 -> "m6"
            5 -> "y1"
            else -> "tn"
        }
    }

}
