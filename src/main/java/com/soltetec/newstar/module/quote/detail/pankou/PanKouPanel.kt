/*
 * Lays out quote data as rows in a RecyclerView inside container, packing up to columnCount items
 * per row, and opens a detail dialog when container is clicked. Callers push data through setters:
 * updateRows feeds the grid, while setDepthData, setTradeData, setStock and setAnchorView feed the
 * dialog. The dialog is created on the first click that finds depth data and reused after that,
 * with later depth updates forwarded to it. Touches on the list are passed on to container.
 */
package com.soltetec.newstar.module.quote.detail.pankou

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.luck.picture.lib.tools.DoubleUtils
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.quote.PanKouData
import com.sina.ggt.httpprovider.data.quote.PanKouDialogItemData
import com.sina.ggt.sensorsdata.SensorsDataHelper

/**
 * 盘口视图：按列数分行展示盘口数据，点击打开盘口详情弹窗
 */
class PanKouPanel(private val fragmentManager: FragmentManager?, private val container: ViewGroup, columnCount: Int?) {
    /**
     * Null falls back to 3 in updateRows and to the three-column layout in getLayoutResId; values
     * other than 2, 3 or 4 also get the three-column layout.
     */
    private var columnCount: Int? = null
    private var recyclerView: RecyclerView? = null
    private lateinit var adapter: BaseQuickAdapter<PanKouDialogItemData, BaseViewHolder>
    /**
     * Null until the first click that finds depth data.
     */
    private var dialogPanel: PankouDetailDialog? = null
    private var stock: Stock? = null
    private var anchorView: View? = null
    private var tradeDataList: List<PanKouData>? = null
    private var depthDataList: List<PanKouData>? = null

    private fun getLayoutResId(columnCount: Int?) = when (columnCount) {
        2 -> R.layout.delegate_pankou_two_content_item
        3 -> R.layout.delegate_pankou_three_content_item
        4 -> R.layout.delegate_pankou_four_content_item
        else -> R.layout.delegate_pankou_three_content_item
    }

    fun getRootView() = container

    /**
     * Runs after the field initializers, so columnCount is assigned before initView picks the
     * layout from it.
     */
    init {
        this.columnCount = columnCount
        initView()
    }

    fun setAnchorView(view: View) {
        anchorView = view
    }

    /**
     * Example: five items with columnCount 2 give rows [1,2], [3,4], [5].
     */
    fun updateRows(list: List<PanKouData>) {
        val rows = buildRows(list, this.columnCount ?: 3)
        adapter.setNewData(rows)
    }

    /**
     * Forwards new depth data to the dialog only if it already exists.
     */
    fun setDepthData(list: MutableList<PanKouData>) {
        depthDataList = list
        dialogPanel?.updateHqData(list as ArrayList<PanKouData>)
    }

    fun setStock(stock: Stock) {
        this.stock = stock
    }

    fun setTradeData(list: MutableList<PanKouData>) {
        tradeDataList = list
    }

    /**
     * Fills panKouBean1 to panKouBean4 by slot index within each row and advances by perRow.
     * Example: seven items with perRow 3 give rows of 3, 3 and 1, the last row leaving slots 2 and
     * 3 unset.
     */
    private fun buildRows(list: List<PanKouData>?, perRow: Int): MutableList<PanKouDialogItemData> {
        val rows: MutableList<PanKouDialogItemData> = mutableListOf()
        // Returning early on non-positive perRow also keeps position from never advancing in the
        // loop.
        if (list == null || list.isEmpty() || perRow <= 0) {
            return rows
        }
        var position = 0
        while (position < list.size) {
            val data = PanKouDialogItemData()
            for (pos in 0 until perRow) {
                // Stops filling the final, partial row at the end of the list.
                if (position + pos >= list.size) {
                    break
                }
                if (pos == 0) {
                    data.panKouBean1 = list[position + pos]
                }
                if (pos == 1) {
                    data.panKouBean2 = list[position + pos]
                }
                if (pos == 2) {
                    data.panKouBean3 = list[position + pos]
                }
                if (pos == 3) {
                    data.panKouBean4 = list[position + pos]
                }
            }
            rows.add(data)
            position += perRow
        }
        return rows
    }

    /**
     * Replaces null lists with empty ones before use; with no depth data it returns before
     * tracking or building anything.
     */
    private fun refreshContent() {
        depthDataList = depthDataList ?: mutableListOf()
        tradeDataList = tradeDataList ?: mutableListOf()

        if (depthDataList!!.size == 0) {
            return
        }

        // 神策埋点
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_pankoudetail").track()

        // The first click builds the dialog with both lists; later clicks only refresh depth data,
        // so trade data reaches the dialog only at construction.
        if (dialogPanel == null) {
            dialogPanel = PankouDetailDialog(container.context, container, anchorView, depthDataList
                    as ArrayList<PanKouData>, tradeDataList as ArrayList<PanKouData>)
        } else {
            dialogPanel?.updateHqData(depthDataList as ArrayList<PanKouData>)
        }
        stock?.let { dialogPanel?.bindStock(it) }
        // The dialog is shown only when a fragmentManager was given.
        fragmentManager?.let { dialogPanel?.show() }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        recyclerView = container.findViewById(com.soltetec.uranus.R.id.rv_content)
        // The item layout is chosen from columnCount, and the same value is passed to the adapter.
        adapter = PKAdapter(getLayoutResId(columnCount), columnCount)
        adapter.setOnItemChildClickListener(null)
        recyclerView?.adapter = adapter

        //  设置 滑动事件 传递给 container
        recyclerView?.setOnTouchListener { _, event ->
            getRootView().onTouchEvent(event)
        }
        // Fast repeated clicks are ignored so one tap opens the dialog once.
        container.setOnClickListener {
            if (DoubleUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            refreshContent()
        }
    }
}
