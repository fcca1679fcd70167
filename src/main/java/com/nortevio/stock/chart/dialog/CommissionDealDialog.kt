/*
 * Shows the detail of one entrusted stock order in a dialog: a header tinted by buy or sell side,
 * a summary row for the entrust itself, and a list of its fills and cancellations. show() packs
 * the stock, form id and side into the fragment arguments, and onViewCreated reads them back and
 * binds the views. onResume resets the header to placeholders and subscribes through
 * QuoteSocketHelper. Each callback result is turned into a CommissionDealBean by toBean, then
 * applyBean pushes it into the header views and the adapter. The subscription handle lives in
 * pendingRequest and is cancelled on pause, on dismiss and before each new subscription.
 */
package com.nortevio.stock.chart.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.util.DisplayUtil
import com.nortevio.stock.chart.widget.HorizontalPercentAnimatorView
import com.nortevio.stock.chart.widget.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorneza.data.Stock
import com.lorneza.data.level2.dealtickrel.FormDetailInfo
import com.lorneza.socketprovider.QuoteHandle
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SocketCallback
import com.belromex.android.widget.GeneralNumberTextView

class CommissionDealDialog : DialogFragment() {
    /**
     * View references are null until initView runs, and every use goes through a safe call, so
     * touching them before the view exists does nothing.
     */
    private var headerTitleLeft: AppCompatTextView? = null
    private var headerLeft: GeneralNumberTextView? = null
    private var headerRight: AppCompatTextView? = null
    private var headerContainer: LinearLayout? = null
    private var profileLeftView: View? = null
    private var profileLeft: GeneralNumberTextView? = null
    private var profileRightView: View? = null
    private var profileRight: GeneralNumberTextView? = null
    private var rightContainer: LinearLayout? = null
    private var typeText: TextView? = null
    private var sum1: GeneralNumberTextView? = null
    private var sum2: GeneralNumberTextView? = null
    private var sum3: GeneralNumberTextView? = null
    private var sum4: GeneralNumberTextView? = null
    private var briefContainer: LinearLayout? = null
    private var detailList: MaxHeightRecyclerView? = null

    /**
     * Filled from the arguments in onViewCreated; a subscription is opened only when both stock
     * and formId are non-null.
     */
    private var stock: Stock? = null
    private var formId: Long? = null
    private var isBuy = false
    /**
     * Handle of the live form-detail subscription, kept so it can be cancelled before
     * resubscribing and when the dialog pauses or closes.
     */
    private var pendingRequest: QuoteHandle? = null
    private var adapter: CommissionDealAdapter? = null
    companion object {
        /**
         * A null stock or formId is left out of the bundle, so onViewCreated leaves that field
         * null and onResume never subscribes.
         */
        fun show(manager: FragmentManager, stock: Stock?, formId: Long?, isBuy: Boolean): CommissionDealDialog {
            val dialog: CommissionDealDialog = CommissionDealDialog()
            val bundle = Bundle()
            if (stock != null) {
                bundle.putParcelable("key_stock", stock)
            }
            if (formId != null) {
                bundle.putLong("key_form_id", formId)
            }
            bundle.putBoolean("key_is_buy", isBuy)
            dialog.arguments = bundle
            // showNow commits the transaction immediately, so the returned dialog is already
            // attached when the caller gets it.
            dialog.showNow(manager, CommissionDealDialog::class.java.simpleName)
            return dialog
        }
    }

