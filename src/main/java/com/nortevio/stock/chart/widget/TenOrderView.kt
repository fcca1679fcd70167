/*
 * Shows ten buy and ten sell price levels in two lists, plus a horizontal ratio bar. A lazily
 * created presenter that is given this view fills them. updateStock starts loading for a stock,
 * and refresh calls the presenter's cancelPriceLevels. Level data arrives through the
 * PriceLevelView overrides, which pad or trim each side to exactly ten rows.
 */
package com.nortevio.stock.chart.widget

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.depth.contract.PriceLevelView
import com.nortevio.stock.chart.depth.model.PriceLevelPresenterImpl
import com.nortevio.stock.chart.widget.adapter.TenOrderAdapter
import com.lorneza.data.Stock
import com.lorneza.data.level2.PriceLevelTenInfo

import kotlinx.android.synthetic.main.widget_stock_ten_order.view.*

class TenOrderView : LinearLayout, PriceLevelView {
    // Created on first use by updateStock or refresh.
    private val presenter: PriceLevelPresenterImpl by lazy { PriceLevelPresenterImpl(this) }

    // Handed to the adapters only on a non-empty update, so a new value shows from the next such
    // update.
    var basePrice: Float = 0f

    private var buyAdapter: TenOrderAdapter? = null
    private var sellAdapter: TenOrderAdapter? = null
    private var listener: Level2ClickListener? = null
    private var inited: Boolean = true

    // A null context skips inflation and leaves the view without children.
    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        if (context != null) {
            this.initViews()
        }
    }


    private fun createEmptyLevels(size: Int): MutableList<PriceLevelTenInfo.PriceLevelsBean> {
        return ArrayList<PriceLevelTenInfo.PriceLevelsBean>().apply {
            (0 until size).mapTo(this) { PriceLevelTenInfo.PriceLevelsBean() }
        }
    }

    private fun initViews() {
        // Attaching to this view lets the synthetic properties for the lists and the bar resolve.
        LayoutInflater.from(context).inflate(R.layout.widget_stock_ten_order, this, true)
        this.initListeners()
        this.initBuyList()
        this.initSellList()
    }

    private fun initBuyList() {
        context?.let { ctx ->
            buyAdapter = TenOrderAdapter("买")
            recycler_view_buy_order?.apply {
                layoutManager = LinearLayoutManager(ctx)
                adapter = buyAdapter
            }
        }
    }

    private fun initSellList() {
        context?.let { ctx ->
            sellAdapter = TenOrderAdapter("卖")
            recycler_view_sell_order?.apply {
                // reverseLayout places the first sell level at the bottom of its list.
                layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, true)
                adapter = sellAdapter
            }
        }
    }

    // tv_level2_quote must exist in the layout, since this lookup isn't null-checked. The bar
    // starts at an even 0.5/0.5 split.
    private fun initListeners() {
        findViewById<View>(R.id.tv_level2_quote).setOnClickListener {
            listener?.onLevel2Click()
        }
        setHorizontalPercentData(HorizontalPercentAnimatorView.PercentInfo(0.5f, 0.5f, 0f))
    }

    // Ten or more levels are cut to the first ten. Fewer are padded in place, so 7 levels gain 3
    // blank rows. Null or empty input shows ten blank rows. Callers pass a copy, so padding
    // doesn't alter the presenter's list.
    private fun updateLevels(dataList: MutableList<PriceLevelTenInfo.PriceLevelsBean>?, basePrice: Float, adapter: TenOrderAdapter?) {
        if (!dataList.isNullOrEmpty()) {
            adapter?.setBasePrice(basePrice)
            if (adapter != null) {
                adapter.setNewData(dataList.run {
                    if (size >= 10) {
                        take(10)
                    } else {
                        addAll(createEmptyLevels(10 - size))
                        dataList
                    }
                })
            }
        } else {
            adapter?.setNewData(createEmptyLevels(10))
        }
    }

    private fun setHorizontalPercentData(levelPercent: HorizontalPercentAnimatorView.PercentInfo) {
        // 动画控件
        horizontal_percent_view?.setLevelPercent(levelPercent)
    }

    override fun showSellLevels(sellPriceLevels: List<PriceLevelTenInfo.PriceLevelsBean>) {
        updateLevels(sellPriceLevels.toMutableList(), basePrice, sellAdapter)
    }

    override fun animateRatio(percent: HorizontalPercentAnimatorView.PercentInfo) {
        setHorizontalPercentData(percent)
    }

    override fun showBuyLevels(buyPriceLevels: List<PriceLevelTenInfo.PriceLevelsBean>) {
        updateLevels(buyPriceLevels.toMutableList(), basePrice, buyAdapter)
    }

    fun scrollToCenter() {
        // Handler() binds to the calling thread's Looper, so call this from the main thread. After
        // 600ms it scrolls by half the height difference: recyclerParent at 1000px and scrollView
        // at 400px give 500 - 200 = 300. A zero or negative result does nothing.
        Handler().postDelayed({
            val parentHeight = recyclerParent.height / 2
            val scrollHeight = scrollView.height / 2
            val scrollY = parentHeight - scrollHeight
            if (scrollY > 0) {
                scrollView.scrollTo(0, scrollY)
            }
        }, 600)
    }

    fun updateStock(stock: Stock) {
        presenter.loadPriceLevels(stock)
    }

    fun refresh() {
        presenter.cancelPriceLevels()
    }

    fun setOnListener(listener: Level2ClickListener?) {
        this.listener = listener
    }

}
