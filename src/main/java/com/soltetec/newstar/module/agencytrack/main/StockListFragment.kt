/*
 * Shows a stock list for one course, either current positions (type 0) or the stock pool (type 1),
 * as chosen by the fragment arguments. The presenter loads a StockData, and showTrackData fills
 * the adapter. It also adds any new code-plus-market keys to stockList2/stockMap for quote
 * subscription and posts the data and plan intro over EventBus to other subscribers. notifyAdapter
 * pushes prices into the adapter at most once per 2.5 seconds. Header taps cycle each column
 * through a three-state sort, and a PackageMarker event resets the sort and reloads.
 */
package com.soltetec.newstar.module.agencytrack.main

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.ytxemotionkeyboard.systemui.DisplayUtils
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.R
import com.soltetec.newstar.module.agencytrack.main.adapter.StockListAdapter
import com.soltetec.newstar.module.agencytrack.main.model2.TrackModel
import com.soltetec.newstar.module.agencytrack.main.presenter.TrackListPresenter
import com.soltetec.newstar.module.agencytrack.main.view.TrackListView
import com.soltetec.newstar.module.agencytrack.main.model.PackageMarker
import com.soltetec.newstar.module.agencytrack.main.model.StockDataHolder
import com.soltetec.newstar.module.agencytrack.main.model.StringHolder
import com.soltetec.newstar.module.quote.optional.hotStock.BaseSubscribeFragment
import com.sina.ggt.httpprovider.data.agencytrack.PositionData
import com.sina.ggt.httpprovider.data.agencytrack.StockData
import com.sina.ggt.sensorsdata.track
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bundleOf

/**
 * 机构跟踪-股票列表
 */
class StockListFragment : BaseSubscribeFragment<TrackListPresenter>(), TrackListView {

    /**
     * Created in initViews; showTrackData returns early while it is still null.
     */
    private var adapter: StockListAdapter? = null

    /**
     * Inflated once and attached to the adapter only on the first load that finds no footer.
     */
    private var footerView: View? = null

    /**
     * Only gates the timed branch of notifyAdapter; the first-ever refresh bypasses it.
     */
    private var canRefresh: Boolean = true

    //当前界面选择的是股票池(1)或当前持仓(0)
    var listType = 0
        /**
         * Drives which StockData list is shown, the empty-view text, the column titles and which
         * header columns can sort.
         */
        private set

    //列表点击次数,根据点击次数的排序
    private var sortClickCount = 0

    /**
     * Zero means no price refresh has happened yet, which lets the first notifyAdapter call
     * through unconditionally.
     */
    private var lastRefreshTime = 0L
    private var courseNo = ""
    private var courseName = ""

    /**
     * In this class entries are only added, never removed, so stocks from earlier loads stay in
     * the subscription list.
     */
    private var stockList2 = arrayListOf<Stock>()
    /**
     * Keyed by stockCode + market, mirroring stockList2 so each stock is subscribed once.
     */
    private var stockMap = hashMapOf<String, Stock>()

    //上次点击的排序
    private var lastSortTag = -1

    override fun getLayoutResource(): Int = R.layout.fragment_stock_list

    /**
     * The presenter reports back through this fragment's TrackListView methods.
     */
    override fun createPresenter(): TrackListPresenter = TrackListPresenter(TrackModel(), this)

    /**
     * Arguments must be read before initViews, because the adapter and the header labels depend on
     * listType, courseNo and courseName.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard avoids a second registration if the view is recreated, since unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Throws if the fragment was created without arguments; newInstance always sets them.
        listType = requireArguments().getInt("type")
        arguments?.getString("course_no")?.let {
            courseNo = it
        }
        arguments?.getString("course_name_new")?.let {
            courseName = it
        }
        initViews()
        bindSortClickListeners()
        loadData()
    }

    private fun initViews() {
        adapter = StockListAdapter(listType, courseNo, courseName)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        footerView =
            layoutInflater.inflate(R.layout.relocate_record_footer_view, null, false)
        val emptyView = layoutInflater.inflate(R.layout.stock_list_empty_view, null, false)
        emptyView.findViewById<AppCompatTextView>(R.id.text_error_tips).text =
            if (listType == 0) "暂无持仓股票" else "暂无股票入选"
        // Gives the footer's item layout 15dp of padding above and below.
        footerView!!.findViewById<LinearLayout>(R.id.item_layout).setPadding(
            0,
            DisplayUtils.dpToPx(context, 15f),
            0,
            DisplayUtils.dpToPx(context, 15f)
        )
        adapter!!.setEmptyView(emptyView)
        // The stock pool reuses the three header columns for latest price, change and selection
        // date.
        if (listType == 1) {
            requireView().findViewById<TextView>(R.id.tv_price).text = "最新价"
            requireView().findViewById<TextView>(R.id.tv_percent).text = "涨跌幅"
            requireView().findViewById<TextView>(R.id.tv_total_percent).text = "入选日期"
        }
        // Sets the initial sort icons to match the default ordering showTrackData applies.
        resetSortState()
    }

    private fun selectPositionData(stockData: StockData): List<PositionData> {
        return if (listType == 0) stockData.positions else stockData.stockPool
    }

    /**
     * Creates one Stock per unseen key, e.g. stockCode "A1" with market "X" gives key "A1X".
     * Repeats within the same list or across loads are skipped after the first.
     */
    private fun subscribeStocks(
        news: List<PositionData>,
        currentSubscribeList: ArrayList<Stock>,
        currentSubscribeMap: HashMap<String, Stock>
    ) {
        if (news.isNotEmpty()) {
            for (index in 0 until news.size) {
                if (currentSubscribeMap[news[index].stockCode + news[index].market] == null) {
                    val stock = adapter!!.createStock(
                        news[index].stockCode + news[index].market,
                        news[index].stockName
                    )
                    currentSubscribeMap[news[index].stockCode + news[index].market] = stock
                    currentSubscribeList.add(stock)
                }
            }
        }
    }

