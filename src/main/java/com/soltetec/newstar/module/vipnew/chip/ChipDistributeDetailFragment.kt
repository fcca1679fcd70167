/*
 * Shows one stock's volume-by-price distribution as a horizontal bar chart, with summary figures,
 * a seek bar that steps through dated snapshots and a play toggle that advances them in turn.
 * onViewCreated reads the stock and powerType from the arguments, then wires clicks, the seek bar,
 * the header and the chart. onResume asks the presenter to load data, and the presenter answers
 * through the ChipView callbacks. showChipList keeps the whole list in chipList, and every later
 * snapshot change, whether from the seek bar, playback or the first draw, goes through
 * updateChipView, which redraws the chart and the info rows. A scroll listener, attached once the
 * title bar has a measured height, switches the title bar between two styles and records the
 * current one in titleDark.
 */
package com.soltetec.newstar.module.vipnew.chip

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.nortevio.domain.DomainUtil
import com.nortevio.stock.chart.model.LocationType
import com.lorneza.data.Stock
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.android.kotlin.ext.colorOf
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.android.kotlin.ext.drawableOf
import com.soltetec.android.kotlin.ext.orEmptyText
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.stringOf
import com.soltetec.android.kotlin.ext.toDoubleOrZero
import com.soltetec.android.kotlin.ext.toFloatOrZero
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.QuoteFormats
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.base.utils.StockMarketUtils
import com.soltetec.newstar.databinding.FragmentChipDistributeDetailBinding
import com.soltetec.newstar.databinding.LayoutChipDistributeTitleBinding
import com.soltetec.newstar.databinding.LayoutChipDistributeViewBinding
import com.soltetec.newstar.databinding.LayoutStockNewDataBinding
import com.soltetec.newstar.module.chip.statistics.MarketStatisticsActivity
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.search.SearchActivity
import com.soltetec.newstar.module.search.SearchUsage
import com.soltetec.newstar.module.select.utils.StockExchangeFiller
import com.soltetec.newstar.module.vipnew.view.ChipDetailHorizontalBarChart
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.domain.config.PageType
import com.sina.ggt.httpprovider.data.course.Chip
import com.sina.ggt.httpprovider.data.course.ChipSummary
import com.sina.ggt.httpprovider.data.course.StockQuote
import kotlin.math.abs

/**
 * Acts as both the view and the owner of the presenter. The presenter gets `this` as its ChipView,
 * so each load result comes back into the show* methods below.
 */
class ChipDistributeDetailFragment : BaseMVPViewBindingFragment<ChipPresenter, FragmentChipDistributeDetailBinding>(), ChipView {
    /**
     * Set true once the scroll has passed 20% of the title height and applyLightTitle has run,
     * false after applyDarkTitle. It gates both apply methods so icons and colours are only reset
     * when the style actually changes.
     */
    private var titleDark = false
    /**
     * The last list passed to showChipList; the seek bar and play handlers index into it. It stays
     * null until the first successful load, so those handlers fall back to an empty list.
     */
    private var chipList: List<Chip>? = null
    private var stock: Stock? = null
    private var chart: ChipDetailHorizontalBarChart? = null
    /**
     * These four prices are overwritten by buildChart from the snapshot being drawn. They are
     * passed to the chart's marker setData call and used to pick bar colours.
     */
    private var supportPrice = 0.0
    private var pressurePrice = 0.0
    private var lastPrice = 0.0
    private var averagePrice = 0.0
    /**
     * Defaults to 2 and is replaced from the arguments in onViewCreated. Every load call also
     * falls back to 2 if it is null.
     */
    private var powerType: Int? = 2

    override fun createViewBinding(): FragmentChipDistributeDetailBinding {
        return FragmentChipDistributeDetailBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): ChipPresenter {
        return ChipPresenter(ChipModel(), this)
    }

