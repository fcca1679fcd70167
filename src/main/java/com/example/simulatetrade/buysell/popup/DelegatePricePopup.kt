/*
 * Shows a drop-down under an anchor view with two radio buttons for picking a price type and
 * reports the choice through PriceTypeListener: 0 for cb_limit and 1 for cb_marking. Checking a
 * button posts a swap of check state, icon visibility and text colour to the content view.
 * notifySelection holds the callback for 50 ms, drops any repeat within that time, and then
 * dismisses the window. showPopup builds the PopupWindow on its first call and reuses it after
 * that. Each call reports onShown and re-registers the dismiss listener that reports onDismissed.
 */
package com.example.simulatetrade.buysell.popup

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioButton
import com.example.simulatetrade.R
import com.soltetec.newstar.base.utils.DensityUtils

class DelegatePricePopup(private val context: Context?, private val layout: View) {

    private var contentView: View?
    private var popupWindow: PopupWindow? = null
    private var listener: PriceTypeListener? = null
    /**
     * True from the moment a delayed selection callback is posted until it runs. It stops the
     * checked-change path and the click path from queueing two callbacks for one tap.
     */
    private var selectionPending = false

    private var limitCheck: RadioButton? = null
    private var limitIcon: ImageView? = null
    private var markingCheck: RadioButton? = null
    private var markingIcon: ImageView? = null

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_delegate_price, null)
        limitCheck = contentView?.findViewById<View>(R.id.cb_limit) as RadioButton?
        limitIcon = contentView?.findViewById<View>(R.id.img_limit) as ImageView?
        markingCheck = contentView?.findViewById<View>(R.id.cb_marking) as RadioButton?
        markingIcon = contentView?.findViewById<View>(R.id.img_marking) as ImageView?

        limitCheck?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Posted, so the visual swap runs after the current event handler returns.
                // notifySelection below has already scheduled its 50 ms callback by then.
                contentView?.post(Runnable {
                    markingCheck?.isChecked = false
                    markingIcon?.visibility = View.GONE
                    context?.resources?.getColor(R.color.simulate_333333)
                        ?.let { markingCheck?.setTextColor(it) }
                    limitCheck?.isChecked = true//根据点击的不同，设置被点击的按钮
                    limitIcon?.visibility = View.VISIBLE
                    context?.resources?.getColor(R.color.simulate_F43737)
                        ?.let { limitCheck?.setTextColor(it) }
                })
                notifySelection(contentView, 0)
            }
        }

        // A tap on a button that is already checked fires no checked-change event, so this path is
        // what re-reports the current type. When a tap does change the state, both paths call
        // notifySelection, and selectionPending keeps it to one callback.
        limitCheck?.setOnClickListener {
            if (limitCheck?.isChecked!!) {
                notifySelection(contentView, 0)
            }
        }

        // Same as the cb_limit handler with the roles swapped, and it reports priceType 1.
        markingCheck?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                contentView?.post(Runnable {
                    limitCheck?.isChecked = false
                    limitIcon?.visibility = View.GONE
                    context?.resources?.getColor(R.color.simulate_333333)
                        ?.let { limitCheck?.setTextColor(it) }
                    markingCheck?.isChecked = true
                    markingIcon?.visibility = View.VISIBLE
                    context?.resources?.getColor(R.color.simulate_F43737)
                        ?.let { markingCheck?.setTextColor(it) }
                })
                notifySelection(contentView, 1)
            }
        }

        markingCheck?.setOnClickListener {
            if (markingCheck?.isChecked!!) {
                notifySelection(contentView, 1)
            }
        }
    }

    /**
     * The first call sets the flag and posts a 50 ms task. Calls made before that task runs are
     * dropped, even ones with a different priceType, so the first type reported wins. A null view
     * schedules nothing and leaves the flag false.
     */
    private fun notifySelection(window: View?, priceType: Int) {
        if (window != null && !selectionPending) {
            selectionPending = true
            window.postDelayed({
                selectionPending = false
                // The listener fires before dismiss, so onPriceTypeSelected comes before
                // onDismissed.
                listener?.onPriceTypeSelected(priceType)
                popupWindow?.dismiss()
            }, 50L)
        }

    }

    fun setListener(listener: PriceTypeListener) {
        this.listener = listener
    }

    /**
     * The window size is fixed on the first call: the anchor's width plus 3 dp, by 78 dp tall.
     * Later calls reuse that size even if the anchor has since changed.
     */
    fun showPopup() {
        if (popupWindow == null) {
            popupWindow = PopupWindow(
                contentView,
                layout.width + DensityUtils.dp2px(3f),
                DensityUtils.dp2px(78f)
            )
            popupWindow?.setBackgroundDrawable(context?.resources?.getDrawable(R.drawable.popwindow_background))
            // With a background drawable set, these settings let a touch outside the window
            // dismiss it, which triggers onDismissed.
            popupWindow?.isOutsideTouchable = true
            popupWindow?.isFocusable = true

            popupWindow?.animationStyle = R.style.MyPopupWindow_anim_style
            popupWindow?.update()
            popupWindow?.showAsDropDown(
                layout,
                -DensityUtils.dp2px(2f),
                -DensityUtils.dp2px(1f),
                Gravity.BOTTOM
            )
            listener?.onShown()
        } else {
            popupWindow?.showAsDropDown(
                layout,
                -DensityUtils.dp2px(2f),
                -DensityUtils.dp2px(1f),
                Gravity.BOTTOM
            )
            listener?.onShown()
        }
        // Set again on every show, which replaces the previous listener, so each dismissal reports
        // onDismissed once.
        popupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                listener?.onDismissed()
            }
        })
    }

    interface PriceTypeListener {
        /**
         * 当弹框显示时
         */
        fun onShown()

        /**
         * 当选中价格类型时
         */
        fun onPriceTypeSelected(priceType: Int)

        /**
         * 当弹框消失时
         */
        fun onDismissed()
    }
}
