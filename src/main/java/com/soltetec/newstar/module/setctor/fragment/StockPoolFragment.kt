/*
 * Shows a list of stocks with sortable column headers and optional tag filtering. Stocks enter
 * through the newInstance arguments or updateStocks and are kept in allStocks. Each reloadStocks
 * filters them by filterTags, sorts them with a SortMapper built from currentConfig, and hands the
 * result to showStocks for the adapter. A header click changes that column's sort, resets the
 * other columns and posts ShowFlagEvent, which this fragment receives only while registered,
 * between onUserVisible and onUserInvisible. onCreate must set configs and currentConfig before
 * initView builds the headers.
 */
package com.soltetec.newstar.module.setctor.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.R
import com.soltetec.newstar.event.ShowFlagEvent
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankSortConfig
import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType2
import com.soltetec.newstar.module.setctor.data.CodeSetHolder
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.widget.HeaderRefreshView
import com.sina.ggt.httpprovider.data.ElementStock
import kotlinx.android.synthetic.main.fragment_sector_stock_pool.*
import rx.Observable
import rx.functions.Func1
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 个股列表
 */
class StockPoolFragment : NBLazyFragment<BasePresenter<*, *>>() {
    /**
     * Master copy of the stocks. Each reload derives the filtered and sorted result from it
     * without changing it.
     */
    private val allStocks = mutableListOf<ElementStock>()
    /**
     * Scratch copy that is refilled on each filtered reload.
     */
    private val filteredStocks = mutableListOf<ElementStock>()
    /**
     * One entry per header column, matched to headerViews by index.
     */
    private lateinit var configs: Array<RankSortConfig>
    private lateinit var currentConfig: RankSortConfig
    lateinit var adapter: StockPoolAdapter
    /**
     * Tag prefixes to keep. Null or empty means no filtering.
     */
    private var filterTags: HashSet<String>? = null
    private lateinit var headerViews: List<TextView>
    /**
     * None of these Observables sets a scheduler, so the filter, sort and display run on the
     * calling thread during subscribe.
     */
    private fun reloadStocks() {
        filterStocks(allStocks).flatMap {
            buildSortObservable(it)
        }.subscribe {
            showStocks(it)
        }
    }

    private fun filterStocks(stocks: List<ElementStock>): Observable<List<ElementStock>> {
        return Observable.just(stocks).flatMap {
            // With no tags set, the incoming list passes through unchanged.
            if (filterTags.isNullOrEmpty()) Observable.just(stocks) else {
                filteredStocks.clear()
                filteredStocks.addAll(it)
                // 只保留标签前四位在筛选集合中的股票
                Observable.from(filteredStocks).filter {
                    // Only the first four characters of a tag name are compared. For example, a
                    // name "abcdef" matches the set entry "abcd". A name shorter than four
                    // characters is compared whole, and a null name never matches.
                    !it.tags.isNullOrEmpty() && it.tags!!.any {
                        filterTags!!.contains(
                            it.name?.take(4)
                        )
                    }
                }.toList()
            }
        }
    }

