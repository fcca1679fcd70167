/*
 * Binds history strategy cards. Each row shows the name, returns, turnover, volume ratio, DDX,
 * money and main values, an add button and an embedded HistoryIncomeFragment view. Full binds go
 * through convert. Add or remove changes go through updateSelectState, which sets hasSelect and
 * requests a partial rebind with a string payload; convertPayloads maps that payload back to a
 * button state. Delegates are cached by row position, and missing numbers show as "- -".
 */
package com.soltetec.newstar.module.multidimensional.select

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.aidiagnosis.util.ColorResolver
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.DinBoldTextView
import com.soltetec.newstar.module.strategy.util.bindState
import com.soltetec.newstar.support.utils.NumberFormatUtils
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.multidimensional.HistoryNicePloyItem

/**
 * @param fragment 宿主 Fragment，传给各 item 的 delegate
 * @param widthLayout 每个 item 的宽度
 */
class HistoryNiceAdapter(
    private val fragment: Fragment,
    private val widthLayout: Int
) : BaseQuickAdapter<HistoryNicePloyItem, BaseViewHolder>(R.layout.history_nice_adapter_layout) {

    /**
     * key 为 item 位置，value 为对应 item 的 delegate
     */
    private val delegates = mutableMapOf<Int, HistoryIncomeFragment>()

    /**
     * These strings are used only as notifyItemChanged payloads. convertPayloads compares against
     * them, and any other payload leaves the row unchanged.
     */
    companion object {
        private const val KEY_ADD_MY_STRATEGY = "update_status_add"
        private const val STATUS_DELETE = "update_status_delete"
    }

    override fun convert(helper: BaseViewHolder, item: HistoryNicePloyItem) {
        // A non-recyclable holder is not reused for another position, so the position-keyed
        // delegate and the first-row margin stay with their own row.
        helper.setIsRecyclable(false)
        bindShadowMargin(helper)
        helper.setText(R.id.tv_select_title,item.strategyName)
        bindIncrease(helper,item)
        helper.setText(R.id.tv_update_data, TimeFormatter.formatOrDefault(item.time, "- -",TimeFormatter.shortDateFormat))
        helper.setVisible(R.id.tv_update_time, item.time > 0)
        helper.setText(R.id.tv_change_hand, formatPercent(item.turnoverRate))
        helper.setText(R.id.tv_quantity_ratio, formatRatio(item.volumeRatio))
        helper.setText(R.id.tv_ddx_ratio, formatRatio(item.DDX))

        // money is converted to Double (a null stays null) and split into value text and unit text
        // for two views, with "- -" passed as the placeholder.
        val (moneyValue, moneyUnit) = NumberFormatUtils.formatNumberParts(item.money?.toDouble(), placeholder = "- -")
        helper.setText(R.id.tv_money_ratio, moneyValue)
        helper.setText(R.id.tv_value_sup_money, moneyUnit)

        val (mainValue, mainUnit) = NumberFormatUtils.formatNumberParts(item.main, placeholder = "- -")
        helper.setText(R.id.tv_main_force, mainValue)
        helper.setText(R.id.tv_value_sup_main, mainUnit)
        val mainColor = ColorResolver.resolveDefaultColor(item.main(), mContext)
        helper.setTextColor(R.id.tv_value_sup_main, mainColor)
        helper.setTextColor(R.id.tv_main_force, mainColor)

        helper.setText(R.id.tv_base_period, TimeFormatter.formatOrDefault(item.period,"- -",TimeFormatter.dateFormat))
        bindAddButton(helper,item)
        helper.addOnClickListener(R.id.tv_add_my_strategy, R.id.shadow_nice_history)
        bindHistoryDelegate(helper,item)
    }


    override fun convertPayloads(helper: BaseViewHolder, item: HistoryNicePloyItem?, payloads: List<Any>) {
        // Only the first payload is checked, and a partial bind changes only the add button.
        when (payloads[0]) {
            KEY_ADD_MY_STRATEGY-> {
                updateAddButton(helper, item, true)
            }
            STATUS_DELETE-> {
                updateAddButton(helper, item, false)
            }
        }
    }


    private fun bindHistoryDelegate(helper: BaseViewHolder,item: HistoryNicePloyItem){
        val position = helper.layoutPosition
        val container = helper.getView<FrameLayout>(R.id.history_delegate)
        // Delegates are keyed by layoutPosition, so a later bind at the same position reuses the
        // cached HistoryIncomeFragment even if the item there changed. A new one is built from
        // item.did() only on the first bind at a position.
        val delegate = if (!delegates.containsKey(position)) {
            HistoryIncomeFragment(item.did(), 2).also {
                delegates[position] = it
            }
        } else {
            delegates[position]
        }
        delegate?.apply { bindFragmentView(fragment, container) }
    }

    /**
     * 仅绑定 tv_add_my_strategy 的状态（1：未添加，2：已添加）
     */
    private fun bindAddButton(helper: BaseViewHolder, item: HistoryNicePloyItem) {
        val tvAdd = helper.getView<AppCompatCheckedTextView>(R.id.tv_add_my_strategy)
        // For example, hasSelect 0f gives state 1 (not added). Any other value, such as the 1f set
        // by markSelected or updateSelectState, gives state 2.
        tvAdd.bindState(if (item.hasSelect == 0f) 1 else 2)
    }

    /**
     * 仅更新 tv_add_my_strategy 的状态
     */
    private fun updateAddButton(helper: BaseViewHolder, item: HistoryNicePloyItem?, isGray:Boolean) {
        val tvAdd = helper.getView<AppCompatCheckedTextView>(R.id.tv_add_my_strategy)
        tvAdd.bindState(if (isGray) 2 else 1)
    }


    private fun bindIncrease(helper: BaseViewHolder,item: HistoryNicePloyItem){
        val toNowIncrease = helper.getView<DinBoldTextView>(R.id.tv_to_today_increase)
        val increase = helper.getView<TextView>(R.id.tv_today_increase)
        // The colors come from todayIn and todayIncrease, while the texts come from toNowIncrease
        // and increase. Only the increase text passes showPlus as true.
        toNowIncrease.setTextColor(ColorResolver.resolveDefaultColor(item.todayIn, mContext))
        increase.setTextColor(ColorResolver.resolveDefaultColor(item.todayIncrease, mContext))
        toNowIncrease.text = formatPercent(item.toNowIncrease)
        increase.text = formatPercent(item.increase, true)
        // If either icon view is missing, the method returns before any icon visibility is set.
        val icType9 = helper.getView<ImageView>(R.id.ivType9) ?: return
        val icType6 = helper.getView<ImageView>(R.id.ivType6) ?: return
        when (item.strategyType) {
            9 -> {
                icType6.setGone()
                icType9.setVisible()
            }
            6 -> {
                icType6.setVisible()
                icType9.setGone()
            }
            else -> {
                icType6.setGone()
                icType9.setGone()
            }
        }
    }

    private fun bindShadowMargin(helper: BaseViewHolder){
        // Only adapter position 0 gets a 10 dp start margin. Every row then gets widthLayout as
        // its width.
        if(helper.adapterPosition==0){
            val shadowView = helper.getView<View>(R.id.shadow_nice_history)
            val lp = shadowView.layoutParams as RecyclerView.LayoutParams
            lp.marginStart = 10.dpToPx()
            shadowView.layoutParams = lp
        }
        val shadowView = helper.getView<View>(R.id.shadow_nice_history)
        val lp = shadowView.layoutParams as RecyclerView.LayoutParams
        lp.width = widthLayout
        shadowView.layoutParams = lp
    }

    /**占比、量比、DDX 等通用 format，null 返回 "- -"*/
    private fun formatRatio(num: Number?):String {
            return num?.let { NumberFormatUtil.formatFixed(it.toDouble(), true, 2) } ?:"- -"
    }
    /**涨跌幅、换手等带%的通用 format，null 返回 "- -"*/

    private fun formatPercent(num: Number?, showPlus:Boolean=false):String {
        return num?.let { NumberFormatUtil.formatWithUnit(it.toDouble(), 2, "%%", showPlus) } ?:"- -"

    }

    /**
     * Finds the row by did, stores the choice in hasSelect and requests a payload rebind; an
     * unknown did does nothing. Example: isGray true sets 1f and sends KEY_ADD_MY_STRATEGY, which
     * convertPayloads turns into state 2.
     */
    fun updateSelectState(did: String, isGray: Boolean) {
        val position = indexOfDid(did)
        if (position == -1) return
        data[position].hasSelect = if (isGray) 1f else 0f
        if (isGray) {
            notifyItemChanged(position, KEY_ADD_MY_STRATEGY)
        } else {
            notifyItemChanged(position, STATUS_DELETE)
        }
    }

    private fun indexOfDid(did: String): Int {
        // Returns the first matching index, or -1 when no item has this did.
        data.forEachIndexed { i, it ->
            if (it.did == did) return i
        }
        return -1
    }

    /**
     * 对所有已缓存的 delegate 调用 reload
     */
    fun releaseDelegates() {
        delegates.forEach { (_, delegate) ->
            delegate.reload()
        }
    }

    /**
     * 将与 history 的 did 相同的 item 标记为已选中
     */
    fun markSelected(history: HistoryNicePloyItem) {
        // Only the first item with a matching did changes. No notify is sent, so the button shows
        // the new state when convert next binds that row.
        for (item in data){
            if(history.did ==item.did) {
                item.hasSelect = 1f
                break
            }
        }
    }



}
