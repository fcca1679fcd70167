/*
 * Renders rows of a smart stock pool list: a full bind fills in the name, code, select price and
 * optional-stock icon, and registers the item with AvgTaskCache. Every row's horizontal scroll
 * view joins one shared set, so scrolling any row moves all rows to the same offset. Partial
 * refreshes go through notifyItemChanged with payload 1, 2 or 3, and convertPayloads sends each to
 * the wave, chart or icon update. The chart view's tag holds the stock key set in convert, and the
 * chart is drawn only while that tag still matches the bound item.
 */
package com.soltetec.newstar.module.techstockselect.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.StockFormatter
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView
import com.soltetec.newstar.module.quote.quote.quotelist.widget.ScrollOffsetHolder
import com.soltetec.newstar.module.techstockselect.widget.simpleavg.SimpleAvgChart
import com.soltetec.newstar.module.techstockselect.widget.simpleavg.SimpleAvgUtils
import com.soltetec.newstar.module.techstockselect.widget.simpleavg.cache.AvgCache
import com.soltetec.newstar.module.techstockselect.widget.simpleavg.cache.AvgTaskCache
import com.soltetec.newstar.support.utils.AnimationHelper
import com.soltetec.newstar.support.utils.StockConverter
import com.sina.ggt.httpprovider.data.techstockselect.StockInfo

class SmartStockAdapter : BaseQuickAdapter<StockInfo, BaseViewHolder>(R.layout.item_smart_stock_pool) {
    /**
     * Last horizontal offset reported by any row's scroll view, shared by every row; newly bound
     * rows are moved to it.
     */
    private var scrollX: Int = 0
    /**
     * Grows as rows are bound; being a set, a recycled view that is bound again is stored only
     * once.
     */
    private val scrollViews = hashSetOf<NewHorizontalScrollView>()
    private fun updatePriceAndPercent(helper: BaseViewHolder, item: StockInfo?) {
        if(item?.stock == null){
            return
        }
        val stock = item.stock!!
        // A missing last price or previous close becomes 0f, and the resulting ratio sets the
        // colour of both the price and the percent text.
        val lastPrice = stock.dynaQuotation?.lastPrice?.toFloat() ?: 0f
        val close = stock.statistics?.preClosePrice?.toFloat()?: 0f
        val ratio = StockFormatter.ratioChange(lastPrice, close)
        helper.setTextColor(R.id.tv_percent, QuoteUtils.getRateTextColor(mContext, ratio))
        helper.setTextColor(R.id.tv_price, QuoteUtils.getRateTextColor(mContext, ratio))
        val lastPx = stock.dynaQuotation?.lastPrice ?: 0.0
        val magnification = StockConverter.getStockPriority(stock)
        helper.setText(R.id.tv_price, StockFormatter.formatPrice(lastPx,
                false, magnification))
        val newPrice = stock.dynaQuotation?.lastPrice?.toFloat() ?: 0f
        val preClosePrice = stock.statistics?.preClosePrice?.toFloat() ?: 0f
        // The percent text is computed from the same last-price and previous-close values, with 2
        // decimal places.
        helper.setText(R.id.tv_percent,
                StockFormatter.formatRatioPercent(newPrice, preClosePrice, 2))
    }
    private fun updateOptionalIcon(helper: BaseViewHolder, item: StockInfo?) {
        if (item == null) return
        val ivAddOptional = helper.getView<ImageView>(R.id.iv_add_optional)
        // The Stock carries only market, name and code, enough for the optional-stock lookup; the
        // icon offers removal when the stock is already optional and adding otherwise.
        val stock = Stock()
        stock.apply {
            market = item.market
            name = item.secuName
            symbol = item.secuCode
        }
        val isOptional = OptionalStockManager.isOptional(stock)
        if (isOptional) {
            setIconResource(ivAddOptional, R.mipmap.tech_select_stock_icon_remove_optional)
        } else {
            setIconResource(ivAddOptional, R.mipmap.tech_select_stock_icon_add_optional)
        }
    }
    private fun setIconResource(imageView: ImageView, resId: Int) {
        imageView.setImageResource(resId)
    }
    private fun updateWaveView(helper: BaseViewHolder, item: StockInfo?) {
        if (item == null) {
            return
        }
        val stock = item.stock ?: return
        val waveView = helper.getView<View>(R.id.view_wave)
        // The change colour picks the wave direction: red gives 1.0, green gives -1.0 and any
        // other colour gives 0.0, which QuoteUtils.getWaveBackground then turns into a background.
        val type =
            when (StockFormatter.getChangeColorDefault(mContext, stock)) {
                R.color.fd_module_price_red -> 1.0
                R.color.fd_module_price_green -> -1.0
                else -> 0.0
            }

        waveView.apply {
            val chartView = helper.getView<SimpleAvgChart>(R.id.chart_view)
            val tag = chartView.tag

            // The chart is touched only if the view still belongs to this stock; here it is
            // redrawn only when the cached average is still 0F, after seeding that average from
            // the previous close.
            if(tag == SimpleAvgUtils.getStockKey(item)){
               val cache = AvgCache
                if(cache.getAvgValue(SimpleAvgUtils.getStockKey(item)) == 0F){
                    if(stock.statistics != null){
                        cache.putAvgValue(SimpleAvgUtils.getStockKey(item), stock.statistics.preClosePrice.toFloat())
                    }
                    // 重新绘制图表。
                    chartView.render(cache.getChartData(SimpleAvgUtils.getStockKey(item)),SimpleAvgUtils.getStockKey(item) )
                }
            }

            // The wave background is set on every wave update, whether or not the chart was
            // redrawn.
            setBackgroundResource(QuoteUtils.getWaveBackground(type))
            //波纹添加动画
            AnimationHelper.fadeInRepeat(this, 0, 1000)
        }
    }

