/*
 * Binds each RecordItem to the adjustment-record row layout and opens the quotation detail screen
 * when a row's container is tapped. convert shows buy or sell wording and colour from dealType,
 * icons and the before and after position percentages from start and end, and the deal price. It
 * hides the top and bottom connector lines through AdjustRecordHelper, which reads the holder's
 * adapter position against the whole data list. notifyItemChangedIfSameDate lets callers rebind a
 * row once the row after it has the same date.
 */
package com.soltetec.newstar.module.trendtrack.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.adjust.util.AdjustDisplayHelper
import com.soltetec.newstar.module.adjust.util.AdjustRecordHelper
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.trendtrack.adapter.data.RecordItem
import com.soltetec.newstar.support.widget.CommonKeyValueView

/**
 * 操作记录列表
 */
class OperateRecordAdapter(private val sourceType: Int = 0) : BaseQuickAdapter<RecordItem, BaseViewHolder>(R.layout.item_adjustment_record) {
    /**
     * The listener is registered once here. It only fires for child ids that convert registers
     * with addOnClickListener, and cl_container is the only one registered.
     */
    init {
        //注册Item点击事件
        setOnItemChildClickListener {adapter,view,position->
            when (view.id) {
                R.id.cl_container -> {
                    // The is-check below also smart-casts the entry so the stock fields can be
                    // read.
                    val item = adapter.data[position]
                    // If the name, code or market holds the "--" placeholder, the tap does
                    // nothing, so no detail screen opens without a complete stock.
                    if (item is RecordItem &&
                        item.stockName != "--" &&
                        item.stockCode != "--" &&
                        item.stockMarket != "--"
                        ) {
                        // The source tag depends only on sourceType: the default 0 passes the
                        // first string, and any other value passes the second.
                        mContext.startActivity(
                            QuotationDetailActivity.createParcelableIntent(
                                mContext, Stock().apply {
                                    name = item.stockName
                                    symbol = item.stockCode
                                    market = item.stockMarket
                                },
                                if (sourceType == 0) {
                                    "dashizhuizong_czjl"
                                } else {
                                    "dashizhuizong_tbtc"
                                }
                            )
                        )

                    }

                }
            }
        }
    }

    /**
     * A null item binds nothing, so the recycled views keep whatever they showed before.
     */
    override fun convert(helper: BaseViewHolder, item: RecordItem?) {
        item?.let {
            //内容结构背景图
            AdjustDisplayHelper.getInOutIcon(it.dealType)
                ?.let { id -> helper.getView<View>(R.id.ll_bottom).background = ContextCompat.getDrawable(mContext, id) }
            //容器
            helper.addOnClickListener(R.id.cl_container)
            //股票名称
            helper.setText(com.soltetec.uranus.R.id.tv_name, it.stockName)
            //代码
            helper.setText(R.id.tv_code, it.stockCode)
            //调仓操作：买入、卖出等
            helper.getView<TextView>(R.id.tv_type).run {
                // Maps dealType to the label: -1 gives sell and 1 gives buy. Any other value, such
                // as 0, gives empty text shown in gray.
                when (it.dealType) {
                    -1 -> "卖出"
                    1 -> "买入"
                    else -> ""
                }.apply { text = this }
                // The colour choice follows the same three cases as the label: green for -1, red
                // for 1, gray otherwise.
                setTextColor(
                    ContextCompat.getColor(mContext, when(it.dealType){
                        -1 -> R.color.common_quote_green
                        1 -> R.color.common_quote_red
                        else -> R.color.common_quote_gray
                    })
                )
                // The background is replaced only when the helper returns an id. On null the
                // previous background stays on the recycled view.
                AdjustDisplayHelper.getTagIcon(it.dealType)?.let { id ->background = ContextCompat.getDrawable(mContext, id) }

            }

            //start 到 end 的调仓变化
            helper.getView<ImageView>(com.soltetec.uranus.R.id.iv_arrow).run {
                // The arrow icon is chosen from the pair of before and after positions, not from
                // dealType.
                AdjustDisplayHelper.getArrowIcon(it.start, it.end)?.let { id->
                    setImageDrawable(ContextCompat.getDrawable(mContext, id))
                }
            }

            //圆点交易标志
            helper.getView<ImageView>(R.id.iv_indicator).run {
             AdjustDisplayHelper.getOvalTagIcon(it.start, it.end)?.let { id->
                 setImageDrawable(ContextCompat.getDrawable(mContext, id))
             }
            }
            //成交价格
            helper.getView<CommonKeyValueView>(R.id.kv_deal).setValueText(AdjustDisplayHelper.formatPrice(it.dealPrice))

            //调前仓位
            helper.getView<CommonKeyValueView>(R.id.kv_action).run {
                 // The key part is cleared and hidden, so this view shows only the formatted
                 // before-position value.
                 setKeyText("")
                 setKeyVisible(false)
                 setValueText(AdjustDisplayHelper.formatPercent(it.start))
            }
            //调后仓位
            helper.getView<TextView>(R.id.tv_position_to).run {
               text =  AdjustDisplayHelper.formatPercent(it.end)
                // The text colour comes from comparing start with end, so it follows the direction
                // of the position change.
                setTextColor(ContextCompat.getColor(mContext, AdjustDisplayHelper.getPriceColor(it.start, it.end)))
            }
            //分时线顶部连接日期变化
            helper.setVisible(R.id.v_indicator_line_top,!AdjustRecordHelper.hasDateChangeAbove(helper.adapterPosition, data))
            //分时线底部连接日期变化
            helper.setVisible(R.id.v_indicator_line_bottom,!AdjustRecordHelper.hasDateChangeBelow(helper.adapterPosition, data))
        }

    }

    /**
     * 与下一条记录日期相同时
     * 通知该item展示数据变化
     */
    fun notifyItemChangedIfSameDate(lastPosition:Int) {
        // Example: with 5 rows and lastPosition 2, a notify happens only when rows 2 and 3 share a
        // date. lastPosition 0 never notifies, and lastPosition 4 fails because index 5 does not
        // exist.
        if (lastPosition > 0
            && data.size > lastPosition
            && lastPosition + 1 >= 0
            && data.size > lastPosition + 1
            && (data[lastPosition].date ==  data[lastPosition + 1].date)
        ) {
                // Rebinding reruns convert, so this row's connector-line visibility is worked out
                // again against the current data.
                notifyItemChanged(lastPosition)
        }
    }


}
