/*
 * Shows one tab's coupon list and serves as the CouponsView its presenter drives. The tab type
 * comes from the fragment arguments; it is sent as the status filter and also given to the row
 * adapter for colouring. The first open, pull-to-refresh and a tap on the error view all reload
 * page one. Scrolling to the end asks for the next page through the adapter's load-more listener.
 * Each view callback stops the refresh spinner, then replaces, appends to or ends the list.
 */
package com.soltetec.newstar.module.me.mycoupons

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.databinding.FragmentMyCouponsBinding
import com.soltetec.newstar.module.home.list.stockradio.radio.RadioStationFragment
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.soltetec.uranus.R
import com.sina.ggt.httpprovider.data.mycoupons.MyCouponsItemBean

class MyCouponsFragment : BaseMVPViewBindingFragment<CouponsPresenter, FragmentMyCouponsBinding>(), CouponsView {

    companion object {
        /**
         * Stores the tab type under key_tab; onViewCreated reads it back, with 1 as the default.
         */
        fun newInstance(tabType: Int): MyCouponsFragment {
            val fragment = MyCouponsFragment()
            val bundle = Bundle()
            bundle.putInt("key_tab", tabType)
            fragment.arguments = bundle
            return fragment
        }

        private val TAG = "MyCouponsFragment"
    }

    private var tabType: Int = 1

    /**
     * Lazy, so it is first built in initViews after tabType has been read; building it earlier
     * would lock in the default 1.
     */
    private val adapter by lazy {
        MyCouponsAdapter(tabType)
    }

    override fun createViewBinding(): FragmentMyCouponsBinding {
        return FragmentMyCouponsBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): CouponsPresenter {
        return CouponsPresenter(CouponsModelImpl(), this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabType = requireArguments().getInt("key_tab", 1)

        // Views and listeners are set up before the first load, so its result has an adapter to
        // fill.
        initViews()
        bindListeners()
        mViewBinding.progressContent.showLoadingOverlay()
        loadData(true)
    }

    private fun bindListeners() {
        adapter.setOnLoadMoreListener({
            loadData(false)
        }, mViewBinding.rvMyCoupons)
        mViewBinding.progressContent.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onEmptyClick() = Unit

            override fun onErrorClick() {
                // Retries from page one, whether the failed load was a refresh or a load-more.
                loadData(true)
            }

        })
    }

    private fun initViews() {
        adapter.setLoadMoreView(LoadMoreFooterView())
        mViewBinding.rvMyCoupons.adapter = adapter
        mViewBinding.refreshLayout.apply {
            setRefreshHeader(RefreshLottieHeader(activity, RadioStationFragment.TAG))
            setOnRefreshListener {
                loadData(true)
            }
            setEnableOverScrollDrag(false)
            // The refresh layout's own load-more stays off; paging runs through the adapter's
            // footer instead.
            setEnableLoadMore(false)
        }
    }

    private fun loadData(isRefresh: Boolean) {
        presenter.loadCoupons(tabType, isRefresh)
    }

    override fun showEmpty() {
        adapter.setNewData(null)
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.progressContent.showEmpty()
        // The empty view is looked up after showEmpty and given this screen's wording.
        val tvContent = mViewBinding.progressContent.emptyView?.findViewById<TextView>(R.id.tv_text)
        tvContent?.text = "暂无优惠券"
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showError() {
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.progressContent.showError()
    }

    override fun showFirstPage(list: MutableList<MyCouponsItemBean>) {
        mViewBinding.progressContent.showContent()
        mViewBinding.refreshLayout.finishRefresh()
        adapter.loadMoreComplete()
        adapter.setNewData(list)
    }

    override fun showMoreData(list: MutableList<MyCouponsItemBean>) {
        mViewBinding.refreshLayout.finishRefresh()
        adapter.addData(list)
        adapter.loadMoreComplete()
    }

    /**
     * Handles the last page: a refresh replaces the list and a load-more appends to it; in both
     * cases load-more is ended and switched off.
     */
    override fun showData(list: MutableList<MyCouponsItemBean>, isRefresh: Boolean) {
        mViewBinding.progressContent.showContent()
        mViewBinding.refreshLayout.finishRefresh()
        if (isRefresh) {
            adapter.setNewData(list)
        } else {
            adapter.addData(list)
        }
        adapter.loadMoreEnd()
        adapter.setEnableLoadMore(false)
    }
}
