/*
 * Shows a heat map as a non-scrolling list of rows fed by setData, with a marker line over it that
 * follows the cell under the finger. After new data is bound, a posted task moves the marker to
 * the last cell of the first row. Touches to the right of the left axis are taken from the
 * children. onTouchEvent maps them into row and cell coordinates, moves the marker and reports the
 * hit cell through mUpdateTextListener. It then passes the event to a gesture detector that
 * decides whether the parent may intercept.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.view.hotmap

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.soltetec.newstar.module.quote.quote.quotelist.plate.model.PlateMapResultBean
import com.soltetec.newstar.module.quote.quote.quotelist.plate.model.PlateMapState
import com.soltetec.newstar.module.quote.quote.quotelist.vane.main.item.hot.PlateHotAdapter
import kotlinx.android.synthetic.main.layout_heat_map_view.view.*

class HeapMapView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), GestureDetector.OnGestureListener {
    // Called on every cell hit in onTouchEvent, so this lateinit must be assigned before the first
    // touch right of the axis or the call throws.
    lateinit var mUpdateTextListener: (bean: PlateMapResultBean) -> Unit
    private var rectHorizontalPadding: Int = 4.dp
    private var rectVerticalPadding: Int = 8.dp
    // Touches inside this left strip stay with the children; onTouchEvent subtracts the width so x
    // is measured from the grid's left edge.
    private var leftAxisWidth: Int = 66.dp
    // Offset per row that turns a y in this view into a y inside the row with that index.
    private var rowSpacing: Int = 30.dp

    private var hotItems = mutableListOf<PlateMapState>()
    private val mAdapter by lazy { PlateHotAdapter() }
    private val mGestureDetector by lazy { GestureDetector(context, this) }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_heat_map_view, this)
        initView()
    }

    private fun initView() {
        mAdapter.mItemClickListener = object : (Int, RectF) -> Unit {
            override fun invoke(p1: Int, p2: RectF) {
            }
        }
        heat_map_recycler.run {
            // Vertical scrolling is switched off so the rows stay put and a touch y maps straight
            // to a row.
            layoutManager = object : LinearLayoutManager(this@HeapMapView.context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            adapter = mAdapter
        }
        // Opens the rank or detail page for the tapped row's plate, built from the item's
        // subtitle, unit and title.
        mAdapter.setOnItemChildClickListener { adapter, _, position ->
            if (adapter != null) {
                val item = adapter.getItem(position) as PlateMapState
                StockListConverter.openRankOrDetail(item.subtitle,
                    context,
                    item.unit,
                    QuoteRankPage.BK_PLATE_COMPONENT,
                    item.title,
                    "market_bankuai",
                    "plate_wind_hot", "hot"
                )
            }
        }
    }

    fun setData(dateList: List<String>, hotItems: List<PlateMapState>) {
        this.hotItems.clear()
        this.hotItems.addAll(hotItems)
        mAdapter.setNewData(this.hotItems)
        // Posted so it runs after the pending layout pass, when the cell rects are laid out. It
        // reads the list at run time, so a later setData before it runs wins. For example, a first
        // row of 20 cells puts the marker on index 19.
        heat_map_line.post(object : Runnable {
            override fun run() {
                if (this@HeapMapView.hotItems.isEmpty()) return
                val infoList = this@HeapMapView.hotItems[0].items
                if (infoList.isNullOrEmpty()) {
                    return
                }
                val b = PlateMapResultBean(infoList.size - 1, infoList[infoList.size - 1].rect)
                heat_map_line.updateLine(b)
            }
        })
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning true past the axis routes the rest of the gesture to this view's onTouchEvent
        // instead of the children.
        return ev.x > leftAxisWidth
    }

    override fun onDown(e: MotionEvent?): Boolean {
        // The detector's result is returned from onTouchEvent, so true on down keeps the gesture
        // with this view.
        return true
    }

    override fun onShowPress(e: MotionEvent?) {
    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        parent?.requestDisallowInterceptTouchEvent(false)
        return false
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent?) {
        // After a long press the parent may no longer intercept, so a drag keeps moving the marker
        // instead of scrolling the page; a tap gives interception back.
        parent?.requestDisallowInterceptTouchEvent(true)
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.x > leftAxisWidth) {
            val x = event.x - leftAxisWidth
            val y = event.y
            for ((index, hotItem) in hotItems.withIndex()) {
                if (hotItem.rect.contains(x, y)) {
                    // shift y into the row's own coordinates before hit-testing its cells
                    val b = hitTestRect(index, x, y - rowSpacing * index)
                    if (b != null) {
                        heat_map_line.updateLine(b)
                        mUpdateTextListener.invoke(b)
                    }
                }
            }
        }
        return mGestureDetector.onTouchEvent(event)
    }

    private fun hitTestRect(position: Int, x: Float, y: Float): PlateMapResultBean? {
        // Each cell is widened by half of rectHorizontalPadding on both sides and by
        // rectVerticalPadding above and below, so touches in the gaps still hit, and the first
        // matching cell wins. For example, a cell from 100 to 110 with 4 px padding accepts x from
        // 98 to 112.
        hotItems[position].items.forEachIndexed { index, rectItemBean ->
            val checkRect = RectF()
            checkRect.left = rectItemBean.rect.left - rectHorizontalPadding.div(2)
            checkRect.top = rectItemBean.rect.top - rectVerticalPadding
            checkRect.right = rectItemBean.rect.right + rectHorizontalPadding.div(2)
            checkRect.bottom = rectItemBean.rect.bottom + rectVerticalPadding
            if (checkRect.contains(x, y)) {
                return PlateMapResultBean(index, rectItemBean.rect)
            }
        }
        return null
    }
}