    /**
     * Reloads each time the fragment resumes, so returning from another screen refreshes the data.
     * A missing stock or context, or a stock that is not tradable, shows the empty state and skips
     * the request.
     */
    override fun onResume() {
        super.onResume()
        val currentStock = stock
        if (currentStock == null || context == null || !StockMarketUtils.isTradableStock(currentStock)) {
            mViewBinding.progressContent.showEmpty()
            return
        }
        presenter.loadChipDetail(currentStock, powerType ?: 2)
    }

    /**
     * Runs before onResume, so stock and powerType are already set when the first load starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stock = arguments?.getParcelable<Stock>("stock_key") as? Stock
        powerType = arguments?.getInt("powerType", 2)

        // Without a stock nothing is bound and the chart stays null; buildChart then skips drawing
        // because it only acts through chart?.let.
        val currentStock = stock ?: return
        if (context == null) return

        setStatusBarTextColor(false)
        StatusBarHelper.setTransparentStatusBar(activity)

        // A non-tradable stock stops here, after the status bar is styled, so clicks, the seek bar
        // and the chart are never set up.
        if (!StockMarketUtils.isTradableStock(currentStock)) {
            mViewBinding.progressContent.showEmpty()
            return
        }

        val b = mViewBinding
        bindClicks(b, currentStock)
        setupSeekBar(b)
        bindStock(currentStock)
        this.initChart()
    }

    /**
     * 初始化筹码分布图
     */
    private fun initChart() {
        // Must run before any data arrives. buildChart does nothing while chart is null.
        chart = ChipChartHelper.styleChart(mViewBinding.chipDistributeContainer.distributeChart)
    }

    /**
     * Called by the presenter with the full dated list. The newest snapshot, the last element,
     * fills the summary block and is drawn first.
     */
    override fun showChipList(chipList: List<Chip>) {
        this.chipList = chipList
        if (context == null) return

        mViewBinding.progressContent.showContent()
        val chip = chipList.last()
        // With one snapshot or fewer there is nothing to step through, so the play/seek area is
        // hidden.
        if (chipList.size <= 1) {
            val container = mViewBinding.chipDistributeContainer
            container.playerProgressArea.setGone()
        }

        val b = mViewBinding
        val map = b.stockNewData
        chip.chipSummary?.let { cs ->
            map.tvNewDataTime.setText(QuoteFormats.formatDate(cs.tradeDate))
            map.tvProfitPercent.setText(ChipChartHelper.formatSignedPercent(cs.winRatio))
            map.tvAverageCost.setText(QuoteFormats.formatFixed(cs.meanPrice, 2))
            map.tvPressurePlace.setText(QuoteFormats.formatFixed(cs.zl, 2))
            map.tvSupportPlace.setText(QuoteFormats.formatFixed(cs.zc, 2))
            bindShapes(cs, map)
        }

        val container = b.chipDistributeContainer
        // The seek bar range is 0..size-1, one step per snapshot. For example, 20 snapshots give a
        // max of 19.
        chip.chipSummary?.let {
            container.startDate.setText(QuoteFormats.formatMonthDay(chipList.first().tradeDate))
            container.endDate.setText(QuoteFormats.formatMonthDay(chipList.last().tradeDate))
            container.seekBar.setMax(chipList.size - 1)
        }

        // Passes chipList.size as the seek position. Android's SeekBar clamps a progress above max
        // to max, so the thumb ends at the newest snapshot.
        updateChipView(chip, chipList.size)
    }

    /**
     * Called by the presenter for each frame during playback; progress is the frame's index in the
     * list.
     */
    override fun showChipAt(chip: Chip, progress: Int) {
        updateChipView(chip, progress)
    }

    /**
     * Unchecking the box fires its checked-change listener, so onPlayCheckedChanged(false) runs
     * and calls presenter.stopRotation.
     */
    override fun onRotationFinished() {
        mViewBinding.chipDistributeContainer.playerCheckBox.setChecked(false)
    }

