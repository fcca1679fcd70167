/*
 * Shows title/value cells in a grid inside rootView and tracks whether the panel is expandable and
 * expanded. init inflates the layout, wires the adapter and grid, then calls setItems on the
 * still-empty list, and later data arrives through setItems. When the panel is expandable, tapping
 * the root or any cell flips expanded. refresh then re-binds the whole items list and swaps the
 * arrow icon to match.
 */
package com.soltetec.newstar.module.contact.detail.chart

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R

/**
 * Description: 盘口额外数据的代理
 *
 */
class PankouContentDelegate(private val rootView: ViewGroup) {

    companion object {
        /**
         * expandable is true only when there are more items than this, so with 0 any non-empty
         * list is expandable and an empty one hides the arrow.
         */
        private const val visibleThreshold = 0
    }

    /**
     * To describe whether the content was expanded
     * */
    private var expanded = false
    private var recyclerView: RecyclerView? = null
    private var expandImage: ImageView? = null
    private var adapter: BaseQuickAdapter<PankouData, BaseViewHolder>? = null
    private var layoutManager: GridLayoutManager? = null

    /**
     * To describe whether the content can be expanded
     * */
    private var expandable = true

    private val items = mutableListOf<PankouData>()

    fun collapse() {
        this@PankouContentDelegate.expanded = false
        refresh()
    }

    fun expand() {
        this@PankouContentDelegate.expanded = true
        refresh()
    }

    init {
        initView()
    }

    fun initView() {
        // attachToRoot is true, so the inflated views become children of rootView and the
        // findViewById calls below can find them.
        LayoutInflater.from(rootView.context).inflate(R.layout.delegate_pankou_content, rootView, true)

        recyclerView = rootView.findViewById(com.soltetec.uranus.R.id.rv_content)
        expandImage = rootView.findViewById(R.id.expand_img)

        adapter = object : BaseQuickAdapter<PankouData, BaseViewHolder>(R.layout.td_delegate_pankou_content_item) {
            override fun convert(helper: BaseViewHolder, item: PankouData?) {
                // item is forced non-null, so a null entry throws here.
                item!!.run {
                    // Titles of five or more characters get 11dip text and shorter ones 13dip, so
                    // a four-character title stays at 13.
                    if (title.length >= 5) {
                        helper.getView<TextView>(R.id.tv_pankou_title).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                    } else {
                        helper.getView<TextView>(R.id.tv_pankou_title).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                    }

                    helper.getView<TextView>(R.id.tv_pankou_title).text = title
                    helper.getView<TextView>(R.id.tv_pankou_value).text = value
                    helper.getView<TextView>(R.id.tv_pankou_value).setTextColor(valueColor)
                }
            }
        }.apply {
            onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                    // Any cell tap toggles the same flag as a root tap, whatever position i was
                    // tapped.
                    if (this@PankouContentDelegate.isExpandable()) {
                        this@PankouContentDelegate.expanded = !this@PankouContentDelegate.isExpanded()
                        this@PankouContentDelegate.refresh()
                    }
                }
            }
            onItemChildClickListener = null
        }

        recyclerView!!.adapter = adapter

        // Starts at three columns, and the setItems call below resets the count from the list
        // size.
        layoutManager = GridLayoutManager(rootView.context, 3)
        recyclerView!!.layoutManager = layoutManager

        this.setItems(this.items)

        rootView.setOnClickListener { _ ->
            if (this@PankouContentDelegate.isExpandable()) {
                this@PankouContentDelegate.expanded = !this@PankouContentDelegate.isExpanded()
                this@PankouContentDelegate.refresh()
            }
        }
    }

    fun refresh() {
        adapter?.run {
            // Every refresh re-binds the whole items list, so expanded does not change which cells
            // appear; here it only picks the arrow icon.
            setNewData(items)
            notifyDataSetChanged()

            if (expandable) {
                expandImage!!.visibility = View.VISIBLE
                if (expanded) {
                    expandImage!!.setImageResource(R.mipmap.ic_chart_detail_arrow_up)
                } else {
                    expandImage!!.setImageResource(R.mipmap.ic_chart_detail_arrow_down)
                }
            } else {
                expandImage!!.visibility = View.GONE
            }
        }
    }

    fun isExpandable(): Boolean {
        return expandable
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    /**
     * Only stores the flag and does not call refresh as expand and collapse do, so the arrow keeps
     * its old icon until the next refresh.
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }


    /**
     * Replaces the items when [values] differ from the current ones,
     * then updates the expand state and the span count and refreshes the view.
     *
     * @param values
     */
    fun setItems(values: List<PankouData>) {
        // List equality compares PankouData by value, so an identical list skips the copy; this
        // also keeps initView's call with items itself from clearing the list before copying it
        // back.
        val same = (items == values)
        if (same.not()) {
            items.clear()
            items.addAll(values)
        }
        expandable = if (items.size <= visibleThreshold) false else true

        layoutManager?.run {
            // Four or fewer items use two columns, so four cells form a 2x2 grid, while five items
            // switch to three columns.
            spanCount = if (items.size <= 4) 2 else 3
        }
        refresh()
    }
}
