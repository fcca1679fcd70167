/*
 * Shows DealTickRel rows in a RecyclerView and, beside it, draws buy and sell blocks that group
 * consecutive visible rows sharing a buyFormId or sellFormId. Rows come in through updateData and
 * mergeNewData, which pass them to the adapter and then post a block rebuild, and every scroll
 * rebuilds the blocks as well. updateBlocks walks the visible range and cuts runs where the form
 * id changes. buildBuyBlock and buildSellBlock turn each run into a DrawData from the row views'
 * pixel positions and the rows' status codes, and the lists go to buyView and sellView.
 * initRecyclerView must run first, because adapter and layoutManager stay null until then and
 * every method that uses them does nothing.
 */
package com.nortevio.stock.chart.fragment.lv2.dealtickrel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.dialog.IndexFormatter
import com.nortevio.stock.chart.util.NumberFormatUtil
import com.nortevio.stock.chart.widget.LoadMoreFooterView
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.level2.dealtickrel.DealTickRel
import kotlin.math.max

class DealTickRelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var recyclerView: RecyclerView
    private lateinit var buyView: DealTickRelBuySellView
    private lateinit var sellView: DealTickRelBuySellView
    private var loadMoreView: LoadMoreFooterView? = null
    private var layoutManager : LinearLayoutManager? = null
    private var adapter: DealTickRelAdapter? = null
    /**
     * Scratch holders that each block build overwrites; they only mean something during the build
     * that set them.
     */
    private var startViewHolder: BaseViewHolder? = null
    private var endViewHolder: BaseViewHolder? = null
    /**
     * Visible adapter range, clamped in updateBlocks; block builders clip their background rows to
     * it.
     */
    private var firstVisiblePosition: Int = 0
    private var lastVisiblePosition: Int = 0
    /**
     * Bounds of the run being built; updateBlocks rewrites them and addBuyBlock/addSellBlock read
     * them.
     */
    private var buyStartPosition: Int = 0
    private var buyEndPosition: Int = 0
    private var sellStartPosition: Int = 0
    private var sellEndPosition: Int = 0
    private var showIconListener: ((isShow:Boolean) -> Unit)? = null
    private var clickListener: ((dealTickRel:DealTickRel,isBuy:Boolean) -> Unit)? = null
    private var loadMoreListener: ((id:Long) -> Unit)? = null
    private val buyBlocks = arrayListOf<DrawData>()
    private val sellBlocks = arrayListOf<DrawData>()
    /**
     * True only after scrollToTop, or when scrolling has gone idle with row 0 fully visible;
     * handed to the adapter on every insert.
     */
    private var atTop = true

    /**
     * Reads 0 before initRecyclerView has created the adapter.
     */
    val dataSize : Int
        get() {
            return adapter?.data?.size ?: 0
        }

    init {
        initViews(context)
    }

    /**
     * Inserts through the adapter, then rebuilds the blocks on a post so the rebuild sees the new
     * layout.
     */
    fun updateData(position:Int,dataList: MutableList<DealTickRel>) {
        adapter?.insertData(position,dataList,atTop)
        postRefresh()
    }

    /**
     * Appends only rows older than the current first row. If the first id is 100 and the incoming
     * ids are 102, 101, 99, 98, then pos is 2 and only 99 and 98 are appended. If no incoming id
     * is smaller, the whole list is appended. The method returns without change when the adapter
     * is empty or its first id is null.
     */
    fun mergeNewData(dataList: MutableList<DealTickRel>) {
        if (adapter == null || adapter!!.data.isNullOrEmpty()) return
        // A lone row whose id equals the current first id means nothing new came back, so the
        // footer shows the end state instead.
        if (dataList.size == 1) {
            if (adapter!!.data.size > 0 && adapter!!.data.first().id == dataList[0].id) {
                showLoadMoreEnd()
                return
            }
        }
        val firstItemId = adapter!!.data.first().id ?: return
        var pos = -1
        for (index in dataList.indices) {
            val dealTickRel = dataList[index]
            if (dealTickRel.id != null && firstItemId > dealTickRel.id!!) {
                pos = index
                break
            }
        }
        if (pos != -1) {
            adapter?.appendData(dataList.subList(pos, dataList.size))
        } else {
            adapter?.appendData(dataList)
        }
        postRefresh()
    }

    fun clearData() {
        adapter?.clearData()
    }

    fun finishLoadMore() {
        adapter?.loadMoreComplete()
    }

    /**
     * With fewer than 20 rows loaded, load-more is switched off entirely before the end state is
     * shown.
     */
    fun showLoadMoreEnd() {
        val size : Int = adapter?.data?.size ?: 0
        if (size < 20) {
            adapter?.setEnableLoadMore(false)
        }
        adapter?.loadMoreEnd()
    }

    fun showLoadMoreFail() {
        adapter?.loadMoreFail()
    }

    fun setClickListener(clickListener: ((dealTickRel:DealTickRel,isBuy:Boolean) -> Unit)?) {
        this.clickListener = clickListener
    }

    fun setLoadMoreListener(loadMoreListener: ((id:Long) -> Unit)?) {
        this.loadMoreListener = loadMoreListener
    }

    fun setPreClose(preClose: Float) {
        adapter?.setPreClose(preClose)
    }

    fun setShowIconListener(listener: ((isShow:Boolean) -> Unit)?) {
        showIconListener = listener
    }

    /**
     * Creates the adapter, layout manager and listeners; call it once before feeding data.
     */
    fun initRecyclerView(){
        context?.let { setupRecyclerView(it) }
    }

    /**
     * atTop is set here directly because an instant jump may not produce the idle scroll state the
     * listener relies on.
     */
    fun scrollToTop() {
        layoutManager?.scrollToPositionWithOffset(0,0)
        atTop = true
    }

    /**
     * Runs from init, so the lateinit views are bound before any other method can touch them.
     */
    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_deal_tick_rel, this, true)
        recyclerView = findViewById(R.id.recycler_view)
        buyView = findViewById(R.id.buy_view)
        sellView = findViewById(R.id.sell_view)
    }

    private fun setupRecyclerView(context: Context) {
        layoutManager = LinearLayoutManager(context)
        adapter = DealTickRelAdapter()
        loadMoreView = LoadMoreFooterView()
        adapter?.setLoadMoreView(loadMoreView)
        adapter?.setEnableLoadMore(true)
        // The load-more request carries the id of the adapter's first row, or -1 when the list is
        // empty.
        adapter?.setOnLoadMoreListener({
            loadMoreListener?.invoke(adapter?.data?.firstOrNull()?.id ?: -1)
        },recyclerView)

        // A tap on tv_buy reports true and a tap on tv_sell reports false; taps on other child
        // views are ignored.
        adapter?.setOnItemChildClickListener { _, view, position ->
            adapter?.let { adapter ->
                val dealTickRel = adapter.data[position] as DealTickRel
                if (view.id == R.id.tv_buy) {
                    clickListener?.invoke(dealTickRel,true)
                }
                if (view.id == R.id.tv_sell) {
                    clickListener?.invoke(dealTickRel,false)
                }
            }
        }

        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                layoutManager?.let {
                    // Any dragging or settling state sets atTop to false, even while row 0 is
                    // still on screen.
                    atTop = newState == RecyclerView.SCROLL_STATE_IDLE && it.findFirstCompletelyVisibleItemPosition() == 0
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Blocks are drawn from pixel positions, so they are rebuilt on every scroll step.
                updateBlocks()
                // The icon listener gets true whenever the first visible row is not row 0.
                layoutManager?.let { showIconListener?.invoke(it.findFirstVisibleItemPosition() != 0) }
            }
        })

        // Zero item animator duration
        recyclerView.itemAnimator?.changeDuration = 0
    }

    /**
     * Posting lets the RecyclerView lay out the changed items before view positions are read.
     */
    private fun postRefresh() {
        recyclerView.post {
            updateBlocks()
        }
    }

    /**
     * isSingle is true when the run covers exactly one row.
     */
    private fun addBuyBlock() {
        buyBlocks.add(buildBuyBlock(buyStartPosition, buyEndPosition, buyStartPosition == buyEndPosition))
    }

    private fun addSellBlock() {
        sellBlocks.add(buildSellBlock(sellStartPosition, sellEndPosition, sellStartPosition == sellEndPosition))
    }

    /**
     * Both block lists are rebuilt from scratch on each call.
     */
    private fun updateBlocks() {
        val layoutManager = this.layoutManager ?: return
        val adapter = this.adapter ?: return
        buyBlocks.clear()
        sellBlocks.clear()
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition().coerceAtLeast(0)
        // With an empty list the clamp gives -1, the loop is skipped and both views receive empty
        // lists.
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition().coerceAtMost(adapter.data.size - 1)
        buyEndPosition = firstVisiblePosition
        sellEndPosition = firstVisiblePosition
        buyStartPosition = firstVisiblePosition
        sellStartPosition = firstVisiblePosition
        var position = firstVisiblePosition
        while (position <= lastVisiblePosition) {
            // A run ends at the last visible row or where the next row's form id differs. With
            // visible rows 3..7 and buyFormIds A, A, B, B, B, the buy blocks are 3–4 and 5–7. Buy
            // and sell runs are cut independently.
            if (position == lastVisiblePosition || (adapter.data[position] as DealTickRel).buyFormId != (adapter.data[position + 1] as DealTickRel).buyFormId) {
                buyEndPosition = position
                addBuyBlock()
                buyStartPosition = position + 1
            }
            if (position == lastVisiblePosition || (adapter.data[position] as DealTickRel).sellFormId != (adapter.data[position + 1] as DealTickRel).sellFormId) {
                sellEndPosition = position
                addSellBlock()
                sellStartPosition = position + 1
            }
            position++
        }
        buyView.setData(buyBlocks)
        sellView.setData(sellBlocks)
    }

    /**
     * Builds one buy block from adapter rows startPosition..endPosition, which always lie inside
     * the visible range.
     */
    private fun buildBuyBlock(startPosition: Int, endPosition: Int, isSingle: Boolean): DrawData {
        val adapter = this.adapter ?: return DrawData()
        startViewHolder = recyclerView.findViewHolderForAdapterPosition(startPosition) as? BaseViewHolder
        endViewHolder = recyclerView.findViewHolderForAdapterPosition(endPosition) as? BaseViewHolder
        val drawData = DrawData()
        // Top comes from the first row's view and bottom from the last row's view; a row without a
        // holder counts as 0.
        drawData.top = (startViewHolder?.itemView?.top ?: 0).toFloat()
        drawData.bottom = (endViewHolder?.itemView?.bottom ?: 0).toFloat()
        // The label uses only the last row's buyEntrustVol, divided by 100 and passed to formatWan
        // with one decimal; a null volume counts as 0.
        val buyEntrustVol = (adapter.data[endPosition] as DealTickRel).buyEntrustVol
        drawData.text = NumberFormatUtil.formatWan((buyEntrustVol?.toDouble() ?: 0.0) / 100, 1)
        drawData.drawText = true
        drawData.isBuy = true
        // Shape flags follow the deal status codes of the block's first and last rows
        val startDealStatus = (adapter.data[startPosition] as DealTickRel).buyDealStatus
        val endDealStatus = (adapter.data[endPosition] as DealTickRel).buyDealStatus
        // Status codes of the first and last rows set the shape. A single row with status 1 gives
        // no rect and isCompleted true. A longer run starting at 4 and ending at 2 is completed
        // and has no dashes or triangles.
        drawData.drawTopDash = startDealStatus == 2 || startDealStatus == 3
        drawData.drawBottomDash = endDealStatus == 3 || endDealStatus == 4
        drawData.drawRect = !(isSingle && startDealStatus == 1)
        drawData.drawLeftTriangle = if (isSingle) startDealStatus == 2 || startDealStatus == 3 else startDealStatus == 3
        drawData.drawRightTriangle = endDealStatus == 3 || endDealStatus == 4
        drawData.isCompleted = if (isSingle) startDealStatus == 1 else startDealStatus == 4 && endDealStatus == 2
        val backgroundDataList = arrayListOf<BackgroundData>()
        // One background entry for each visible row in the run, each clamped to the list height;
        // buy blocks shade rows whose inoutFlag is 2.
        for (p in startPosition.coerceAtLeast(firstVisiblePosition)..endPosition.coerceAtMost(lastVisiblePosition)) {
            val backgroundData = BackgroundData()
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(p) as? BaseViewHolder
            backgroundData.top = (viewHolder?.itemView?.top ?: 0).toFloat()
            backgroundData.bottom = (viewHolder?.itemView?.bottom ?: 0).toFloat()
            backgroundData.top = max(0f, backgroundData.top)
            backgroundData.bottom = backgroundData.bottom.coerceAtMost(recyclerView.height.toFloat())
            val inoutFlag = (adapter.data[p] as DealTickRel).inoutFlag
            backgroundData.drawBackground = inoutFlag == 2
            backgroundDataList.add(backgroundData)
        }
        drawData.backgroundDataList = backgroundDataList
        // The volume here is divided as a Long, so 150 becomes 1 before the colour is chosen.
        drawData.textColor = IndexFormatter.getAmountColor(true, (buyEntrustVol ?: 0L) / 100)
        // The block is clipped to the list's bounds, so partly scrolled-off runs shrink.
        drawData.top = max(0f, drawData.top)
        drawData.bottom = drawData.bottom.coerceAtMost(recyclerView.height.toFloat())
        // A clipped block shorter than one row height loses its rectangle but keeps its other
        // flags.
        if (drawData.bottom - drawData.top < resources.getDimension(R.dimen.deal_tick_rel_item_height)) {
            drawData.drawRect = false
        }
        return drawData
    }

    /**
     * Mirrors buildBuyBlock but reads the sell fields, and it shades rows whose inoutFlag is 1.
     */
    private fun buildSellBlock(startPosition: Int, endPosition: Int, isSingle: Boolean): DrawData {
        val adapter = this.adapter ?: return DrawData()
        startViewHolder = recyclerView.findViewHolderForAdapterPosition(startPosition) as? BaseViewHolder
        endViewHolder = recyclerView.findViewHolderForAdapterPosition(endPosition) as? BaseViewHolder
        val drawData = DrawData()
        drawData.top = (startViewHolder?.itemView?.top ?: 0).toFloat()
        drawData.bottom = (endViewHolder?.itemView?.bottom ?: 0).toFloat()
        val sellEntrustVol = (adapter.data[endPosition] as DealTickRel).sellEntrustVol
        drawData.text = NumberFormatUtil.formatWan((sellEntrustVol?.toDouble() ?: 0.0) / 100, 1)
        drawData.isBuy = false
        drawData.drawText = true
        // Shape flags follow the deal status codes of the block's first and last rows
        val startDealStatus = (adapter.data[startPosition] as DealTickRel).sellDealStatus
        val endDealStatus = (adapter.data[endPosition] as DealTickRel).sellDealStatus
        drawData.drawRect = !(isSingle && startDealStatus == 1)
        drawData.drawLeftTriangle = if (isSingle) startDealStatus == 2 || startDealStatus == 3 else startDealStatus == 3
        drawData.drawRightTriangle = endDealStatus == 3 || endDealStatus == 4
        drawData.drawTopDash = startDealStatus == 2 || startDealStatus == 3
        drawData.drawBottomDash = endDealStatus == 3 || endDealStatus == 4
        drawData.isCompleted = if (isSingle) startDealStatus == 1 else startDealStatus == 4 && endDealStatus == 2
        val backgroundDataList = arrayListOf<BackgroundData>()
        for (p in startPosition.coerceAtLeast(firstVisiblePosition)..endPosition.coerceAtMost(lastVisiblePosition)) {
            val backgroundData = BackgroundData()
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(p) as? BaseViewHolder
            backgroundData.top = (viewHolder?.itemView?.top ?: 0).toFloat()
            backgroundData.bottom = (viewHolder?.itemView?.bottom ?: 0).toFloat()
            backgroundData.top = max(0f, backgroundData.top)
            backgroundData.bottom = backgroundData.bottom.coerceAtMost(recyclerView.height.toFloat())
            val inoutFlag = (adapter.data[p] as DealTickRel).inoutFlag
            backgroundData.drawBackground = inoutFlag == 1
            backgroundDataList.add(backgroundData)
        }
        drawData.backgroundDataList = backgroundDataList
        // The sell colour also uses integer division of the volume by 100.
        drawData.textColor = IndexFormatter.getAmountColor(false, (sellEntrustVol ?: 0L) / 100)
        drawData.top = max(0f, drawData.top)
        drawData.bottom = drawData.bottom.coerceAtMost(recyclerView.height.toFloat())
        // As on the buy side, a visible height under one row height drops the rectangle.
        if (drawData.bottom - drawData.top < resources.getDimension(R.dimen.deal_tick_rel_item_height)) {
            drawData.drawRect = false
        }
        return drawData
    }

}
