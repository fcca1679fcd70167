/*
 * Shows one card per plate period, with the plate's name, change rate and chart, a period label,
 * and one stock's name and change rate. convert fills every view from the item. It maps the item's
 * period type to a label color, a background drawable and a 0–3 index that is passed to
 * clickCallback. Taps on the plate area or the chart go through openPlateDetail, and taps on the
 * stock name or stock rate go through openStockDetail. Each tap path also sends a tracking event
 * carrying the VIP status code.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.home

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.detail.individual.pms.track.DetailTracker
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.sina.ggt.httpprovider.data.plate.PlateHomeModel
import com.sina.ggt.sensorsdata.SensorsDataHelper
import java.math.BigDecimal

/**
 * activity may be null. In that case openStockDetail starts nothing, and openPlateDetail passes
 * the null on. clickCallback receives the period index set up in convert's theme-area listener.
 */
internal class PlateWindAdapter(
    private val activity: FragmentActivity?,
    val clickCallback: ((Int) -> Unit)?
) : BaseQuickAdapter<PlateHomeModel.BasePeriod, BaseViewHolder>(
    R.layout.item_home_plate_wind, arrayListOf()
) {

    /**
     * Expects a change already scaled to percent and rounded. Only its sign is used, and exactly
     * zero takes the flat branch.
     */
    fun getChangeColor(change: Double): Int {
        return when {
            change > 0 -> Color.parseColor("#FFFE2F32") // 红涨
            change < 0 -> Color.parseColor("#FF00A622") // 绿跌
            else -> Color.parseColor("#FF333333") // 平盘
        }
    }

    private fun openPlateDetail(item: PlateHomeModel.BasePeriod) {
        // A null plate name or code becomes an empty string before hand-off. The rank page type
        // and the three source tags are the same for every card.
        StockListConverter.openRankOrDetail(
            item.prodMarket,
            activity,
            item.prodName ?: "",
            QuoteRankPage.BK_PLATE_COMPONENT,
            item.code ?: "",
            "market_bankuai",
            "plate_wind_list",
            "platetab_list")
        // The event is sent after openRankOrDetail returns, whatever that call did.
        SensorsDataHelper.SensorsDataBuilder()
            .withElementContent("click_platetab_blue_area")
            .withParam("title", item.prodName ?: "")
            .withParam("status", DetailTracker.vipStatusCode())
            .track()
    }

    /**
     * 打开股票详情页
     * @return 股票代码或市场为空、未打开时返回 true
     */
    private fun openStockDetail(item: PlateHomeModel.BasePeriod): Boolean {
        // Both symbol and symMarket must be non-empty to open the page. symName may be null and is
        // copied as is.
        if (!item.symbol.isNullOrEmpty() && !item.symMarket.isNullOrEmpty()) {
            activity?.startActivity(
                QuotationDetailActivity.createParcelableIntent(
                    activity, Stock().apply {
                        symbol = item.symbol
                        market = item.symMarket
                        name = item.symName
                    },
                    "bkfxb_hangqing"
                )
            )

            SensorsDataHelper.SensorsDataBuilder()
                .withElementContent("click_platetab_purple_area")
                .withParam("status", DetailTracker.vipStatusCode())
                .track()
            return false
        }
        return true
    }

    override fun convert(helper: BaseViewHolder, item: PlateHomeModel.BasePeriod) {
        // Every text falls back to "--", so a recycled row never keeps the previous item's text,
        // and empty placeholder items still render.
        helper.setText(R.id.tv_prod_name, item.prodName ?: "--")
        // Change fields are fractions and are multiplied by 100 before formatPercent.
        helper.setText(
            R.id.tv_prod_change_rate,
            item.prodPxChange?.let { QuotationFormatUtil.formatPercent(it * 100, true, 2) } ?: "--")
        helper.setText(
            R.id.tv_theme_name,
            item.basePeriodNameType?.value ?: "--"
        )

        helper.setText(com.soltetec.uranus.R.id.tv_stock_name, item.symName ?: "--")
        helper.setText(
            R.id.tv_stock_chage_rate,
            item.symPxChange?.let { QuotationFormatUtil.formatPercent(it * 100, true, 2) } ?: "--"
        )

        // Color is chosen on the percent rounded half-up to two decimals, so tiny moves count as
        // flat. For example, 0.00004 becomes 0.004, which rounds to 0.00 and takes the flat color.
        // A value of -0.00006 becomes -0.006, which rounds to -0.01 and takes the falling color. A
        // null change is treated as 0.0 and also gets the flat color.
        helper.setTextColor(
            R.id.tv_prod_change_rate,
            getChangeColor(BigDecimal((item.prodPxChange ?: 0.0) * 100).setScale(2,BigDecimal.ROUND_HALF_UP).toDouble())
        )

        helper.setTextColor(
            R.id.tv_stock_chage_rate,
            getChangeColor(BigDecimal((item.symPxChange ?: 0.0) * 100).setScale(2,BigDecimal.ROUND_HALF_UP).toDouble()))

        // In all three when blocks below, a null or unknown period type falls back to the
        // TUYERE_PERIOD color, background and index.
        helper.setTextColor(
            R.id.tv_theme_name, when (item.basePeriodNameType) {
                PlateHomeModel.BasePeriod.BasePeriodNameType.TUYERE_PERIOD -> Color.parseColor("#FFFE2F32") // 红涨
                PlateHomeModel.BasePeriod.BasePeriodNameType.RISING_PERIOD -> Color.parseColor("#FFBC0003") // 深红
                PlateHomeModel.BasePeriod.BasePeriodNameType.LOWTIDE_PERIOD -> Color.parseColor("#FF00A622") // 绿跌
                PlateHomeModel.BasePeriod.BasePeriodNameType.INOCULATION_PERIOD -> Color.parseColor("#FF447EFF") // 蓝
                else -> Color.parseColor("#FFFE2F32") // 默认红涨
            }
        )

        helper.setBackgroundRes(
            R.id.tv_theme_name, when (item.basePeriodNameType) {
                PlateHomeModel.BasePeriod.BasePeriodNameType.TUYERE_PERIOD -> R.drawable.item_plate_wind_tuyere_bg
                PlateHomeModel.BasePeriod.BasePeriodNameType.RISING_PERIOD -> R.drawable.item_plate_wind_rise_bg
                PlateHomeModel.BasePeriod.BasePeriodNameType.LOWTIDE_PERIOD -> R.drawable.item_plate_wind_down_bg
                PlateHomeModel.BasePeriod.BasePeriodNameType.INOCULATION_PERIOD -> R.drawable.item_plate_wind_inoculation_bg
                else -> R.drawable.item_plate_wind_tuyere_bg
            }
        )


        // A null preClosePx is passed as 0.0; prodItems is passed unchanged.
        helper.getView<QuotePlateWindChartView>(R.id.limit_up_chart_view)
            .setPlateData(item.prodItems, item.preClosePx?.toDouble() ?: 0.0)

        // The index follows the order in which PlateWindFragment adds periods: tuyere 0, rising 1,
        // low tide 2, inoculation 3.
        helper.getView<RelativeLayout>(R.id.rl_theme).setOnClickListener {
            clickCallback?.invoke(
                when (item.basePeriodNameType) {
                    PlateHomeModel.BasePeriod.BasePeriodNameType.TUYERE_PERIOD -> 0
                    PlateHomeModel.BasePeriod.BasePeriodNameType.RISING_PERIOD -> 1
                    PlateHomeModel.BasePeriod.BasePeriodNameType.LOWTIDE_PERIOD -> 2
                    PlateHomeModel.BasePeriod.BasePeriodNameType.INOCULATION_PERIOD -> 3
                    else -> 0
                }
            )

            SensorsDataHelper.SensorsDataBuilder()
                .withElementContent("click_platetab_orange_area")
                .withParam("title", item.prodName ?: "")
                .withParam("status", DetailTracker.vipStatusCode())
                .track()
        }


        // Listeners are set on every bind and replace the previous ones, so a recycled view always
        // acts on the item it currently shows.
        helper.getView<LinearLayout>(R.id.ll_plate)
            .setOnClickListener { openPlateDetail(item) }

        helper.getView<QuotePlateWindChartView>(R.id.limit_up_chart_view)
            .setOnClickListener { openPlateDetail(item) }

        // The stock name and the stock rate open the same stock page. When symbol or market is
        // missing, a tap does nothing.
        helper.getView<TextView>(com.soltetec.uranus.R.id.tv_stock_name)
            .setOnClickListener {
                if (openStockDetail(item)) {
                    return@setOnClickListener
                }
            }

        helper.getView<TextView>(R.id.tv_stock_chage_rate)
            .setOnClickListener {
                if (openStockDetail(item)) {
                    return@setOnClickListener
                }
            }

    }
}
