/*
 * Shows the stock pool passed under "LIST_KEY" as a horizontal row of cards, with a tips and
 * unlock area below it. onViewCreated reads the pool, keeps its stocks (or an empty list) and
 * builds the adapter. Because of this, the lateinit pool, list and adapter must be set there
 * before any visibility or event callback touches them. While visible, the fragment is registered
 * on EventBus, so watchlist changes redraw the rows and login events refresh the unlock area. Card
 * taps open quote details, add taps put a stock on the watchlist, and the unlock area leads to
 * login or the pool's detail list.
 */
package com.soltetec.newstar.module.select.alphaselect

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.nortevio.appframework.BasePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.base.support.widget.FixedRecycleView
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.OptionalTag
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.select.hotnugget.MyLinearLayoutManager
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.utils.StockConverter
import com.sina.ggt.httpprovider.data.SpecialStock
import com.sina.ggt.httpprovider.data.SpecialStockPool
import com.sina.ggt.sensorsdata.SensorsDataHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 *
 * Describe: 智能选股首页Fragment
 */
class AlphaSelectHomeFragment : NBLazyFragment<BasePresenter<*, *>>() {
    companion object {}

    private lateinit var specialStockPool: SpecialStockPool
    private lateinit var specialStockList: List<SpecialStock>

    private lateinit var adapter: AlphaSelectHomeAdapter

    /**
     * Returns a fresh list of three rows with empty market and inst, which the adapter draws as
     * "--" cards so the row keeps its width with no data.
     */
    private fun getPlaceholderStocks(): List<SpecialStock> =
        mutableListOf(SpecialStock("", "", "", "", "--", 0f, 0L), SpecialStock("", "", "", "", "--", 0f, 0L), SpecialStock("", "", "", "", "--", 0f, 0L))


    /**
     * When logged out, it records the unblock event, starts login and stops. When logged in, it
     * records two events and opens the detail list with the pool code and 1; a pool with a null
     * code throws here.
     */
    private fun openDetailOrLogin() {
        if (!UserHelper.getInstance().isLogin()) {
            trackEvent("aixuangu_unblock")
            FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "other")
            return
        }
        trackEvent("aixuangu_view_more")
        trackEvent("enter_aixuangu_listpage")
        getActivity()!!.startActivity(AlphaSelectDetailActivity.createIntent(getActivity()!!, specialStockPool.code!!, 1))
    }

    /**
     * The alert animation is always hidden, and the tips text shows only when real stocks exist.
     * This runs at setup, on each login event and on each return to visibility, and sets the click
     * listener again each time.
     */
    private fun updateUnlockViews() {
        requireView().findViewById<LottieAnimationView>(R.id.ivAlert).setGone()
        if (specialStockList.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tvTips).setGone()
        } else {
            requireView().findViewById<TextView>(R.id.tvTips).setVisible()
            requireView().findViewById<TextView>(R.id.tvTips).text = context?.getString(R.string.view_more_stock)
        }
        requireView().findViewById<LinearLayout>(R.id.llUnLock)?.setOnClickListener {
            openDetailOrLogin()
        }
    }

    private fun initRecyclerView() {
        adapter = AlphaSelectHomeAdapter()
        adapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                if (specialStockList.isEmpty()) return@OnItemChildClickListener
                val stock: SpecialStock = adapter.data[position] as SpecialStock
                // The quote Stock takes its symbol from inst, together with the row's exchange,
                // market and name.
                val tempStock = Stock().apply {
                    this.exchange = stock.exchange
                    this.market = stock.market
                    this.name = stock.name
                    this.symbol = stock.inst
                }
                when (view.id) {
                    com.soltetec.uranus.R.id.ll_stock -> {
                        context!!.startActivity(QuotationDetailActivity.createStockSourceIntent(context, tempStock, "xuangu_ai"))
                    }
                    R.id.iv_add_optional -> {
                        // A stock already in the watchlist is left alone, so this path never
                        // removes one. Redrawing after the add lets the adapter switch the icon to
                        // the added state.
                        if (!OptionalStockManager.isOptionalCode("${stock.market}${stock.inst}")) {//添加自选
                            OptionalStockManager.addStockIfAllowed(tempStock, "xuangu_ai_list", StockConverter.getStockKey(tempStock))
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }

        if (specialStockList.isEmpty()) {
            adapter.setNewData(getPlaceholderStocks())
        } else adapter.setNewData(specialStockList)

        requireView().findViewById<FixedRecycleView>(R.id.recycle_view).run {
            // The layout manager is horizontal, so the three cards sit side by side.
            layoutManager = MyLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@AlphaSelectHomeFragment.adapter
        }

        updateUnlockViews()
    }

    /**
     * Every event carries the pool code and source "xuangu", so this needs specialStockPool to be
     * set already.
     */
    private fun trackEvent(eventName: String) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent(eventName).withParam("type_aixuangu", specialStockPool.code).withParam("source", "xuangu").track()
    }

    /**
     * The handler does not look at the Flag, so any posted Flag refreshes the unlock views.
     */
    @Subscribe
    fun onLoginEvent(flag: Flag) {
        updateUnlockViews()
    }

    @Subscribe
    fun onOptionChangedEvent(flag: OptionalTag) {
        this.adapter.notifyDataSetChanged()
    }

    override fun getLayoutResource(): Int = R.layout.fragment_home_a_select_list

    override fun onUserInvisible() {
        super.onUserInvisible()
        // Unregistering when hidden means watchlist and login events are missed until
        // onUserVisible runs again.
        EventBus.getDefault().unregister(this)
    }

    override fun onUserVisible() {
        super.onUserVisible()

        EventBus.getDefault().register(this)
        // Events missed while hidden are made up for by refreshing the unlock views and redrawing
        // every row here.
        updateUnlockViews()
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pool is required; a missing arguments bundle or missing "LIST_KEY" throws here.
        val pool = arguments!!.getParcelable<SpecialStockPool>("LIST_KEY")!!
        specialStockPool = pool

        specialStockList = specialStockPool.stocks ?: emptyList()
        initRecyclerView()
    }

}
