/*
 * Lists the member stocks of a plate in a sortable, paged list. The stock from the arguments goes
 * to PlateStockPresenter, which calls back through the PlateStockView methods. Those callbacks
 * fill the adapter, end paging, and switch the progress widget between loading, content, empty and
 * error. Tapping a sort header shows the loading overlay and asks the presenter for the new order,
 * and scrolling to the end asks it for the next page. Tapping a row opens the quote detail screen
 * for that stock.
 */
package com.soltetec.newstar.module.quote.detail.plate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.mvp.framework.model.ModelHelper
import com.lorneza.data.Stock
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.SortOrder
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.listener.OptionalListener
import com.soltetec.newstar.provider.framework.NBLazyFragment
import kotlinx.android.synthetic.main.fragment_plate_stock.*

@NBSInstrumented
class PlateStockFragment : NBLazyFragment<PlateStockPresenter>(), PlateStockView, OptionalListener {

    // Read from the arguments in onViewCreated and handed to the presenter. It is not read again
    // in this fragment.
    private var stock: Stock? = null
    private var adapter: PlateStockAdapter? = null

    override fun createPresenter(): PlateStockPresenter {
        return PlateStockPresenter(ModelHelper(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(PlateStockFragment::class.java.name, "com.soltetec.newstar.module.quote.detail.plate.PlateStockFragment", container)
        val inflate = inflater.inflate(R.layout.fragment_plate_stock, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(PlateStockFragment::class.java.name,"com.soltetec.newstar.module.quote.detail.plate.PlateStockFragment")
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header and list are set up before the presenter receives the stock, so the adapter
        // and tab listener already exist if the presenter calls back.
        initViews()
        stock = requireArguments().getParcelable(ARG_STOCK)
        presenter.setStock(stock)
        // The overlay stays up until the presenter calls showContent, showEmpty or showError.
        progress_widget.showLoadingOverlay()
    }

    private fun initViews() {
        initHead()
        initRecycler()
    }

    private fun initHead() {
        plate_head.setTabClickListener(this)
        plate_head.clearPriceIcon()
        // The header starts in HighDown order. The presenter can change the arrow later through
        // setSortType.
        plate_head.setCurrentTitleBarRaiseAndDownState(SortOrder.HighDown)
    }

    private fun initRecycler() {
        adapter = PlateStockAdapter(this)
        plate_rc.adapter = adapter
        plate_rc.layoutManager = LinearLayoutManager(requireActivity())
        // Receives the tapped Stock and opens its detail screen, passing the tag "other".
        adapter?.onStockClickListener = {
            //跳详情
            requireActivity().startActivity(QuotationDetailActivity.createParcelableIntent(requireActivity(), it, "other"))
        }
        // Each scroll to the end asks the presenter for the next page. The presenter answers
        // through showStocks.
        plate_rc.setOnLoadMoreListener {
            presenter.loadMore();
        }
    }


    // Hands the list to the adapter. When isNoMore is true, load-more is disabled so scrolling
    // stops calling presenter.loadMore. Otherwise the load-more state is completed so the next
    // page can be requested.
    override fun showStocks(t: List<Stock>?, isNoMore: Boolean) {
        adapter?.setStocks(t)
        if (isNoMore) {
            plate_rc.setDisableLoadMore()
        } else {
            plate_rc.loadMoreComplete()
        }
    }

    override fun onRankSelected(quoteSortType: SortOrder) {
        // Synthetic view properties return null once the fragment's view is gone, so the overlay
        // is only shown while the view exists.
        if (progress_widget != null) {
            progress_widget.showLoadingOverlay()
        }
        // Asks the presenter to reload in the chosen order. The result arrives through showStocks
        // and one of the state callbacks, which lift the overlay.
        presenter.toggleSortType(quoteSortType)


    }

    override fun onRankDeselected(quoteSortType: SortOrder) {
    }

    override fun showLoginPrompt() {
    }

    override fun showError() {
        progress_widget.showError();
    }

    override fun showEmpty() {
        progress_widget.showEmpty()
    }

    override fun showContent() {
        progress_widget.showContent()
    }

    // Lets the presenter set the header arrow, keeping it in step with the order it actually
    // applies.
    override fun setSortType(priceStockSortType: SortOrder) {
        plate_head.setCurrentTitleBarRaiseAndDownState(priceStockSortType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(PlateStockFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(PlateStockFragment::class.java.name)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,PlateStockFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val ARG_STOCK = "stock"

        /**
         * Unlike PlatePankouFragment.newInstance, the stock here is non-null, but onViewCreated
         * still reads it back as nullable.
         */
        fun newInstance(stock: Stock): PlateStockFragment {
            val fragment = PlateStockFragment()
            val args = Bundle()
            args.putParcelable(ARG_STOCK, stock)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(PlateStockFragment::class.java.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PlateStockFragment::class.java.name, "com.soltetec.newstar.module.quote.detail.plate.PlateStockFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(PlateStockFragment::class.java.name,"com.soltetec.newstar.module.quote.detail.plate.PlateStockFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(PlateStockFragment::class.java.name,"com.soltetec.newstar.module.quote.detail.plate.PlateStockFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(PlateStockFragment::class.java.name,"com.soltetec.newstar.module.quote.detail.plate.PlateStockFragment")
    }
}
