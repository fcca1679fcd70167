/*
 * Hosts either a followed-news list or a column list in one container, chosen by whether the
 * presenter finds any followed articles: found articles lead to VipNewsFragment, none lead to
 * ColumnListFragment. Becoming user-visible always starts a load. Pull-to-refresh, error retry and
 * an EventBus FlagValue event start one only while the page is both visible and resumed. Child
 * fragments are looked up by class-name tag before being created, so an instance the child
 * fragment manager already holds is reused and refreshed instead of duplicated.
 */
package com.soltetec.newstar.module.home.flow

import android.os.Bundle
import android.view.View
import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.newstar.R
import com.soltetec.newstar.app.model.flag.EmptyFlagModel
import com.soltetec.newstar.app.model.flag.FlagValue
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.databinding.FragmentFlowFollowWrapBinding
import com.soltetec.newstar.module.headline.vip.VipNewsFragment
import com.soltetec.newstar.module.news.column.ColumnListFragment
import com.soltetec.newstar.support.utils.FragmentUtils
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeFlowFollowedWrapperFragment : BaseMVPViewBindingFragment<HomeFlowFollowedPresenter, FragmentFlowFollowWrapBinding>(), HomeFlowFollowedView {

    private var vipNewsFragment: VipNewsFragment? = null
    private var columnListFragment: ColumnListFragment? = null
    /**
     * Both flags gate reloads. onUserVisible and onUserInvisible keep userVisible current, and
     * onResume and onPause keep resumed current.
     */
    private var userVisible = false
    private var resumed = false

    private fun initProgressListener() {
        mViewBinding.wrapperContent.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {

            override fun onEmptyClick() {

            }

            override fun onErrorClick() {
                // The loading state is shown only when a request is actually issued, so a hidden
                // or paused page is not left on a spinner.
                if (userVisible && resumed) {
                    mViewBinding.wrapperContent.showLoading()
                    presenter?.loadFollowedArticles()
                }
            }
        })
    }

    private fun initRefreshLayout() {
        mViewBinding.refreshLayout.setRefreshHeader(RefreshLottieHeader(context))
        mViewBinding.refreshLayout.setOnRefreshListener {
            if (userVisible && resumed) {
                presenter?.loadFollowedArticles()
            }
        }
    }

    override fun createPresenter(): HomeFlowFollowedPresenter {
        return HomeFlowFollowedPresenter(HomeFlowFollowedModel(), this)
    }

    override fun showError() {
        mViewBinding.refreshLayout.finishRefresh()
        // An EmptyFlagModel is posted to subscribers on every error, whether or not the error page
        // is then shown.
        EventBus.getDefault().post(EmptyFlagModel())
        // The error page replaces content only when no child exists yet, or when the visible child
        // has an empty list. Otherwise the loaded items stay on screen, and the failure only ends
        // the refresh.
        var showError = false
        if (columnListFragment == null && vipNewsFragment == null) {
            showError = true
        } else {
            val columnList = columnListFragment
            if (columnList != null && columnList.isVisible) {
                if (columnListFragment?.getFollowList()?.isEmpty() == true) {
                    showError = true
                }
            }
            val vipNews = vipNewsFragment
            if (vipNews != null && vipNews.isVisible) {
                if (vipNews.getNewsList()?.isEmpty() == true) {
                    showError = true
                }
            }
        }
        if (showError) {
            mViewBinding.wrapperContent.showError()
        }
    }

    override fun showEmpty() {
        mViewBinding.wrapperContent.showContent()
        mViewBinding.refreshLayout.finishRefresh()
        showColumnListFragment()
    }

    override fun showContent() {
        mViewBinding.wrapperContent.showContent()
        mViewBinding.refreshLayout.finishRefresh()
        showVipNewsFragment()
    }

    override fun createViewBinding(): FragmentFlowFollowWrapBinding {
        return FragmentFlowFollowWrapBinding.inflate(layoutInflater)
    }

    private fun showVipNewsFragment() {
        // The fragment transaction is skipped when the activity is gone or finishing.
        if (activity == null || activity?.isFinishing == true) {
            return
        }
        // Looking up by tag recovers an instance the child manager already holds. A found instance
        // reloads its news instead of being recreated.
        vipNewsFragment = childFragmentManager.findFragmentByTag(VipNewsFragment::class.java.name) as? VipNewsFragment
        if (vipNewsFragment == null) {
            vipNewsFragment = VipNewsFragment.newInstance(2)

        } else {
            vipNewsFragment?.refreshNews()
        }
        // The shown fragment goes first and the other child second, with the class name as the tag
        // that the lookup above relies on.
        FragmentUtils.switchFragment(childFragmentManager, vipNewsFragment, columnListFragment, R.id.fragment_container, VipNewsFragment::class.java.name, true)
    }

    private fun showColumnListFragment() {
        if (activity == null || activity?.isFinishing == true) {
            return
        }
        columnListFragment = childFragmentManager.findFragmentByTag(ColumnListFragment::class.java.name) as? ColumnListFragment
        if (columnListFragment == null) {
            columnListFragment = ColumnListFragment.newInstance(2)
        } else {
            // An existing column list is reloaded in place rather than replaced.
            columnListFragment?.reloadColumns()
        }
        FragmentUtils.switchFragment(childFragmentManager, columnListFragment, vipNewsFragment, R.id.fragment_container, ColumnListFragment::class.java.name, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so events stop arriving once the view and
        // mViewBinding are gone.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onHomeFlowRefreshEvent(event: FlagValue?) {
        if (userVisible && resumed) {
            // An enabled flag starts the refresh header animation, whose listener then issues the
            // load. A null or disabled flag loads directly without the animation.
            if (event != null && event.enabled) {
                mViewBinding.refreshLayout.autoRefresh()
            } else {
                presenter?.loadFollowedArticles()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        userVisible = false
    }

    override fun onUserVisible() {
        super.onUserVisible()
        userVisible = true
        // The page reloads every time it becomes visible, without checking resumed.
        presenter?.loadFollowedArticles()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initProgressListener()
    }

    /**
     * An empty model that exists only to satisfy the presenter's constructor.
     */
    class HomeFlowFollowedModel : BaseModel

    companion object {
        fun newInstance(): HomeFlowFollowedWrapperFragment {
            return HomeFlowFollowedWrapperFragment()
        }
    }
}
