/*
 * Turns a list of SpecialStockV2 records into home-screen rows built from item_home_special_stock.
 * The nested holder looks up its child views once and exposes them through getters. convert passes
 * each row to convertSpecial, which fills in the pool name, change ratio, mark, selection date,
 * first label and stock name. It then shows either the stock name or the unlock view, depending on
 * the user's access. Row clicks go through ViewExposureTracker to the constructor's listener along
 * with the row's adapter position.
 */
package com.soltetec.newstar.module.home

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.base.ext.ViewExposureTracker
import com.soltetec.newstar.module.me.privilege.PrivilegeManager
import com.soltetec.newstar.module.me.privilege.PrivilegeType
import com.soltetec.newstar.support.utils.TimeFormatter as DateUtils
import com.soltetec.newstar.support.utils.UserAccessUtils
import com.sina.ggt.httpprovider.data.SpecialStockV2

class SpecialStockAdapter(private val context: Context, private var onItemClickListener: ((View, Int) -> Unit)?) :
        BaseQuickAdapter<SpecialStockV2, SpecialStockAdapter.SpecialViewHolder>(R.layout.item_home_special_stock) {


    /**
     * Child views are found once, when the holder is created. A lookup that finds no view leaves
     * its field null, so every getter's result is used with a safe call.
     */
    class SpecialViewHolder(view: View?) : BaseViewHolder(view) {
        private var itemContainer: RelativeLayout? = null
        private var poolName: TextView? = null
        private var labelIcon: ImageView? = null
        private var strategyWinRate: TextView? = null
        private var label2: TextView? = null
        private var stockName: TextView? = null
        private var unlockView: TextView? = null
        private var upIcon: ImageView? = null
        private var todayRiseLabel: TextView? = null
        private var timeView: TextView? = null

        init {

            itemContainer = view?.findViewById(com.soltetec.uranus.R.id.rl_item_container)
            poolName = view?.findViewById(com.soltetec.uranus.R.id.tv_pool_name)
            labelIcon = view?.findViewById(com.soltetec.uranus.R.id.iv_label)
            strategyWinRate = view?.findViewById(R.id.tv_strategy_win_rate)
            label2 = view?.findViewById(R.id.tv_label2)
            stockName = view?.findViewById(com.soltetec.uranus.R.id.tv_stock_name)
            unlockView = view?.findViewById(R.id.tv_unlock)
            upIcon = view?.findViewById(R.id.ivUpIcon)
            todayRiseLabel = view?.findViewById(R.id.tv_today_rise_label)
            timeView = view?.findViewById(R.id.tvTime)
        }

        fun getPoolName(): TextView? {
            return poolName
        }

        fun getLabelIcon(): ImageView? {
            return labelIcon
        }

        fun getStrategyWinRate(): TextView? {
            return strategyWinRate
        }

        fun getLabel2(): TextView? {
            return label2
        }

        fun getStockName(): TextView? {
            return stockName
        }

        fun getUnlockView(): TextView? {
            return unlockView
        }


        fun getTodayRiseLabel(): TextView? {
            return todayRiseLabel
        }

        fun getTimeView(): TextView? {
            return timeView
        }
    }

    fun getOnItemClickListener(): ((View, Int) -> Unit)? {
        return onItemClickListener
    }

    /**
     * All binding is done in convertSpecial.
     */
    override fun convert(helper: SpecialViewHolder, item: SpecialStockV2) {
        convertSpecial(helper, item)
    }


    protected fun convertSpecial(helper: SpecialViewHolder, item: SpecialStockV2) {
        val context = helper.itemView.context
        val res = context.resources
        val redColor = res.getColor(R.color.common_quote_red)
        val greenColor = res.getColor(R.color.common_quote_green)
        val grayColor = res.getColor(R.color.common_quote_gray)
        val poolName = item.stockPoolName
        val labels = item.labels
        val strategyWinRate = item.recordChangeRatio//保存至今涨幅
        val dividerLeft = helper.getView<View>(R.id.divider_left)
        // Only the row at adapter position 0 hides its left divider. Every other row shows it.
        dividerLeft.visibility = if (helper.adapterPosition == 0) View.GONE else View.VISIBLE
        // TextUtils.isEmpty checks poolName before the concatenation runs, so a null or empty name
        // shows "--".
        helper.getPoolName()?.text = if (TextUtils.isEmpty(poolName)) "--" else valueOrDash(poolName + "")
        // The ratio string is shown as given, with a plus sign added in front and a percent sign
        // after it. For example, "12.5" is shown as "+12.5%".
        helper.getStrategyWinRate()?.text = if (TextUtils.isEmpty(strategyWinRate)) "--" else "+$strategyWinRate%"
        // Both branches set the visibility, because a recycled holder may still show the mark
        // label from an earlier row.
        if (TextUtils.isEmpty(item.recordMark)) {
            helper.getTodayRiseLabel()?.visibility = View.GONE
        } else {
            helper.getTodayRiseLabel()?.visibility = View.VISIBLE
            helper.getTodayRiseLabel()?.text = valueOrDash(item.recordMark + "")
        }
        // A recordTime of 0 is shown as "--". Any other value is turned into its decimal string
        // and passed to formatDate.
        helper.getTimeView()?.text = "入选日期：" + if (item.recordTime == 0L) "--" else DateUtils.formatDate("${item.recordTime}")
        when (helper.adapterPosition % 3) {
            1 -> {
            }
            2 -> {
            }
            else -> {
            }
        }
        // The listener gets the clicked view and helper.adapterPosition. The position is read when
        // the click happens, not when the row is bound.
        ViewExposureTracker.onClick(helper.itemView) { onItemClickListener?.invoke(it, helper.adapterPosition) }
        // Only the first entry in labels is used. A null list, an empty list or an empty first
        // entry hides the label icon.
        if (labels == null || labels.isEmpty() || TextUtils.isEmpty(labels[0])) {
            helper.getLabelIcon()?.visibility = View.GONE
        } else {
            helper.getLabelIcon()?.visibility = View.VISIBLE
            // Each of the three known labels shows the icon and copies the same text into label2.
            // Any other value hides the icon and leaves label2 unchanged.
            when (labels[0]) {
                "强者恒强" -> {
                    helper.getLabel2()?.text = "强者恒强"
                }
                "波段抄底" -> {
                    helper.getLabel2()?.text = "波段抄底"
                }
                "二次起爆" -> {
                    helper.getLabel2()?.text = "二次起爆"
                }
                else -> helper.getLabelIcon()?.visibility = View.GONE
            }
        }

        // The stock name is set even when the unlock view will hide it below.
        if (item.recordStock != null) {
            helper.getStockName()?.text = item.recordStock?.name
        } else {
            helper.getStockName()?.text = "--"
        }
        // Either general access or the SPECIAL_GOLD_STOCK privilege reveals the stock name.
        // Otherwise the unlock view takes its place. The check runs on every bind, so rows bound
        // after a change in access show the new state.
        if (UserAccessUtils.hasAccess(context) || PrivilegeManager.getInstance()
                .hasPrivilege(PrivilegeType.SPECIAL_GOLD_STOCK)
        ) {
            helper.getUnlockView()?.visibility = View.GONE
            helper.getStockName()?.visibility = View.VISIBLE
        } else {
            helper.getStockName()?.visibility = View.GONE
            helper.getUnlockView()?.visibility = View.VISIBLE
        }
    }

    /**
     * Turns an empty string into "--". Callers add "" first, so a null value reaches this method
     * as "null" rather than as an empty string.
     */
    private fun valueOrDash(s: String): String {
        return if (TextUtils.isEmpty(s)) "--" else s
    }


}
