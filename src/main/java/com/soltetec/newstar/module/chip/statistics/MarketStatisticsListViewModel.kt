/*
 * Drives a paged, sortable statistics list for a tabbed screen. loadData fetches the tabs through
 * fetchList, publishes them and selects the tab at index. loadListData, sortBy, refresh and
 * loadNextPage all end in loadPage, which calls fetchPage and replaces or appends rows.
 * selectedItem, sort and page form the shared cursor, and refresh, sortBy and loadNextPage do
 * nothing until loadListData has selected an item. Tabs report progress on pages and rows on
 * state: 1 before a first request, 2 when nothing came back, 3 when a first load fails, and 0
 * otherwise.
 */
package com.soltetec.newstar.module.chip.statistics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.chip.MarketStatisticsListData
import com.sina.ggt.httpprovider.data.chip.MarketStatisticsListItem
import com.sina.ggt.httpprovider.utils.ControlledRunner
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

abstract class MarketStatisticsListViewModel<T> : ViewModel() {

    companion object {
        // 每页请求条数
        private const val NUMBER_PER_PAGE = 30
    }

    // 列表数据
    val list: LiveData<List<T>>
        get() = _list

    // 列表内容
    val items: LiveData<ArrayList<MarketStatisticsListItem>>
        get() = _items

    // 列表页面状态
    val state: LiveData<Int>
        get() = _state

    // 标签列表加载状态
    val pages: LiveData<Int>
        get() = _pages

    // 判断是否还要有更多数据
    val hasMore: LiveData<Boolean>
        get() = _hasMore

    // 指定行情标签
    var index = 0

    // 已选中标签
    private var selectedItem: T? = null

    // 上传排序参数
    private var sort = "-winRate"

    // 当前页码
    private var page = 1

    /**
     * Subclasses supply both requests; a null result is handled the same as an unsuccessful one.
     */
    @Suppress("RedundantSuspendModifier")
    abstract suspend fun fetchList(): Result<List<T>>?

    @Suppress("RedundantSuspendModifier")
    abstract suspend fun fetchPage(
        page: Int,
        pageSize: Int,
        item: T,
        sort: String
    ): Result<MarketStatisticsListData>?

    private val _pages = MutableLiveData<Int>()
    private val _list = MutableLiveData<List<T>>()

    private val _state = MutableLiveData<Int>()
    private val _hasMore = MutableLiveData<Boolean>()
    private val _items = MutableLiveData<ArrayList<MarketStatisticsListItem>>()

    private val runner = ControlledRunner<Unit>()
    private val listRunner = ControlledRunner<Unit>()

    private fun loadPage(page: Int, item: T, sort: String) {
        viewModelScope.launch {
            // Captured before the request so a later page extends the rows that were shown when it
            // was asked for.
            val oldData: ArrayList<MarketStatisticsListItem>? = _items.value
            runner.cancelPreviousThenRun {
                try {
                    val result = fetchPage(page, NUMBER_PER_PAGE, item, sort)
                    if (result != null && result.isNewSuccess()) {
                        val listData = result.data
                        if (listData != null || page != 1) {
                            val count = listData!!.count
                            // Rows are rejected only on page 1 when count is 0 or summaryList is
                            // empty with isEnd true; for example, page 1 with count 0 ends in
                            // state 2, while page 3 with count 7 and an empty summaryList is still
                            // accepted.
                            if ((count == null || count != 0) &&
                                (!listData.summaryList.isNullOrEmpty() || listData.isEnd != true || page != 1)
                            ) {
                                // Paging continues only when isEnd is explicitly false; a null
                                // isEnd stops it.
                                _hasMore.value = listData.isEnd == false

                                // Page 1 starts a new list; later pages append to the captured
                                // rows.
                                val data: ArrayList<MarketStatisticsListItem>? = if (page == 1) {
                                    arrayListOf()
                                } else {
                                    oldData
                                }

                                data?.addAll(listData.summaryList!!)
                                _items.value = data
                                _state.value = 0
                                // The page number advances only on success, so if page 3 fails
                                // page stays 2 and loadNextPage asks for 3 again.
                                this@MarketStatisticsListViewModel.page = page
                                return@cancelPreviousThenRun
                            }
                        }
                        _items.value = arrayListOf()
                        _state.value = 2
                        _hasMore.value = false
                    } else {
                        // With nothing shown yet, or on page 1, rows are cleared with state 3; a
                        // failed later page keeps the current rows and just leaves the loading
                        // state.
                        if (oldData == null || page == 1) {
                            _items.value = arrayListOf()
                            _state.value = 3
                            _hasMore.value = false
                        } else {
                            _state.value = 0
                        }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    if (oldData == null || page == 1) {
                        _items.value = arrayListOf()
                        _state.value = 3
                        _hasMore.value = false
                    } else {
                        _state.value = 0
                    }
                }
            }
        }
    }

    /**
     * For example, sortKey(2, -1) gives "-jzd90" and sortKey(2, 1) gives "jzd90", while param 0
     * gives "-winRate" for any id; the defaults (0, -1) also yield "-winRate", matching the
     * initial sort.
     */
    private fun sortKey(id: Int, param: Int): String {
        var key = if (param == 0) {
            "-winRate"
        } else {
            when (id) {
                1 -> "mean"
                2 -> "jzd90"
                3 -> "jzd70"
                else -> "winRate"
            }
        }
        if (param == -1) {
            key = "-$key"
        }
        return key
    }

    /**
     * Skips the duplicate check in loadListData, so page 1 is always requested again with the
     * current sort.
     */
    fun refresh() {
        selectedItem?.let {
            _state.value = 1
            loadPage(1, it, sort)
        }
    }

    fun loadData() {
        viewModelScope.launch {
            val oldList: List<T>? = _list.value
            // The loading value is set only when no tabs exist yet, so a reload keeps the existing
            // tabs shown; failures likewise set 3 only then.
            oldList ?: run {
                _pages.value = 1
            }

            listRunner.cancelPreviousThenRun {
                try {
                    val result = fetchList()
                    if (result != null && result.isNewSuccess()) {
                        val data = result.data
                        // An empty tab list sets 2 and leaves the previously published tabs
                        // unchanged.
                        if (data.isNullOrEmpty()) {
                            _pages.value = 2
                            return@cancelPreviousThenRun
                        }
                        _list.value = data
                        _pages.value = 0
                        // Selects the tab at index when it is in range; because loadListData
                        // ignores an unchanged item and sort, a reload with equal data does not
                        // request rows again.
                        data.getOrNull(index)?.let { loadListData(it) }
                    } else if (oldList == null) {
                        _pages.value = 3
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    if (oldList == null) {
                        _pages.value = 3
                    }
                }
            }
        }
    }

    fun sortBy(id: Int, param: Int) {
        selectedItem?.let {
            loadListData(it, id, param)
        }
    }

    /**
     * param = 0 时排序参数为 "-winRate"；
     * 否则按 id 选择字段（1: mean，2: jzd90，3: jzd70，其余: winRate），param = -1 时字段前加 "-"
     */
    fun loadListData(item: T, id: Int = 0, param: Int = -1) {
        val sort = sortKey(id, param)

        // The same item, compared with equals, and the same sort would only repeat the page 1
        // request.
        if (selectedItem == item && this.sort == sort) {
            return
        }
        selectedItem = item
        this.sort = sort
        _state.value = 1
        loadPage(1, item, sort)
    }

    fun loadNextPage() {
        selectedItem?.let {
            loadPage(page + 1, it, sort)
        }
    }
}
