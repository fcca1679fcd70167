/*
 * Lays out and paints a tree map for a CloudMapData fixed at construction. Layout happens only in
 * onSizeChanged, which turns the children's proportions into pixel areas and fills tiles with one
 * rectangle per item. onDraw and onTouchEvent both read tiles and nothing else. Changes made to
 * data after layout show only after the next size change.
 */
package com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.treemap.CloudMapData

/**
 * Draws the children of a CloudMapData as a squarified tree map: each tile's area follows its
 * proportion, filled with its colour and showing the plate name over the value label. A tap on a
 * tile hands the tile's model to the listener.
 */
@SuppressLint("ViewConstructor")
class MapLayoutView(context: Context, private val data: CloudMapData) : View(context) {

    interface OnTileClickListener<T> {
        fun onTileClick(`object`: T?)
    }

    /**
     * Stored as a listener of Any, so the tile's model is passed as it is, whatever its type.
     */
    private var listener: OnTileClickListener<Any>? = null
    private val tiles = ArrayList<Pair<RectF, CloudMapItem>>()
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The white stroke drawn over each tile's edges is what separates neighbouring tiles.
     */
    private val border = Paint().apply { style = Paint.Style.STROKE; color = Color.WHITE; strokeWidth = 2f }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textAlign = Paint.Align.CENTER }

    /**
     * The cast is not checked, so the listener's T has to match the type of the models in the
     * data.
     */
    @Suppress("UNCHECKED_CAST")
    fun setOnItemClickListener(listener: OnTileClickListener<*>?) {
        this.listener = listener as OnTileClickListener<Any>?
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Cleared first, so an early return below leaves an empty map rather than stale tiles.
        tiles.clear()
        // Null items and items with proportion 0 or less are dropped. The largest come first
        // because squarify fills rows greedily from the front.
        val items = data.children.mapNotNull { it.item }.filter { it.proportion > 0 }.sortedByDescending { it.proportion }
        val total = items.sumOf { it.proportion }
        if (total <= 0 || w == 0 || h == 0) return
        // Scales proportions to pixel areas. A 1000×500 view with a total of 2.0 gives a scale of
        // 250000, so a proportion of 0.5 gets 125000 px².
        val scale = w.toDouble() * h / total
        squarify(items.map { it to it.proportion * scale }, RectF(0f, 0f, w.toFloat(), h.toFloat()))
    }

    /** Lays out rows along the shorter side, adding a tile to the row while the worst aspect ratio improves. */
    private fun squarify(items: List<Pair<CloudMapItem, Double>>, bounds: RectF) {
        var rest = items
        var free = RectF(bounds)
        while (rest.isNotEmpty()) {
            // Each row is laid along the shorter side of the space still free.
            val side = minOf(free.width(), free.height()).toDouble()
            var count = 1
            // The next item joins the row while the row's worst aspect ratio does not get worse; a
            // tie also adds it.
            while (count < rest.size && worst(rest.subList(0, count + 1), side) <= worst(rest.subList(0, count), side)) count++
            val row = rest.subList(0, count)
            val rowArea = row.sumOf { it.second }
            // With a row area of 125000 along a side of 500, the row is 250 px thick.
            val thickness = (rowArea / side).toFloat()
            var offset = 0f
            for ((item, area) in row) {
                // Each tile's length is its area divided by the thickness, so the lengths in a row
                // add up to the side.
                val length = (area / thickness).toFloat()
                // In free space wider than tall, the row is a column at the left with tiles
                // stacked downwards; otherwise it is a strip along the top.
                val rect = if (free.width() >= free.height()) RectF(free.left, free.top + offset, free.left + thickness, free.top + offset + length)
                else RectF(free.left + offset, free.top, free.left + offset + length, free.top + thickness)
                tiles.add(rect to item)
                offset += length
            }
            // The row's thickness is cut from the same edge the row was placed on.
            free = if (free.width() >= free.height()) RectF(free.left + thickness, free.top, free.right, free.bottom)
            else RectF(free.left, free.top + thickness, free.right, free.bottom)
            rest = rest.subList(count, rest.size)
        }
    }

    /**
     * The aspect ratio of the row's most elongated tile, from the sum, largest and smallest area.
     * A single 125000 px² tile on a 500 px side gives max(2.0, 0.5) = 2, which is a 250×500 tile.
     */
    private fun worst(row: List<Pair<CloudMapItem, Double>>, side: Double): Double {
        val sum = row.sumOf { it.second }
        val max = row.maxOf { it.second }
        val min = row.minOf { it.second }
        return maxOf(side * side * max / (sum * sum), sum * sum / (side * side * min))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for ((rect, item) in tiles) {
            // A colour string that Color.parseColor rejects paints the tile grey.
            fill.color = try { Color.parseColor(item.color) } catch (e: IllegalArgumentException) { Color.GRAY }
            canvas.drawRect(rect, fill)
            canvas.drawRect(rect, border)
            // The text is at most a fifth of the tile's smaller side and never above 14dp, so
            // small tiles get small text.
            text.textSize = minOf(rect.height() / 5f, rect.width() / 5f, 14f * resources.displayMetrics.density)
            canvas.drawText(item.name, rect.centerX(), rect.centerY(), text)
            // The value label sits 1.2 text sizes below the name, which is drawn on the centre
            // line.
            canvas.drawText(item.label, rect.centerX(), rect.centerY() + text.textSize * 1.2f, text)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A tap counts on ACTION_UP. Returning true for every event, including ACTION_DOWN, is
        // what brings the UP event here.
        if (event.action == MotionEvent.ACTION_UP) {
            // On a shared edge, the tile laid out first takes the tap.
            tiles.firstOrNull { it.first.contains(event.x, event.y) }?.let { listener?.onTileClick(it.second.model) }
        }
        return true
    }
}
