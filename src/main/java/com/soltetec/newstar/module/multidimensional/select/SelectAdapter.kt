/*
 * Shows checkable option rows. Each row's checked state lives in the item's isSelected flag. A
 * click flips that flag and the row's look together, then tells selectListener whether any row is
 * now selected. Rows at positions 4, 5 and 8 are gated by checkAndShowUpdate, which also decides
 * whether their tag shows. buildSaveStrategy and buildQueryParams turn the flags into 0 or 1
 * values chosen by list position.
 */
package com.soltetec.newstar.module.multidimensional.select

import android.view.View
import android.widget.CheckedTextView
import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.getColorCompat
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.R
import com.soltetec.newstar.module.multidimensional.bean.MulSelectBean
import com.soltetec.newstar.module.multidimensional.bean.SaveStrategy

class SelectAdapter(
    private val fragmentManager: FragmentManager,
    private val intentData: MultiDimenIntentData?
) : BaseQuickAdapter<MulSelectBean, BaseViewHolder>(R.layout.multidimensional_select_item) {

    companion object

    /**
     * Gets true after a click when at least one item is selected, and false after clearSelection.
     */
    var selectListener: ((Boolean) -> Unit)? = null
    // Positions that may only be toggled after the update check passes
    private val selectedPositions = listOf(4, 5, 8)
    override fun convert(helper: BaseViewHolder, item: MulSelectBean) {
        helper.getView<CheckedTextView>(R.id.tv_select_stock).text = item.name
        addClickListener(helper.itemView, item, helper.adapterPosition)
        helper.setItemChecked(item.isSelected)
        // No fragment manager is passed here, so binding never opens the dialog. The tag shows on
        // a gated row while the check fails, for example position 5 while the dialog state is 0.
        setTagVisible(selectedPositions.contains(helper.adapterPosition) && !checkAndShowUpdate(data = intentData), helper.getView(R.id.vTag))
    }


    override fun convertPayloads(
        helper: BaseViewHolder,
        item: MulSelectBean,
        payloads: MutableList<Any>
    ) {
        // Only clearSelection's payload is handled. It redraws the checked look without rebinding
        // text, listener or tag.
        if (payloads[0] == "notify_change") {
            refreshChecked(helper, item)
        }
    }

    private fun refreshChecked(helper: BaseViewHolder, item: MulSelectBean) {
        helper.setItemChecked(item.isSelected)
    }

    private fun addClickListener(itemView: View?, item: MulSelectBean?, position: Int) {
        if (itemView == null) return
        itemView.findViewById<CheckedTextView?>(R.id.tv_select_stock)?.setOnClickListener {
            // The position is the one captured at bind time. On a gated row, a failed check opens
            // the update dialog and leaves the row unchanged.
            if (selectedPositions.contains(position)&&!checkAndShowUpdate(fragmentManager, intentData)) return@setOnClickListener
            // The new state is the inverse of the view's current checked state. It is written to
            // the item, the view, the text color and the row's selected flag.
            val isChecked = itemView.findViewById<CheckedTextView>(R.id.tv_select_stock).isChecked
            item?.isSelected = !isChecked
            itemView.findViewById<CheckedTextView>(R.id.tv_select_stock).isChecked =
                !isChecked
            itemView.findViewById<CheckedTextView>(R.id.tv_select_stock)
                .setTextColor(mContext.getColorCompat(if (!isChecked) R.color.color_F43737 else R.color.color_666666))
            itemView.isSelected = !isChecked
            selectListener?.invoke(hasSelected())

        }
    }

    /**
     * Keeps the text view's checked and selected flags, its color and the row's selected flag in
     * step with one value.
     */
    private fun BaseViewHolder.setItemChecked(isChecked: Boolean) {
        val checkedTextView = this.getView<CheckedTextView>(R.id.tv_select_stock)
        checkedTextView.isChecked = isChecked
        checkedTextView.isSelected = isChecked
        checkedTextView.setTextColor(mContext.getColorCompat(if (isChecked) R.color.color_F43737 else R.color.color_666666))
        itemView.isSelected = isChecked
    }

    private fun setTagVisible(isVisible: Boolean, view: View?) {
        view?.setVisibleIf(isVisible)
    }

    private fun hasSelected(): Boolean = getSelectedNames().isNotEmpty()


    fun clearSelection() {
        // Every item is reset and redrawn with the payload, then the listener gets false once,
        // even when the list is empty.
        data.onEachIndexed { index, it ->
            it.isSelected = false
            notifyItemChanged(index, "notify_change")
        }
        selectListener?.invoke(false)
    }

    /**
     * Maps list index to field, so the data must keep this order. For example, index 4 selected
     * gives largeFund = 1. Indexes past 8 are ignored.
     */
    fun buildSaveStrategy(): SaveStrategy {
        val saveStrategy = SaveStrategy()
        data.onEachIndexed { index, it ->
            when (index) {
                0 -> saveStrategy.industryLeading = if (it.isSelected) 1 else 0
                1 -> saveStrategy.excellentPerformance = if (it.isSelected) 1 else 0
                2 -> saveStrategy.sentiment = if (it.isSelected) 1 else 0
                3 -> saveStrategy.highPopularity = if (it.isSelected) 1 else 0
                4 -> saveStrategy.largeFund = if (it.isSelected) 1 else 0
                5 -> saveStrategy.fundFlow = if (it.isSelected) 1 else 0
                6 -> saveStrategy.amountValue = if (it.isSelected) 1 else 0
                7 -> saveStrategy.activeStock = if (it.isSelected) 1 else 0
                8 -> saveStrategy.shortTerm = if (it.isSelected) 1 else 0
            }
        }
        return saveStrategy
    }

    fun buildQueryParams(): Map<String, Any> {
        val params = mutableMapOf<String, Any>()
        // Besides the fixed sort and limit, each of the first nine items adds a 0 or 1 entry under
        // the same names as buildSaveStrategy's fields.
        params["sort"] = "increase-desc"
        params["limit"] = 30
        data.onEachIndexed { index, it ->
            when (index) {
                0 -> params["industryLeading"] = if (it.isSelected) 1 else 0
                1 -> params["excellentPerformance"] = if (it.isSelected) 1 else 0
                2 -> params["sentiment"] = if (it.isSelected) 1 else 0
                3 -> params["highPopularity"] = if (it.isSelected) 1 else 0
                4 -> params["largeFund"] = if (it.isSelected) 1 else 0
                5 -> params["fundFlow"] = if (it.isSelected) 1 else 0
                6 -> params["amountValue"] = if (it.isSelected) 1 else 0
                7 -> params["activeStock"] = if (it.isSelected) 1 else 0
                8 -> params["shortTerm"] = if (it.isSelected) 1 else 0
            }
        }
        return params

    }

    fun getSelectedNames(): List<String> {
        val list = data.filter { it.isSelected }.map { it.name }
        return list
    }

}
