/*
 * Hosts two pager tabs for one stock, a mine-sweeping page at index 0 and a stock profile page at
 * index 1, reading the stock and starting tab from the launching intent. initView subscribes the
 * title bar to the stock, which onDestroy undoes, then attaches the adapter, the tab strip and the
 * initial page in that order. The activity registers itself as the mine-sweeping fragment's
 * AdjustListener, so a message from that page can switch the pager to the profile tab.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.getColor
import com.soltetec.newstar.R
import com.soltetec.newstar.module.adjust.AdjustListener
import com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.MineSweepingFragment
import com.soltetec.newstar.module.quote.detail.individual.pms.stockprofile.StockProfileFragment
import com.soltetec.newstar.provider.framework.mvvm.BaseMVVMActivity
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel
import com.soltetec.newstar.databinding.ActivityStockProfileAndMineSweepingBinding

@Route(path = "/stock/pms/main")
class PMSMainActivity :
        BaseMVVMActivity<LifecycleViewModel, ActivityStockProfileAndMineSweepingBinding>(),
        AdjustListener {

    private var stock: Stock? = null
    private var tabIndex: Int = 0 // 0是扫雷，1是股票画像

    override fun initView() {
        setStatusBarColor(getColor(this, R.color.white))

        stock = intent?.getParcelableExtra("key_stock")
        // A missing extra and a null intent both fall back to tab 0.
        tabIndex = intent?.getIntExtra("key_tab_index", 0) ?: 0
        getViewBinding().titleBar.setStockWithSubscription(stock)
        getViewBinding().titleBar.setOnBackClickListener { finish() }

        getViewBinding().viewPager.adapter = TabPagerAdapter(this, stock, this.supportFragmentManager)
        getViewBinding().tabLayout.setViewPager(
                getViewBinding().viewPager,
                resources.getStringArray(R.array.tab_stock_pms)
        )
        // This is set last, once the adapter and tab strip are attached, so the page requested by
        // the intent is the one selected.
        getViewBinding().viewPager.currentItem = tabIndex
    }

    override fun onDestroy() {
        super.onDestroy()
        getViewBinding().titleBar.unsubscribeStock()
    }

    override fun initParams() {}

    override fun loadData() {}

    override fun onAdjustAction(bundle: Bundle, messageId: Int) {
        // Only message id 100 is handled; it moves the pager to index 1, the profile page, and all
        // other ids are ignored.
        if (messageId == 100) {
            getViewBinding().viewPager.currentItem = 1
        }
    }

    inner class TabPagerAdapter(
            private val context: Context,
            private val stock: Stock?,
            fm: FragmentManager
    ) : FragmentStatePagerAdapter(fm) {

        /**
         * The page count follows the tab title array, so the titles must stay in step with
         * getItem's positions; any position past 1 gets an empty Fragment.
         */
        override fun getCount(): Int {
            return context.resources.getStringArray(R.array.tab_stock_pms).size
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> MineSweepingFragment.newInstance(stock).also { it.setCallback(this@PMSMainActivity) }
                1 -> StockProfileFragment.newInstance(stock)
                else -> Fragment()
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            // Restored pages skip getItem, so the listener is attached here as well.
            if (item is MineSweepingFragment) {
                item.setCallback(this@PMSMainActivity)
            }
            return item
        }
    }
}
