/*
 * Shows the simulated-trading home page: a banner pager filled by the presenter, five shortcuts
 * into SimulateTradeActivity, and formatted capital figures. In onViewCreated the views are wired
 * first, then banners are requested, then the fragment registers on the default EventBus. Any Flag
 * event requests banners again, and onDestroyView unregisters. Banner auto-scroll follows the
 * onUserVisible and onUserInvisible callbacks, and those touch the lateinit adapter, so initViews
 * must already have run when they fire.
 */
package com.example.simulatetrade.my

import android.os.Bundle
import android.view.View
import com.nortevio.appframework.LazyFragment
import com.example.simulatetrade.R
import com.example.simulatetrade.SimulateTradeActivity
import com.example.simulatetrade.my.analytics.AssetUtils
import com.example.simulatetrade.my.banner.BannerPagerAdapter
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.support.banner.BannerTracker
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.Observable
import java.math.BigDecimal
import kotlinx.android.synthetic.main.fragment_my_simulate_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MySimulateFragment : LazyFragment<MySimulatePresenter>(), MySimulateView, View.OnClickListener {

    private lateinit var mBannerViewAdapter: BannerPagerAdapter

    private fun startSimulateTrade(tab: Int) {
        // Does nothing once the fragment is detached; otherwise opens the trade screen on the
        // given tab index with a fixed source tag.
        activity?.run { SimulateTradeActivity.open(this, tab, null, "mysimulation_icon") }
    }

    private fun initViews() {
        mBannerViewAdapter = BannerPagerAdapter(view_page)
        val bannerTracker = BannerTracker(requireActivity())
        // The tracker is started with its event and page names before being handed to the adapter
        // as the banner click listener.
        bannerTracker.beginTrack("click_banner", "mysimulation")
        mBannerViewAdapter.setOnBannerClickListener(bannerTracker)
        view_page.adapter = mBannerViewAdapter
        // The indicator is bound only after the pager has its adapter.
        lp_indicator.setViewPager(view_page)
        simulate_buy_text.setOnClickListener(this)
        simulate_sell_text.setOnClickListener(this)
        simulate_withdrawn_text.setOnClickListener(this)
        simulate_hold_text.setOnClickListener(this)
        simulate_query_text.setOnClickListener(this)
        available_tip_layout.setOnClickListener {
            AssetUtils.showTipDialog(activity)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_my_simulate_layout
    }

    override fun onClick(v: View?) {
        // Matches by view identity; the tab index follows button order, from buy as 0 to query as
        // 4, and clicks from any other view are ignored.
        when (v) {
            simulate_buy_text -> startSimulateTrade(0)
            simulate_sell_text -> startSimulateTrade(1)
            simulate_withdrawn_text -> startSimulateTrade(2)
            simulate_hold_text -> startSimulateTrade(3)
            simulate_query_text -> startSimulateTrade(4)
        }
    }

    fun getTotalProfitText(): String? {
        // Reads back the displayed text, so it reflects the last showCapitalInfo call rather than
        // fresh data.
        return total_profit_text.text.toString()
    }

    fun getAccountObservable(): Observable<Result<Boolean>>? {
        // Yields null when no presenter is attached.
        return presenter?.resetTrade()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the register call in onViewCreated so a destroyed view receives no further
        // events.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChanged(event: Flag) {
        // Runs on the main thread for any Flag event and simply refetches the banners.
        presenter?.bindBanners(this)
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        mBannerViewAdapter.stopAutoScroll()
    }

    override fun onUserVisible() {
        super.onUserVisible()

        mBannerViewAdapter.startAutoScroll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        presenter?.bindBanners(this)
        EventBus.getDefault().register(this)
    }

    override fun showBanners(bannerData: List<BannerData>?) {
        // A null or empty list hides the whole pager container, indicator included.
        if (bannerData == null || bannerData.isEmpty()) {
            view_page_container.visibility = View.GONE
        } else {
            view_page_container.visibility = View.VISIBLE
            mBannerViewAdapter.setBanners(bannerData)
            // One banner needs no page indicator: a size of 1 hides it, while a size of 3 shows
            // it.
            lp_indicator.visibility = if (bannerData.size == 1) View.GONE else View.VISIBLE
        }
    }

    override fun setPresenter(presenter: MySimulatePresenter) {
        this.presenter = presenter
    }

    fun showCapitalInfo(total: BigDecimal?,
                        totalAssets: BigDecimal?,
                        totalProfitLoss: BigDecimal?,
                        availableFunds: BigDecimal?) {
        // Each of the four values, null included, goes through AssetUtils.formatAmount before
        // display.
        capital_price_text.text = AssetUtils.formatAmount(total)
        total_assets_text.text = AssetUtils.formatAmount(totalAssets)
        total_profit_text.text = AssetUtils.formatAmount(totalProfitLoss)
        available_price_text.text = AssetUtils.formatAmount(availableFunds)
    }

}
