/*
 * Shows a row of up to four tappable icons in a grid, first filled with four placeholder icons and
 * then replaced by icons fetched from IconRepository. The host calls createView, then
 * onViewCreated, which runs initViews to bind the container, the list and its adapter. loadIcons
 * has to come after that, because its callback uses the lateinit llContainer, rvList and adapter
 * fields. Tapping an icon opens it through IconNavigator and records a click event that carries
 * the icon's 1-based rank.
 */
package com.soltetec.newstar.module.report.iconsbox

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.base.repository.EmptyIconFactory
import com.soltetec.newstar.base.repository.IconRepository
import com.soltetec.newstar.module.home.IconsBoxAdapter
import com.soltetec.newstar.module.quote.quote.quotelist.HSQuoteListFragment
import com.soltetec.newstar.support.utils.IconNavigator
import com.soltetec.uranus.R
import com.sina.ggt.httpprovider.data.IconData
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

class MarketIconsDelegate(private val activity: FragmentActivity) : PresenterDelegate<LifecyclePresenter<*,*>>() {

    /**
     * The repository is built on the first getIconService call, so a delegate whose loadIcons
     * never runs creates no repository.
     */
    private val iconServiceLazy = lazy { IconRepository() }

    private lateinit var llContainer: LinearLayout
    private lateinit var rvList: RecyclerView
    private lateinit var adapter: IconsBoxAdapter

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(com.soltetec.newstar.R.layout.delegate_quote_sub_report, null, false)
    }

    private fun initViews(view: View) {
        llContainer = view.findViewById(R.id.ll_container)
        adapter = IconsBoxAdapter(com.soltetec.newstar.R.layout.item_hq_box_list)
        // The four placeholders fill the four-column grid set up below, so the row keeps its shape
        // until real icons arrive.
        adapter.setNewData(EmptyIconFactory.createEmptyIcons(4))
        adapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position] as IconData
            openIcon(data)
            trackIconClick(position, data)
        }
        rvList = view.findViewById(R.id.rv_list)
        rvList.layoutManager = GridLayoutManager(context, 4)
        rvList.adapter = adapter
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        initViews(rootView)
    }

    @SuppressLint("CheckResult")
    fun loadIcons(hsQuoteListFragment: HSQuoteListFragment) {
        // The subscription is disposed at the given fragment's ON_DESTROY, which ties the request
        // to that fragment's lifecycle rather than to this delegate's.
        val provider = AndroidLifecycleScopeProvider.from(hsQuoteListFragment, Lifecycle.Event.ON_DESTROY)
        getIconService().fetchMenus("hxgapp_hq_icon")
                .`as`(AutoDispose.autoDisposable(provider))
                .subscribeWith(object : ResultSubscriber<Result<List<IconData>>>() {
                    override fun onNext(result: Result<List<IconData>>) {
                        val data = result.data
                        // A null or empty result hides the whole container, and the placeholder
                        // icons stay in the adapter unseen.
                        if (data != null && data.isNotEmpty()) {
                            llContainer.visibility = View.VISIBLE
                            // At most the first four icons are shown: with six icons only the
                            // first four appear, and with two icons both appear.
                            showIcons(data.take(4))
                        } else {
                            llContainer.visibility = View.GONE
                        }
                    }
                })
    }

    private fun getIconService(): IconRepository = iconServiceLazy.value

    private fun showIcons(list: List<IconData>) {
        // The column count equals the number of icons, so three icons fill three equal columns
        // with no empty cell. The count here is always 1 to 4, because showIcons only receives a
        // non-empty list of at most four icons.
        rvList.layoutManager = GridLayoutManager(context, list.size)
        adapter.setNewData(list)
    }

    private fun openIcon(data: IconData) {
        IconNavigator.handleIconClick(activity, data, "market", "other")
    }

    private fun trackIconClick(position: Int, data: IconData) {
        // The rank is the 1-based position, so tapping the third icon sends "3".
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_icon")
                .withParam("position", "market_hushen")
                .withParam("rank", (position + 1).toString())
                .withParam("title", data.name)
                .track()
    }
}