    /**
     * Returns null for a null input; otherwise every missing numeric field of the order or its
     * entries counts as 0.0.
     */
    private fun toBean(bean: FormDetailInfo?): CommissionDealBean? {
        return bean?.let { netBean ->
            val entrustPrice = netBean.entrustPrice?.toDouble() ?: 0.0
            val entrustVol = netBean.entrustVol?.toDouble() ?: 0.0
            val queneVol = netBean.waitQueenVol?.toDouble() ?: 0.0

            // Sums the volume of every fill regardless of its flag, so totalDealVol can exceed
            // masterHandValue plus slaverHandValue when other flag values occur.
            var totalDealVol = 0.0
            netBean.dealList?.takeIf {
                it.isNotEmpty()
            }?.forEach {
                totalDealVol += it.dealVol?.toDouble() ?: 0.0
            }
            var masterHandValue = 0.0
            var slaverHandValue = 0.0
            netBean.dealList?.takeIf {
                it.isNotEmpty()
            }?.forEach {
                // Flags 1 and 3 add to the master side and flags 2 and 4 to the slaver side. For
                // example, fills of 5 (flag 1), 3 (flag 4) and 2 (flag 3) give master 7 and slaver
                // 3.
                if (it.dealFlag == 1L || it.dealFlag == 3L) {
                    masterHandValue += it.dealVol?.toDouble() ?: 0.0
                }
                if (it.dealFlag == 2L || it.dealFlag == 4L) {
                    slaverHandValue += it.dealVol ?: 0L
                }
            }
            val dealItems = mutableListOf<CommissionDealItem>().apply {
                netBean.dealList?.takeIf {
                    it.isNotEmpty()
                }?.forEach {
                    val volume = it.dealVol?.toDouble() ?: 0.0
                    // The price is divided by 1000 before being multiplied by the volume. For
                    // example, entrustPrice 12340 and volume 5 give 12.34 × 5 = 61.7, formatted to
                    // 2 decimals.
                    val totalItem = IndexFormatter.formatNumber(entrustPrice / 1000f * volume, 2)
                    // Every fill row shows the order's entrust price, not a per-fill price. A
                    // dealSegmentFlag of 1 sets isDivide, which makes the adapter draw a dashed
                    // divider on that row.
                    add(
                        CommissionDealItem(
                            isBuy,
                            IndexFormatter.formatTime(it.dealTime),
                            IndexFormatter.formatThousands(entrustPrice),
                            IndexFormatter.formatWithSuffix(volume, 2, "手"),
                            totalItem,
                            it.dealSegmentFlag == 1
                        )
                    )
                }
            }
            // Cancel rows take their volume from each cancel entry's dealVol and their time from
            // cancelTime. isDivide keeps its default of false, so cancel rows never show a
            // divider.
            val cancelItems = mutableListOf<CommissionDealItem>().apply {
                netBean.cancelList?.takeIf {
                    it.isNotEmpty()
                }?.forEach {
                    val orderVol = it.dealVol?.toDouble() ?: 0.0
                    val totalItem = IndexFormatter.formatNumber(entrustPrice / 1000f * orderVol, 2)
                    add(
                        CommissionDealItem(
                            isBuy,
                            IndexFormatter.formatTime(it.cancelTime),
                            IndexFormatter.formatThousands(entrustPrice),
                            IndexFormatter.formatWithSuffix(orderVol, 2, "手"),
                            totalItem
                        )
                    )
                }
            }
            // Arguments are positional and must follow the CommissionDealBean field order: display
            // strings go next to the raw values that applyBean and the adapter use for decisions.
            CommissionDealBean(
                IndexFormatter.formatWithSuffix(entrustVol, 2, "手"),
                netBean.currentStatus?.let { status ->
                    when(status) {
                        4 -> "全部成交"
                        2 -> "部分成交"
                        else -> "--"
                    }
                } ?: "--",
                netBean.currentStatus,
                IndexFormatter.formatWithSuffix(totalDealVol, 2, "手"),
                IndexFormatter.formatWithSuffix(queneVol, 2, "手"),
                queneVol,
                CommissionDealItem(
                    isBuy,
                    IndexFormatter.formatTime(netBean.entrustTime),
                    IndexFormatter.formatThousands(entrustPrice),
                    IndexFormatter.formatWithSuffix(entrustVol, 2, "手"),
                    IndexFormatter.formatNumber(entrustPrice / 1000f * entrustVol, 2)
                ),
                IndexFormatter.formatWithSuffix(masterHandValue, 2, "手"),
                IndexFormatter.formatWithSuffix(slaverHandValue, 2, "手"),
                masterHandValue,
                slaverHandValue,
                dealItems.toList(),
                cancelItems.toList()
            )
        }
    }

