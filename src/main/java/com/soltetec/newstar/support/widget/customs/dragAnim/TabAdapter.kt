/*
 * Serves one flat list over two mutable lists: position 0 is a title, the next customizeTabs.size
 * positions are chosen tabs, then the second title at moreTitlePosition, then the remaining tabs.
 * Clicks move a tab from one list to the other, changing the lists passed in, and redraw
 * everything. A drag reported through onItemMove reorders tabs within one list, and long-press
 * drags start through the OtherOnListener set here.
 */
package com.soltetec.newstar.support.widget.customs.dragAnim

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.newstar.R
import com.soltetec.newstar.databinding.ItemSelectCustomizeFixedTabBinding
import com.soltetec.newstar.databinding.ItemSelectCustomizeTabBinding
import com.sina.ggt.httpprovider.data.headline.TabBean

/**
 * Rows of SelectTabAnimDialog: the title of the chosen tabs, the chosen tabs, the title of the
 * remaining tabs, the remaining tabs. Stable chosen tabs stay fixed; the other chosen tabs are
 * removed by a click and reordered by a long-press drag; a remaining tab is added by a click.
 */
class TabAdapter(
    private val context: Context,
    private val customizeTabs: MutableList<TabBean>,
    private val moreTabs: MutableList<TabBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemMoveAdapter {

    companion object {
        const val TYPE_CUSTOMIZE_TITLE = 0
        const val TYPE_CUSTOMIZE_FIXED = 1
        const val TYPE_CUSTOMIZE = 2
        const val TYPE_MORE_TITLE = 3
        const val TYPE_MORE = 4
    }

    private var dragListener: OtherOnListener? = null

    fun setOnStartDragListener(listener: OtherOnListener?) {
        dragListener = listener
    }

    fun getCustomizeTabs(): List<TabBean> = customizeTabs

    fun getMoreTabs(): List<TabBean> = moreTabs

    /**
     * Computed on each use, so it follows the list sizes after every move; with 3 chosen tabs it
     * is 4.
     */
    private val moreTitlePosition: Int
        get() = customizeTabs.size + 1

    override fun getItemCount(): Int = customizeTabs.size + moreTabs.size + 2

    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> TYPE_CUSTOMIZE_TITLE
        // Position p below the second title maps to customizeTabs[p - 1], since the first title
        // takes 0.
        position < moreTitlePosition ->
            if (customizeTabs[position - 1].isStable()) TYPE_CUSTOMIZE_FIXED else TYPE_CUSTOMIZE
        position == moreTitlePosition -> TYPE_MORE_TITLE
        else -> TYPE_MORE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            TYPE_CUSTOMIZE_FIXED -> FixedTabHolder(ItemSelectCustomizeFixedTabBinding.inflate(inflater, parent, false))
            TYPE_CUSTOMIZE, TYPE_MORE -> TabHolder(ItemSelectCustomizeTabBinding.inflate(inflater, parent, false))
            else -> TitleHolder(TextView(context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleHolder -> holder.title.setText(
                if (position == 0) R.string.select_tab_customize_title else R.string.select_tab_more_title)
            is FixedTabHolder -> holder.binding.title.text = customizeTabs[position - 1].newsName
            is TabHolder -> bindTab(holder, position)
        }
    }

    private fun bindTab(holder: TabHolder, position: Int) {
        val binding = holder.binding
        val chosen = position < moreTitlePosition
        // The remaining tab index skips both titles and the chosen tabs: with 3 chosen, position 5
        // is moreTabs[0].
        val tab = if (chosen) customizeTabs[position - 1] else moreTabs[position - moreTitlePosition - 1]
        binding.title.text = tab.newsName
        binding.removeTabIcon.visibility = if (chosen) View.VISIBLE else View.GONE
        binding.addTabIcon.visibility = if (chosen) View.GONE else View.VISIBLE
        binding.container.setOnClickListener {
            // Position is read at click time, since rows shift after each move; a pending change
            // can leave the row with no position.
            val at = holder.adapterPosition
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            if (at < moreTitlePosition) {
                // A removed chosen tab goes to the front of the remaining tabs, and an added one
                // goes to the end of the chosen tabs.
                moreTabs.add(0, customizeTabs.removeAt(at - 1))
            } else {
                customizeTabs.add(moreTabs.removeAt(at - moreTitlePosition - 1))
            }
            // Full refresh, since the move changes row types and shifts the second title.
            notifyDataSetChanged()
        }
        binding.container.setOnLongClickListener {
            // Remaining tabs report the long press as unhandled and never start a drag.
            if (holder.itemViewType == TYPE_CUSTOMIZE) {
                dragListener?.onStartDrag(holder)
                true
            } else {
                false
            }
        }
    }

    /**
     * ItemMoveCallback only moves rows within one view type, so both positions are chosen tabs or
     * both are remaining tabs.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < moreTitlePosition) {
            // Removing and then inserting at the target index shifts the tabs between: chosen [A,
            // B, C] moved from row 1 to row 3 become [B, C, A].
            customizeTabs.add(toPosition - 1, customizeTabs.removeAt(fromPosition - 1))
        } else {
            // Remaining tab rows start after the second title, hence the extra 1.
            val offset = moreTitlePosition + 1
            moreTabs.add(toPosition - offset, moreTabs.removeAt(fromPosition - offset))
        }
        // Only the moved row is animated, as no row type changes.
        notifyItemMoved(fromPosition, toPosition)
    }

    class TitleHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    class FixedTabHolder(val binding: ItemSelectCustomizeFixedTabBinding) : RecyclerView.ViewHolder(binding.root)

    class TabHolder(val binding: ItemSelectCustomizeTabBinding) : RecyclerView.ViewHolder(binding.root)
}
