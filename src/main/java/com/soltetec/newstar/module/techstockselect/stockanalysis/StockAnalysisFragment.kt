/*
 * Shows one stock's technical analysis as six panels, each handled by its own delegate bound to a
 * sub-layout of the view binding. onViewCreated reads the StockInfo argument, binds the delegates
 * and then asks the presenter for the detail. The presenter answers through showDetailInfo or
 * showLoadError, which fan the result out to the delegates. Because the delegates are lateinit,
 * they must be bound before any presenter callback arrives. A layout listener on the content
 * layout switches between an inline tip and an outer tip, depending on whether the content reaches
 * down to the outer tip.
 */
package com.soltetec.newstar.module.techstockselect.stockanalysis

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.databinding.FragmentStockAnalysisBinding
import com.soltetec.newstar.module.techstockselect.stockanalysis.delegate.CapitalFlowDelegate
import com.soltetec.newstar.module.techstockselect.stockanalysis.delegate.ConceptDelegate
import com.soltetec.newstar.module.techstockselect.stockanalysis.delegate.GraphicPointDelegate
import com.soltetec.newstar.module.techstockselect.stockanalysis.delegate.HeatMapDelegate
import com.soltetec.newstar.module.techstockselect.stockanalysis.delegate.IndividualStockTrendDelegate
import com.soltetec.newstar.module.techstockselect.stockanalysis.delegate.StockInfoDelegate
import com.sina.ggt.httpprovider.data.techstockselect.StockInfo
import com.sina.ggt.httpprovider.data.techstockselect.TechnologyDetailInfo
import org.jetbrains.anko.support.v4.withArguments