    /**
     * Does nothing for a null bean, so the last shown data stays on screen. Inside run, headerLeft
     * and headerRight resolve to the bean's strings, so the this@CommissionDealDialog qualifier is
     * needed to reach the dialog's views of the same name.
     */
    private fun applyBean(item: CommissionDealBean?) {
        item?.run {
            this@CommissionDealDialog.headerLeft?.text = headerLeft
            this@CommissionDealDialog.headerRight?.text = headerRight
            // Without a context the colors and the visibility of the right container are left
            // unchanged, but the texts below are still written.
            context?.let {
                // Only status 2 gets the partly-deal color, and even then the right container
                // appears only when the queue volume is above zero; every other status hides it
                // and uses white text.
                if (headerRightValue == 2) {
                    this@CommissionDealDialog.headerRight?.setTextColor(ContextCompat.getColor(it, R.color.commission_partly_deal))
                    if (queueDealValue != null && queueDealValue > 0) {
                        rightContainer?.visibility = View.VISIBLE
                    } else {
                        rightContainer?.visibility = View.GONE
                    }
                } else {
                    this@CommissionDealDialog.headerRight?.setTextColor(ContextCompat.getColor(it, R.color.color_white))
                    rightContainer?.visibility = View.GONE
                }
            }
            profileLeft?.text = totalDeal
            profileRight?.text = queueDeal
            sum1?.text = summaryInfo.time
            sum2?.text = summaryInfo.price
            sum3?.text = summaryInfo.hand
            sum4?.text = summaryInfo.total
            // Rows are built in a fixed order: a fill title, the rate bar, one row per fill, and
            // then a cancel title with its rows only if there are any cancels. The numbers 1, 2
            // and 0 match TYPE_TITLE, TYPE_RATE and TYPE_DEAL.
            val data = mutableListOf<ListItem>().apply {
                add(ListItem(1, CommissionDealTitle(isBuy, "成交")))
                add(
                    ListItem(
                        2,
                        CommissionDealRate(isBuy, masterHand, slaverHand, masterHandValue, slaverHandValue)
                    )
                )
                dealItem.forEach {
                    add(ListItem(0, it))
                }
                if (cancelItem.isNotEmpty()) {
                    add(ListItem(1, CommissionDealTitle(isBuy, "撤单", true)))
                    cancelItem.forEach {
                        add(ListItem(0, it))
                    }
                }
            }
            // setNewData replaces the whole list, so each socket update redraws every row.
            adapter?.setNewData(data)
        }
    }

    /**
     * Called on every onResume before data arrives: it applies the side colors and labels and puts
     * placeholders into the header and summary. It does not clear the adapter's list. Nothing
     * happens when there is no context.
     */
    private fun resetHeader() {
        context?.let {
            if (isBuy) {
                headerContainer?.setBackgroundColor(ContextCompat.getColor(it, R.color.common_quote_red))
                headerTitleLeft?.text = "委买"
                profileLeftView?.background = ContextCompat.getDrawable(it, R.drawable.shape_commission_red)
                profileRightView?.background = ContextCompat.getDrawable(it, R.drawable.shape_commission_light_red)
                typeText?.text = "委买"
                detailList?.setBackgroundColor(ContextCompat.getColor(it, R.color.common_quote_light_red))
            } else {
                headerContainer?.setBackgroundColor(ContextCompat.getColor(it, R.color.common_quote_green))
                headerTitleLeft?.text = "委卖"
                profileLeftView?.background = ContextCompat.getDrawable(it, R.drawable.shape_commission_green)
                profileRightView?.background = ContextCompat.getDrawable(it, R.drawable.shape_commission_light_green)
                typeText?.text = "委卖"
                detailList?.setBackgroundColor(ContextCompat.getColor(it, R.color.common_quote_light_green))
            }
            headerLeft?.text = "-- --"
            headerRight?.text = "--"
            profileLeft?.text = "--"
            profileRight?.text = "--"
            sum1?.text = "--:--:--"
            sum2?.text = "--"
            sum3?.text = "--"
            sum4?.text = "--"
        }
    }

    /**
     * Must run before resetHeader and applyBean can show anything, since both only write through
     * these references.
     */
    private fun initView(view: View) {
        headerTitleLeft = view.findViewById(R.id.tv_header_title_left)
        headerLeft = view.findViewById(R.id.tv_header_left)
        headerRight = view.findViewById(R.id.tv_header_right)
        headerContainer = view.findViewById(R.id.ll_header)
        profileLeftView = view.findViewById(R.id.v_profile_left)
        profileLeft = view.findViewById(R.id.tv_profile_left)
        profileRightView = view.findViewById(R.id.v_profile_right)
        profileRight = view.findViewById(R.id.tv_profile_right)
        rightContainer = view.findViewById(R.id.ll_right)
        typeText = view.findViewById(R.id.tv_type)
        sum1 = view.findViewById(R.id.tv_sum1)
        sum2 = view.findViewById(R.id.tv_sum2)
        sum3 = view.findViewById(R.id.tv_sum3)
        sum4 = view.findViewById(R.id.tv_sum4)
        briefContainer = view.findViewById(R.id.ll_brief)
        detailList = view.findViewById(R.id.rv_detail)
        // A new adapter is created for each view, so rows from a previous view are not carried
        // over.
        adapter = CommissionDealAdapter()
        detailList?.layoutManager = LinearLayoutManager(context)
        detailList?.isNestedScrollingEnabled = true
        detailList?.adapter = adapter
    }

