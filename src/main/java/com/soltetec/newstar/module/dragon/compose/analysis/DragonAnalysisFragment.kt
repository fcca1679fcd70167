/*
 * Shows a dragon analysis page made of five sections (radar, distribution, hot, flow, trend), each
 * driven by its own helper object and drawn into its own LinearLayout container. Each helper is
 * built lazily with the host activity, the group id and a callback that feeds handleLoadState, so
 * groupId must be resolved before any helper is first touched. onViewCreated restores and checks
 * the id, shows the shared ProgressContent spinner and binds every helper to its container.
 * Pull-to-refresh then reloads all five sections with the current id.
 */
package com.soltetec.newstar.module.dragon.compose.analysis

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.nortevio.appframework.BasePresenter
import com.nortevio.appframework.widget.ProgressContent
import com.soltetec.aidiagnosis.util.ActivityStateUtil
import com.soltetec.newstar.R
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class DragonAnalysisFragment: NBLazyFragment<BasePresenter<*, *>>() {

    /**
     * Set by newInstance or restored from the "groupid" saved-state key; the lazy helpers read it
     * only once, when they are created.
     */
    private var groupId: String? = null

    /**
     * Created on first access, which normally happens in onViewCreated after the id check, so the
     * empty-string fallback only applies if a helper is touched earlier.
     */
    private val radarPresenter by lazy {
        DragonRadarFragment(requireActivity(), groupId ?: "") { status ->
            handleLoadState(status)
        }
    }

    private val distributionPresenter by lazy {
        DistributionAnalysisFragment(requireActivity(), groupId ?: "") { status ->
            handleLoadState(status)
        }
    }

    private val hotPresenter by lazy {
        DragonHotFragment(requireActivity(), groupId ?: "") { status ->
            handleLoadState(status)
        }
    }

    private val flowPresenter by lazy {
        DragonAnalysisFlowFragment(requireActivity(), groupId ?: "") { status ->
            handleLoadState(status)
        }
    }

    private val trendPresenter by lazy {
        DragonTrendFragment(requireActivity(), groupId ?: "") { status ->
            handleLoadState(status)
        }
    }

    /**
     * Any of the five callbacks reporting 1 switches the shared ProgressContent to content; other
     * statuses leave it as it is. `view?` makes a callback that arrives after the view is gone do
     * nothing.
     */
    private fun handleLoadState(status: Int) {
        if (status == 1) {
            view?.findViewById<ProgressContent>(R.id.pc)?.showContent()
        }
    }

    companion object {
        /**
         * The id is kept in a plain field rather than in arguments, so after the fragment is
         * recreated it comes back only through onSaveInstanceState.
         */
        fun newInstance(groupId: String?): DragonAnalysisFragment {
            val fragment = DragonAnalysisFragment()
            fragment.groupId = groupId
            return fragment
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This key must match the one read in onViewCreated.
        outState.putString("groupid", groupId)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // Re-syncs the distribution list's scroll views each time the page becomes visible again,
        // once that section has been bound.
        if (distributionPresenter.isBound()) {
            distributionPresenter.bindScrollView()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stops before touching any views or helpers when the host activity is already gone.
        if (ActivityStateUtil.isActivityGone(activity)) return
        // The field is null after recreation, so the saved bundle is the fallback.
        if (groupId == null) {
            groupId = savedInstanceState?.getString("groupid")
        }
        // A missing or empty id closes the host activity, and no helper is ever created.
        if (groupId.isNullOrEmpty()) {
            ToastUtils2.showToast("数据异常，请稍后重试")
            activity?.finish()
            return
        }
        // 接入 ProgressContent
        view.findViewById<ProgressContent>(R.id.pc)?.showProgress()
        // 绑定 View
        radarPresenter.bindFragmentView(this, view.findViewById<LinearLayout>(R.id.llRadar))
        // Each helper is handed this fragment and its own container; the order of these calls only
        // sets the order in which the helpers are created.
        distributionPresenter.bindFragmentView(this, view.findViewById<LinearLayout>(R.id.llDistribution))
        hotPresenter.bindFragmentView(this, view.findViewById<LinearLayout>(R.id.llHot))
        flowPresenter.bindFragmentView(this, view.findViewById<LinearLayout>(R.id.llFlow))
        trendPresenter.bindFragmentView(this, view.findViewById<LinearLayout>(R.id.llTrend))
        // 初始化下拉刷新
        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        // The string passed here is a tag for the Lottie refresh header.
        refreshLayout.setRefreshHeader(RefreshLottieHeader(requireContext(), "DragonAnalysisFragment"))
        refreshLayout.setOnRefreshListener { // 下拉刷新
            // The non-null assertions below depend on this check, because groupId is a mutable
            // field.
            if (groupId.isNullOrEmpty()) return@setOnRefreshListener
            radarPresenter.loadDragonRadar(groupId!!)
            distributionPresenter.loadDistribution(groupId!!)
            hotPresenter.loadHotData(groupId!!)
            flowPresenter.loadDragonFlows(groupId!!)
            trendPresenter.requestTrendData(groupId!!)
            // Closes the refresh header after a 1000 ms delay, whatever the outcome of the five
            // requests.
            view.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(1000)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_dragon_analysis
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
