/*
 * Builds the category menu when the dialog is first created. It adds one centered row for each map
 * key whose node list is neither null nor empty. The window is transparent and undimmed, with its
 * top-left corner placed just below the anchor. The anchor and listener must be set before show,
 * because onCreate reads them only once. Without an anchor, the window keeps its default
 * placement.
 */
package com.soltetec.aidiagnosis.widget.xmind

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Menu of the company map's categories, opened under its anchor; only categories that have nodes
 * are listed, in the map's order. Picking one reports its label and closes the menu.
 */
class XMindDialog(context: Context, private val nodeMap: Map<String, List<XMindNode>?>) : Dialog(context) {

    interface XMindItemListener {
        fun onItemClick(text: String?, position: Int)
    }

    private var anchorView: View? = null
    private var itemListener: XMindItemListener? = null

    fun setAnchorView(view: View) {
        anchorView = view
    }

    fun setItemListener(listener: XMindItemListener) {
        itemListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val density = context.resources.displayMetrics.density
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        // Positions count only the listed categories. With keys A (empty list), B and C, B gets 0
        // and C gets 1, so a position is not an index into nodeMap's full key order.
        nodeMap.filter { !it.value.isNullOrEmpty() }.keys.forEachIndexed { position, label ->
            content.addView(TextView(context).apply {
                text = label
                gravity = Gravity.CENTER
                setTextColor(Color.parseColor("#333333"))
                val padding = (10 * density).toInt()
                setPadding(padding * 2, padding, padding * 2, padding)
                setOnClickListener {
                    itemListener?.onItemClick(label, position)
                    dismiss()
                }
            })
        }
        setContentView(content)
        setCanceledOnTouchOutside(true)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0f)
            // getLocationOnScreen gives the anchor's top-left corner. Adding its height puts the
            // menu's top at the anchor's bottom: an anchor at y 300 that is 40 px tall gives y
            // 340.
            anchorView?.let { anchor ->
                val location = IntArray(2)
                anchor.getLocationOnScreen(location)
                val params = attributes
                // TOP or START makes x and y offsets from the top-left, which lets the anchor's
                // screen location be used as it is.
                params.gravity = Gravity.TOP or Gravity.START
                params.x = location[0]
                params.y = location[1] + anchor.height
                params.width = WindowManager.LayoutParams.WRAP_CONTENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                attributes = params
            }
        }
    }
}
