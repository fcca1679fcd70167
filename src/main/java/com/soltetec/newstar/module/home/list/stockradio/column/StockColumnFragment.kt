/*
 * Loads a list of teacher entries from the network and shows it in a pull-to-refresh list, with
 * the ProgressContent view pc switching between the loading, error, empty and content states.
 * onViewCreated sets up the views and shows the loading overlay. The first request waits until
 * onFirstUserVisible. Later requests come from pull-to-refresh or from tapping the empty or error
 * view. Each request replaces the stored subscription: the old one goes to removeSubscription and
 * the new one to addSubscription.
 */
package com.soltetec.newstar.module.home.list.stockradio.column

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.R
import com.soltetec.newstar.base.titlebar.UniteTitleBar
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.soltetec.newstar.support.widget.BallRefreshFooter
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.TeacherInfo
import kotlinx.android.synthetic.main.fragment_common_list.*
import rx.Subscription

class StockColumnFragment : NBLazyFragment<BasePresenter<*, *>>() {

    companion object {
        private const val TAG = "StockColumnFragment"
    }

    private lateinit var adapter: StockRadioColumnAdapter
    /**
     * Holds the latest teacher-list request so the next load can pass it to removeSubscription
     * before starting another.
     */
    private var subscription: Subscription? = null

    private fun loadTeachers() {
        removeSubscription(subscription)
        // Results are observed on the main thread because both callbacks touch views
        // (refresh_layout, pc, adapter).
        subscription = HttpApiFactory.getNewStockApi().getTeacherLists(AppInfoUtils.getAppPackageName())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<List<TeacherInfo>>>() {
                override fun onApiError(exception: NBApiException?) {
                    super.onApiError(exception)
                    // The refresh header is finished on the error path as well as on success, so a
                    // pull-to-refresh never stays stuck spinning.
                    refresh_layout.finishRefresh()
                    pc.showError()
                }

                override fun onNext(result: Result<List<TeacherInfo>>) {
                    refresh_layout.finishRefresh()
                    // A response that arrives but fails isNewSuccess is shown as an error, the
                    // same as a transport failure.
                    if (!result.isNewSuccess()) {
                        pc.showError()
                        return
                    }

                    // The chain is true for both a null and an empty list: a null data gives null
                    // != false, which is true, and an empty list gives true != false, which is
                    // also true. Both cases show the empty view.
                    if (result.data?.isNullOrEmpty() != false) {
                        pc.showEmpty()
                        return
                    }

                    adapter.setNewData(result.data)
                    pc.showContent()
                }
            })
        addSubscription(subscription)
    }

    private fun initViews() {
        (requireView().findViewById<UniteTitleBar>(R.id.title_bar)).visibility = View.GONE
        adapter = StockRadioColumnAdapter()
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
        // TAG is passed to the Lottie refresh header.
        refresh_layout.setRefreshHeader(RefreshLottieHeader(activity, TAG))
        refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                loadTeachers()
            }
        })
        refresh_layout.setRefreshFooter(BallRefreshFooter(requireContext()))
        // Load-more is turned off because one request returns the whole list.
        refresh_layout.setEnableLoadMore(false)
        // Tapping either the empty or the error view shows the loading overlay again and repeats
        // the same request.
        pc.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onEmptyClick() {
                pc.showLoadingOverlay()
                loadTeachers()
            }

            override fun onErrorClick() {
                pc.showLoadingOverlay()
                loadTeachers()
            }

        })
        // The overlay stays up until the first response, which only starts once the fragment is
        // first visible.
        pc.showLoadingOverlay()
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        loadTeachers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun getLayoutResource(): Int = R.layout.fragment_common_list

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