    /**
     * Disabled columns get no sort icon. Index i of headerViews reads configs[i], so both lists
     * must stay the same length.
     */
    private fun updateHeaderIcons() {
        headerViews.forEachIndexed { index, textView ->
            if (configs[index].enabled) {
                val drawableId = when (configs[index].sortType) {
                    SortType2.DEFAULT -> R.mipmap.ic_sort_default
                    SortType2.ASC -> R.mipmap.ic_sort_ascending
                    SortType2.DES -> R.mipmap.ic_sort_descending
                }
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0)
            }
        }
    }

    /**
     * 构建一个按当前排序配置排序的 Observable
     */
    private fun buildSortObservable(stockList: List<ElementStock>): Observable<List<ElementStock>> {
        // The values are copied now, so a later header click cannot change a sort that has already
        // been built.
        val sortType = currentConfig.sortType
        val sortKey = currentConfig.sortKey
        return Observable.just(stockList).map(SortMapper(sortType, sortKey))
    }

    /**
     * 展示股票信息列表
     */
    fun showStocks(data: List<ElementStock>?) {
        if (data.isNullOrEmpty()) {
            progress_content.showEmpty()
        } else {
            progress_content.showContent()
            adapter.setNewData(data)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Replaces the master list and then filters, sorts and shows it. The adapter must already
     * exist, because reloadStocks ends in showStocks.
     */
    fun updateStocks(data: List<ElementStock>?) {
        // Null or empty input clears allStocks, so later reloads show an empty list.
        if (data.isNullOrEmpty()) {
            allStocks.clear()
            progress_content.showEmpty()
        } else {
            progress_content.showContent()
            allStocks.clear()
            allStocks.addAll(data)
            reloadStocks()
        }
    }

    fun initView() {
        refresh_layout.setRefreshHeader(HeaderRefreshView(context!!))
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setEnableRefresh(false)
        // The order must match configs. For example, tv_percent at index 2 shows the "涨跌幅" config.
        headerViews = listOf(
            tv_name,
            tv_price,
            tv_percent,
            tv_flow_money,
            tv_flow_market_value
        )
        configs.forEachIndexed { index, config ->
            headerViews[index].text = config.name
            headerViews[index].visibility = View.VISIBLE
            // The listener holds the same config object that is stored in configs, so any sort
            // change it makes is visible through configs and updateHeaderIcons.
            headerViews[index].setOnClickListener(HeaderClickListener(config, this))
        }
        updateHeaderIcons()

        adapter = StockPoolAdapter()
        adapter.setEnableLoadMore(false)
        recycler_view.layoutManager = LinearLayoutManager(activity!!)
        recycler_view.adapter = adapter


        adapter.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as ElementStock).let {
                val intent = QuotationDetailActivity.createParcelableIntent(
                    activity!!,
                    it.getStock(),
                    "dxfklist"
                )
                activity!!.startActivity(intent)
            }
        }
        // This runs after the adapter is created, because updateStocks reaches showStocks, which
        // uses the adapter.
        arguments?.run {
            if (containsKey("STOCK_LIST")) {
                getParcelableArrayList<ElementStock>("STOCK_LIST")!!.let {
                    updateStocks(it)
                }
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_sector_stock_pool
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only "涨跌幅" starts as DES, so it becomes currentConfig when no sortConfig argument is
        // given.
        configs = arrayOf(
            RankSortConfig("成分股", false),
            RankSortConfig("最新价", true, "last_price", textAlign = 1),
            RankSortConfig("涨跌幅", true, "up_down_val", SortType2.DES, 1),
            RankSortConfig("资金流向", true, "flow_val", textAlign = 1),
            RankSortConfig("流通市值", true, "cir_val", textAlign = 1)
        )
        if (configs.any { it.enabled }) {
            // A passed sortConfig sets the sort of the enabled column with the same sortKey and
            // resets the other enabled columns to DEFAULT. For example, a sortConfig with key
            // "flow_val" and ASC leaves only the "资金流向" column non-DEFAULT.
            arguments?.let {
                if (it.containsKey("sortConfig")) {
                    if (it.getParcelable<RankSortConfig>("sortConfig") != null) {
                        currentConfig = it.getParcelable("sortConfig")!!
                        configs.filter { it.enabled }.forEach {
                            it.sortType = if (it.sortKey == currentConfig.sortKey)
                                currentConfig.sortType else SortType2.DEFAULT
                        }
                    }
                }
            }
            // currentConfig is picked again from the array, so it refers to the same object that
            // header clicks change, not to the parcelled copy.
            currentConfig = configs.first { it.enabled && it.sortType != SortType2.DEFAULT }
        } else {
            currentConfig = configs.first { it.sortType != SortType2.DEFAULT }
        }
    }

    companion object {
        fun newInstance(data: List<ElementStock>): StockPoolFragment {
            val fragment = StockPoolFragment()
            val bundle = Bundle().apply {
                // The cast only succeeds when data is an ArrayList at runtime.
                putParcelableArrayList("STOCK_LIST", data as ArrayList<ElementStock>)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private class HeaderClickListener(
        private val config: RankSortConfig,
        private val fragment: StockPoolFragment
    ) : View.OnClickListener {
        /**
         * Clicks on disabled columns do nothing. The other columns are matched by name and reset,
         * the icons are redrawn, and the posted event makes onRefreshEvent reload with the new
         * currentConfig.
         */
        override fun onClick(v: View?) {
            if (config.enabled) {
                config.cycleSortType()
                fragment.configs.filter { it.name != config.name }.forEach {
                    it.resetSort()
                }
                fragment.updateHeaderIcons()
                fragment.currentConfig = config
                EventBus.getDefault().post(ShowFlagEvent(true))
            }
        }
    }

    /**
     * ASC compares t1 to t2. Any other sortType, DEFAULT included, swaps the arguments and sorts
     * descending. Keys other than the three named ones, such as "up_down_val", use getUpDown().
     * compareValues ranks null below any value, so prices 3, null, 1 become null, 1, 3 under ASC
     * and 3, 1, null otherwise. sortedWith returns a new list.
     */
    private class SortMapper(private val sortType: SortType2, private val sortKey: String) :
        Func1<List<ElementStock>, List<ElementStock>> {
        override fun call(sourceList: List<ElementStock>): List<ElementStock> {
            return if (sortType == SortType2.ASC) sourceList.sortedWith(Comparator { t1, t2 ->
                compareValues(
                    when (sortKey) {
                        "last_price" -> t1.last_price
                        "cir_val" -> t1.cir_val
                        "flow_val" -> t1.flow_val
                        else -> t1.getUpDown()
                    },
                    when (sortKey) {
                        "last_price" -> t2.last_price
                        "cir_val" -> t2.cir_val
                        "flow_val" -> t2.flow_val
                        else -> t2.getUpDown()
                    }
                )
            }) else {
                sourceList.sortedWith(Comparator { t1, t2 ->
                    compareValues(
                        when (sortKey) {
                            "last_price" -> t2.last_price
                            "cir_val" -> t2.cir_val
                            "flow_val" -> t2.flow_val
                            else -> t2.getUpDown()
                        },
                        when (sortKey) {
                            "last_price" -> t1.last_price
                            "cir_val" -> t1.cir_val
                            "flow_val" -> t1.flow_val
                            else -> t1.getUpDown()
                        }
                    )
                })
            }
        }
    }

    /**
     * Only events with enabled true trigger a reload.
     */
    @Subscribe
    fun onRefreshEvent(event: ShowFlagEvent) {
        if (event.enabled) reloadStocks()
    }

    /**
     * The new code set replaces the old filter entirely, and the list is filtered and sorted again
     * at once.
     */
    @Subscribe
    fun onFilterRefreshEvent(event: CodeSetHolder) {
        filterTags = event.getCodeSet()
        reloadStocks()
    }

    /**
     * Events posted while the fragment is invisible are not received. A filter change made during
     * that time takes effect only on a later reload.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        EventBus.getDefault().register(this)
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        EventBus.getDefault().unregister(this)
    }
}
