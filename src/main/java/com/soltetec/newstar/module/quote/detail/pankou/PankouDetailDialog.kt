/*
 * Shows a full-screen-width drop-down popup under `rootView` with two two-column grids of
 * `PanKouData`, and hides the second grid's section when its list is empty. Construction inflates
 * the layout, wires both adapters and registers with EventBus, and that registration lasts until
 * `dismiss()` runs. `show()` configures and opens the popup, reveals `optionalView` and posts
 * `PankouFlag(true)`; closing hides `optionalView` again and posts `PankouFlag(false)`. Once
 * `bindStock` stores a stock, matching `StockItem` events refresh the update-time text, and
 * `updateHqData` replaces the first grid's items.
 */
package com.soltetec.newstar.module.quote.detail.pankou

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.ScreenHelper
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.support.helper.StockTextUtils
import com.soltetec.newstar.support.utils.StockConverter
import com.sina.ggt.httpprovider.data.quote.PanKouData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PankouDetailDialog(
    private val context: Context, private val rootView: View,
    private val optionalView: View?, private var hqData: ArrayList<PanKouData>,
    private val ztData: ArrayList<PanKouData>
) {
    private val contentView: View =
        LayoutInflater.from(context).inflate(R.layout.dialog_pk_detail, null)
    /**
     * Built on first access, so the popup exists only once `show()` or `dismiss()` touches it; it
     * is as wide as the screen in pixels and as tall as its content.
     */
    private val popupWindow: PopupWindow by lazy { PopupWindow(contentView, ScreenHelper.resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT) }
    private var hqAdapter: BaseQuickAdapter<PanKouData, BaseViewHolder>? = null
    private var ztAdapter: BaseQuickAdapter<PanKouData, BaseViewHolder>? = null
    /**
     * Stays null until `bindStock`, and while it is null `onStockEvent` ignores every event.
     */
    private var stock: Stock? = null

    init {
        setupViews()
        // Registration here is undone only inside `dismiss()`, so an instance that is never
        // dismissed through that method stays subscribed.
        EventBus.getDefault().register(this)
    }

    private fun setupViews() {
        val rvContent =
            contentView.findViewById<RecyclerView>(R.id.rv_content)
        // Two columns, which `PankouItemDecoration` relies on when it treats even positions as the
        // left column and odd positions as the right.
        rvContent.layoutManager = GridLayoutManager(context, 2)
        hqAdapter = PKDialogAdapter(R.layout.delegate_pankou_detail_item)
        rvContent.addItemDecoration(PankouItemDecoration())

        val rvZtjyContent =
            contentView.findViewById<RecyclerView>(R.id.rv_ztjy_content)
        // Passing false means no item in this list gets the larger gap or the divider line.
        rvZtjyContent.addItemDecoration(PankouItemDecoration(false))
        hqAdapter?.setNewData(hqData)
        ztAdapter = PKDialogAdapter(R.layout.delegate_pankou_detail_item)
        ztAdapter?.setNewData(ztData)
        rvContent.adapter = hqAdapter
        rvZtjyContent.adapter = ztAdapter
        val vEmpty = contentView.findViewById<View>(R.id.vEmpty)
        // Tapping the empty area closes the popup through `dismiss()`, which also unregisters from
        // EventBus.
        vEmpty?.setOnClickListener { dismiss() }
        // An empty list hides the whole section, not just the grid.
        if (ztData.size == 0) {
            contentView.findViewById<View>(R.id.ll_ztjy).setGone()
        } else {
            contentView.findViewById<View>(R.id.ll_ztjy).setVisible()
        }
    }

    fun dismiss() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        // This is posted even if the popup was not showing, and then the instance stops receiving
        // `StockItem` events.
        EventBus.getDefault().post(PankouFlag(false))
        EventBus.getDefault().unregister(this)
    }

    fun updateHqData(hq: ArrayList<PanKouData>) {
        // An empty list is ignored, so the grid keeps its previous items instead of going blank.
        if (hq.isNotEmpty()) {
            hqAdapter?.setNewData(hq)
        }
    }

    fun bindStock(stock: Stock) {
        this.stock = stock
        // The trade-time row is made visible only once a stock is bound.
        contentView.findViewById<View>(R.id.clTradeTime).setVisible()
        StockTextUtils.setStatusText(stock, contentView.findViewById(R.id.tvTradeStatus))
        StockTextUtils.setUpdateTime(stock, contentView.findViewById(R.id.tv_trade_time))
    }

    fun show() {
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent))
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.animationStyle = R.style.PkPopAnim
        popupWindow.update()
        // Anchors the popup directly below `rootView` with no offset.
        popupWindow.showAsDropDown(rootView, 0, 0, Gravity.BOTTOM)
        optionalView?.apply {
            if (visibility == View.GONE) {
                setVisible()
            }
        }
        EventBus.getDefault().post(PankouFlag(true))
        // Set after showing, so it covers every later close, including an outside touch, and
        // reverses the `optionalView` change made above.
        popupWindow.setOnDismissListener {
            optionalView?.apply {
                if (visibility == View.VISIBLE) {
                    setGone()
                }
            }
            EventBus.getDefault().post(PankouFlag(false))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockItem: StockItem?) {
        val currentStock = stock
        // The stock is copied into a local so the null check holds for the whole condition; text
        // is updated only when a stock is bound and `StockConverter.isSameMarketNotType7` accepts
        // the pair.
        if (currentStock != null && StockConverter.isSameMarketNotType7(stockItem, currentStock) && stockItem != null) {
            stockItem.stock?.apply {
                // The update time comes from the event's stock, not from the bound one.
                StockTextUtils.setUpdateTime(this, contentView.findViewById(R.id.tv_trade_time))
            }
        }
    }

}
