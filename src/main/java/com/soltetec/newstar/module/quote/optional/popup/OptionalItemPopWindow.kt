/*
 * Shows a small floating popup with two actions for an optional-stock item: pin or unpin, and
 * delete. Taps are forwarded to an OperationListener. The left label reads "取消置顶" when the item is
 * already pinned, and its callback reports the opposite of the current state. Taps are ignored
 * while no listener is set, and the popup never dismisses itself on either tap. showNearView
 * places the popup at the anchor's on-screen top-left corner, shifted 90dp to the right and 32dp
 * upward.
 */
package com.soltetec.newstar.module.quote.optional.popup

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.view.Gravity
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.nortevio.chart.util.DisplayUtils
import com.soltetec.newstar.R
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Description:自选悬浮操作窗口
 */
class OptionalItemPopWindow(private val context: Context, private val pinned: Boolean) : PopupWindow(context) {

    interface OperationListener {

        /**
         * 点击置顶、取消置顶操作
         */
        fun onPinToggled(pinned: Boolean)

        /**
         * 点击删除操作
         */
        fun onDelete()
    }

    var listener: OperationListener? = null

    init {
        setupViews()
    }

    private fun setupViews() {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The layout is inflated with no parent, so its root layout params are dropped and the
        // WRAP_CONTENT size set above applies.
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_window_optional_operation, null, false)
        isOutsideTouchable = true
        // Because the popup is not focusable, the window beneath it keeps key and input focus
        // while it shows.
        isFocusable = false
        isTouchable = true

        //置顶组件
        val tvLeft = contentView.findViewById<TextView>(R.id.tv_left_text)
        tvLeft?.let {
            if (pinned) {
                tvLeft.text = "取消置顶"
            }
            tvLeft.onClick {
                // Reports the toggled state. For example, with pinned true the listener receives
                // onPinToggled(false).
                listener?.onPinToggled(!pinned)
            }
        }

        //删除组件
        val tvRight = contentView.findViewById<TextView>(R.id.tv_right_text)
        tvRight?.let {
            tvRight.onClick {
                listener?.onDelete()
            }
        }

    }

    /**
     * 显示在指定View附近
     */
    fun showNearView(parent: View) {

        // 判断是否存在导航栏
        KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME)
        val size = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.getSize(size)
        // 计算PopUpWindow偏移量
        val location = IntArray(2)
        // Fills location with the anchor's x and y in screen pixels, which are then offset for the
        // popup position.
        parent.getLocationOnScreen(location)

        val resources: Resources = context.resources
        val xOffset = DisplayUtils.dpToPx(resources, 90f).toInt()
        // For an anchor at (100, 800), the popup is drawn at x = 100 + px(90dp) and y = 800 −
        // px(32dp), which puts it above and to the right of the anchor.
        val yOffset = DisplayUtils.dpToPx(resources, 32f).toInt()
        // 显示popupwindow
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + xOffset, location[1] - yOffset)
    }

}
