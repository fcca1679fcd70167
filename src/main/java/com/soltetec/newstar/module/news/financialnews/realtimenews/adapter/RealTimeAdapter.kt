/*
 * Binds each real-time news row: its time, content text that expands and collapses, images shown
 * only while expanded, a play mark, up to three stock tags and up to two column links. The title
 * color depends on the recommend flag and on whether the news id is recorded as read in KvStore.
 * Full binds go through convert. Partial updates arrive as an integer payload (1 stock quotes, 2
 * mark, 3 title color) handled in convertPayloads, and updateStockStatistics and the collapse
 * callback post payloads 1 and 3. Expanded state is kept on each bean, so it survives view
 * recycling, and a skeleton placeholder driven by setShowLoading is applied on every bind.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.getColorInt
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setInvisible
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.support.widget.RoundedImageView
import com.soltetec.newstar.base.utils.ExpandableTextViewWithImage
import com.soltetec.newstar.module.headline.column.ClsSubjectActivity
import com.soltetec.newstar.module.headline.recommend.CommonStockAdapter
import com.soltetec.newstar.module.home.HomePresenter
import com.soltetec.newstar.module.news.financialnews.realtimenews.utils.PhotoViewUtils
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.utils.image.imagepreview.ImagePreviewActivity
import com.soltetec.newstar.support.widget.GlideUtils
import com.soltetec.newstar.support.widget.PopupHelper
import com.sina.ggt.httpprovider.data.ColumnBeanReal
import com.sina.ggt.httpprovider.data.RealTimeItemBean
import java.util.ArrayList
import java.util.Locale
import me.samlss.broccoli.Broccoli
import me.samlss.broccoli.PlaceholderParameter

/**
 * context supplies colors, image loading and activity starts; the multi-image paths cast it to
 * Activity, so rows with several images need an Activity context.
 */
