/*
 * Renders a list of plate periods in one of four layout styles picked by layoutStyle, plus an
 * optional footer row that shows loading, error or no-more state. Each item row holds a horizontal
 * scroll view. The adapter keeps every created scroll view and divider in weak sets, so scrolling
 * one row moves all rows to the same offset, records that offset in ScrollOffsetHolder, and shows
 * dividers only while the offset is above zero. Data arrives through setData or addData, footer
 * state through setFlags, and both redraw the whole list. Taps on a row go to
 * PlateNavigator.navigateToStock.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.main.item.list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.android.kotlin.ext.setInvisible
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.DinBoldTextView
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.soltetec.newstar.module.quote.quote.quotelist.plate.util.PlateNumberFormat
import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView
import com.soltetec.newstar.module.quote.quote.quotelist.widget.ScrollOffsetHolder
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.plate.PlateListModel
import kotlinx.android.extensions.LayoutContainer
import me.grantland.widget.AutofitTextView
import java.util.Collections
import java.util.WeakHashMap

/**
 * 盘面--风向标--Item列表
 *
 * */
class PlateListAdapter(private val layoutStyle: Int, private val onTipShow: (View) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list: positions 0 until size are items, and position size is the footer when one is
     * shown.
     */
    private val periods = ArrayList<PlateListModel.BasePeriod>()
    //私有属性
    private var scrollX = 0
    /**
     * Footer flags. getItemCount adds one footer row when any of them is true and periods is
     * non-empty.
     */
    private var isLoading: Boolean = false
    private var hasError: Boolean = false
    private var hasNoMore: Boolean = false

    /**
     * Set through setFundFlowListener and called only when the footer error view is tapped; while
     * null, that tap does nothing.
     */
    private var listener: FundFlowListener? = null
    /**
     * The footer uses -1 so it can never collide with item type 0.
     */
    private val itemType = 0
    private val footerType = -1

    /**
     * Backed by WeakHashMap, so a row's scroll view and divider drop out of these sets once the
     * view is collected, and the adapter does not keep them alive.
     */
    private val scrollViews: MutableSet<NewHorizontalScrollView> = Collections.newSetFromMap(WeakHashMap())
    private val dividers: MutableSet<View> = Collections.newSetFromMap(WeakHashMap())

    init {
        // Publishes the starting offset of 0 as soon as the adapter is built.
        ScrollOffsetHolder.getInstance().setOffset(scrollX)
    }

    /**
     * An offset above 0 shows every divider; 0 or less makes them invisible, so they still keep
     * their layout space.
     */
    private fun updateDividerVisibility(offset: Int) {
        dividers.forEach {
            if (offset > 0) {
                it.setVisible()
            } else {
                it.setInvisible()
            }
        }
    }

    private fun scrollAllTo(x: Int, y: Int = 0) {
        scrollViews.forEach {
            it.scrollTo(x, y)
        }
    }

    /**
     * Re-publishes the adapter's last recorded offset to the shared holder without moving any
     * view.
     */
    fun refreshScrollPosition() {
        ScrollOffsetHolder.getInstance().setOffset(scrollX)
    }

    fun setFundFlowListener(baseFundFlowListener: FundFlowListener) {
        this.listener = baseFundFlowListener
    }

    fun bindScrollView(scrollView: NewHorizontalScrollView, divider: View) {
        // A new row is moved only when its offset differs from the shared one. The move is posted
        // so it runs after the view is laid out, and the divider is updated only in that case.
        if (scrollView.scrollX != scrollX) {
            scrollView.post {
                scrollView.scrollTo(scrollX, 0)
                if (scrollX > 0) {
                    divider.setVisible()
                } else {
                    divider.setInvisible()
                }
            }
        }

        // Any row's scroll updates the shared offset and then scrolls every registered view, the
        // source included, to l; t, oldl and oldt are ignored. Dragging to 120 moves all rows to
        // 120 and shows the dividers, and returning to 0 hides them.
        scrollView.setScrollListener { l, t, oldl, oldt ->
            scrollX = l

            // 同时更新ScrollOffsetHolder
            ScrollOffsetHolder.getInstance().setOffset(scrollX)

            // 同步所有已绑定的ScrollView
            scrollAllTo(l)

            // 更新所有分割线
            updateDividerVisibility(l)
        }

        // Registering adds the row to the group that later scrolls move together.
        scrollViews.add(scrollView)
        dividers.add(divider)
    }

    override fun getItemCount(): Int {
        if (periods.isNotEmpty()) {
            // With 10 periods and isLoading true the count is 11; with all flags false it is 10.
            // An empty list returns 0 whatever the flags, so no footer shows alone.
            return if (periods.size > 0 && (hasNoMore || hasError || isLoading)) periods.size + 1 else periods.size
        }
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        // Only the index just past the last period is the footer; an empty list never reports one.
        return if (periods.size > 0 && position == periods.size) footerType else itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlateItemViewHolder) {
            // Out-of-range positions yield null, and the row is left unbound.
            val period = getPeriod(position) ?: return

            // 使用相应的绑定方法
            when (holder) {
                is TuyereViewHolder -> {
                    // Each cast assumes the period's subtype matches layoutStyle; a mismatch
                    // throws ClassCastException.
                    holder.bindTuyere(period as PlateListModel.TuyerePeriod)

                }

                is RisingViewHolder -> holder.bindRising(period as PlateListModel.RisingPeriod)
                is LowTideViewHolder -> holder.bindLowTide(period as PlateListModel.LowTidePeriod)
                is InoculationViewHolder -> holder.bindInoculation(period as PlateListModel.InoculationPeriod)
            }

            // The listener is replaced on every bind. It looks up the period again at tap time
            // from the bound position, so an index that is no longer valid does nothing.
            holder.containerView.findViewById<RelativeLayout>(R.id.rl_fund_flow_item).setOnClickListener {
                val period = getPeriod(position)
                if (period != null) {
                    PlateNavigator.navigateToStock(period = period, context = it.context)

                }
            }
        } else if (holder is FooterViewHolder) {
            // Footer parts follow the flags directly; loading shows both the progress bar and the
            // loading view.
            holder.noMoreContainer.visibility = if (hasNoMore) View.VISIBLE else View.GONE
            holder.errorView.visibility = if (hasError) View.VISIBLE else View.GONE
            holder.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            holder.loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
            holder.errorView?.setOnClickListener {
                listener?.onFundFlowClick()
            }
            // onTipShow receives the tip view on every bind made while hasNoMore is true.
            if (hasNoMore) {
                onTipShow.invoke(holder.noMoreContainer.findViewById(R.id.include_tip_in))
            }
        }
    }

    /**
     * 创建ViewHolder
     * layoutStyle: 0 风口, 1 Rising, 2 LowTide, 3 Inoculation
     */
    private fun createViewHolder(view: View): RecyclerView.ViewHolder {
        // Any other style gets the base holder, which no branch in onBindViewHolder handles, so
        // such rows get only the click listener.
        return when (layoutStyle) {
            0 -> TuyereViewHolder(view)
            1 -> RisingViewHolder(view)
            2 -> LowTideViewHolder(view)
            3 -> InoculationViewHolder(view)
            else -> PlateItemViewHolder(view)
        }
    }

    /**
     * Any view type other than itemType inflates the footer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        itemType -> {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_plate_main_list, parent, false)
            // 根据样式动态加载布局
            val container = view.findViewById<ViewStub>(R.id.vs_item_container)
            // The stub needs its layout set before inflate, and it inflates once per created
            // holder.
            container.layoutResource = getLayoutResId()
            container.inflate()


            val holder = createViewHolder(view)
            val scrollView = view.findViewById<NewHorizontalScrollView>(com.soltetec.uranus.R.id.scroll_view)
            val divider = view.findViewById<View>(R.id.content_divider)

            // Every new item row joins the shared scroll group as it is created.
            bindScrollView(scrollView, divider)
            holder
        }

        else -> {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.new_common_footer, parent, false)
            FooterViewHolder(itemView)
        }
    }
    /**
     * 获取布局资源ID
     */
    private fun getLayoutResId(): Int {
        // Unknown styles fall back to the style-0 layout, the same one used for 0.
        return when (layoutStyle) {
            1 -> R.layout.item_plate_main_list_rising
            2 -> R.layout.item_plate_main_list_lowtide
            3 -> R.layout.item_plate_main_list_inoculation
            else -> R.layout.item_plate_main_list_tuyere
        }
    }

    /**
     * clear true replaces the list and false appends to it; either way addData resets flags and
     * notifies.
     */
    fun setData(news: List<PlateListModel.BasePeriod>, clear: Boolean) {
        if (clear) periods.clear()
        addData(news)
    }

    /**
     * 添加数据
     * */
    @SuppressLint("NotifyDataSetChanged")
    fun addData(news: List<PlateListModel.BasePeriod>) {
        // A non-empty batch resets all flags without its own notify, because the full refresh
        // below covers it. An empty batch leaves flags as they were, so hasNoMore stays set.
        if (news.isNotEmpty()) {
            setFlags(isLoading = false, hasError = false, hasNoMore = false, notifyChanged = false)
        }
        periods.addAll(news)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFlags(
        isLoading: Boolean = false,
        hasError: Boolean = false,
        hasNoMore: Boolean = false,
        notifyChanged: Boolean = true
    ) {
        // All three flags are overwritten, and omitted arguments reset to false: setFlags(hasError
        // = true) also clears isLoading.
        this@PlateListAdapter.isLoading = isLoading
        this@PlateListAdapter.hasError = hasError
        this@PlateListAdapter.hasNoMore = hasNoMore
        if (notifyChanged) notifyDataSetChanged()
    }

    fun getPeriod(position: Int): PlateListModel.BasePeriod? {
        // Returns null for the footer index and any index outside the list.
        return if (position in 0 until periods.size) periods[position] else null
    }

    /**
     * Counts only periods; the footer row is excluded.
     */
    fun getCount(): Int {
        return periods.size
    }

    /**
     * Base holder; bindCommon fills the name, code, date and change rate that every style shares.
     */
    open class PlateItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        /**
         * 绑定基础数据
         */
        fun bindCommon(newsItem: PlateListModel.BasePeriod) {
            containerView.findViewById<AutofitTextView>(R.id.stock_name_tv).text = newsItem.prodName
            containerView.findViewById<DinBoldTextView>(R.id.stock_code_tv).text = newsItem.code
            val datV = containerView.findViewById<TextView>(R.id.tv_plate_date)
            val rateV = containerView.findViewById<TextView>(R.id.tv_plate_up_down_rate)
            // onTheTime is multiplied by 1000, treating it as seconds and passing milliseconds.
            datV.text = TimeFormatter.formatDateLocal(newsItem.onTheTime * 1000)
            // The rate is divided by 100 before formatting (2.5 becomes 0.025), while the color is
            // chosen from the raw value.
            rateV.text = PlateNumberFormat.formatPercent(newsItem.pxChangeRate / 100.0)
            rateV.setTextColor( PlateNumberFormat.getChangeColor(containerView.context, newsItem.pxChangeRate))
            datV?.let {
                // Every child of the date view's parent gets the same navigation tap, not only the
                // date itself.
                val linearLayout = datV.parent as? ViewGroup
                val itemCount = linearLayout?.childCount?:0
                if (itemCount>0){
                    for (k in 0 until itemCount){
                        linearLayout?.getChildAt(k)?.let {
                            it.setOnClickListener {
                                PlateNavigator.navigateToStock(period = newsItem, context = it.context)
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * 风口版块ViewHolder
     */
    class TuyereViewHolder(override val containerView: View) : PlateItemViewHolder(containerView) {
        fun bindTuyere(newsItem: PlateListModel.TuyerePeriod) {
            bindCommon(newsItem)
            // 绑定风口特有数据
            val avgV = containerView.findViewById<TextView>(R.id.tv_plate_up_top_num)
            val flowV = containerView.findViewById<TextView>(R.id.tv_plate_up_top_money_num)
            // The count is shown as plain integer text, and the money goes through formatYiUnit.
            avgV.text = newsItem.stockHardenNum.toString()
            flowV.text = NumberFormatUtils.formatYiUnit(newsItem.plateSealMoney)
        }
    }

    /**
     * Rising版块ViewHolder
     */
    class RisingViewHolder(override val containerView: View) : PlateItemViewHolder(containerView) {
        fun bindRising(newsItem: PlateListModel.RisingPeriod) {
            bindCommon(newsItem)
            // 绑定该版块特有数据
            val flowV = containerView.findViewById<TextView>(R.id.tv_plate_five_flow_in)
            val rateV = containerView.findViewById<TextView>(R.id.tv_plate_five_rate)
            // 格式化显示金额
            flowV.text = NumberFormatUtils.formatYiUnit(newsItem.day5NetFlow)
            // The five-day gain uses the same /100 scaling as the daily rate, and its color comes
            // from the raw gain.
            rateV.text = PlateNumberFormat.formatPercent(newsItem.day5IndexGain / 100.0)
            rateV.setTextColor( PlateNumberFormat.getChangeColor(containerView.context, newsItem.day5IndexGain))
        }
    }
    /**
     * LowTide版块ViewHolder
     */
    class LowTideViewHolder(override val containerView: View) : PlateItemViewHolder(containerView) {
        fun bindLowTide(newsItem: PlateListModel.LowTidePeriod) {
            bindCommon(newsItem)
            // 绑定该版块特有数据
            val rateV = containerView.findViewById<TextView>(R.id.tv_plate_five_rate)
            val flowV = containerView.findViewById<TextView>(R.id.tv_plate_five_flow_in)
            // Binds the same fields as the Rising style, into the low-tide layout.
            rateV.text = PlateNumberFormat.formatPercent(newsItem.day5IndexGain / 100.0)
            flowV.text = NumberFormatUtils.formatYiUnit(newsItem.day5NetFlow)
            rateV.setTextColor( PlateNumberFormat.getChangeColor(containerView.context, newsItem.day5IndexGain))
        }
    }
    /**
     * Inoculation版块ViewHolder
     */
    class InoculationViewHolder(override val containerView: View) : PlateItemViewHolder(containerView) {
        fun bindInoculation(newsItem: PlateListModel.InoculationPeriod) {
            bindCommon(newsItem)
            // 绑定该版块特有数据
            val rateV = containerView.findViewById<TextView>(R.id.tv_plate_quantity_ratio)
            // The volume ratio is shown with two decimals and no color.
            rateV.text = PlateNumberFormat.formatTwoDecimals(newsItem.day5VolRatio)
        }
    }
    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The progress bar id comes from a different R class than the other footer views.
         */
        val progressBar: ProgressBar = itemView.findViewById(com.soltetec.uranus.R.id.pb_refresh)
        val noMoreContainer: LinearLayout = itemView.findViewById(R.id.ll_no_more_container)
        val loadingView: LinearLayout = itemView.findViewById(R.id.load_more_loading_view)
        val errorView: LinearLayout = itemView.findViewById(R.id.load_error_view)

    }

    /**
     * Callback the owner sets to handle a tap on the footer error view.
     */
    interface FundFlowListener {
        fun onFundFlowClick()
    }
}
