/*
 * Shows one market section's ranking lists as a row of sort tabs above a list of quotes.
 * onViewCreated runs initViews, which loads the sort configs and wires both adapters; requestData
 * must come after it, since it uses the model, adapter and progress view. Each result is a list of
 * lists, one per tab, kept in rankData so that switching tabs redraws without a new request. At
 * most one subscription is held; it is dropped before each new request and on destroy. Header taps
 * go to headerClickListener, and row taps open the detail screen with the shown list.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.gone
import com.soltetec.android.kotlin.ext.setPaddingBottom
import com.soltetec.android.kotlin.ext.visible
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.quote.quotelist.model.MarketSection
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankSortConfig
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.soltetec.newstar.module.quote.quote.quotelist.model.ToggleItem
import com.soltetec.newstar.module.quote.quote.quotelist.widget.GridSpacingItemDecoration
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.widget.ProgressContent
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.sensorsdata.SensorsElementAttr
import org.jetbrains.anko.dip
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * 行情排行榜，按排序配置切换排行标签
 */
class RankListFragment(
  val rankPage: MarketSection,
  private val hideSpace: Boolean = false,
  val source: String
) : PresenterDelegate<LifecyclePresenter<*, *>>() {
  private lateinit var spaceView: View
  private lateinit var headerView: TextView
  private lateinit var progressView: ProgressContent
  private lateinit var percentTipView: TextView
  private lateinit var titleRecycler: RecyclerView
  private lateinit var recyclerView: RecyclerView
  private lateinit var adapter: QuoteListRankAdapter
  private lateinit var model: QuoteRankModel
  private var subscription: Subscription? = null
  private lateinit var configs: Array<RankSortConfig>
  /**
   * Must be assigned before the header is tapped; reading an unset lateinit throws
   * UninitializedPropertyAccessException.
   */
  lateinit var headerClickListener: (RankSortConfig, Int) -> Unit
  /**
   * The outer index matches the tab position and the configs index; this stays empty until the
   * first result arrives.
   */
  private var rankData: List<List<SimpleQuote>> = emptyList()
  private val titleAdapter = TitleTabAdapter()
  //切换排行标签时神策埋点的列表名称
  private val listNames = arrayOf("Increase_range_list", "drop_range_list", "volume_list", "PE_ratio_list")


  /**
   * Picks the inner list for the selected tab, so with selectedPosition 2 the adapter gets
   * list[2].
   */
  private fun showRankData(list: List<List<SimpleQuote>>) {
    // 排行榜主界面第一个列表为空时隐藏该排行榜
    if (rankPage == MarketSection.MAIN) {
      // On the MAIN section, an empty result or an empty first list hides the whole view instead
      // of showing an empty ranking.
      if (list.isEmpty()) {
        contentView.gone()
        return
      }
      // isNullOrEmpty also treats a null inner list as empty.
      if (list[0].isNullOrEmpty()) {
        contentView.gone()
        return
      }
    }
    contentView.visible()
    rankData = list
    // Uses the current selection so that a refresh keeps the user on the same tab.
    adapter.setNewData(rankData[titleAdapter.selectedPosition])
  }

  private fun initViews() {
    model = QuoteRankModel()
    // The configs set the tab count, the subtitles and the header click target; first() below
    // throws on an empty array, so at least one config is required.
    configs = model.getSortConfigs(rankPage)

    spaceView = contentView.findViewById(R.id.view_space)
    headerView = contentView.findViewById(R.id.tv_rank_header)
    progressView = contentView.findViewById(R.id.progress_content)
    percentTipView = contentView.findViewById(R.id.tv_percent_tip)
    titleRecycler = contentView.findViewById(R.id.title_recycler)
    recyclerView = contentView.findViewById(R.id.recycler_view)

    spaceView.visibility = if (hideSpace) View.GONE else View.VISIBLE

    headerView.text = rankPage.value
    headerView.setOnClickListener {
      if (configs.isNotEmpty() && configs.size > titleAdapter.selectedPosition) {
        headerClickListener.invoke(configs[titleAdapter.selectedPosition], titleAdapter.selectedPosition)
      }
    }
    percentTipView.text = configs.first().subTitle
    // The bottom padding, with clipToPadding off, lets the last rows scroll clear of the edge in
    // these three sections.
    if (rankPage == MarketSection.GEM || rankPage == MarketSection.TECH || rankPage == MarketSection.ETF) {
      recyclerView.setPaddingBottom(context!!.dip(20))
      recyclerView.clipToPadding = false
    }

    // 加载占位默认加载样式
    progressView.showLoadingOverlay()
    // The overlay covers the list until the first result; tapping it retries through requestData.
    progressView.setOnClickListener { requestData() }

    // With a single config there is nothing to switch, so the tab row is hidden.
    if (configs.size == 1) {
      titleRecycler.visibility = View.GONE
    }

    // Only the first tab is marked as selected, which matches the list that showRankData shows
    // first.
    val titleItems = mutableListOf<ToggleItem>()
    configs.forEachIndexed { index, it ->
      titleItems.add(ToggleItem(it.name, index == 0))
    }

    titleRecycler.adapter = titleAdapter
    // Four columns with 6dp gaps, so five or more configs wrap onto a second row.
    titleRecycler.layoutManager = GridLayoutManager(context, 4)
    val spacing = context!!.dip(6)
    titleRecycler.addItemDecoration(GridSpacingItemDecoration(spacing, 4))
    titleAdapter.setNewData(titleItems)
    // A tab switch swaps the subtitle, the sort config and the list from the cached rankData by
    // index, without fetching again.
    titleAdapter.setOnClickCallback {
      percentTipView.text = configs[titleAdapter.selectedPosition].subTitle
      adapter.sortConfig = configs[titleAdapter.selectedPosition]
      adapter.setNewData(rankData[titleAdapter.selectedPosition])
      // For the "market_meigu" source, the tab title is looked up in RANK_SENSORS_TABS by the
      // selected index.
      if ("market_meigu" == source)  {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
          .withElementContent("click_toplist_tab")
          .withParam("title", SensorsElementAttr.QuoteDetailAttrValue.RANK_SENSORS_TABS[titleAdapter.selectedPosition])
          .withParam("position", "market_hushen")
          .track()
      }

      // listNames has four entries, indexed by the selected tab.
      if (rankPage == MarketSection.CHINA) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
          .withElementContent("click_switch_zhonggaistock_list")
          .withParam("list_name", listNames[titleAdapter.selectedPosition])
          .track()
      }else if (rankPage == MarketSection.TECH){
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
          .withElementContent("click_switch_kejistock_list")
          .withParam("list_name", listNames[titleAdapter.selectedPosition])
          .track()
      }
    }

    adapter = QuoteListRankAdapter()
    // The whole current list is converted and passed along with the clicked stock; the row
    // position is 0-based, so position 0 is reported as ranking 1.
    adapter.clickListener = { it, pisition ->
      val stock = Stock()
      stock.name = it.name
      stock.symbol = it.code
      stock.market = it.market
      stock.exchange = it.exchange
      (adapter.data as? List<SimpleQuote>)?.let {
        val stockList = StockListConverter.toStocksFromItems(it)
        context!!.startActivity(QuotationDetailActivity.createQuoteIntent(context, stock, stockList, source))

        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
          .withElementContent("view_specific_ETF_stockindex")
          .withParam("location_ranking", pisition + 1)
          .track()
      }
    }
    recyclerView.layoutManager = LinearLayoutManager(context!!)
    recyclerView.adapter = adapter
  }

  /**
   * Skips null subscriptions and ones that are already unsubscribed.
   */
  private fun unsubscribeIfActive(subscription: Subscription?) {
    if (subscription != null && !subscription.isUnsubscribed) {
      subscription.unsubscribe()
    }
  }

  override fun onViewCreated(rootView: View, bundle: Bundle?) {
    super.onViewCreated(rootView, bundle)
    initViews()
  }

  override fun onDestroy() {
    // Unsubscribing first keeps a late onNext from touching views after the delegate is destroyed.
    unsubscribeIfActive(subscription)
    super.onDestroy()
  }

  fun requestData() {
    // Cancels any request still in flight, so an older response cannot overwrite a newer one.
    unsubscribeIfActive(subscription)
    subscription = model.getRankData(rankPage)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : ResultSubscriber<List<List<SimpleQuote>>>() {
        override fun onApiError(e: NBApiException?) {
          super.onApiError(e)

          // The error overlay appears only when no rows are shown, so a failed refresh leaves the
          // earlier data visible.
          if (adapter.itemCount == 0 && !progressView.isErrorShowing()) {
            progressView.showError()
          }
        }

        override fun onNext(result: List<List<SimpleQuote>>) {
          // Clears the loading or error overlay before the rows are bound.
          progressView.showContent()
          showRankData(result)
        }
      })
  }


  /**
   * attachToRoot is false; the caller attaches the returned view.
   */
  override fun createView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View {
    return inflater.inflate(R.layout.delegate_quote_list_rank, container, false)
  }
}
