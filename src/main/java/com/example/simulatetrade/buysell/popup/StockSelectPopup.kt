/*
 * Shows a drop-down list of stocks under an anchor view and reports the picked stock through
 * StockPickListener. The list is bound once in the constructor from stockData. If stockData is
 * empty, only the empty-state text is shown. Picking a stock whose symbol matches the current
 * stock just closes the window; any other pick is reported and then the window closes. show builds
 * the PopupWindow on its first call and reuses it after that.
 */
package com.example.simulatetrade.buysell.popup

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.simulatetrade.R
import com.example.simulatetrade.adapter.SelectPopAdapter
import com.lorneza.data.Stock
import com.soltetec.newstar.base.utils.DensityUtils

/**
 * stock is the stock currently shown and is compared by symbol; when it is null, every pick is
 * reported. viewParent is used only to size the window height.
 */
class StockSelectPopup(
    private val context: Activity?,
    private val stock: Stock?,
    private val layout: View,
    private val viewParent: View,
    private val stockData: List<Stock>
) {
    private var contentView: View?
    private var popupWindow: PopupWindow? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: SelectPopAdapter? = null
    private var listener: StockPickListener? = null
    private var emptyView: TextView? = null

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.select_pop, null)
        recyclerView = contentView?.findViewById<View>(R.id.rc_select) as RecyclerView?
        emptyView = contentView?.findViewById<View>(R.id.empty_select) as TextView?
        setupList()
    }

    /**
     * Runs only from init, so the adapter receives stockData a single time.
     */
    private fun setupList() {
        if (stockData.size > 0) {
            emptyView?.visibility = View.GONE
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = RecyclerView.VERTICAL
            recyclerView?.layoutManager = layoutManager
            // With a null context no adapter is created, so the list stays blank and the empty
            // view stays hidden.
            adapter = if (context != null) {
                SelectPopAdapter(stock)
            } else null
            recyclerView?.adapter = adapter
            adapter?.setNewData(stockData)
            adapter?.setListener(object : SelectPopAdapter.OnStockSelectListener {
                override fun onClick3(stock: Stock) {
                    // the selected stock is the current one: only close the popup
                    val current = this@StockSelectPopup.stock
                    // If no listener has been set, picking a different stock does nothing and the
                    // window stays open.
                    if (current != null) {
                        if (current.symbol == stock.symbol) {
                            if (popupWindow != null) {
                                if (popupWindow?.isShowing!!) {
                                    popupWindow?.dismiss()
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener?.onStockPicked(stock)
                                popupWindow?.dismiss()
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener?.onStockPicked(stock)
                            popupWindow?.dismiss()
                        }
                    }
                }
            })
        } else {
            emptyView?.visibility = View.VISIBLE
        }
    }

    fun setListener(listener: StockPickListener) {
        this.listener = listener
    }

    fun show() {
        // Size is fixed on the first call. Width is the anchor's width plus 4 dp. Height is the
        // parent's height minus the anchor's height minus 10 dp; for example, a 1000 px parent, a
        // 100 px anchor and 10 dp at 3x density (30 px) give 870 px.
        if (popupWindow == null) {
            popupWindow = PopupWindow(
                contentView,
                layout.width + DensityUtils.dp2px(4f),
                viewParent.height - layout.height - DensityUtils.dp2px(10f)
            )
            popupWindow?.setBackgroundDrawable(context?.resources?.getDrawable(R.drawable.popwindow_background))
            // Together with the background drawable, these settings let a touch outside the window
            // close it.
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
        } else {
            popupWindow?.showAsDropDown(
                layout,
                -DensityUtils.dp2px(2f),
                -DensityUtils.dp2px(1f),
                Gravity.BOTTOM
            )
        }
    }

    /**
     * Called only for a pick that differs from the current stock, or for any pick when there is no
     * current stock.
     */
    interface StockPickListener {
        fun onStockPicked(stock: Stock)
    }
}