    /**
     * A null quote hides the whole price row instead of showing blank fields.
     */
    override fun showStockQuote(stockQuote: StockQuote?) {
        if (context == null) return

        if (stockQuote != null) {
            mViewBinding.stockInfo.root.setVisible()
            // One colour, derived from pxChange, is applied to the price, the change value and the
            // percent text, so all three always match.
            val color = QuoteFormats.quoteColor(stockQuote.pxChange)
            val resolved = requireContext().colorOf(color)
            mViewBinding.stockInfo.tvPrice.setText(QuoteFormats.formatFixed(stockQuote.lastPx, 2))
            mViewBinding.stockInfo.tvUpDownValue.setText(QuoteUtils.formatNumber(stockQuote.pxChange.toDoubleOrZero(), 2, "", true))
            mViewBinding.stockInfo.tvPercent.setText(QuoteUtils.formatPercent(stockQuote.pxChangeRate.toDoubleOrZero()))
            mViewBinding.stockInfo.tvPrice.setTextColor(resolved)
            mViewBinding.stockInfo.tvPercent.setTextColor(resolved)
            mViewBinding.stockInfo.tvUpDownValue.setTextColor(resolved)
        } else {
            mViewBinding.stockInfo.root.setGone()
        }
    }

    /**
     * Hides the stock price row as well, so a failed load shows only the error state.
     */
    override fun showError() {
        mViewBinding.stockInfo.root.setGone()
        mViewBinding.progressContent.showError()
    }

    override fun showEmpty() {
        mViewBinding.progressContent.showEmpty()
    }

    /**
     * 跳转到行情页
     */
    private fun jumpToQuote(s: Stock) {
        // Fills in the exchange on the stock before the intent is built. Both the stock row and
        // the K-line entry reach the quote page through this method.
        StockExchangeFiller.fillExchange(s)
        val intent = QuotationDetailActivity.createLocatedIntent(context, s, "cmfb", LocationType.CMFB)
        context?.startActivity(intent)
    }

    /**
     * 播放 checkbox 状态变化：选中时启动逐帧播放，取消时停止
     */
    private fun onPlayCheckedChanged(isChecked: Boolean) {
        // Playback starts from the seek bar's current position, not from index 0, so it resumes
        // where the user left the thumb.
        if (isChecked) {
            val progress = mViewBinding.chipDistributeContainer.seekBar.progress
            presenter.startRotation(chipList ?: emptyList(), progress)
        } else {
            presenter.stopRotation()
        }
    }

    /**
     * 显示统计信息
     */
    private fun bindShapes(chipSummary: ChipSummary, map: LayoutStockNewDataBinding) {
        // The status label is shown only when shapes is non-empty and is not one of the two listed
        // label values.
        val shouldShowStatus = !chipSummary.shapes.isNullOrEmpty()
                && "其他形态" != chipSummary.shapes
                && "其它形态" != chipSummary.shapes
        if (shouldShowStatus) {
            map.tvDistributeStatus.setVisible()
            map.tvDistributeTitle.setVisible()
            map.tvDistributeStatus.setText(orEmptyText(chipSummary.shapes))
        } else {
            map.tvDistributeStatus.setGone()
            map.tvDistributeTitle.setGone()
        }

        if (chipSummary.shapesDetail.isNullOrEmpty()) {
            map.tvDistributeDescription.setGone()
        } else {
            map.tvDistributeDescription.setVisible()
            map.tvDistributeDescription.setText(orEmptyText(chipSummary.shapesDetail))
        }

        // The block is hidden only when both shapes and shapesDetail are empty. The bottom padding
        // then shrinks to 38dp instead of 10dp… correction: it becomes 38dp in the hidden case and
        // 10dp when the block is shown.
        val shouldHideSection = (chipSummary.shapes.isNullOrEmpty()
                || "" == chipSummary.shapes)
                && (chipSummary.shapesDetail.isNullOrEmpty()
                || "" == chipSummary.shapesDetail)
        if (shouldHideSection) {
            map.clDistributeStatus.setGone()
            val lp = map.root.getLayoutParams() as ConstraintLayout.LayoutParams
            map.root.setPadding(0, 0, 0, 38.dpToPx())
            map.root.setLayoutParams(lp)
        } else {
            map.clDistributeStatus.setVisible()
            val lp = map.root.getLayoutParams() as ConstraintLayout.LayoutParams
            map.root.setPadding(0, 0, 0, 10.dpToPx())
            map.root.setLayoutParams(lp)
        }
    }