    private fun loadData() {
        presenter.loadTrackList(courseNo)
    }

    /**
     * For the pool, count 1 on column 3 shows the descending icon, and lastSortTag 3 makes the
     * next date tap advance to 2 (ascending). For positions, the percent and total columns show
     * default icons and lastSortTag keeps its previous value.
     */
    private fun resetSortState() {
        if (listType == 1) {
            //如果是股票池列表
            sortClickCount = 1
            updateSortIcons(3, 1)
            lastSortTag = 3
        } else {
            //如果是当前持仓列表
            sortClickCount = 0
            updateSortIcons(2, 0)
        }
    }

    /**
     * The order is sortClickCount % 3, matching the icon chosen by getSortIconRes for the same
     * count.
     */
    private fun sortAdapter(tag: Int, order: Int) {
        adapter?.sortData(tag, order)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Quotes are only subscribed while the fragment is visible to the user.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        unsubscribe()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        subscribe(stockList2)
    }

    /**
     * Hides the column titles and empties the list, so the empty view shows.
     */
    override fun showError() {
        view?.findViewById<ConstraintLayout>(R.id.title_layout)?.setVisibleIf(false)
        adapter?.setNewData(arrayListOf())
    }

    override fun getStocks(): List<Stock> = stockList2

    override fun showTrackData(stockData: StockData?) {
        val currentAdapter = adapter ?: return
        if (stockData != null) {
            currentAdapter.setNewData(selectPositionData(stockData))
            if (listType == 1) {
                // Only the pool gets an initial sort (date column, order 1), matching
                // resetSortState.
                sortAdapter(3, 1)
            }
            subscribeStocks(selectPositionData(stockData), stockList2, stockMap)

            // Other subscribers receive the whole StockData and, separately, its planIntro.
            EventBus.getDefault().post(StockDataHolder().apply {
                this.stockData = stockData
            })
            EventBus.getDefault().post(StringHolder().apply {
                this.value = stockData.planIntro
            })
        } else {
            currentAdapter.setNewData(arrayListOf())
        }
        val titleLayout = view?.findViewById<ConstraintLayout>(R.id.title_layout)
        // The title row is visible only when the selected list has entries.
        if (stockData == null || selectPositionData(stockData).isEmpty()) {
            titleLayout?.setVisibleIf(false)
        } else {
            titleLayout?.setVisibleIf(true)
        }
        // footerLayoutCount guards against adding the footer again on every reload; the second
        // flag keeps the footer shown together with the empty view.
        if (currentAdapter.footerLayoutCount < 1) {
            currentAdapter.addFooterView(footerView)
            currentAdapter.setHeaderFooterEmpty(false, true)
        }
        // Runs after every load, including a null result, with the accumulated stock list.
        subscribe(stockList2)
    }

    override fun notifyAdapter() {
        val currentTime = System.currentTimeMillis()
        // Reads as (elapsed > 2500 ms && canRefresh) || never refreshed. After a refresh at
        // t=10000, a call at 11000 is dropped and one at 12600 passes; dropped calls are not
        // retried.
        if (currentTime - lastRefreshTime > 2500 && canRefresh || lastRefreshTime == 0.toLong()) {
            // 更新价格
            adapter?.updateStockMap(stockList2, stockMap)
            // 计时防抖
            lastRefreshTime = System.currentTimeMillis()
        }
    }

