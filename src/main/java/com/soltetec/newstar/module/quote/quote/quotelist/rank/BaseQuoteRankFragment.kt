/*
 * Shows a sortable, paged ranking list whose rows come from a presenter built by the subclass.
 * onCreate reads the fragment arguments and picks the active sort config, and onViewCreated builds
 * the header columns and adapter and starts the first load. Header clicks and pull-to-refresh both
 * post a ShowFlagEvent. The fragment handles that event only while it is registered with EventBus,
 * which is between onUserVisible and onUserInvisible, and then reloads from the reset limit.
 * Load-more increments the active config's currentLimit and appends the response, and a single
 * request subscription is cancelled before each load and when the view is destroyed.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.rank

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.appframework.BasePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.R
import com.soltetec.newstar.event.ShowFlagEvent
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankSortConfig
import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType2
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.widget.HeaderRefreshView
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_quote_rank.*
import rx.Subscription
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseQuoteRankFragment<T, K>: NBLazyFragment<BasePresenter<*, *>>(), BaseQuickAdapter.RequestLoadMoreListener {
    private var subscription: Subscription? = null
    lateinit var adapter: BaseQuickAdapter<K, BaseViewHolder>
    var rankPage:T? = null
        private set
    var extra = ""
        private set
    var title = ""
        private set
    var source = "other"
        private set
    private lateinit var rankModel: QuoteRankPresenter<T,K> //Model层
    private lateinit var configs: Array<RankSortConfig>
    /**
     * After onCreate this is always an entry of configs, so changing its sort type or limit also
     * changes what updateSortIcons and the header listeners see.
     */
    private lateinit var currentConfig: RankSortConfig
    private lateinit var headerViews: List<TextView>
    var bkSource = ""
        private set
    var bkType = ""

    open fun initView() {
        progress_content.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2{
            override fun onErrorClick() {
                // Retry reloads the active config with the loading overlay shown.
                loadData(currentConfig, true)
            }

            override fun onEmptyClick() {
            }
        })

        refresh_layout.setRefreshHeader(HeaderRefreshView(requireContext()))
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setOnRefreshListener(RefreshListener)

        // There are only four header columns, so configs must hold no more than four entries or
        // this[index] throws.
        headerViews = listOf(tv_name, tv_price, tv_percent, tv_diff).take(configs.size).apply {
            configs.forEachIndexed { index, rankSortConfig ->
                val tv = this[index]
                tv.text = rankSortConfig.name
                tv.setVisibility(View.VISIBLE)
                tv.setOnClickListener(HeaderClickListener(rankSortConfig,this@BaseQuoteRankFragment))
            }
        }
        updateSortIcons()

        adapter = initAdapter()
        adapter.loadMoreView = LoadMoreFooterView()
        adapter.setEnableLoadMore(true)
        adapter.setOnLoadMoreListener(this, recycler_view)
        recycler_view.run {
            layoutManager = LinearLayoutManager(requireActivity())
        }
        recycler_view.adapter = adapter
    }

    abstract fun initAdapter(): BaseQuickAdapter<K, BaseViewHolder>

    abstract fun createRankModel():QuoteRankPresenter<T,K>

    open fun setTopDividerVisible(isShow: Boolean) {
        top_divider.setVisibleIf(isShow)
    }

    /**
     * This listener only posts an event, so the refresh reaches the fragment only while the
     * fragment's EventBus subscription is active.
     */
    private object RefreshListener: OnRefreshListener {
        override fun onRefresh(refreshLayout: RefreshLayout) {
            EventBus.getDefault().post(ShowFlagEvent(true))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rankPage = requireArguments().getSerializable("rankPage") as T?
        extra = requireArguments().getString("extra", "")
        // If "source" is missing from the arguments, the "other" default is replaced by an empty
        // string.
        source = requireArguments().getString("source", "")

        rankModel = createRankModel()
        // rankPage must be present in the arguments, otherwise the !! throws.
        configs = rankModel.getSortConfigs(rankPage!!)
        title = requireArguments().getString("title", "")
        bkSource = requireArguments().getString("bkSource", "")
        bkType = requireArguments().getString("bkType", "")
        //没有可点击排序的列时，取第一个非默认排序的配置
        if (null == configs.firstOrNull { it.enabled })
            // first throws if every config has the DEFAULT sort type.
            currentConfig = configs.first { it.sortType != SortType2.DEFAULT }
        else {
            // Example: the enabled configs are keyed price and percent, and the passed config is
            // percent/ASC. Then percent becomes ASC and price becomes DEFAULT.
            if (requireArguments().containsKey("sortConfig") && requireArguments().getParcelable<RankSortConfig>("sortConfig") != null) {
                currentConfig = requireArguments().getParcelable("sortConfig")!!
                val currentSortType = configs.filter { it.enabled }
                currentSortType.forEach {
                    if (it.sortKey == currentConfig.sortKey) {
                        it.sortType = currentConfig.sortType
                    } else {
                        it.sortType = SortType2.DEFAULT
                    }
                }
            }
            // This runs whether or not a sortConfig was passed, so currentConfig ends up as the
            // array entry, not the parcelled copy. It throws if no enabled config has a
            // non-default sort.
            currentConfig = configs.first { it.enabled && it.sortType != SortType2.DEFAULT }
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_quote_rank

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // initView must run first, because loadData uses adapter and progress_content.
        loadData(currentConfig, true)
    }

    override fun onDestroyView() {
        // Cancels a pending request so its callbacks do not touch views that are being released.
        unsubscribeIfNeeded(subscription)
        super.onDestroyView()
    }

    private fun loadData(config: RankSortConfig, showProgress: Boolean) {
        if (showProgress) {
            progress_content.showLoadingOverlay()
        }
        // Only one request stays subscribed, so an earlier response cannot overwrite a newer sort
        // or page.
        unsubscribeIfNeeded(subscription)
        subscription = rankModel.loadRankData(rankPage!!,config.sortKey, config.sortType, config.currentLimit,config.maxLimit,extra)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<List<K>>() {
                    override fun onApiError(error: NBApiException?) {
                        super.onApiError(error)
                        // A failure when currentLimit is 0 shows the empty state; otherwise it
                        // just ends load-more.
                        if (config.currentLimit == 0) {
                            progress_content.showEmpty()
                        } else {
                            adapter.loadMoreEnd()
                        }
                    }

                    override fun onNext(result: List<K>) {
                        // currentLimit equal to defaultLimit marks the first page. That page
                        // replaces the list and scrolls to the top, while any other page is
                        // appended.
                        if (result.isEmpty() && config.currentLimit == config.defaultLimit) {
                            progress_content.showEmpty()
                        } else {
                            progress_content.showContent()
                        }
                        if (config.currentLimit == config.defaultLimit) {
                            recycler_view.scrollToPosition(0)
                            adapter.setNewData(result)
                            // Example: with maxLimit 20, a response of 15 rows ends paging, while
                            // 20 rows leaves load-more enabled.
                            if (result.size < config.maxLimit) {
                                adapter.loadMoreEnd()
                            } else {
                                adapter.loadMoreComplete()
                            }
                        } else {
                            adapter.addData(result)
                            if (result.size < config.maxLimit) {
                                adapter.loadMoreEnd()
                            } else {
                                adapter.loadMoreComplete()
                            }
                        }
                    }
                })
    }

    private fun updateSortIcons() {
        headerViews.forEachIndexed { index, tv ->
             if(configs[index].enabled){
                 val iconRes = when (configs[index].sortType) {
                     SortType2.DEFAULT -> R.mipmap.ic_sort_default
                     SortType2.ASC -> R.mipmap.ic_sort_ascending
                     SortType2.DES -> R.mipmap.ic_sort_descending
                 }
                 tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0)
             }
        }
    }

    override fun onLoadMoreRequested() {
        // This mutates the shared config, which is why onRefresh calls resetLimit before loading.
        currentConfig.currentLimit += 1
        loadData(currentConfig, false)
    }

    @Subscribe
    fun onRefreshEvent(event: ShowFlagEvent) {
        if (event.enabled) {
            onRefresh()
        }
    }

    private fun onRefresh() {
        currentConfig.resetLimit()
        loadData(currentConfig, false)
        // The refresh header is closed right away rather than when the load completes.
        refresh_layout.finishRefresh()
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        // While unregistered, a ShowFlagEvent posted by a header click or pull-down is not handled
        // by this fragment.
        EventBus.getDefault().unregister(this)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        EventBus.getDefault().register(this)
    }

    /**
     * Nested rather than inner, so it holds the fragment explicitly and still reaches its private
     * configs and currentConfig.
     */
    private class HeaderClickListener(
        private val config: RankSortConfig,
        private val fragment: BaseQuoteRankFragment<*,*>
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            if (config.enabled) {
                config.cycleSortType()
                //get other configs.
                val otherConfigs = fragment.configs.filter { it.name != config.name }
                otherConfigs.forEach { it.resetSort() }
                fragment.updateSortIcons()
                // Set before posting, so the refresh triggered by the event loads with the newly
                // chosen sort.
                fragment.currentConfig = config
                EventBus.getDefault().post(ShowFlagEvent(true))
            }
        }
    }

    private fun unsubscribeIfNeeded(subscribe: Subscription?) {
        if (subscribe != null && !subscribe.isUnsubscribed) {
            subscribe.unsubscribe()
        }
    }
}
