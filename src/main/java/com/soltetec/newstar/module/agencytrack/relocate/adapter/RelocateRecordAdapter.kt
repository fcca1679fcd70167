/*
 * Binds each RelocateLogBean to one row of a day-grouped timeline of stock transfers. Each row
 * gets connector lines, a transfer-direction label and circle, a market flag, the code, price and
 * time, and, in some modes, a coloured return rate. The host sets courseNo and jumpType through
 * the setters. Every row shares these two values: jumpType picks what a row click opens and
 * whether the rate shows, and courseNo goes to the screen that opens. Click handlers read both
 * values only when tapped, so later setter calls change where already-bound rows lead.
 */
package com.soltetec.newstar.module.agencytrack.relocate.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.aidiagnosis.util.TimeFormatterUtils
import com.soltetec.android.kotlin.ext.getColorCompat
import com.soltetec.android.kotlin.ext.getDrawableCompat
import com.soltetec.android.kotlin.ext.orElse
import com.soltetec.android.kotlin.ext.orZero
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.QuoteFormats
import com.soltetec.newstar.base.utils.BaseUtils
import com.soltetec.newstar.base.utils.StockFormatter
import com.soltetec.newstar.module.flowingcapitalselection.details.FlowingCapitalSelectionDetailActivity
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.support.utils.StockUtils
import com.sina.ggt.httpprovider.data.agencytrack.RelocateLogBean

/**
 * Rows are recycled, so each bind step sets every view state explicitly rather than relying on the
 * layout defaults.
 */