    private fun updateChartView(helper: BaseViewHolder, item: StockInfo?) {
        if (item == null) {
            return
        }
        val chartView = helper.getView<SimpleAvgChart>(R.id.chart_view)
        with(chartView) {
            val tag = chartView.tag
            // A recycled row whose tag names another stock is cleared rather than drawn with this
            // item's data.
            if(tag == SimpleAvgUtils.getStockKey(item)){
                val cache = AvgCache
                // A cached average of 0F counts as unset and is filled from the previous close;
                // unlike the wave path, the chart is rendered even when the average was already
                // set.
                if(cache.getAvgValue(
                                SimpleAvgUtils.getStockKey(item)) == 0F
                    && item.stock != null){
                    if(item.stock!!.statistics != null){
                        cache.putAvgValue(
                                SimpleAvgUtils.getStockKey(item),
                                item.stock!!.statistics!!.preClosePrice.toFloat())
                    }
                }
                render(cache.getChartData(SimpleAvgUtils.getStockKey(item)),
                        SimpleAvgUtils.getStockKey(item))
            }else{
                // 图表不属于当前股票时清空
                clear()
            }
        }
    }

    fun bindScrollView(scrollView: NewHorizontalScrollView) {
        // The scroll is posted so that it runs after the view is laid out; a view already at the
        // shared offset is left alone.
        if(scrollView.scrollX != scrollX){
            scrollView.post {
                scrollView.scrollTo(scrollX, 0)
            }
        }
        // Each bind replaces the listener, so a scroll from any registered row updates the shared
        // offset and then the whole set.
        scrollView.setScrollListener { x, y, oldX, oldY ->
            scrollX = x
            // 业务缓存滑动的距离
            ScrollOffsetHolder.getInstance().setOffset(scrollX)
            // 将所有注册的scrollview的滑动距离更新
            scrollAllTo(x)
        }
        scrollViews.add(scrollView)
    }

    override fun convert(helper: BaseViewHolder, item: StockInfo) {
        val view = helper.getView<NewHorizontalScrollView>(R.id.scroll_view)
        bindScrollView(view)

        val chartView = helper.getView<SimpleAvgChart>(R.id.chart_view)
        // The key stored here is what the chart and wave updates compare against before drawing.
        chartView.tag = SimpleAvgUtils.getStockKey(item)

        helper.addOnClickListener(R.id.iv_add_optional)
                .addOnClickListener(R.id.tv_name, R.id.tv_code, R.id.tv_percent, R.id.tv_price, R.id.tv_select_price)
        helper.setText(R.id.tv_name, item.secuName)
                .setText(R.id.tv_code, item.secuCode + "." + item.market?.toUpperCase())
                .setText(R.id.tv_select_price, QuoteUtils.formatNumber(item.selectPx.div(1000.0), 2))

        val ivAddOptional = helper.getView<ImageView>(R.id.iv_add_optional)
        val stock = Stock().apply {
            market = item.market
            name = item.secuName
            symbol = item.secuCode
        }
        val isOptional = OptionalStockManager.isOptional(stock)
        if (isOptional) {
            setIconResource(ivAddOptional, R.mipmap.tech_select_stock_icon_remove_optional)
        } else {
            setIconResource(ivAddOptional, R.mipmap.tech_select_stock_icon_add_optional)
        }
        // 将股票任务进行注册
        AvgTaskCache.addAndUpdate(item)
    }

    override fun convertPayloads(helper: BaseViewHolder, item: StockInfo?, payloads: MutableList<Any>) {
        // Only the first payload is read and any others are ignored; values other than 1, 2 and 3
        // do nothing.
        if (payloads.isEmpty()) return
        val payloadsItem = payloads.get(0)
        if (payloadsItem == 1) {
            // 更新水波纹
            updateWaveView(helper, item)
            updatePriceAndPercent(helper, item)
        }else if (payloadsItem == 2){
            // 更新分时图
            updateChartView(helper, item)
            updatePriceAndPercent(helper, item)
        }else if (payloadsItem == 3) {
            // 更新自选按钮
            updateOptionalIcon(helper, item)
        }
    }

    /**
     * 自动滑滑动
     * @param l 滑动到x位置
     * @param t 滑动到y位置
     */
    fun scrollAllTo(l: Int, t: Int = 0){
        // This also scrolls the row that triggered the scroll.
        scrollViews.iterator().forEach { horizontalScrollView ->
            horizontalScrollView.scrollTo(l, t)
        }
    }

    // 更新水波纹状态
    fun refreshWave(index: Int) {
        // Payload values 1, 2 and 3 must stay in step with the branches in convertPayloads.
        notifyItemChanged(index, 1)
    }
    // 更新分时图
    fun refreshChart(index: Int){
        notifyItemChanged(index, 2)
    }
    //更新自选icon
    fun refreshOptionalIcon(index: Int){
        notifyItemChanged(index, 3)
    }
    // 同步scrollview的offset到缓存
    fun syncScrollPosition(){
        // Pushes the current offset to the holder even when no scroll event has fired since the
        // last update.
        ScrollOffsetHolder.getInstance().setOffset(scrollX)
    }

    companion object {}
}
