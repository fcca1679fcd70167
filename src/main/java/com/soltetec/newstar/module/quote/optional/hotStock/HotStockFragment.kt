/*
 * Shows up to three hot stocks in a three-column grid, each of which can be opened or added to the
 * watchlist. Once the view exists, the fragment registers on EventBus and asks HotStockManager for
 * hot stocks. A HotStockData2 event then drives filtering, exchange filling, quote subscription
 * and the adapter's list. Quote pushes handled by the base class refresh these stocks and redraw
 * the grid. onDestroyView tears down both the subscription and the EventBus registration.
 */
package com.soltetec.newstar.module.quote.optional.hotStock

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.appframework.BasePresenter
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.HotStockData2
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.hotStock.adapter.HotStockAdapter2
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.utils.ToastUtils2
import com.sina.ggt.sensorsdata.SensorsDataHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HotStockFragment : BaseSubscribeFragment<BasePresenter<*, *>>() {
    private var adapter : HotStockAdapter2? = null
    /**
     * Read by the base refresh through getStocks; each HotStockData2 event swaps in a new list.
     */
    private var hotStocks:ArrayList<Stock> = ArrayList()
    private var listener : OnTopStockChangeListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_hot_stock, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops quote pushes and event delivery once the view is gone, since the handlers below
        // touch the adapter tied to that view.
        unsubscribe()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        bindClickListeners()
        // Registered before fetching, so a HotStockData2 event posted in response is not missed.
        EventBus.getDefault().register(this)
        HotStockManager.fetchHotStocks(false)
    }

    fun setHotStockFragmentListener(hotStockFragmentListener: OnTopStockChangeListener) {
        listener = hotStockFragmentListener
    }


    private fun bindClickListeners() {
        // Per View.setOnClickListener, a null listener still marks the container clickable, so
        // taps on it are consumed and do nothing.
        view!!.findViewById<RelativeLayout>(R.id.rl_stock_container).setOnClickListener(null)
        view!!.findViewById<ImageView>(R.id.tv_stock_hot_up_down).setOnClickListener {
            listener?.onTopStockChanged()
        }
        view!!.findViewById<TextView>(R.id.tv_stock_hot_up_change).setOnClickListener {
            HotStockManager.removeTopThree()
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_change_optintal_topstock")
                    .track()
        }
    }


    private fun initRecyclerView() {
        val layoutManager = GridLayoutManager(activity!!, 3, RecyclerView.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.recycler_view_hot_stock)?.layoutManager = layoutManager
        adapter = HotStockAdapter2(activity!!)
        view!!.findViewById<RecyclerView>(R.id.recycler_view_hot_stock)?.adapter = adapter
        adapter?.listener = (object :HotStockAdapter2.OnHotStockClickListener{
            override fun onItemClick(position: Int, stock: Stock) {
                // Only the first tile needs a login. A logged-out user is sent to the login flow
                // instead, while other positions open directly. The bottom action below uses the
                // same gate.
                if (position == 0) {
                    val loginStatus = UserHelper.getInstance().isLogin
                    if (!loginStatus) {
                        FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "other")
                    } else {
                        openStockDetail(stock)
                    }
                } else {
                    openStockDetail(stock)
                }
            }

            override fun onBottomClick(position: Int, stock: Stock) {
                if (position == 0) {
                    val loginStatus = UserHelper.getInstance().isLogin
                    if (!loginStatus) {
                        FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "other")
                    } else {
                        addOptionalStock(stock)
                    }
                } else {
                    addOptionalStock(stock)
                }
            }

        })
    }
    private fun addOptionalStock(stock: Stock) {
        // Exchange is filled only when market is set and exchange is empty. A stock matching
        // isShStock gets SHA and one matching isSzStock gets SZA; any other stock keeps its empty
        // exchange.
        if (!TextUtils.isEmpty(stock.market) && TextUtils.isEmpty(stock.exchange)) {
            if (StockConverter.isShStock(stock)) {
                stock.exchange = "SHA"
            }
            if (StockConverter.isSzStock(stock)) {
                stock.exchange = "SZA"
            }
        }
        HotStockManager.addToOptional(stock)
        // Two analytics events follow each add. market_type depends only on isHkExchange, so every
        // non-HK stock gets the second value.
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("add_optional")
                .withParam("source", "optional_topstock")
                .withParam("market_type", if (stock.isHkExchange()) "ganggu" else "meigu")
                .withParam("stock_code", stock.symbol)
                .withParam("stock_name", stock.name)
                .withParam("stock_type", "gegu")
                .track()
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("add_optintal_topstock")
                .withParam("stock_name", stock.name)
                .track()
    }
    private fun openStockDetail(stock: Stock) {
        // OTC codes are converted with toUSIndex and HK codes with toHKIndex before the detail
        // screen opens; any other stock is passed unchanged.
        if (StockConverter.isOtcCode(stock.marketCode)) {
            activity?.startActivity(QuotationDetailActivity.createParcelableIntent(activity, StockConverter.toUSIndex(stock), "optional_topstock"))
        } else if (StockConverter.isHkCode(stock.marketCode)) {
            activity?.startActivity(QuotationDetailActivity.createParcelableIntent(activity, StockConverter.toHKIndex(stock), "optional_topstock"))
        } else {
            activity?.startActivity(QuotationDetailActivity.createParcelableIntent(activity!!, stock, "optional_topstock"))
        }
    }

    override fun getStocks(): List<Stock> {
        return hotStocks
    }

    /**
     * No threadMode is given, so EventBus runs this on the posting thread.
     */
    @Subscribe
    fun hideHotStockEvent(hideHotStockEvent: HideHotStockEvent) {
        listener?.onTopStockChanged()
        ToastUtils2.showToast("已添加全部热门自选")
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hotStockListEvent(hotStockListEvent: HotStockData2){
        val stockList: MutableList<Stock> = ArrayList()
        //过滤SSGE股票
        val size = hotStockListEvent.hotStocks.size
        // Keeps the first three stocks whose exchange is not SSGE (case ignored), in order. For
        // example, [SSGE, A, ssge, B, C, D] yields [A, B, C]; a null exchange is kept.
        for (i in 0 until size) {
            if ("SSGE".equals(hotStockListEvent.hotStocks[i].exchange, ignoreCase = true)) continue
            stockList.add(hotStockListEvent.hotStocks[i])
            if (stockList.size == 3) break
        }
        // updateStocks runs on the new list before it becomes hotStocks, is subscribed and is
        // handed to the adapter.
        updateStocks(stockList)
        // The cast holds because stockList was created as an ArrayList above.
        hotStocks = stockList as ArrayList<Stock>
        subscribe(stockList)
        adapter?.setStockList(hotStocks)

    }

    override fun notifyAdapter() {
        // Full redraw, called by the base refreshTask after each batched quote update.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Implemented by the host; fired by the toggle icon and when HideHotStockEvent arrives.
     */
    interface OnTopStockChangeListener {
        fun onTopStockChanged()
    }
}