    /**
     * 根据当前点位构建图表
     */
    private fun buildChart(chip: Chip) {
        // Each item becomes one bar with x = price and y = volume. colour[i] pairs with entry i,
        // so both lists must be filled in the same loop.
        val yValue = mutableListOf<BarEntry>()
        val color = mutableListOf<Int>()
        // These prices update even when items is empty. In that case the method returns before the
        // chart is touched, so the old bars remain on screen.
        averagePrice = chip.chipSummary?.meanPrice.toDoubleOrZero()
        lastPrice = chip.chipSummary?.lastPrice.toDoubleOrZero()
        supportPrice = chip.chipSummary?.zc.toDoubleOrZero()
        pressurePrice = chip.chipSummary?.zl.toDoubleOrZero()
        val items = chip.items
        if (items.isNullOrEmpty()) return

        val max: Float
        // min starts from the first price and max from 0, so max is only correct when some price
        // is above 0. For example, prices 10.2, 9.8 and 11.0 give min 9.8 and max 11.0.
        var min = items[0].price.toDoubleOrZero().toFloat()

        var localMax = 0f
        items.forEach { item ->
            yValue.add(BarEntry(item.price.toDoubleOrZero().toFloat(), item.volume.toFloatOrZero()))
            if (item.price.toDoubleOrZero() < min) min = item.price.toDoubleOrZero().toFloat()
            if (item.price.toDoubleOrZero() > localMax) localMax = item.price.toDoubleOrZero().toFloat()
            // With lastPrice 10.5, the price 11.0 gets the first colour, while 10.2 and 9.8 get
            // the second. A price equal to lastPrice also gets the second colour.
            if (item.price.toDoubleOrZero() > lastPrice) {
                color.add(Color.parseColor("#00A622"))
            } else {
                color.add(Color.parseColor("#FE2F32"))
            }
        }

        max = localMax
        chart?.let { chartView ->
            chartView.xAxis.U()
            chartView.xAxis.T()
            chartView.xAxis.Y(min)
            chartView.xAxis.X(max)

            // Value labels and highlighting are switched off, so the chart shows bars only. The
            // bar width is computed from this same dataset's price spread.
            val barDataSet = BarDataSet(yValue, "CYQ")
            barDataSet.setColors(color)
            barDataSet.setDrawIcons(false)
            barDataSet.setDrawValues(false)
            val data = BarData(barDataSet)
            val iSetByIndex = data.getDataSetByIndex(0)
            if (iSetByIndex != null && iSetByIndex is BarDataSet) {
                data.setBarWidth(computeBarWidth(iSetByIndex))
            }
            data.setHighlightEnabled(false)
            chartView.setData(data)
            // A second setData overload that also receives the snapshot and the price lines.
            // postInvalidate then asks the chart to redraw.
            chartView.setData(chip, max, min, averagePrice.toFloat(),
                supportPrice.toFloat(), pressurePrice.toFloat(), lastPrice.toFloat())
            chartView.postInvalidate()
        }
    }