class RelocateRecordAdapter :
    BaseQuickAdapter<RelocateLogBean, BaseViewHolder>(R.layout.relocate_record_list_item) {
    private var courseNo: String? = null

    //1：跳转行情详情 2：跳转资金流选股详情
    private var jumpType: Int? = null

    //获取绘制圆形Drawable
    private fun loadCircleDrawable(tradeWay: Int?): Drawable? {
        // Only tradeWay 1 gets the sell circle; 0, null and any other value fall through to the
        // buy circle.
        return if (tradeWay == 1) {
            //调出
            mContext.getDrawableCompat(R.drawable.relocate_circle_sell_blue)
        } else {
            //调入
            mContext.getDrawableCompat(R.drawable.relocate_circle_buy)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: RelocateLogBean?) {
        // A null item returns early, so the row keeps whatever it showed before.
        if (item == null) return

        bindLines(helper, item)

        // The time shows only when dealTime is non-null, but it is formatted from getTime_2();
        // otherwise the text is cleared, so a recycled row keeps no old time.
        helper.setText(R.id.text_time_hhmm, item.dealTime?.let {
            TimeFormatterUtils.timeToHHmm(item.getTime_2())
        }.orEmpty())

        helper.getView<TextView>(com.soltetec.uranus.R.id.tv_name).run {
            text = item.getName()
        }

        // orZero turns a null tradeWay into 0, which bindTradeWay shows as a transfer in.
        helper.getView<TextView>(R.id.tv_in_off).apply { bindTradeWay(this, item.tradeWay.orZero()) }

        // A null stockCode still gets the market suffix, giving "--." followed by whatever
        // getMarketUp returns.
        helper.getView<TextView>(R.id.stock_code).run { text = "${item.stockCode.orElse { "--" }}.${item.getMarketUp()}" }

        helper.getView<TextView>(com.soltetec.uranus.R.id.tv_price).run {
            // A null dealPrice shows "--" instead of a formatted value with two decimals.
            text = item.dealPrice?.let { price ->
                StockFormatter.formatSignedValue(price, true, 2, false)
            } ?: "--"
        }

        helper.getView<View>(R.id.circle_bg).apply { background = loadCircleDrawable(item.tradeWay) }

        helper.getView<ImageView>(R.id.img_country).apply { bindMarketFlag(item, this) }

        // A new listener is set on every bind, replacing the one from the row's previous item, so
        // a recycled row opens its current stock.
        helper.getView<ConstraintLayout>(R.id.cl_item_view)?.apply {
            setOnClickListener {
                // Any jumpType other than 1 or 2, including null, makes the click do nothing.
                if (jumpType == 1) {
                    it.context?.let { context ->
                        context.startActivity(
                            QuotationDetailActivity.createParcelableIntent(
                                it.context, Stock().apply {
                                    name = item.stockName
                                    symbol = item.stockCode
                                    market = item.market
                                },
                                if ("2c73c0b2caac42fe922f7f71e0ee24b4" == courseNo) {
                                    "vip_group_course_lhjj"
                                } else {
                                    "other"
                                }
                            )
                        )
                    }
                } else if (jumpType == 2) {
                    it.context?.let { context ->
                        FlowingCapitalSelectionDetailActivity.start(
                            context,
                            courseNo!!,
                            Stock().apply {
                                name = item.stockName
                                symbol = item.stockCode
                                market = item.market
                            }
                        )
                    }
                }
            }
        }
        // The rate is bound last; it depends on jumpType as it stands at bind time, unlike the
        // click handler.
        bindRate(helper, item)
    }

    /**
     * 控制上下两条线的显示
     */
    private fun bindLines(helper: BaseViewHolder, item: RelocateLogBean) {
        // The order of the steps below matters: each later rule overrides the earlier ones for the
        // same view.
        val viewTopLine = helper.getView<View>(R.id.view_top_line)
        val viewBottomLine = helper.getView<View>(R.id.view_bottom_line)

        // 当天第一条隐藏顶端的线
        if (item.isDayFirst) {
            viewTopLine.setGone()
        } else {
            viewTopLine.setVisible()
        }

        // The bottom line is made visible first, because a recycled row may still have it hidden
        // from an earlier day-last item.
        viewBottomLine.setVisible()

        // 当天最后一条隐藏底端的线
        if (item.isDayLast) {
            viewBottomLine.setGone()
        }

        // 只有一天一条的数据
        if (item.isDayOneItem) {
            // A single-item day hides both lines, whatever isDayFirst and isDayLast said.
            viewTopLine.setGone()
            viewBottomLine.setGone()
        }
    }

    /**
     * tradeWay 1 gets the blue "out" style; every other value, including the 0 that orZero makes
     * from null, gets the red "in" style.
     */
    private fun bindTradeWay(tv: TextView, tradeWay: Int) {
        if (tradeWay == 1) {
            tv.text = "调出"
            tv.setTextColor(mContext.getColorCompat(R.color.color_447EFF))
            tv.background = mContext.getDrawableCompat(R.drawable.relocate_transfer_out)
        } else {
            tv.text = "调入"
            tv.setTextColor(mContext.getColorCompat(R.color.color_FE2F32))
            tv.background = mContext.getDrawableCompat(R.drawable.relocate_transfer_in)
        }
    }

    private fun bindMarketFlag(item: RelocateLogBean, view: ImageView?) {
        // A null view returns without touching anything.
        view ?: return
        // The US check runs first, so a market that passes both checks shows the US flag; a market
        // that passes neither hides the flag.
        when {
            // 美股
            StockUtils.isUsExchange(item.market) -> {
                view.setVisible()
                view.setImageResource(R.mipmap.ic_stock_tag_us)
            }
            // 港股
            StockUtils.isHkExchange(item.market) -> {
                view.setVisible()
                view.setImageResource(R.mipmap.ic_stock_tag_hk)
            }
            // 其他市场
            else -> {
                view.setGone()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindRate(helper: BaseViewHolder, item: RelocateLogBean) {
        val groupRate = helper.getView<View>(R.id.group_rate)
        val rateView = helper.getView<TextView>(R.id.tv_rate)
        // The check compares tradeWay with exactly 0, so a null tradeWay with jumpType 2 still
        // shows the rate group.
        if (jumpType == 1 || item.tradeWay == 0) {
            groupRate.visibility = View.GONE
        } else {
            groupRate.visibility = View.VISIBLE
            rateView.apply {
                // The colour comes from quoteColor even when earningRate is null, while the text
                // falls back to "- -".
                setTextColor(
                    BaseUtils.getContext().getColorCompat(
                        QuoteFormats.quoteColor(item.earningRate)
                    )
                )
                // earningRate is treated as a fraction, so 0.0523 is multiplied to 5.23 before
                // formatting to two decimals.
                text = item.earningRate?.let { rate ->
                    StockFormatter.formatPercentSigned(
                        rate * 100,
                        true,
                        2
                    )
                } ?: "- -"
            }
        }
    }

    /**
     * Neither setter refreshes the list, so rows that are already bound keep their rate visibility
     * until they bind again.
     */
    fun setCourseNo(courseNo: String?) {
        this.courseNo = courseNo
    }

    fun setJumpType(jumpType: Int?) {
        this.jumpType = jumpType
    }
}