    /**
     * Delivered on the main thread, because it touches views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: PackageMarker) {
        //重置排序状态并刷新列表数据
        resetSortState()
        loadData()
    }

    private fun bindSortClickListeners() {
        // The price column sorts only in the stock pool; in the positions list its taps do nothing
        // and its icon is cleared.
        requireView().findViewById<TextView>(R.id.tv_price)?.setOnClickListener {
            if (listType == 1) {
                //当前是股票池列表
                track("click_GroupCourse_gupiaochi_order", "title" to "zuixinjia")
                // Each tap advances the count, repaints the icons and sorts by count % 3. Three
                // taps on one column give counts 1, 2, 3, so the orders are 1, 2, 0.
                advanceSortState(1)
                updateSortIcons(1, sortClickCount)
                sortAdapter(1, sortClickCount % 3)
                lastSortTag = 1
            }
        }
        requireView().findViewById<TextView>(R.id.tv_percent)?.setOnClickListener {
            if (listType == 0) {
                //当前是当前持仓列表
                track("click_GroupCourse_dangqianchcang_order", "title" to "zhangdiefu")
            } else {
                track("click_GroupCourse_gupiaochi_order", "title" to "zhangdiefu")
            }
            advanceSortState(2)
            updateSortIcons(2, sortClickCount)
            sortAdapter(2, sortClickCount % 3)
            lastSortTag = 2
        }
        requireView().findViewById<TextView>(R.id.tv_total_percent)?.setOnClickListener {
            if (listType == 0) {
                //当前是当前持仓列表
                track("click_GroupCourse_dangqianchcang_order", "title" to "leijizhangdiefu")
            } else {
                track("click_GroupCourse_gupiaochi_order", "title" to "ruxuanriqi")
            }
            advanceSortState(3)
            updateSortIcons(3, sortClickCount)
            sortAdapter(3, sortClickCount % 3)
            lastSortTag = 3
        }
    }

    /**
     * Tapping the same column again increments the count; switching to another column restarts it
     * at 1. The count is only ever used modulo 3.
     */
    private fun advanceSortState(tag: Int) {
        sortClickCount = if (lastSortTag == tag) {
            sortClickCount + 1
        } else {
            1
        }
    }

    /**
     * Only the column named by tag shows the pointer-based icon; the other sortable columns show
     * the default icon.
     */
    private fun updateSortIcons(tag: Int, pointer: Int) {
        //更新排序icon图片
        val endDrawable2: Int
        val endDrawable3: Int
        if (listType == 1) {
            val endDrawable1: Int
            when (tag) {
                2 -> {
                    endDrawable1 = getSortIconRes(0)
                    endDrawable2 = getSortIconRes(pointer)
                    endDrawable3 = getSortIconRes(0)
                }
                3 -> {
                    endDrawable1 = getSortIconRes(0)
                    endDrawable2 = getSortIconRes(0)
                    endDrawable3 = getSortIconRes(pointer)
                }
                else -> {
                    endDrawable1 = getSortIconRes(pointer)
                    endDrawable2 = getSortIconRes(0)
                    endDrawable3 = getSortIconRes(0)
                }
            }
            view?.findViewById<TextView>(R.id.tv_price)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, endDrawable1, 0)
        } else {
            // In the positions list, a tag other than 2 or 3 leaves both remaining columns with no
            // icon at all.
            view?.findViewById<TextView>(R.id.tv_price)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            when (tag) {
                2 -> {
                    endDrawable2 = getSortIconRes(pointer)
                    endDrawable3 = getSortIconRes(0)
                }
                3 -> {
                    endDrawable2 = getSortIconRes(0)
                    endDrawable3 = getSortIconRes(pointer)
                }
                else -> {
                    endDrawable2 = 0
                    endDrawable3 = 0
                }
            }
        }
        view?.findViewById<TextView>(R.id.tv_percent)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, endDrawable2, 0)
        view?.findViewById<TextView>(R.id.tv_total_percent)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, endDrawable3, 0)
    }

    /**
     * Maps count % 3 as 1 → descending, 2 → ascending, 0 → default.
     */
    private fun getSortIconRes(pointer: Int): Int {
        return when (pointer % 3) {
            1 -> { R.mipmap.ic_sort_descending }
            2 -> { R.mipmap.ic_sort_ascending }
            else -> { R.mipmap.ic_sort_default }
        }
    }

    companion object {
        /**
         * Stores the three arguments under the keys that onViewCreated reads back.
         */
        fun newInstance(type: Int, courseNo: String, courseName: String): StockListFragment =
            StockListFragment::class.java.newInstance().apply {
                arguments = bundleOf("type" to type, "course_no" to courseNo, "course_name_new" to courseName)
            }
    }
}