    /**
     * Cancels the subscription before the dialog goes away, so no later callback writes into views
     * that are being torn down.
     */
    override fun dismiss() {
        pendingRequest?.cancel()
        super.dismiss()
    }

    /**
     * Holds ready-to-show strings together with the raw values (status, queue volume, master and
     * slaver volumes) that drive color, visibility and the bar ratio.
     */
    data class CommissionDealBean(
        val headerLeft: String,
        val headerRight: String,
        val headerRightValue: Int?,
        val totalDeal: String,
        val queueDeal: String,
        val queueDealValue: Double?,
        val summaryInfo: CommissionDealItem,
        val masterHand: String,
        val slaverHand: String,
        val masterHandValue: Double,
        val slaverHandValue: Double,
        val dealItem: List<CommissionDealItem>,
        val cancelItem: List<CommissionDealItem>
    )

    /**
     * Maps each ListItem type code to its row layout; it starts with no data until applyBean calls
     * setNewData.
     */
    class CommissionDealAdapter : BaseMultiItemQuickAdapter<ListItem, BaseViewHolder>(null) {

        init {
            addItemType(ListItem.TYPE_TITLE, R.layout.item_commission_title)
            addItemType(ListItem.TYPE_DEAL, R.layout.item_commission_deal)
            addItemType(ListItem.TYPE_RATE, R.layout.item_commission_bar)
        }

        /**
         * The branch is chosen by the holder's view type, and each branch reads only the payload
         * that matches it, so a ListItem whose type and payload disagree binds nothing.
         */
        override fun convert(holder: BaseViewHolder, item: ListItem?) {
            when (holder.itemViewType) {
                ListItem.TYPE_TITLE -> {
                    item?.titleItem?.run {
                        val container = holder.getView<LinearLayout>(R.id.container)
                        val dealView = holder.getView<View>(R.id.v_deal)
                        // Padding is reset first because recycled title rows may still carry the
                        // extra top padding of a cancel title.
                        container?.setPadding(0, 0, 0, 0)
                        if (isBuy) {
                            dealView?.background = ContextCompat.getDrawable(mContext, R.drawable.shape_commission_red)
                        } else {
                            dealView?.background = ContextCompat.getDrawable(mContext, R.drawable.shape_commission_green)
                        }
                        // A cancel title overrides the side-colored marker with grey and adds 12dp
                        // of top padding, converted with the system display metrics.
                        if (isCancel) {
                            container?.setPadding(0, DisplayUtil.dpToPx(Resources.getSystem(), 12f).toInt(), 0, 0)
                            dealView?.background = ContextCompat.getDrawable(mContext, R.drawable.shape_commission_grey)
                        }
                        holder.setText(R.id.tv_title, title)
                    }
                }
                ListItem.TYPE_RATE -> {
                    item?.rateItem?.run {
                        val leftText = holder.getView<TextView>(R.id.tv_rate_left)
                        val rightText = holder.getView<TextView>(R.id.tv_rate_right)
                        val rate = holder.getView<HorizontalPercentAnimatorView>(R.id.v_rate)
                        // Labels and bar color follow the side stored in the rate item, not the
                        // dialog's own field.
                        if (isBuy) {
                            leftText?.text = "主买"
                            rightText?.text = "被买"
                            rate?.setHighColor(ContextCompat.getColor(mContext, R.color.common_quote_red))
                        } else {
                            leftText?.text = "主卖"
                            rightText?.text = "被卖"
                            rate?.setHighColor(ContextCompat.getColor(mContext, R.color.common_quote_green))
                        }
                        // Ratios are shares of master plus slaver only. For example, master 30 and
                        // slaver 10 give 0.75 and 0.25. When both are zero, both ratios stay 0 to
                        // avoid dividing by zero.
                        val total = masterHandValue + slaverHandValue
                        val masterRate = if (total > 0) masterHandValue / total else 0.0
                        val slaverRate = if (total > 0) 1 - masterRate else 0.0
                        val percentInfo = HorizontalPercentAnimatorView.PercentInfo(
                            masterRate.toFloat(),
                            slaverRate.toFloat(),
                            0f,
                            0.25F
                        )
                        rate?.setLevelPercent(percentInfo)
                        holder.setText(R.id.tv_presenter_left, masterHand)
                        holder.setText(R.id.tv_presenter_right, slaverHand)
                    }
                }
                ListItem.TYPE_DEAL -> {
                    item?.commissionItem?.run {
                        holder.setText(R.id.tv_sum1, time)
                        holder.setText(R.id.tv_sum2, price)
                        holder.setText(R.id.tv_sum3, hand)
                        holder.setText(R.id.tv_sum4, total)
                        val divider = holder.getView<View>(R.id.v_divider)
                        // Visibility is set in both branches so that a recycled row does not keep
                        // a divider from its previous item.
                        if (isDivide) {
                            divider.visibility = View.VISIBLE
                            if (isBuy) {
                                divider.background = ContextCompat.getDrawable(mContext, R.drawable.bg_dash_line_red)
                            } else {
                                divider.background = ContextCompat.getDrawable(mContext, R.drawable.bg_dash_line_green)
                            }
                        } else {
                            divider.visibility = View.GONE
                        }
                    }
                }
            }
        }

    }