class StockAnalysisFragment : BaseMVPViewBindingFragment<StockAnalysisPresenter, FragmentStockAnalysisBinding>(),
  StockAnalysisView {

  companion object {
    /**
     * Uses the same "key_stock_info" key that onViewCreated reads back.
     */
    fun newInstance(stockInfo: StockInfo): StockAnalysisFragment = StockAnalysisFragment().withArguments(
      "key_stock_info" to stockInfo
    )
  }

  private lateinit var stockTrendDelegate: IndividualStockTrendDelegate
  private lateinit var graphicPointDelegate: GraphicPointDelegate
  private lateinit var stockHeatMapDelegate: HeatMapDelegate
  private lateinit var capitalFlowDelegate: CapitalFlowDelegate
  private lateinit var stockInfoDelegate: StockInfoDelegate
  private lateinit var conceptDelegate: ConceptDelegate

  /**
   * Recomputes tip placement on every layout pass of the content layout. The first pass posts its
   * measurement so that tipsOutText has been laid out before its top is read.
   */
  private class TipsLayoutChangeListener(
    private val binding: FragmentStockAnalysisBinding,
    private val fragment: StockAnalysisFragment
  ) : View.OnLayoutChangeListener {

    /**
     * Zero means not yet measured, so later layout passes post the measurement again until a
     * non-zero value is stored.
     */
    private var lastOffset = 0

    override fun onLayoutChange(
      view: View?,
      left: Int,
      top: Int,
      right: Int,
      bottom: Int,
      oldLeft: Int,
      oldTop: Int,
      oldRight: Int,
      oldBottom: Int,
    ) {
      if (lastOffset == 0) {
        binding.tipsOutText.post {
          // Example: a tipsOutText top of 900 and a scroll view bottom of 850 give 900 + 50 = 950
          // as the threshold.
          lastOffset = binding.tipsOutText.top + (binding.tipsOutText.top - binding.analysisScrollView.bottom)
          fragment.updateTipsVisibility(bottom, lastOffset)
        }
      } else {
        fragment.updateTipsVisibility(bottom, lastOffset)
      }
    }

  }

  private var stockInfo: StockInfo? = null

  private fun initTipsListener() {
    mViewBinding.contentLayout.addOnLayoutChangeListener(TipsLayoutChangeListener(mViewBinding, this))
  }

  /**
   * A null market or secuCode is sent as an empty string. With no stockInfo, no request is made
   * and neither view callback runs.
   */
  private fun requestDetail() {
    stockInfo?.let {
      presenter.loadTechnologyDetail(it.market ?: "", it.secuCode ?: "", it.tradeDay)
    }
  }

  /**
   * 初始化各个代理
   */
  private fun initDelegates() {
    // The tip listener is attached first, and the title is set only when stockInfo is present.
    initTipsListener()
    stockInfo?.let {
      mViewBinding.titleBar.setTitle(it.secuName)
    }
    stockInfoDelegate = StockInfoDelegate(requireActivity())
    stockInfoDelegate.bindFragmentView(this, mViewBinding.stockInfoLayout)
    graphicPointDelegate = GraphicPointDelegate(requireActivity())
    graphicPointDelegate.bindFragmentView(this, mViewBinding.graphicPointLayout)
    conceptDelegate = ConceptDelegate(requireActivity())
    conceptDelegate.bindFragmentView(this, mViewBinding.conceptLayout)
    capitalFlowDelegate = CapitalFlowDelegate(requireActivity())
    capitalFlowDelegate.bindFragmentView(this, mViewBinding.capitalFlowLayout)
    stockHeatMapDelegate = HeatMapDelegate(requireActivity())
    stockHeatMapDelegate.bindFragmentView(this, mViewBinding.heatMapLayout)
    stockTrendDelegate = IndividualStockTrendDelegate(requireActivity())
    stockTrendDelegate.bindFragmentView(this, mViewBinding.stockTrendLayout)
  }

  /**
   * Example: a contentBottom of 1000, with tipsInText visible at height 40 and margins of 10 and
   * 10, gives 940. Against a tipOutTop of 950, the outer tip shows and the inline one hides, while
   * a tipOutTop of 930 would do the reverse.
   */
  private fun updateTipsVisibility(contentBottom: Int, tipOutTop: Int) {
    mViewBinding.run {
      var bottom = contentBottom
      // 首先考虑遮挡问题
      if (tipsInText.visibility != View.GONE) {
        // 计算inText的实际底部
        bottom -= (tipsInText.height + ((tipsInText.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((tipsInText.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0))
      }
      if (bottom >= tipOutTop) {
        tipsOutText.setGone()
        tipsInText.setVisible()
      } else {
        tipsOutText.setVisible()
        tipsInText.setGone()
      }
    }
  }


  override fun showDetailInfo(data: TechnologyDetailInfo) {
    // 交易信号，趋势变化点，概念，资金流，热力图，个股走势
    capitalFlowDelegate.renderFundFlow(data)
    stockInfoDelegate.bindDetail(data)
    conceptDelegate.setConcepts(data.plateList)
    stockTrendDelegate.updateDetail(data)
    graphicPointDelegate.bindDetailInfo(data)
    stockHeatMapDelegate.showHeatMap(data.stockDetailList)

  }

  /**
   * Only four panels get an empty or default state; the stock info and concept panels keep
   * whatever they showed before.
   */
  override fun showLoadError() {
    graphicPointDelegate.showEmpty()
    stockTrendDelegate.showDefaultImage()
    capitalFlowDelegate.showEmptyState()
    stockHeatMapDelegate.showDefaultLayout()
  }

  override fun createPresenter(): StockAnalysisPresenter {
    return StockAnalysisPresenter(StockAnalysisModelImpl(), this)
  }

  override fun createViewBinding(): FragmentStockAnalysisBinding {
    return FragmentStockAnalysisBinding.inflate(layoutInflater)
  }

  override fun onUserInvisible() {
    super.onUserInvisible()
    stockInfoDelegate.unregisterAll()
    capitalFlowDelegate.onShow()
    graphicPointDelegate.releaseLoader()
  }

  override fun onUserVisible() {
    super.onUserVisible()
    stockInfoDelegate.reload()
    capitalFlowDelegate.onHide()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Read before initDelegates, which uses it for the title, and before requestDetail, which
    // needs it for the request parameters.
    stockInfo = requireArguments().getParcelable("key_stock_info")
    initDelegates()
    requestDetail()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