class RealTimeAdapter(val context: Context) :
    BaseQuickAdapter<RealTimeItemBean, BaseViewHolder>(R.layout.item_real_time_normal) {

    companion object

    /**
     * 骨架屏对象
     */
    private val loadingBroccoli: Broccoli = Broccoli()
    /**
     * 骨架屏状态
     */
    private var showLoading = false

    /**
     * Runs for new or recycled holders; each section sets both its shown and hidden states, so
     * nothing from the holder's previous row is left behind.
     */
    override fun convert(helper: BaseViewHolder, bean: RealTimeItemBean) {
        toggleLoading(helper)
        //第一条隐藏顶部线条
        if (helper.layoutPosition == 0) {
            val topLine = helper.getView<View>(R.id.top_line)
            topLine.setInvisible()
        } else {
            helper.getView<View>(R.id.top_line).setVisible()
        }

        helper.setText(R.id.tv_time, TimeFormatter.formatTimeOnly(bean.showTime))
        helper.setText(R.id.tv_content, bean.content)

        bindMark(helper, bean)

        val rightView = helper.getView<ExpandableTextViewWithImage>(R.id.tv_content)
        val rvImg = helper.getView<RecyclerView>(R.id.rv_img)
        val rlImg = helper.getView<RelativeLayout>(R.id.rl_pic)
        // bean.isExpand, flipped by the callbacks in bindExpandClick, restores both the text state
        // and the image block after recycling.
        if (bean.isExpand) {
            rightView.expand()
            bindImages(helper, true, rvImg, rlImg, bean.flashImageUrlList)
        } else {
            rightView.collapse()
            bindImages(helper, false, rvImg, rlImg, bean.flashImageUrlList)
        }

        //图片右侧显示 放大图标
        rightView.setImageShow(!bean.flashImageUrlList.isEmpty())

        //标题颜色
        bindTitleStyle(bean.ext.recommend(), helper, bean)
        //个股标签
        bindStocks(helper, bean.stockListFd)

        //绑定栏目
        bindColumns(helper, bean.columnBeans)
        // These child clicks go to whatever item-child listener the owner sets on this adapter;
        // nothing here handles them.
        helper.addOnClickListener(R.id.iv_share, R.id.image_detail_content)
        bindExpandClick(
            helper,
            rightView,
            rvImg,
            rlImg,
            bean
        )
    }

    /**
     * Only payloads[0] is inspected, so when several payloads are merged just the first is
     * applied; an empty list defers to the base class.
     */
    override fun convertPayloads(
        helper: BaseViewHolder,
        item: RealTimeItemBean?,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.convertPayloads(helper, item, payloads)
        } else {
            // 1 is posted by updateStockStatistics and 3 by the collapse callback in
            // bindExpandClick; any other value is ignored.
            if (payloads[0] == 1) {
                //刷新个股涨跌数据
                if (item?.stockListFd != null && !item.stockListFd.isEmpty()) {
                    refreshStocks(helper, item.stockListFd)
                }
            } else if (payloads[0] == 2) {
                //刷新视频标识状态
                bindMark(helper, item ?: return)
            } else if (payloads[0] == 3) {
                if (item == null) return
                bindTitleStyle(item.ext.recommend(), helper, item)
            }
        }
    }

    /**
     * 绑定标签显示及样式
     */
    private fun bindMark(helper: BaseViewHolder, item: RealTimeItemBean) {
        // With the flag off the mark is gone rather than hidden, so it takes no space; the gif is
        // loaded only when shown.
        helper.setGone(R.id.img_mark, item.isShowMark)
        if (item.isShowMark) {
            val radioImg = helper.getView<View>(R.id.img_mark)
            GlideUtils.loadPlayingGif(context, radioImg as ImageView, R.mipmap.icon_play_mark)
        }
    }

    /**
     * 刷新个股涨跌状态
     * @param array 刷新的position集合
     */
    fun updateStockStatistics(array: MutableList<Int>, stock: Stock) {
        // Copies statistics and dynaQuotation from one quote into every matching stock of the
        // listed rows, comparing marketCode case-insensitively (for example "SH600000" matches
        // "sh600000"). It then posts payload 1 so only the stock strip redraws. Each position with
        // a non-empty list is notified even if nothing matched, and a position outside data throws
        // on the lookup.
        array.forEach {
            val stocks = data[it].stockListFd
            if (!stocks.isNullOrEmpty()) {
                stocks.forEach { old ->
                    if (old.marketCode.toLowerCase(Locale.ROOT) == stock.marketCode.toLowerCase(
                            Locale.ROOT
                        )
                    ) {
                        // The Stock objects are changed in place, so later full binds show the new
                        // numbers too.
                        old.statistics = stock.statistics
                        old.dynaQuotation = stock.dynaQuotation
                    }
                }
                notifyItemChanged(it, 1)
            }
        }
    }

    /**
     * 绑定个股股股统计数据
     */
    private fun refreshStocks(helper: BaseViewHolder, stockListFd: List<Stock>) {
        // Reuses the adapter that bindStocks installed and only swaps its data, keeping the same
        // three-tag cap; a new LinearLayoutManager is still assigned on each call.
        val stockRv = helper.getView<RecyclerView>(R.id.rv_stock)
        stockRv?.let {
            it.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            if (it.adapter == null) {
                val commonStockAdapter = CommonStockAdapter()
                commonStockAdapter.setNewData(stockListFd.take(3))
                it.adapter = commonStockAdapter
            } else {
                (it.adapter as CommonStockAdapter).setNewData(stockListFd.take(3))
            }
        }
    }

    /**
     * Only stores the flag; toggleLoading reads it when a row is next bound, so the change appears
     * only after the rows are rebound.
     */
    fun setShowLoading(showLoading: Boolean) {
        this.showLoading = showLoading

    }


    /**
     * 展示或关闭骨架屏
     */
    private fun toggleLoading(helper: BaseViewHolder) {
        // Runs first on every bind. One Broccoli instance is shared by all rows: each loading bind
        // adds this row's six views to it and calls show(), and a non-loading bind removes all
        // placeholders at once.
        val loadingPlaceHolder = helper.getView<View>(R.id.loading_place_holder)
        if (showLoading) {
            loadingPlaceHolder?.visibility = View.VISIBLE
            val v1 = helper.getView<View>(R.id.loading_v1)
            val v2 = helper.getView<View>(R.id.loading_v2)
            val v3 = helper.getView<View>(R.id.loading_v3)
            val v4 = helper.getView<View>(R.id.loading_v4)
            val v5 = helper.getView<View>(R.id.loading_v5)
            val v6 = helper.getView<View>(R.id.loading_v6)
            listOf(v1, v2, v3, v4, v5, v6).forEach { view ->
                loadingBroccoli.addPlaceholder(
                    PlaceholderParameter.Builder().setView(view).setDrawable(
                        HomePresenter.tabBackground()).build()
                    )
            }
            loadingBroccoli.show()
        } else {
            loadingPlaceHolder?.visibility = View.GONE
            loadingBroccoli.removeAllPlaceholders()
        }
    }

    /**
     * A full bind builds a new CommonStockAdapter with at most the first three stocks, and null or
     * empty lists hide the strip. Tapping a tag opens the quote detail for the normalized symbol
     * with source "headline_7*24".
     */
    private fun bindStocks(helper: BaseViewHolder, stockList: List<Stock>?) {
        val stockRv = helper.getView<RecyclerView>(R.id.rv_stock)
        if (stockList.isNullOrEmpty()) {
            stockRv.setGone()
        } else {
            val commonStockAdapter = CommonStockAdapter()
            stockRv.setVisible()
            stockRv.layoutManager =
                LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            stockRv.adapter = commonStockAdapter
            commonStockAdapter.setNewData(stockList.take(3))
            commonStockAdapter.onTagClickListener = {
                context.startActivity(
                    QuotationDetailActivity.createParcelableIntent(
                        context,
                        IndexConverter.normalizeStockSymbol(it),
                        "headline_7*24"
                    )
                )
            }
        }
    }

    /**
     * Shows at most the first two columns; a tap on a column's text opens ClsSubjectActivity with
     * its code and name. It arrives as a child click because RealTimeColumnAdapter registers
     * tv_column.
     */
    private fun bindColumns(helper: BaseViewHolder, columnBeans: List<ColumnBeanReal>?) {
        val columnRv = helper.getView<RecyclerView>(R.id.rc_time_column)
        if (columnBeans.isNullOrEmpty()) {
            columnRv.setGone()
        } else {
            columnRv.setVisible()
            val adapter = RealTimeColumnAdapter()
            columnRv.adapter = adapter
            adapter.setNewData(columnBeans.take(2))
            adapter.setOnItemChildClickListener { adapter, view, position ->
                val item = adapter.data[position] as ColumnBeanReal
                when (view?.id) {
                    R.id.tv_column -> {
                        ClsSubjectActivity.start(context, item.code, item.name, "7*24")
                    }
                }
            }
        }
    }

    /**
     * Keeps bean.isExpand in step with the text view and redraws the image block to match.
     */
    private fun bindExpandClick(
        helper: BaseViewHolder,
        tv: ExpandableTextViewWithImage,
        rvImg: RecyclerView,
        rlImg: RelativeLayout,
        bean: RealTimeItemBean
    ) {
        // Replaced on each bind, so the callbacks act on the bean and holder of the latest bind.
        tv.setContentClickListener(object : ExpandableTextViewWithImage.OnContentClickListener {
            override fun onExpand() {
                bean.isExpand = true
                bindImages(helper, true, rvImg, rlImg, bean.flashImageUrlList)
            }

            override fun onShrink() {
                bean.isExpand = false
                // Only the first collapse of an unread item records its id as read and posts
                // payload 3, which recolors the title through bindTitleStyle; later collapses skip
                // both.
                if (!KvStore.isRead("read_news_id", bean.newsId, false)) {
                    KvStore.saveReadId("read_news_id", bean.newsId, true)
                    // The holder's current adapter position is read at collapse time.
                    val currentPosition = helper.adapterPosition
                    // NO_POSITION means the holder no longer maps to an item, and then no refresh
                    // is posted.
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        notifyItemChanged(currentPosition, 3)
                    }
                }
                bindImages(helper, false, rvImg, rlImg, bean.flashImageUrlList)
            }
        })
    }

    /**
     * 绑定标题样式
     *
     * @param recommend true--原文标题色值；false--普通色
     */
    private fun bindTitleStyle(
        recommend: Boolean, helper: BaseViewHolder, item: RealTimeItemBean
    ) {
        // Picks a pair of colors by the recommend flag. bindTitleColor uses the second of the pair
        // while unread and the first once read: for example recommend=false gives color_FF2024
        // unread and color_FF8285 after reading.
        if (recommend) {
            bindTitleColor(
                helper,
                item,
                context.getColorInt(R.color.color_999999),
                context.getColorInt(R.color.color_333333)
            )
        } else {
            bindTitleColor(
                helper,
                item,
                context.getColorInt(R.color.color_FF8285),
                context.getColorInt(R.color.color_FF2024)
            )
        }
    }

    private fun bindTitleColor(
        helper: BaseViewHolder,
        item: RealTimeItemBean,
        @ColorInt colorRed: Int,
        @ColorInt color: Int
    ) {
        // The read state is checked anew on each bind, so a newly recorded read shows only after a
        // rebind such as payload 3.
        helper.setTextColor(
            R.id.tv_content, if (!KvStore.isRead(
                    "read_news_id", item.newsId, false
                )
            ) color else colorRed
        )
    }


    /**
     * 点击事件 根据图片数量，去显示单图或者多图模式
     * 如果是图文结合，就显示  1<=x<=3
     * 单图或多图显示隐藏控制
     *
     * @param helper
     * @param isExpand
     * @param rvImg
     * @param rlImg              当前显示的图片
     */
    private fun bindImages(
        helper: BaseViewHolder,
        isExpand: Boolean,
        rvImg: RecyclerView,
        rlImg: RelativeLayout,
        imgList: List<String?>?
    ) {
        // The image block shows only when the row is expanded and has at least one URL; collapsed
        // rows hide it whatever their images.
        val imgOnePic = helper.getView<RoundedImageView>(R.id.img_one_Pic)

        //加所有的item加载图片    1.默认是收起状态   2.是否有图片
        if (isExpand) {
            if (!imgList.isNullOrEmpty()) {
                rlImg.setVisible()
                bindPictures(imgOnePic, rvImg, imgList)
            } else {
                rlImg.setGone()
            }
        } else {
            rlImg.setGone()
        }
    }

    /**
     * 根据图片数量，去显示单图或者多图模式
     * 如果是图文结合，就显示  1<=x<=3
     */
    private fun bindPictures(
        imgOnePic: RoundedImageView,
        rvImg: RecyclerView,
        imgList: List<String?>
    ) {
        // Exactly one URL uses the single view sized to the image; two or more use the grid,
        // capped at three and with layout type 1.
        if (imgList.size == 1) {
            rvImg.setGone()
            imgOnePic.setVisible()
            bindSinglePicture(imgList[0], imgOnePic)
        } else {
            imgOnePic.setGone()
            rvImg.setVisible()
            val adapter = RealTimePicAdapter(context, 1)
            adapter.setNewData(imgList.take(3))
            rvImg.adapter = adapter
            // The decoration is added only when none exists, so rebinding the same RecyclerView
            // does not stack another one.
            if (rvImg.itemDecorationCount == 0) {
                rvImg.addItemDecoration(
                    PopupHelper.createPopup(
                        context as Activity,
                        6.dp.toFloat(),
                        6.dp.toFloat(),
                        R.color.white,
                        false
                    )
                )
            }
            // The viewer gets the full list, not just the three shown, and position indexes into
            // it. The casts need imgList to be an ArrayList at runtime and context to be an
            // Activity.
            adapter.setOnItemChildClickListener { _, view, position ->
                PhotoViewUtils.showImageViewer(context as Activity, rvImg, imgList as ArrayList<String>, position)
            }
        }
    }

    /**
     * 单图加载，根据图片长宽设置显示
     */
    private fun bindSinglePicture(url: String?, imgOnePic: RoundedImageView) {
        // Size, view visibility and the click are set only inside the callback that reports the
        // image's width and height, and the view takes those exact dimensions. The preview gets a
        // one-element list (empty if url is null) and index 0 under "pso".
        GlideUtils.loadImageSize(context, url) { width, height ->
            imgOnePic.setVisible()
            val params = RelativeLayout.LayoutParams(width, height)
            imgOnePic.layoutParams = params
            GlideUtils.loadRoundedImage(context, url, imgOnePic, R.mipmap.icon_default_jf)

            imgOnePic.setOnClickListener {
                context.startActivity(Intent(context, ImagePreviewActivity::class.java).apply {
                    putStringArrayListExtra(
                        "urls", arrayListOf<String>().apply {
                            url?.let { this.add(it) }
                        }
                    )
                    putExtra("pso", 0)
                })
            }
        }
    }
}
