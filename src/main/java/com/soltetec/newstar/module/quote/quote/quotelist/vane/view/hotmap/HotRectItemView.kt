/*
 * Draws one heat map row as cells in columnCount equal columns, filling a cell with its colour, or
 * outlining it when its value is negative. onMeasure writes each cell's rect into the bound
 * PlateMapState. onSizeChanged sets the row's own rect and reports the last cell to
 * mTouchListener. Down and move events are hit-tested against the cells, and the touched cell goes
 * to mTouchListener. dispatchTouchEvent decides from the drag direction whether the parent may
 * intercept.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.view.hotmap

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.module.quote.quote.quotelist.plate.model.PlateMapState
import com.soltetec.newstar.module.quote.quote.quotelist.plate.model.RectItemBean
import kotlin.math.abs

class HotRectItemView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var columnCount = 20
    private var paint: Paint = Paint()
    private var itemWidth: Int = 10.dp
    private var itemHeight: Int = 14.dp
    private var itemSpacing: Int = 4.dp
    private var topMargin = 8.dp

    private var lastX: Float = 0f
    private var lastY: Float = 0f
    /**
     * Row position in the parent; the row rect's top is this index times the view height.
     */
    private var selectedIndex = 0
    private var itemBean = PlateMapState()

    /**
     * This lateinit must be set before the first layout of a non-empty row, since onSizeChanged
     * calls it.
     */
    lateinit var mTouchListener: (position: Int, rect: RectF) -> Unit


    init {
        initPaint()
    }

    private fun fillItem(itemBean: RectItemBean, canvas: Canvas?) {
        paint.color = itemBean.colorInt
        paint.style = Paint.Style.FILL
        canvas?.drawRect(itemBean.rect, paint)
    }

    private fun strokeItem(itemBean: RectItemBean, canvas: Canvas?) {
        paint.style = Paint.Style.STROKE
        paint.color = itemBean.colorInt
        canvas?.drawRect(itemBean.rect, paint)
    }

    private fun drawItems(canvas: Canvas?) {
        for ( item in itemBean.items){
            if (item.value < 0) {
                strokeItem(item, canvas)
            } else {
                fillItem(item, canvas)
            }
        }
    }

    private fun initPaint() {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 1.dp.toFloat()
    }

    /**
     * Each cell is widened by half of itemSpacing on each side and by topMargin above and below.
     * The method returns -1 when no cell matches, which onItemTouched filters out.
     */
    private fun findItemIndex(x: Float, y: Float): Int {
        for ((index, rectItemBean) in itemBean.items.withIndex()) {
            val checkRect = RectF()
            checkRect.left = rectItemBean.rect.left - itemSpacing.div(2)
            checkRect.top = rectItemBean.rect.top - topMargin
            checkRect.right = rectItemBean.rect.right + itemSpacing.div(2)
            checkRect.bottom = rectItemBean.rect.bottom + topMargin
            if (checkRect.contains(x, y)) {
                return index
            }
        }
        return -1
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (parent == null) {
            return false
        }
        when (ev?.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                // a mostly vertical drag is handed back to the parent
                val dx = abs(ev!!.x - lastX)
                val dy = abs(ev.y - lastY)
                // Distances are measured from the last recorded point, so on ACTION_DOWN they run
                // from where the previous gesture ended. For example, with a 12 px itemSpacing, a
                // move of 5 px across and 20 px down releases the parent, while 20 px across and 5
                // px down keeps it blocked.
                if (dy > itemSpacing && dx < dy) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                lastX = ev.x
                lastY = ev.y
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Cell rects are only recomputed on the next measure pass. The row's rect is set here at the
     * current size, as onSizeChanged sets it, since a row view rebound at the same size gets no
     * onSizeChanged.
     */
    fun setItemBean(itemBean: PlateMapState, index: Int) {
        selectedIndex = index
        this.itemBean = itemBean
        // Before the first layout, width and height are 0, which leaves an empty rect until
        // onSizeChanged fills it.
        itemBean.rect.set(0f, (index * height).toFloat(), width.toFloat(), (index * height + height).toFloat())
        invalidate()
    }

    fun onItemTouched(x: Float, y: Float) {
        val index = findItemIndex(x, y)
        if (index in 0 until itemBean.items.size) {
            mTouchListener.invoke(index, itemBean.items[index].rect)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawItems(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // Integer division drops the remainder. For example, a width of 500 px with 12 px spacing
        // and 20 columns gives (500 - 228) / 20 = 13 px cells, so cell i starts at i * 25.
        itemWidth = (widthSize - itemSpacing * (columnCount - 1)) / columnCount
        itemBean.items.forEachIndexed { index, rectItemBean ->
            rectItemBean.rect.left = (index * itemWidth + itemSpacing * index).toFloat()
            rectItemBean.rect.top = topMargin.toFloat()
            rectItemBean.rect.right = (rectItemBean.rect.left + itemWidth).toFloat()
            rectItemBean.rect.bottom = (rectItemBean.rect.top + itemHeight).toFloat()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val infoList = itemBean.items
        if (!infoList.isEmpty()) {
            // The last cell is reported on each size change, so a listener that places a marker
            // puts it there by default.
            mTouchListener.invoke(infoList.size - 1, infoList[infoList.size - 1].rect)
        }
        itemBean.rect.left = 0f
        // For example, index 2 with a 40 px height gives a row rect from 80 to 120.
        itemBean.rect.top = (selectedIndex * h).toFloat()
        itemBean.rect.right = w.toFloat()
        itemBean.rect.bottom = itemBean.rect.top + h
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                onItemTouched(event!!.x, event.y)
            }
        }
        // Consuming every event keeps later move events coming to this view.
        return true
    }
}
