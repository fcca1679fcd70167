/*
 * Search home screen for the bull/bear area, driven by a SearchHomePresenter built with the common
 * search usage. onViewCreated calls initViews, which reads the optional page_type argument, hands
 * it to the presenter and both adapters, binds the views and wires a five-column tool grid. The
 * presenter then calls back into showSearchHistoryResult, showHotStocks and showIcons. These mark
 * stocks already in the optional list, fill adapters and toggle visibility. Tool taps branch on
 * positionType, and the lifecycle methods bracket their super calls with NBS session tracing.
 */
package com.soltetec.newstar.module.search.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorneza.data.Stock
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.nortevio.ngt.quotation.data.Quotation
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.module.headline.HeadlineListHelper
import com.soltetec.newstar.module.me.home.AiDiagnosisActivity
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.search.SearchUsage
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.sina.ggt.domain.config.PageType
import com.sina.ggt.httpprovider.data.IconData

/**
 * 多空搜索
 */
@NBSInstrumented
class BullBearSearchFragment : NBLazyFragment<SearchHomePresenter>(), SearchHomeView {
    /**
     * Views are bound in initViews and stay null until onViewCreated runs, which is why most
     * callbacks use safe calls.
     */
    private var emptyChooseView: FrameLayout? = null
    private var clearHistoryLayout: RelativeLayout? = null
    private var chatText: TextView? = null
    private var hotUseLayout: LinearLayout? = null
    private var hotRecyclerView: RecyclerView? = null
    private var hotToolsAdapter: HotToolsAdapter? = null
    private var stockRecyclerView: RecyclerView? = null
    private var optionalStockAdapter: OptionalStockAdapter? = null

    /**
     * Set from the page_type argument; stays null when the fragment has no arguments.
     */
    private var pageType: String? = null

    override fun createPresenter(): SearchHomePresenter {
        return SearchHomePresenter(SearchHomeModel(), this,
            SearchUsage.COMMON
        )
    }