    /**
     * 绑定股票信息
     */
    private fun bindStock(stock: Stock) {
        val b = mViewBinding
        b.stockInfo.tvName.setText(orEmptyText(stock.name))
        b.stockInfo.vStockCode.updateCode(stock.symbol, stock.market)
        // The empty-state text and the seek bar thumb are set here once, not on each load.
        b.progressContent.setEmptyText(requireContext().stringOf(R.string.no_chip_data))
        b.chipDistributeContainer.seekBar.setThumb(requireContext().drawableOf(R.drawable.shape_chip_seekbar_icon))

        val rlTitleBar = mViewBinding.titleBar
        // Posted instead of run directly, so the title bar's height is read after layout rather
        // than during onViewCreated, when it has not been measured yet.
        rlTitleBar.root.post(TitleHeightRunnable(
            fragment = this,
            stock = stock,
            binding = rlTitleBar
        ))
    }

    private fun setupSeekBar(b: FragmentChipDistributeDetailBinding) {
        b.chipDistributeContainer.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Progress changes while dragging are ignored; the snapshot only switches when the
            // finger lifts.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            @SensorsDataInstrumented
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val progress = seekBar.progress
                val isChecked = mViewBinding.chipDistributeContainer.playerCheckBox.isChecked
                // While playing, the drag restarts rotation from the new index. While paused, the
                // chosen snapshot is drawn only if the index lies inside chipList.
                if (isChecked) {
                    presenter.startRotation(chipList ?: emptyList(), progress)
                } else {
                    val list = chipList
                    if (list != null && list.size > progress && progress >= 0) {
                        updateChipView(list[progress], progress)
                    }
                }
                stock?.code?.let { code ->
                    EventTracker.trackEvent("click_cmfb_detail_page_bar", "code" to code)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })
    }

    private fun bindClicks(b: FragmentChipDistributeDetailBinding, s: Stock) {
        val requestContext = requireContext()
        // Both intents are built once, when clicks are bound, and reused on every tap.
        val appIntent = SearchActivity.createIntentWithOptions(requestContext, SearchUsage.CHIP_DISTRIBUTE, false)
        val params = hashMapOf<String, Any>("source" to "")
        val url = DomainUtil.urlOf(PageType.CYQ_INTRODUCTION)
        val intent2 = WebViewIntentHelper.webIntentWithSensorsData(context, url, params)

        b.profitRank.root.clickThrottledDefault {
            MarketStatisticsActivity.launch(context)
        }

        b.titleBar.searchIcon.clickThrottledDefault {
            startActivity(appIntent)
            EventTracker.trackEvent("enter_cmfb_search_page")
        }

        b.stockInfo.root.clickThrottledDefault {
            jumpToQuote(s)
        }

        b.titleBar.backTopIcon.clickThrottledDefault {
            requireActivity().finish()
        }

        b.titleBar.questionIcon.clickThrottledDefault {
            requireContext().startActivity(intent2)
        }

        // Leads to the same quote page as tapping the stock row.
        b.chipDistributeContainer.goKLineLayout.clickThrottledDefault {
            jumpToQuote(s)
        }

        // play checkbox
        b.chipDistributeContainer.playerCheckBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            @SensorsDataInstrumented
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                onPlayCheckedChanged(isChecked)
                s.code?.let { code ->
                    EventTracker.trackEvent("click_cmfb_detail_page_play", "code" to code)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            }
        })

        b.progressContent.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            override fun onErrorClick() {
                // Both the error and empty states retry the same load with the spinner shown. The
                // result again arrives through showChipList, showError or showEmpty.
                b.progressContent.showProgress()
                presenter.loadChipDetail(s, powerType ?: 2)
            }

            override fun onEmptyClick() {
                b.progressContent.showProgress()
                presenter.loadChipDetail(s, powerType ?: 2)
            }
        })
    }

    /**
     * 根据数据在价格区间中的分布选取显示区间并计算柱宽
     * @param set 当前点位的数据集
     * @return 柱宽
     */
    private fun computeBarWidth(set: BarDataSet): Float {
        // The price span is split into thirds. For example, xMin 10 and xMax 16 give range 6, step
        // 2, start 12, end 14 and a midpoint axis of 13.
        val range = set.xMax - set.xMin
        val step = range / 3

        var start = set.xMin + step
        var end = set.xMax - step
        val axis = set.xMax - range / 2

        var greaterCount = 0
        var litterCount = 0
        // Counts from index 1, so the first entry is never tallied. It compares each entry's x
        // (price) with the price midpoint.
        for (j in 1..<set.entryCount) {
            val se = set.getEntryForIndex(j)
            if (se.x > axis) {
                greaterCount++
            } else {
                litterCount++
            }
        }
        // The lopsided case needs one side to outnumber the other by more than 80% of entryCount.
        // For example, 10 entries need a difference above 8.
        val threshold = (set.entryCount * 0.8).toInt()
        // With 9 entries above 13 and none below, the difference 9 exceeds 8, so the window
        // becomes the top third, 14..16. With 5 above and 4 below, only end moves, giving 12..16.
        if (greaterCount - litterCount > 0) {
            if (greaterCount - litterCount > threshold) {
                start = end
                end = set.xMax
            } else {
                end = set.xMax
            }
        } else {
            if (litterCount - greaterCount > threshold) {
                // Swaps in one step: end takes the old start (xMin + step) and start becomes xMin,
                // so the window is the bottom third.
                end = start.also { start = set.xMin }
            } else {
                start = set.xMin
            }
        }

        // For example, a window of 14..16 with 10 entries gives 2 / 17.5 = about 0.114, which is
        // kept. A window of 12..16 gives about 0.229, which is capped to 0.15. The 0.01 floor
        // applies only when the window is wider than 1.
        var barWidth = (end - start) / (set.entryCount * 1.75f)
        if ((end - start) > 1 && barWidth < 0.01) {
            barWidth = 0.01f
        } else if (barWidth > 0.15) {
            barWidth = 0.15f
        }
        return barWidth
    }

    /**
     * 根据滑动距离切换标题栏的深色/浅色样式
     *
     * @param barsAreaHeightPx 滑动监听后对应的title高度
     */
    private fun setupScrollListener(barsAreaHeightPx: Int, titleBinding: LayoutChipDistributeTitleBinding) {
        mViewBinding.svRoot.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // The style changes while scrollY is below the title height, or when the title is
                // still dark. Past it, the light style is kept.
                if (scrollY < barsAreaHeightPx || !titleDark) {
                    // The scroll is clamped to the title height, so scrollPercent stays within
                    // 0..1. For example, a 100px title switches style once scrollY passes 20px.
                    val currentY = scrollY.coerceAtMost(barsAreaHeightPx)
                    val scrollPercent = currentY * 1f / barsAreaHeightPx
                    if (scrollPercent > 0.2f) {
                        applyLightTitle(titleBinding, scrollPercent)
                        titleDark = true
                    } else {
                        applyDarkTitle(titleBinding)
                        titleDark = false
                    }
                }
            }
        })
    }

    private fun applyLightTitle(rlTitleBar: LayoutChipDistributeTitleBinding, scrollPercent: Float) {
        // Runs only when titleDark is false, so the icon and colour swaps happen once per crossing
        // of the 20% mark, not on every scroll event.
        if (!titleDark) {
            mViewBinding.titleBar.backTopIcon.setImageResource(R.mipmap.icon_back_dark)
            mViewBinding.titleBar.chipTitle.setTextColor(requireContext().colorOf(R.color.common_text_1))
            mViewBinding.titleBar.questionIcon.setImageResource(R.drawable.ic_question_grey)
            mViewBinding.titleBar.searchIcon.setImageResource(R.mipmap.ic_quote_find_black)
            StatusBarHelper.setStatusBarDarkMode(true, activity)
            context?.let { rlTitleBar.root.setBackgroundColor(it.colorOf(R.color.white)) }
            // The value grows three times as fast as scrollPercent and reaches its 255 cap once
            // scrollPercent is 1/3 or more.
            rlTitleBar.root.setAlpha((255f * scrollPercent * 3).coerceAtMost(255f))
        }
    }

    private fun applyDarkTitle(rlTitleBar: LayoutChipDistributeTitleBinding) {
        // Runs only when titleDark is true, the mirror of applyLightTitle. It restores the white
        // icons and the transparent background.
        if (titleDark) {
            mViewBinding.titleBar.backTopIcon.setImageResource(R.mipmap.icon_back_white)
            mViewBinding.titleBar.chipTitle.setTextColor(requireContext().colorOf(R.color.white))
            mViewBinding.titleBar.questionIcon.setImageResource(R.drawable.ic_question_white)
            mViewBinding.titleBar.searchIcon.setImageResource(R.mipmap.ic_quote_find_white)
            StatusBarHelper.setStatusBarDarkMode(false, activity)
            context?.let { rlTitleBar.root.setBackgroundColor(it.colorOf(R.color.transparent)) }
        }
    }

    /**
     * 切换筹码视图：图表和统计信息
     *
     * @param chip         目标筹码
     * @param seekBarPos   进度条位置
     */
    private fun updateChipView(chip: Chip, seekBarPos: Int) {
        // Every snapshot change goes through here: the initial draw, seek bar releases and
        // playback frames.
        val customView = mViewBinding.chipDistributeContainer
        this.buildChart(chip)
        updateInfo(chip, customView, seekBarPos)
    }

    /**
     * 显示控件信息：日期/收盘/90-/70-/90集中度/70集中度
     */
    private fun updateInfo(chip: Chip, customView: LayoutChipDistributeViewBinding, progress: Int) {
        // A snapshot without a summary leaves the previous texts and the seek position unchanged.
        val chipSummary = chip.chipSummary ?: return
        customView.distributeDate.setText(QuoteFormats.formatDate(chipSummary.tradeDate))
        customView.nowPrice.setText(QuoteFormats.formatFixed(chipSummary.lastPrice, 2))
        customView.percentText.setText(ChipChartHelper.formatPercent(chipSummary.winRatio))
        customView.ninetyCost.setText(ChipChartHelper.formatCostRange90(chipSummary))
        customView.seventyCost.setText(ChipChartHelper.formatCostRange70(chipSummary))
        customView.ninetyFocus.setText(ChipChartHelper.formatPercent(chipSummary.jzd90))
        customView.seventyFocus.setText(ChipChartHelper.formatPercent(chipSummary.jzd70))
        // The bar gets the absolute winRatio divided by 10. For example, a winRatio of 45 gives
        // 4.5, and -30 gives 3.
        customView.progressBar.setProgress(requireContext().colorOf(R.color.color_007CFF), abs(chipSummary.winRatio.toDoubleOrZero().toFloat() / 10))
        // Keeps the thumb in sync during playback. This does not trigger onStopTrackingTouch,
        // which fires only on touch release.
        customView.seekBar.setProgress(progress)
    }

    companion object {

        /**
         * The returned instance has no arguments attached. The stock and powerType are read in
         * onViewCreated from the arguments under "stock_key" and "powerType".
         */
        fun create(): ChipDistributeDetailFragment {
            return ChipDistributeDetailFragment()
        }
    }

    /**
     * A small Runnable holding the fragment, stock and title binding. Its run method hands the
     * measured title height to setupScrollListener.
     */
    private class TitleHeightRunnable(
        private val fragment: ChipDistributeDetailFragment,
        private val stock: Stock,
        private val binding: LayoutChipDistributeTitleBinding,
    ) : Runnable {
        override fun run() {
            // Adds 5dp to the measured height, so the 20% switch point and the stop point sit
            // slightly below the title bar's bottom edge.
            val titleHeight = binding.root.height + 5.dpToPx()
            fragment.setupScrollListener(titleHeight, binding)
        }
    }
}
