/*
 * Shows the home page tool box: a paged grid of icons in two rows of five, with a page indicator
 * under it. onViewCreated builds the view with ten placeholder icons, and loadIcons later replaces
 * them. The replacement comes from HomeTabCache when it holds a result, and otherwise from a
 * network request tied to the fragment's lifecycle. Tapping an icon opens it through IconNavigator
 * and records a click event with the icon's one-based rank.
 */
package com.soltetec.newstar.module.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.base.repository.EmptyIconFactory
import com.soltetec.newstar.base.repository.IconRepository
import com.soltetec.newstar.base.support.widget.CustomLinePageIndicator
import com.soltetec.newstar.support.utils.IconNavigator
import com.soltetec.newstar.support.widget.grideViewPager.GridViewPager
import com.soltetec.uranus.R
import com.sina.ggt.httpprovider.data.IconData
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * 首页工具箱
 */
class HomeToolsBoxDelegate(
    private val activity: FragmentActivity
): PresenterDelegate<LifecyclePresenter<*, *>>(), IconGridAdapter.ItemClickListener {

    private lateinit var llContainer: RelativeLayout
    private lateinit var viewPager: GridViewPager
    private lateinit var adapter: IconGridAdapter

    /**
     * Created only on the first network fetch, so a cache hit never builds the repository.
     */
    private val iconService by lazy {
        IconRepository()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.delegate_home_tools_box_new, container, false)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        initViews()
    }

    /**
     * Needs contentView from createView, so it runs from onViewCreated; loadIcons relies on
     * llContainer, viewPager and adapter being set here, because lateinit fields throw if read
     * earlier.
     */
    private fun initViews() {
        llContainer = contentView.findViewById(R.id.ll_container)
        viewPager = contentView.findViewById(R.id.view_pager)

        // Ten empty icons fill the 2 by 5 grid, so the box has its shape before real data arrives.
        adapter = IconGridAdapter(2, 5, getDefaultIcons()).apply {
            setItemListener(this@HomeToolsBoxDelegate)
        }
        adapter.attachViewPager(viewPager)
        viewPager.setAdapter(adapter)
        viewPager.offsetLeftAndRight(1)
        val indicator: CustomLinePageIndicator = contentView.findViewById(R.id.indicator)
        indicator.setViewPager(viewPager)

        val indicatorContainer: CustomLinePageIndicator = contentView.findViewById(R.id.indicator)
        // The indicator is shown only when the pager has more than one page.
        indicatorContainer.setVisibleIf(viewPager.getCount() > 1)
    }

    private fun getDefaultIcons() =
        EmptyIconFactory.createEmptyIcons(10)

    override fun onItemClick(adapter: IconGridAdapter, view: View?, item: IconData) {
        openIcon(item)
        // indexOf gives the zero-based slot, so the first icon reports rank "1"; an item not in
        // the list gives -1 and reports "0".
        val rank = adapter.data.indexOf(item)
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_icon")
            .withParam("position", "main")
            .withParam("rank", (rank + 1).toString())
            .withParam("title", item.name)
            .track()
    }

    private fun openIcon(data: IconData) {
        //跳转对应的回调
        IconNavigator.handleIconClick(activity, data, "main", "main_icon")
    }

    fun loadIcons(niceHomeFragment: NiceHomeFragment) {
        requestIcons(niceHomeFragment)
    }

    @SuppressLint("CheckResult")
    fun requestIcons(niceHomeFragment: NiceHomeFragment) {
        // A cached result is shown at once and no request is made.
        val result = HomeTabCache.getTbox()
        if (result != null) {
            showIcons(result)
        } else {
            iconService.fetchMenus("hxgapp_sy_icon")
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(niceHomeFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribeWith(object : ResultSubscriber<Result<List<IconData>>>() {
                    override fun onNext(result: Result<List<IconData>>) {
                        // A null or empty list hides the whole box instead of leaving the
                        // placeholders on screen.
                        if (result.data.isNullOrEmpty()) {
                            llContainer.visibility = View.GONE
                        } else {
                            showIcons(result)
                        }
                    }
                })
        }
    }

    /**
     * Used by both the cache path and the network path; the indicator's visibility is checked
     * again because refreshData can change the number of pages.
     */
    private fun showIcons(result: Result<List<IconData>>) {
        llContainer.visibility = View.VISIBLE
        adapter.refreshData(result.data)

        val indicatorContainer: CustomLinePageIndicator? = contentView?.findViewById(R.id.indicator)
        indicatorContainer?.setVisibleIf(viewPager.getCount() > 1)
    }

    fun release() {
    }
}