    /**
     * Sets isAdd on each history stock: true when the optional-stock list contains an equal stock
     * or any stock with the same marketCode, false otherwise. A null or empty history, or a null
     * or empty optional list, leaves the flags untouched. For example, a stock that equals no
     * optional entry but shares its marketCode with one still ends with isAdd true.
     */
    private fun markAddedStocks(history: List<Stock>?) {
        if (history?.isEmpty() == false) {
            OptionalStockManager.getAllStocks()?.let {
                if (!it.isNullOrEmpty()) {
                    for (stock in history) {
                        stock.isAdd = it.contains(stock)
                        for (stock1 in it) {
                            if (stock1.marketCode == stock.marketCode) {
                                stock.isAdd = true
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    override fun showSearchResult(history: List<Stock>) {

    }

    /**
     * The history list is not handed to an adapter here; only visibility follows it. An empty list
     * hides the clear-history row and shows the empty placeholder, and a non-empty list does the
     * reverse.
     */
    override fun showSearchHistoryResult(history: List<Stock>) {
        markAddedStocks(history)
        if (history.isEmpty()) {
            clearHistoryLayout?.setGone()
            emptyChooseView?.setVisible()
        } else {
            clearHistoryLayout?.setVisible()
            emptyChooseView?.setGone()
        }
    }

    override fun showQuotes(hotSearch: List<Quotation>) {

    }

    override fun showHotStocks(list: List<Stock>) {
        // Marking comes before setNewData so the adapter binds rows with current isAdd flags. An
        // empty list only hides the clear-history row and leaves the previous adapter data in
        // place.
        markAddedStocks(list)
        if (list.isEmpty()) {
            clearHistoryLayout?.setGone()
        } else {
            optionalStockAdapter?.setNewData(list)
            optionalStockAdapter?.setFooterView(
                HeadlineListHelper.createNoMoreFooterWithText(
                    requireContext(),
                    "没有更多了"
                )
            )
            clearHistoryLayout?.setVisible()
        }
    }

    override fun showIcons(iconList: MutableList<IconData>) {
        // Uses non-null assertions, so this must not run before initViews has bound the layout and
        // the adapter.
        if (iconList.isEmpty()) {
            hotUseLayout!!.visibility = View.GONE
        } else {
            hotUseLayout!!.visibility = View.VISIBLE
            hotToolsAdapter!!.setNewData(iconList)
        }
    }

    /**
     * positionType "1" opens AiDiagnosisActivity with source "other", "2" opens the VIP_BS_SIGNAL
     * web page, and "3" opens the win-guide page. Any other value does nothing. The cast assumes
     * the adapter holds IconData.
     */
    private fun handleIconClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val iconData = adapter.getItem(position) as IconData
        if (iconData.positionType == "1") {
            val bundle = Bundle()
            bundle.putString(
                "source",
                "other"
            )
            val intent = Intent(requireActivity(), AiDiagnosisActivity::class.java)
            intent.putExtras(bundle)
            requireActivity().startActivity(intent)

        } else if (iconData.positionType == "2") {
            val intent = WebViewIntentHelper.pageTypeIntent(
                requireActivity(),
                PageType.VIP_BS_SIGNAL
            )
            startActivity(intent)
        } else if (iconData.positionType == "3") {
            val intent = WebViewIntentHelper.winGuideIntent(requireActivity())
            startActivity(intent)

        }

    }

    private fun initViews(view: View) {
        // The page type is read before the adapters are built because OptionalStockAdapter takes
        // it in its constructor; the presenter gets it through setShowType.
        if (arguments != null) {
            pageType = requireArguments().getString("page_type")
            presenter.setShowType(pageType)
        }
        emptyChooseView = view.findViewById(R.id.empty_choose)
        clearHistoryLayout = view.findViewById(R.id.rl_clear_history)
        chatText = view.findViewById(R.id.tv_chat)
        hotUseLayout = view.findViewById(R.id.ll_hot_use)

        hotRecyclerView = view.findViewById(R.id.rc_hot_use)
        stockRecyclerView = view.findViewById(R.id.rv_stock)
        optionalStockAdapter = OptionalStockAdapter(pageType = pageType, activity = activity)
        stockRecyclerView?.adapter = optionalStockAdapter
        hotToolsAdapter = HotToolsAdapter(R.layout.item_hot_tools)
        // A null type leaves HotToolsAdapter on its own default page type.
        hotToolsAdapter?.setPageType(arguments?.getString("page_type"))
        val gridLayoutManager = GridLayoutManager(activity, 5)
        hotRecyclerView?.layoutManager = gridLayoutManager
        hotRecyclerView?.adapter = hotToolsAdapter
        hotToolsAdapter!!.setOnItemClickListener { adapter, view, position -> handleIconClick(adapter, position) }
    }


    /**
     * The NBS start call precedes super.onCreate and the end call follows it, so the traced span
     * covers the base class work.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(BullBearSearchFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(BullBearSearchFragment::class.java.name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(BullBearSearchFragment::class.java.name, "com.soltetec.newstar.module.search.home.BullBearSearchFragment",container)
        // Inflated with attachToRoot false; the fragment framework adds the returned view to the
        // container.
        val fragmentView = inflater.inflate(R.layout.fragment_bull_bear_search, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(BullBearSearchFragment::class.java.name, "com.soltetec.newstar.module.search.home.BullBearSearchFragment")
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        // Reports whether the fragment is visible at pause time, before the base pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(BullBearSearchFragment::class.java.name, this.isVisible)
        super.onPause()

    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(BullBearSearchFragment::class.java.name, "com.soltetec.newstar.module.search.home.BullBearSearchFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(BullBearSearchFragment::class.java.name, "com.soltetec.newstar.module.search.home.BullBearSearchFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(BullBearSearchFragment::class.java.name, "com.soltetec.newstar.module.search.home.BullBearSearchFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(BullBearSearchFragment::class.java.name, "com.soltetec.newstar.module.search.home.BullBearSearchFragment")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Visibility changes are reported to the NBS session before the base class handles them.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, BullBearSearchFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

}
