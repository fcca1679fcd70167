/*
 * Shows a heat map of plate rows in a non-scrolling RecyclerView, with a date strip and a line
 * overlay, and lets the user pick a cell by touch. setData copies the rows, feeds the adapter and
 * the dates, then marks the last cell of the first row once layout is done. Touches right of
 * leftOffset are taken from the children. onTouchEvent shifts them into content coordinates, finds
 * the row and cell under the finger, and moves the line and text highlight there. A long press
 * seen by a GestureDetector stops the parent from intercepting, so dragging keeps updating the
 * selection.
 */
package com.soltetec.newstar.module.techstockselect.widget

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.plate.model.PlateMapResultBean
import com.soltetec.newstar.module.quote.quote.quotelist.plate.model.PlateMapState
import com.soltetec.newstar.module.quote.quote.quotelist.vane.main.item.hot.PlateHotAdapter
import kotlinx.android.synthetic.main.layout_stock_heat_map_view.view.*

class StockHeapMapView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), GestureDetector.OnGestureListener {

    // Hit slop in pixels: each cell is widened by half of hitGapX on each side and grown by
    // hitGapY above and below.
    private var hitGapX = 4.dp
    private var hitGapY = 8.dp

    // Row rects are tested in a space shifted by leftOffset and topOffset. Cell rects are tested
    // in a space shifted further up by index * rowSpacing for each row.
    private var topOffset = 16.dp
    private var leftOffset = 66.dp
    private var rowSpacing = 30.dp

    private val adapterLazy = lazy {
        PlateHotAdapter()
    }

    private var hotItems = mutableListOf<PlateMapState>()

    private val gestureLazy = lazy {
        GestureDetector(context, this)
    }

    init {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_stock_heat_map_view, this)
        setupRecycler()
    }

    private fun setupRecycler() {
        adapterLazy.value.apply {
            mItemClickListener = { _, _ ->
            }
        }

        heat_map_recycler.run {
            // Vertical scrolling is off, so rows stay at the positions the fixed offsets and
            // rowSpacing assume.
            layoutManager = object : LinearLayoutManager(this@StockHeapMapView.context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            adapter = adapterLazy.value
        }
    }

    fun setData(dateList: List<String>, hotItems: List<PlateMapState>) {
        // Rows are copied into the view's own list, which the adapter and the touch lookups share.
        this.hotItems.clear()
        this.hotItems.addAll(hotItems)

        adapterLazy.value.setNewData(this.hotItems)

        heat_map_text.setDataList(dateList)

        if (this.hotItems.isEmpty()) {
            return
        }

        val hotPoints = this.hotItems[0].items

        if (hotPoints == null || hotPoints.isEmpty()) {
            return
        }

        // The default selection is the last cell of the first row, wrapped in the same result type
        // a touch produces.
        val lastPoint = PlateMapResultBean(hotPoints.size - 1, hotPoints[hotPoints.size - 1].rect)

        // Posted so the line is updated after the view has been laid out.
        heat_map_line.post {
            heat_map_line.updateLine(lastPoint)
        }
    }

    private fun findHotPoint(index: Int, x: Float, y: Float): PlateMapResultBean? {

        // The first cell whose enlarged rect holds the point wins. Example: a cell from left 10 to
        // right 20 and top 0 to bottom 10, with hitGapX 4 and hitGapY 8, accepts x from 8 to 22
        // and y from -8 to 18.
        hotItems[index].items.forEachIndexed { hotPoint, item ->

            val rectF = RectF().apply {
                left = item.rect.left - hitGapX / 2
                top = item.rect.top - hitGapY
                right = item.rect.right + hitGapX / 2
                bottom = item.rect.bottom + hitGapY
            }
            if (rectF.contains(x, y)) {
                return PlateMapResultBean(hotPoint, item.rect)
            }
        }
        return null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        // Returning true sends touches right of leftOffset to this view's onTouchEvent; touches at
        // or left of it still reach the children.
        return ev.x > leftOffset
    }

    override fun onShowPress(e: MotionEvent?) {}

    override fun onDown(e: MotionEvent?): Boolean {
        // Claiming the down event keeps the rest of the gesture coming to this view, so a long
        // press can fire.
        return true
    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {

        //处理非长按事件的. 正常传递
        parent?.requestDisallowInterceptTouchEvent(false)

        return false
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent?) {

        //处理长按事件的. 不必传递
        parent?.requestDisallowInterceptTouchEvent(true)

    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        val x = event.x

        if (x > leftOffset) {
            // Example at density 1: a touch at (100, 80) gives (34, 64). For row index 1 the cell
            // search uses y = 64 - 30 = 34.
            val xBias = x - leftOffset
            val yBias = event.y - topOffset
            // Every row whose rect holds the point is tried, so where rows overlap the last match
            // stays highlighted.
            hotItems.forEachIndexed { index, plateMapState ->
                if (!plateMapState.rect.contains(xBias, yBias)) {
                    return@forEachIndexed
                }
                val result = findHotPoint(index, xBias, yBias - index * rowSpacing) ?: return@forEachIndexed

                heat_map_line.updateLine(result)
                heat_map_text.highlight(result)
            }

        }

        return gestureLazy.value.onTouchEvent(event)
    }
}
