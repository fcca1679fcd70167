/*
 * Shows paged stock search results for a keyword and acts on a tapped result. search resets to
 * page 0 and asks the presenter for 20 stocks, which arrive in showStocks. Reaching the end of the
 * list calls onLoadMoreRequested, and later pages come back through showNullableStocks, or through
 * onNoResult, which steps the page back. fromWhere is read from the arguments before the list is
 * set up, and it decides whether a tap opens diagnosis (1) or goes to the onStockSelected callback
 * (2). A tap that needs login sets awaitingLogin, and a later enabled Flag event opens diagnosis
 * for the stored stock.
 */
package com.soltetec.aidiagnosis.module.search.result

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorneza.data.Stock
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.module.diagnosis.home.util.DiagnosisEntryHelper
import com.soltetec.aidiagnosis.module.search.SearchResultView
import com.soltetec.aidiagnosis.module.search.result.adapter.AiSearchResultAdapter
import com.soltetec.aidiagnosis.module.search.result.data.SearchResultPresenter
import com.soltetec.aidiagnosis.module.search.result.data.SearchResultRepository
import com.soltetec.aidiagnosis.util.LoginGuard
import com.soltetec.android.kotlin.ext.eventbus.register
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.eventbus.unregister
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.base.provider.framework.NBLazyFragment
import com.sina.ggt.httpprovider.HttpApiFactory
import kotlinx.android.synthetic.main.layout_search_result_fragment.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AiSearchResultFragment : NBLazyFragment<SearchResultPresenter>(),
    SearchResultView, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Last tapped stock, kept so openDiagnosis can still use it after an asynchronous login.
     */
    private var selectedStock: Stock? = null

    /**
     * True only between a tap that started login and the first enabled login event handled with a
     * view present; it keeps the handler from reacting to logins started elsewhere.
     */
    private var awaitingLogin = false

    /**
     * Zero-based page number sent with each request of 20 stocks.
     */
    private var pageIndex = 0

    private var keyword: String? = null
    private var onStockSelected: ((Stock) -> Unit)? = null

    private val markets = arrayOf("sh", "sz")

    /**
     * Replaced in initRecyclerView when fromWhere is 2, so the final instance is only known after
     * onViewCreated.
     */
    private var adapter = AiSearchResultAdapter()

    /**
     * 来源
     *
     * 1：打开诊股 2：回调选中的股票
     * */
    private var fromWhere = 1

    override fun createPresenter(): SearchResultPresenter {
        return SearchResultPresenter(
            SearchResultRepository(
                HttpApiFactory.getSearchApi()
            ), this
        )
    }

    fun setOnStockSelectedListener(onStockSelected: ((Stock) -> Unit)?) {
        this.onStockSelected = onStockSelected
    }

    override fun getLayoutResource(): Int {
        return R.layout.layout_search_result_fragment
    }

    /**
     * 显示股票
     *
     * @param result
     */
    override fun showStocks(result: MutableList<Stock>) {
        search_result_root.setVisible()
        search_result_empty.setGone()
        // The adapter is attached here rather than in initRecyclerView, so the list has none until
        // the first result. The keyword is set before the data so the new rows bind with it.
        search_result_root.adapter=adapter
        adapter.setKeyword(keyword)
        adapter.setNewData(result)
        // A short page means no further pages: 12 results end load-more, while 20 allow another
        // request.
        if (result.size < 20) {
            adapter.loadMoreEnd()
        }else{
            adapter.loadMoreComplete()
        }
    }

    override fun showNullableStocks(result: MutableList<Stock>?) {
        // A null or empty later page ends paging and leaves the list unchanged.
        if(result.isNullOrEmpty()){
            adapter.loadMoreEnd()
        }else if(result.size<20){
            adapter.addData(result)
            adapter.loadMoreEnd()
        }else{
            adapter.addData(result)
            adapter.loadMoreComplete()
        }
    }

    override fun onNoResult() {
        search_result_root.setGone()
        search_result_empty.setVisible()
        // Undoes the increment from onLoadMoreRequested, for example page 2 back to 1, so the next
        // request repeats that page.
        if(pageIndex>0){
            pageIndex -= 1
        }
        adapter.loadMoreEnd()
    }

    private fun initRecyclerView() {
        if (context == null) {
            return
        }
        // This must happen before the load-more and click listeners are attached, because they are
        // set on this new instance.
        if(fromWhere == 2){
            adapter = AiSearchResultAdapter(R.layout.item_search_result)
        }
        search_result_root.layoutManager =
            LinearLayoutManager(requireContext())
        adapter.setEnableLoadMore(true)
        adapter.setOnLoadMoreListener(this, search_result_root)
        adapter.setLoadMoreView(SearchResultLoadMoreView())
        adapter.onItemChildClickListener = this

    }

    /**
     * 打开诊股
     */
    private fun openDiagnosis() {
        DiagnosisEntryHelper.checkVipAndOpen(requireActivity(), selectedStock, true,"search_result")
    }

    /**
     * 搜索关键词
     *
     * @param keyWords
     */
    fun search(keyWords: String?) {
        pageIndex = 0
        keyword = keyWords
        // When StringUtils.isEmpty reports the keyword empty, no request is sent; the empty list
        // passed to showStocks also ends load-more.
        if (!StringUtils.isEmpty(keyWords)) {
            //股票搜索
            presenter?.searchStocksReportingErrors("stock", keyword, pageIndex, 20, markets)
        } else {
            //结果为空
            showStocks(ArrayList())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment stays registered from onCreate to onDestroy, so login events can arrive
        // while there is no view; the handler checks for the view.
        register()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregister()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // A Bundle without this key yields 0, which matches neither tap branch; with no
            // arguments at all, the value stays 1.
            fromWhere = it.getInt("from_where")
        }
        initRecyclerView()
    }

    override fun onLoadMoreRequested() {
        // The page is advanced before the request; onNoResult steps it back.
        pageIndex += 1
        presenter?.searchStocksAllowingEmpty("stock", keyword, pageIndex, 20, markets)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Set on any child click, before the view id is checked.
        selectedStock = (adapter?.getItem(position) as Stock)
        if(view?.id==R.id.search_optional_item){
            if(fromWhere == 1){
                val context = requireContext()
                if(LoginGuard.isLoggedIn()){
                    openDiagnosis()
                }else{
                    awaitingLogin = true
                    LoginGuard.startLogin(context,"")
                }
            }
            if(fromWhere==2){
                // Non-null here because it was assigned from the tapped item above.
                onStockSelected?.invoke(selectedStock!!)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChangedEvent(event: Flag) {
        // Ignores logout events (enabled false) and logins not started by a tap here.
        if(!event.enabled || !awaitingLogin){
            return
        }
        // A login started from a tap here opens diagnosis for that stock, after 500 ms.
        val root = layout_ai_result_search ?: return
        // The flag is cleared only after the view check, so if the view is gone it stays set and a
        // later login event can still open diagnosis.
        awaitingLogin = false
        root.postDelayed({
            openDiagnosis()
        },500L)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // Runs each time the fragment becomes visible to the user.
        DiagnosisEntryHelper.registerCourseActions()
    }

    companion object
}
