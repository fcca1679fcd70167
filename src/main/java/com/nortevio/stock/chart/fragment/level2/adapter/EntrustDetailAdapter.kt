/*
 * Shows order-by-order entrust records in a RecyclerView, using three row kinds: one data row per
 * record, one trailing footer row while any record exists, and one progress row when the list is
 * empty and a loading, failed or no-data flag is set. Callers fill the list through setNewData,
 * appendItems (older records at the end) and prependItems (newer records at the top). Both add
 * methods drop records already covered by the current ends, compared by id, then clear the
 * progress flags once the list has data. setFooterState and setProgressState hold the shared flags
 * that getItemCount, getItemViewType and onBindViewHolder read. Each data row colors price against
 * basePrice, and colors volume by the repeated-trade check and a large-order threshold.
 */
package com.nortevio.stock.chart.fragment.level2.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.util.NumberFormatUtil
import com.nortevio.stock.chart.widget.ChartLoadingView
import com.nortevio.stock.chart.widget.ChartProgressContent
import com.lorneza.data.level2.EntrustDetail
import java.text.SimpleDateFormat
import kotlin.math.abs

/**
 * 逐笔委托列表
 */
class EntrustDetailAdapter : RecyclerView.Adapter<ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and dispatched on in onCreateViewHolder; the
     * footer and progress codes are negative, so they never clash with normalViewType.
     */
    private val normalViewType = 0
    private var isLoading = false
    private var isNoMore = false
    private var isLoadingMore = false
    private var isLoadFailed = false
    private var isNoData = false
    private val footerViewType = -1
    private val progressViewType = -2
    /**
     * Number of rows the last prependItems call put at the top, or -1 when none; it is reset at
     * the start of each call and decides whether a range insert is sent.
     */
    private var prependedCount = -1

    /**
     * Reference price for coloring each row's price; 0 turns the coloring off and every price uses
     * the neutral color.
     */
    var basePrice = 0f

    /**
     * Read only by prependItems, to check whether the first visible row is at the top; if it is
     * null, prepends always take the range-insert path.
     */
    var recyclerView: RecyclerView? = null
    var progressItemClickListener: ChartProgressContent.ProgressItemClickListener? = null

    private val entrustDetails = mutableListOf<EntrustDetail>()
    /**
     * Record count only, without the footer or progress row that getItemCount may add.
     */
    val dataCount: Int
        get() = entrustDetails.size

    /**
     * Returns null for an out-of-range position, which the bind code renders as "--" in every
     * column.
     */
    private fun getItem(position: Int): EntrustDetail? {
        return if (position >= 0 && position < entrustDetails.size) {
            entrustDetails[position]
        } else null
    }

    // 判断是否为刷单（相邻3笔同量、同价、同方向，且时间相差不超过1秒，每笔不少于100手）
    @Suppress("LocalVariableName")
    private fun isRepeatedTrade(details: List<EntrustDetail>?, indexOf: Int): Boolean {
        // 少于 3 条，不算刷单
        if (details == null || details.size < 3 || indexOf < 0 || indexOf > details.size - 1) return false
        // Fills the up-to-four neighbours around indexOf that exist: item1 and item2 are the next
        // two rows, item3 and item4 the previous two. The branches keep every index in range; for
        // example, with size 3 and indexOf 2, only item3 = [1] and item4 = [0] are set.
        val subItem = details[indexOf]
        var item1: EntrustDetail? = null
        var item2: EntrustDetail? = null
        var item3: EntrustDetail? = null
        var item4: EntrustDetail? = null
        // Index 1 is tested before the tail cases, so for size 3 the middle row gets item3 and
        // item1 and never reads index -1.
        if (indexOf == 0) {
            item1 = details[indexOf + 1]
            item2 = details[indexOf + 2]
        } else if (indexOf == 1) {
            item3 = details[indexOf - 1]
            item1 = details[indexOf + 1]
            if (details.size > 3) {
                item2 = details[indexOf + 2]
            }
        } else if (indexOf + 2 == details.size) {
            item4 = details[indexOf - 2]
            item3 = details[indexOf - 1]
            item1 = details[indexOf + 1]
        } else if (indexOf + 1 == details.size) {
            item4 = details[indexOf - 2]
            item3 = details[indexOf - 1]
        } else {
            item1 = details[indexOf + 1]
            item2 = details[indexOf + 2]
            item4 = details[indexOf - 2]
            item3 = details[indexOf - 1]
        }
        // The three checks cover the three windows of three consecutive rows that contain subItem:
        // subItem with the next two (isOld), with one on each side (isValid), and with the
        // previous two (isLast). Each needs equal vol, vol/100 of at least 100 lots (vol of 10000
        // or more), equal price and direction, and neighbouring times at most 1 apart.
        val isOld = item1 != null && item2 != null && subItem != null &&
                subItem.vol == item1.vol && subItem.vol == item2.vol &&
                subItem.vol / 100 >= 100 &&
                abs(item2.time - item1.time) <= 1 &&
                abs(item1.time - subItem.time) <= 1 &&
                item1.price == item2.price && item2.price == subItem.price &&
                item1.direction == item2.direction && item2.direction == subItem.direction

        // For example, times 100, 101, 102 with equal vol 20000, equal price and equal direction
        // make the middle row match here, and the outer rows match through isOld and isLast.
        val isValid = item1 != null && item3 != null && subItem != null &&
                subItem.vol == item1.vol && subItem.vol == item3.vol &&
                subItem.vol / 100 >= 100 &&
                abs(subItem.time - item3.time) <= 1 &&
                abs(item1.time - subItem.time) <= 1 &&
                item1.price == subItem.price && subItem.price == item3.price &&
                item1.direction == subItem.direction && subItem.direction == item3.direction

        // A null neighbour makes its window false, so rows near the ends can still match through
        // the windows that fit.
        val isLast = item3 != null && item4 != null && subItem != null &&
                subItem.vol == item3.vol && subItem.vol == item4.vol &&
                subItem.vol / 100 >= 100 &&
                abs(subItem.time - item3.time) <= 1 &&
                abs(item3.time - item4.time) <= 1 &&
                subItem.price == item3.price && item3.price == item4.price &&
                subItem.direction == item3.direction && item3.direction == item4.direction

        // The row is marked if any one window matches.
        return isOld || isValid || isLast
    }

    /**
     * Examples: 5 records give 6 rows (the last is the footer); 0 records with isNoData give 1
     * progress row; 0 records with no flag give 0 rows.
     */
    override fun getItemCount(): Int {
        return if (entrustDetails.size > 0) {
            entrustDetails.size + 1
        } else if (entrustDetails.size == 0 && (isNoData || isLoadFailed || isLoadingMore)) {
            entrustDetails.size + 1
        } else {
            entrustDetails.size
        }
    }

    /**
     * When the list is empty and a flag is set, the single row at position 0 is the progress row.
     * Otherwise only position size is the footer and all other positions are data rows.
     */
    override fun getItemViewType(position: Int): Int {
        return if (entrustDetails.size > 0 && position == entrustDetails.size) {
            footerViewType
        } else if (entrustDetails.size == 0 && (isNoData || isLoadFailed || isLoadingMore)) {
            progressViewType
        } else {
            normalViewType
        }
    }

    @Suppress("LocalVariableName")
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        when (viewHolder) {
            is EntrustDetailViewHolder -> {
                // getItem keeps a stray position from throwing, and the bind code below treats a
                // null item as placeholders.
                val item = getItem(position)
                // 时间
                viewHolder.timeView.text =
                    if (item == null) "--"
                    else SimpleDateFormat("HH:mm:ss").format(item.time * 1000)
                // 成交价
                if (item == null) {
                    viewHolder.priceView.text = "--"
                    viewHolder.priceView.setTextColor(Color.parseColor("#FF333333"))
                } else {
                    // The stored price is 1000 times the shown price, so 12345 becomes 12.345,
                    // which is compared with basePrice and then formatted to 2 decimals.
                    val showCurrentPrice = item.price / 1000.0f // 成交价
                    viewHolder.priceView.setTextColor(
                        if (basePrice == 0f) Color.parseColor("#FF333333")
                        else if (showCurrentPrice > basePrice) Color.parseColor("#FFE12828") // 比基准价高，显示红色
                        else if (showCurrentPrice == basePrice) Color.parseColor("#FF333333") // 持平，显示黑色
                        else Color.parseColor("#FF08AA5C") // 比基准价低，显示绿色
                    )
                    // The price color is chosen above from the unrounded value, so it can differ
                    // from what the two-decimal text alone suggests.
                    viewHolder.priceView.text =
                        NumberFormatUtil.formatScale(showCurrentPrice.toDouble(), 2)

                }
                // 成交手数
                viewHolder.numView.text =
                    if (item == null) "--" else NumberFormatUtil.formatWan(
                        (item.vol / 100f).toDouble(),
                        1
                    )
                // 成交手数颜色
                val numColor = if (item == null) Color.parseColor("#FF333333")
                else {
                    // The repeated-trade check runs on the adapter position, which equals the list
                    // index because data rows come first. It wins over the large-order color.
                    if (isRepeatedTrade(entrustDetails, position)) Color.parseColor("#FF8C6BFF") //刷单
                    else if (item.vol / 100 >= 8000) // 不少于8000手的大单
                        Color.parseColor(if (item.direction == 1L) "#FFFA6400" else "#FF288CDF") // 显示橙色或蓝色
                    else Color.parseColor("#FF333333") // 显示黑色
                }
                viewHolder.numView.setTextColor(numColor)

                // 方向：买/卖
                viewHolder.directionView.text = when {
                    item?.direction == 1L -> "买"
                    item?.direction == 2L -> "卖"
                    else -> "--"
                }
                // 买/卖文字颜色
                viewHolder.directionView.setTextColor(
                    when (item?.direction) {
                        1L -> Color.parseColor("#FFE12828") // 红色
                        2L -> Color.parseColor("#FF08AA5C") // 绿色
                        else -> Color.parseColor("#FF333333")
                    }
                )
                // A levelNum of 0 hides the label. A null item leaves it visible with "--". -1 and
                // -2 give fixed labels, and a positive level is shown with its buy or sell prefix.
                if (item != null && item.levelNum == 0L) {
                    viewHolder.levelView.visibility = View.GONE
                } else {
                    viewHolder.levelView.visibility = View.VISIBLE
                    viewHolder.levelView.setTextColor(
                        when (item?.levelNum) {
                            -1L -> Color.parseColor("#FFE12828") // 涨停：红色
                            -2L -> Color.parseColor("#FF08AA5C") // 跌停：绿色
                            else -> if (item != null) {
                                if (item.direction == 1L) {
                                    Color.parseColor("#FFE12828") // 买入，显示红色
                                } else {
                                    Color.parseColor("#FF08AA5C") // 卖出，显示绿色
                                }
                            } else {
                                Color.parseColor("#FF08AA5C") // 显示绿色
                            }
                        }
                    )
                    // 标记：买入 卖出 涨停 跌停
                    viewHolder.levelView.text = when (item?.levelNum) {
                        -1L -> "涨停" // 涨停
                        -2L -> "跌停" // 跌停
                        else -> if (item != null && item.direction == 1L && item.levelNum > 0) "买${item.levelNum}"// 买入
                        else if (item != null && item.direction == 2L && item.levelNum > 0) "卖${item.levelNum}"// 卖出
                        else "--"
                    }

                    viewHolder.levelView.setBackgroundResource(
                        when (item?.levelNum) { // 买入和卖出需要一个边框
                            -1L -> R.drawable.bg_e12828_radius2_stroke1 // 涨停：红色边框
                            -2L -> R.drawable.bg_08aa5c_radius2_stroke1// 跌停：绿色边框
                            else -> if (item != null) {
                                if (item.direction == 1L) R.drawable.bg_e12828_radius2_stroke1 // 买入，显示红色
                                else R.drawable.bg_08aa5c_radius2_stroke1 // 卖出，显示绿色
                            } else {
                                R.drawable.bg_08aa5c_radius2_stroke1 // 显示绿色
                            }
                        }
                    )
                }
                // 状态：排队挂单、部分成交、部分撤单、全部成交、全部撤单
                viewHolder.statusView.text = when (item?.status) {
                    1L -> "排队挂单" // 排队挂单
                    2L -> "部分成交" // 部分成交
                    3L -> "部分撤单" // 部分撤单
                    4L -> "全部成交" // 全部成交
                    5L -> "全部撤单" // 全部撤单
                    else -> "--"
                }
            }
            is FooterViewHolder -> {
                // The no-more text wins: the loading spinner shows only when isNoMore is false and
                // isLoading is true.
                viewHolder.noMoreContainer.visibility = if (isNoMore) View.VISIBLE else View.GONE
                viewHolder.refreshFooter.visibility =
                    if (!isNoMore && isLoading) View.VISIBLE else View.GONE
            }
            is ProgressViewHolder -> {
                val progressContent = viewHolder.progressContent
                // Flags are checked in priority order: loading, then failed, then empty. With none
                // set, the content is shown.
                if (isLoadingMore) {
                    progressContent.showProgress()
                } else if (isLoadFailed) {
                    progressContent.showError()
                } else if (isNoData) {
                    progressContent.showEmpty()
                } else {
                    progressContent.showContent()
                }
                //点击事件给到外层处理
                progressContent.setProgressItemClickListener(object :
                    ChartProgressContent.ProgressItemClickListener {
                    // A new listener is set on every bind. It reads progressItemClickListener at
                    // click time, so replacing the adapter's listener takes effect without
                    // rebinding.
                    override fun onEmptyClick() {
                        progressItemClickListener?.onEmptyClick()
                    }

                    override fun onErrorClick() {
                        progressItemClickListener?.onErrorClick()
                    }
                })
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder: ViewHolder
        // Any type other than normal or progress falls through to the footer layout.
        return if (viewType == normalViewType) {
            viewHolder = EntrustDetailViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_entrust_detail_list, parent, false)
            )
            viewHolder
        } else if (viewType == progressViewType) {
            viewHolder = ProgressViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_entrust_detail_progress_content, parent, false)
            )
            viewHolder
        } else {
            viewHolder = FooterViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.chart_common_footer, parent, false)
            )
            viewHolder
        }
    }

    /**
     * Assumes records come with ids in descending order, so older records have smaller ids.
     */
    fun appendItems(items: List<EntrustDetail>?) {
        if (items == null) return
        if (items.isNotEmpty() && entrustDetails.isNotEmpty()) {
            // The last row holds the smallest id shown so far.
            val id = entrustDetails[entrustDetails.size - 1].id
            var position = -1
            // Finds the first incoming record older than that. Example: last id 100 and items
            // [102, 101, 100, 99, 98] give position 3, so only [99, 98] are added.
            for (i in items.indices) {
                if (id > items[i].id) {
                    position = i
                    break
                }
            }
            // If no incoming record is older, the footer switches to the no-more state.
            if (position != -1) {
                entrustDetails.addAll(items.subList(position, items.size))
            } else {
                setFooterState(false, true)
            }
        } else {
            entrustDetails.addAll(items)
        }
        // Once data exists, the call with no arguments clears every progress flag so the progress
        // row goes away.
        if (entrustDetails.isNotEmpty()) {
            setProgressState()
        }
        // A full refresh is needed because the footer and progress rows appear and disappear along
        // with the data.
        notifyDataSetChanged()
    }

    /**
     * Incoming ids are expected newest first; only records newer than the current first row are
     * inserted.
     */
    fun prependItems(items: List<EntrustDetail>?) {
        if (items == null) return
        // 首先重置插入数量
        prependedCount = -1
        // An empty incoming list, or an empty adapter list, skips the id comparison and inserts
        // all items.
        if (items.isNotEmpty() && entrustDetails.isNotEmpty()) {
            val id = entrustDetails[0].id
            var position = -1
            // Scans from the end for the last record whose id is above the current first id.
            // Example: first id 103 and items [105, 104, 103, 100] give position 1.
            for (i in items.indices.reversed()) {
                if (id < items[i].id) {
                    position = i
                    break
                }
            }
            // 对于本来就存在的EntrustDetail，需要更新状态
            for (i in items.indices.reversed()) {
                if (i < position) break
                // Matches by id with a linear search, so each incoming record costs a scan of the
                // whole list.
                val existedItem = entrustDetails.firstOrNull { it.id == items[i].id }
                if (existedItem != null) {
                    existedItem.status = items[i].status
                    entrustDetails.indexOf(existedItem).let {
                        if (it != -1) notifyItemChanged(it)
                    }
                }
            }
            // Items 0..position are new; in the example, [105, 104] go to the top and
            // prependedCount becomes 2.
            if (position != -1) {
                prependedCount = position + 1
                entrustDetails.addAll(0, items.subList(0, position + 1))
            }
        } else {
            // With nothing to compare against, every item counts as inserted, including an empty
            // list, which gives 0.
            prependedCount = items.size
            entrustDetails.addAll(0, items)
        }
        if (entrustDetails.isNotEmpty()) {
            setProgressState()
        }
        // 如果第一个可见项位于列表顶部，则调用全局刷新，否则只通知插入的范围
        val manager = recyclerView?.layoutManager as? LinearLayoutManager
        // A null layout manager or recyclerView makes the comparison false, so only the range
        // insert is sent.
        if (manager?.findFirstVisibleItemPosition() == 0) {
            notifyDataSetChanged()
        } else if (prependedCount > 0) {
            notifyItemRangeInserted(0, prependedCount)
        }
    }

    /**
     * show sets isNoMore. Every call redraws the whole list.
     */
    fun setFooterState(isLoading: Boolean, show: Boolean) {
        this.isLoading = isLoading
        this.isNoMore = show
        notifyDataSetChanged()
    }

    /**
     * Flags left out default to false, so each call replaces all three flags rather than merging
     * them. Pass shouldNotify false to batch the change with a later refresh.
     */
    fun setProgressState(
        isLoadingMore: Boolean = false,
        isLoadFailed: Boolean = false,
        isNoData: Boolean = false,
        shouldNotify: Boolean = true
    ) {
        this.isLoadingMore = isLoadingMore
        this.isLoadFailed = isLoadFailed
        this.isNoData = isNoData
        if (shouldNotify) {
            notifyDataSetChanged()
        }
    }

    /**
     * After clear the list is empty, so appendItems adds every record and sends the refresh; clear
     * alone sends none.
     */
    fun setNewData(news: List<EntrustDetail>) {
        entrustDetails.clear()
        appendItems(news)
    }

    class EntrustDetailViewHolder(itemView: View) : ViewHolder(itemView) {
        val timeView: TextView = itemView.findViewById(R.id.tv_time)
        val priceView: TextView = itemView.findViewById(R.id.tv_price)
        val numView: TextView = itemView.findViewById(R.id.tv_num)
        val levelView: TextView = itemView.findViewById(R.id.tv_level)
        val directionView: TextView = itemView.findViewById(R.id.tv_direction)
        val statusView: TextView = itemView.findViewById(R.id.tv_status)
    }

    class FooterViewHolder(itemView: View) : ViewHolder(itemView) {
        val refreshFooter: ChartLoadingView = itemView.findViewById(R.id.iv_refresh_foot)
        val noMoreContainer: LinearLayout = itemView.findViewById(R.id.ll_no_more_container)
    }

    class ProgressViewHolder(itemView: View) : ViewHolder(itemView) {
        val progressContent: ChartProgressContent = itemView.findViewById(R.id.chart_progress)
    }
}
