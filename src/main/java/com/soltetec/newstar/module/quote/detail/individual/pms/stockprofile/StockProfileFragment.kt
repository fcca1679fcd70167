/*
 * Shows a stock profile as two child fragments inside a scroll view with a pull-to-refresh header.
 * One is an intro built from the Stock argument, the other a detail section built from its symbol.
 * When the detail fragment reports its data as loaded, its container height is recomputed after
 * layout so the page fills at least the screen height. Pulling to refresh reloads only the detail
 * fragment.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.stockprofile

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.nortevio.appframework.FragmentUtils
import com.nortevio.ytxemotionkeyboard.systemui.DisplayUtils2
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.databinding.FragmentStockProfileBinding
import com.soltetec.newstar.module.quote.detail.individual.pms.stockprofile.fragment.ProfileDetailFragment
import com.soltetec.newstar.module.quote.detail.individual.pms.stockprofile.fragment.ProfileIntroFragment
import com.soltetec.newstar.provider.framework.mvvm.BaseMVVMFragment
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * @Description 股票简介
 */
class StockProfileFragment : BaseMVVMFragment<LifecycleViewModel, FragmentStockProfileBinding>() {

    companion object {
        /**
         * Stores the stock under the key that initView reads back. A null stock is allowed.
         */
        fun newInstance(stock: Stock?) = StockProfileFragment().apply {
            this.arguments = Bundle().apply {
                putParcelable("key_stock", stock)
            }
        }
    }

    private var introFragment: ProfileIntroFragment? = null
    private var detailFragment: ProfileDetailFragment? = null

    override fun loadData() {

    }

    override fun initView() {
        val stock = arguments?.getParcelable<Stock>("key_stock")
        introFragment = ProfileIntroFragment.newInstance(stock)
        FragmentUtils.showFragment(
            childFragmentManager,
            R.id.fl_intro,
            introFragment
        )
        // The detail fragment receives only the symbol, which is null when no stock was passed.
        // Its loaded callback drives the height adjustment.
        detailFragment = ProfileDetailFragment.newInstance(stock?.symbol)
        detailFragment?.setOnDataLoadedListener {
            adjustDetailHeight()
        }
        FragmentUtils.showFragment(
            childFragmentManager,
            R.id.fl_detail,
            detailFragment
        )
    }

    override fun observeViewModel() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(getViewBinding()) {
            //设置头部
            refreshLayout.setRefreshHeader(RefreshLottieHeader(context))
            //设置刷新事件
            refreshLayout.setOnRefreshListener(StockProfileRefreshListener(this@with, this@StockProfileFragment))
        }
    }

    /**
     * 股票刷新回调
     */
    private class StockProfileRefreshListener(
        private val binding: FragmentStockProfileBinding,
        private val fragment: StockProfileFragment
    ) : OnRefreshListener {
        /**
         * finishRefresh runs right after loadData is called, so the header closes without waiting
         * for the detail data.
         */
        override fun onRefresh(it: RefreshLayout) {
            fragment.detailFragment?.loadData()
            binding.run {
                refreshLayout.finishRefresh()
            }
        }
    }

    /**
     * 调整基本详情高度
     */
    fun adjustDetailHeight() {
        // Posting defers the work until queued layout work has run, so the measured heights are
        // read afterwards rather than immediately.
        getViewBinding().run {
            scrollView.post(StockProfileLayoutAdjuster(this, this@StockProfileFragment))
        }
    }

    private class StockProfileLayoutAdjuster(
        private val binding: FragmentStockProfileBinding,
        private val fragment: StockProfileFragment
    ) : Runnable {
        override fun run() {
            // Skips the adjustment when the fragment no longer has a context.
            if (fragment.context != null) {
                binding.run {
                    // dp(85) is added as fixed extra space on top of the measured views. When the
                    // total exceeds the screen height, the detail container simply wraps its
                    // content.
                    if ((flIntro.measuredHeight + tvTitle.measuredHeight + flDetail.measuredHeight
                                + tvHint.measuredHeight + dp(85)) > DisplayUtils2.getScreenHeight(fragment.context)
                    ) {
                        // Both branches use 15dp side margins and a 14dp bottom margin; only the
                        // height differs.
                        val layoutParams =
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        layoutParams.setMargins(dp(15), 0, dp(15), dp(14))
                        flDetail.layoutParams = layoutParams
                    } else {
                        // Otherwise the detail container takes all the remaining screen height.
                        // Example: a 2000 px screen with intro 600, title 100, hint 80 and
                        // dp(85)=255 gives a detail height of 965 px.
                        val detailLayoutHeight = DisplayUtils2.getScreenHeight(fragment.context) -
                                (flIntro.measuredHeight + tvTitle.measuredHeight + tvHint.measuredHeight + dp(85))
                        val layoutParams =
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                detailLayoutHeight
                            )
                        layoutParams.setMargins(dp(15), 0, dp(15), dp(14))
                        flDetail.layoutParams = layoutParams
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
