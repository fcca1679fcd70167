/*
 * Shows stock search results with name and symbol highlighted, a watchlist state on each row, and
 * a tap target that depends on how SearchActivity was opened. Each row's tv_state and iv_state are
 * child-click targets: a stock not yet in the watchlist is added if the watchlist has room, and an
 * already-added one is handled like a row tap. EventBus registration in onViewCreated and
 * unregistration in onDestroyView tie OptionalTag events to the view's lifetime; each event
 * refreshes the first row whose symbol matches the tag. On the search home page the list is cut to
 * ten entries.
 */
package com.soltetec.newstar.module.search.result.list

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.ToastUtils2
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.quote.optional.OptionalTag
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.search.SearchActivity
import com.soltetec.newstar.module.search.SearchType
import com.soltetec.newstar.module.search.SearchUsage
import com.soltetec.newstar.module.search.home.SearchHomeFragment
import com.soltetec.newstar.support.helper.StockNavigator
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.utils.StockUiUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

open class SearchResultStockFragment : BaseSearchResultListFragment<Stock>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The check avoids registering twice when the view is recreated, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateAdapter(): BaseQuickAdapter<Stock, BaseViewHolder> {
        var adapter = object : BaseQuickAdapter<Stock, BaseViewHolder>(R.layout.search_result_stock_item) {


            override fun convert(helper: BaseViewHolder, item: Stock) {
                // An empty name clears the text instead of running the highlight replacement.
                if (!TextUtils.isEmpty(item.name)) {
                    // Every occurrence of the search word is wrapped in a brand-red font tag
                    // before being parsed as HTML.
                    val content = item.name.replace(searchingWord, "<font color=${NBApplication.getBrandRedHex()}>$searchingWord</font>")
                    helper.getView<TextView>(com.soltetec.uranus.R.id.tv_stock_name).text = Html.fromHtml(content)
                } else {
                    helper.getView<TextView>(com.soltetec.uranus.R.id.tv_stock_name).text = ""
                }

                // The symbol gets the same treatment as the name: blank when empty, highlighted
                // otherwise.
                if (!TextUtils.isEmpty(item.symbol)) {
                    val content = item.symbol.replace(searchingWord, "<font color=${NBApplication.getBrandRedHex()}>$searchingWord</font>")
                    helper.getView<TextView>(com.soltetec.uranus.R.id.tv_stock_code).text = Html.fromHtml(content)
                } else {
                    helper.getView<TextView>(com.soltetec.uranus.R.id.tv_stock_code).text = ""
                }
                helper.getView<ImageView>(com.soltetec.uranus.R.id.iv).setImageResource(StockUiUtils.getMarketLabelIcon(item))
                // The last row hides its divider.
                helper.getView<View>(R.id.divider)
                    .visibility = if (helper.layoutPosition == itemCount - 1) View.INVISIBLE else View.VISIBLE

                val stock = item

                // The watchlist state decides the controls: when added, tv_state is selected and
                // shown with its label and iv_state is gone; when not added, iv_state shows and
                // tv_state is emptied and hidden.
                val isAdd = OptionalStockManager.isOptional(stock)


                helper.getView<TextView>(R.id.tv_state).isSelected = isAdd
                helper.getView<ImageView>(R.id.iv_state).visibility = if (isAdd) View.GONE else View.VISIBLE

                helper.setText(R.id.tv_state, if (isAdd) "已添加" else "")
                helper.setVisible(R.id.tv_state, isAdd)
                // Both views are registered so their clicks reach onItemChildClickListener below,
                // not the row click.
                helper.addOnClickListener(R.id.tv_state)
                helper.addOnClickListener(R.id.iv_state)


            }
        }
        adapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                when (view!!.id) {
                    R.id.tv_state, R.id.iv_state -> {
                        // 点击添加自选股
                        val stock = adapter!!.getItem(position) as Stock

                        if (!OptionalStockManager.isOptional(stock)) {
                            // When the watchlist cannot take another stock, only a failure toast
                            // is shown and nothing is added.
                            if (!OptionalStockManager.canAddStock()) {
                                ToastUtils2.showTextToast(context, getResources().getString(R.string.add_stock_failed))
                            } else {
                                OptionalStockManager.addStockAndTrack(
                                    stock,
                                    "searchpage",
                                    StockConverter.getStockKey(stock)
                                )
                                ToastUtils2.showResourceToast(context, R.string.text_added)
                                // A full refresh re-runs convert so the tapped row switches to its
                                // added state.
                                adapter.notifyDataSetChanged()
                            }
                        } else {
                            // Tapping the control of an already-added stock navigates just like
                            // tapping the row.
                            onItemClick(adapter, view, position)
                        }
                    }
                }

            }
        }
        return adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Runs on the main thread because it touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionChangedEvent(event: OptionalTag) {
        event.tag?.apply {
            updateOptional(this)
        }
    }

    private fun updateOptional(code: String?) {
        // A null or empty tag, or an adapter with no data, does nothing.
        if (code.isNullOrEmpty()) return
        val data = listAdapter?.data ?: return

        // Refresh only the first row showing the changed stock
        run breaking@{
            // The tag is compared with each row's symbol, and the labelled return stops after the
            // first match, so later rows with the same symbol are not refreshed.
            data.forEachIndexed { index, optionalStock ->
                if (code == (optionalStock as Stock).symbol) {
                    listAdapter?.notifyItemChanged(index)
                    return@breaking
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val stock = adapter!!.getItem(position) as Stock
        // A detached fragment ignores the tap; the cast below assumes the host is SearchActivity.
        activity ?: return


        // Chip-distribution usage opens the chip distribution page, industry-chain usage opens the
        // single-stock page, and any other usage opens the quotation detail with this fragment's
        // source.
        when ((activity as SearchActivity).getUsage()) {
            SearchUsage.CHIP_DISTRIBUTE -> StockNavigator.openChipDistribution(stock, requireActivity())
            SearchUsage.INDUSTRY_CHAIN -> StockNavigator.openSingleStock(stock, requireActivity())
            else -> StockNavigator.openQuotationDetail(stock, requireActivity(), source)
        }
    }

    override fun onSearchType(): SearchType = SearchType.STOCK

    override fun showSearchResult(stocks: MutableList<*>?) {
        // On the search home page only the first ten results are shown
        if (parentFragment is SearchHomeFragment) {
            // E.g. 25 results under the home page become a new list of the first 10; the list is
            // assumed non-null here.
            if (stocks!!.size > 10) {
                super.showSearchResult(ArrayList(stocks.subList(0, 10)))
                return
            }
        }
        super.showSearchResult(stocks)
    }

}