    /**
     * One row of time, price, volume and total strings; isDivide asks the adapter to draw a dashed
     * divider under it.
     */
    data class CommissionDealItem(
        val isBuy: Boolean,
        val time: String ,
        val price: String,
        val hand: String,
        val total: String,
        val isDivide: Boolean = false
    )

    data class CommissionDealRate(
        val isBuy: Boolean,
        val masterHand: String,
        val slaverHand: String,
        val masterHandValue: Double,
        val slaverHandValue: Double
    )

    data class CommissionDealTitle(
        val isBuy: Boolean,
        val title: String,
        val isCancel: Boolean = false
    )

    /**
     * Each constructor sets exactly one of the three payloads and leaves the others null. The type
     * passed in must match that payload, since the adapter picks its branch by type and then reads
     * only that payload.
     */
    class ListItem : MultiItemEntity {

        private var itemType = 0
        var commissionItem: CommissionDealItem? = null
            private set
        var rateItem: CommissionDealRate? = null
            private set
        var titleItem: CommissionDealTitle? = null
            private set

        override fun getItemType(): Int {
            return itemType
        }

        constructor(type: Int, bean: CommissionDealItem) {
            itemType = type
            commissionItem = bean
        }

        constructor(type: Int, bean: CommissionDealRate) {
            itemType = type
            rateItem = bean
        }

        constructor(type: Int, bean: CommissionDealTitle) {
            itemType = type
            titleItem = bean
        }

        companion object {
            const val TYPE_DEAL = 0
            const val TYPE_TITLE = 1
            const val TYPE_RATE = 2
        }
    }

    /**
     * Stops updates while the dialog is not in the foreground; onResume subscribes again.
     */
    override fun onPause() {
        pendingRequest?.cancel()
        super.onPause()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_commission_deal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments every field keeps its default, so isBuy is false and no subscription
        // is made.
        arguments?.let {
            isBuy = it.getBoolean("key_is_buy", false)
            stock = it.getParcelable("key_stock")
            // Bundle.getLong returns 0 when the key is absent, so the key is checked first and
            // formId stays null when show() was given a null formId.
            formId = if (it.containsKey("key_form_id")) it.getLong("key_form_id") else null
        }
        initView(view)

    }

    /**
     * Runs on every return to the foreground, so the placeholders and a fresh subscription replace
     * whatever was shown before the pause.
     */
    override fun onResume() {
        super.onResume()
        resetHeader()
        if (stock != null && formId != null) {
            // Cancels any earlier handle first so that only one subscription feeds the dialog at a
            // time.
            pendingRequest?.cancel()
            pendingRequest = QuoteSocketHelper.subscribeFormDetail(
                stock,
                false,
                formId!!,
                object : SocketCallback<FormDetailInfo>() {
                    // Every pushed result is converted and applied in full; a null result leaves
                    // the display unchanged because both toBean and applyBean pass null through
                    // without doing anything.
                    override fun onResult(bean: FormDetailInfo?) {
                        applyBean(toBean(bean))
                    }

                }
            )
        }
    }

}
