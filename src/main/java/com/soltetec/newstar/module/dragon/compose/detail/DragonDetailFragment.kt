/*
 * Shows one dragon group's detail page: back-test figures, an income trend chart or a placeholder
 * hint, a sortable stock list and a smart-adjust entry. The group id comes from the fragment
 * arguments and is handed to DragonDetailPresenter. The presenter's callbacks (showGroupList,
 * showSortedStocks, showAdjust, showAdjustError) then fill the views. Loading starts on first
 * visibility and runs again on pull-to-refresh, on error retry and on any DragonDetailStub event.
 * The column headers keep their sort state in rankViews, and every completed load puts them back
 * to the default icon.
 */
package com.soltetec.newstar.module.dragon.compose.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorneza.data.Stock
import com.soltetec.aidiagnosis.util.ActivityStateUtil
import com.soltetec.aidiagnosis.util.DateUtils2
import com.soltetec.aidiagnosis.util.HtmlUtils
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.android.kotlin.ext.inflate2
import com.soltetec.android.kotlin.ext.screenHeight
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.databinding.FragmentDragonDetailBinding
import com.soltetec.newstar.module.dragon.compose.pool.DragonSmartAdjustActivity
import com.soltetec.newstar.module.dragon.history.AdjustHistoryActivity
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.utils.NumberFormatUtils
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.sina.ggt.httpprovider.data.dragon.DragonAdjustBean
import com.sina.ggt.httpprovider.data.dragon.DragonDetailRankType
import com.sina.ggt.httpprovider.data.dragon.DragonDetailTextView
import com.sina.ggt.httpprovider.data.dragon.DragonDetails
import com.sina.ggt.httpprovider.data.dragon.DragonGroupList
import com.sina.ggt.httpprovider.data.dragon.RetestInfo
import com.sina.ggt.httpprovider.data.dragon.StockList
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.textColor

/**
 * 龙头组合详情页
 */
class DragonDetailFragment :
    BaseMVPViewBindingFragment<DragonDetailPresenter, FragmentDragonDetailBinding>(),
    DragonDetailView {

    /**
     * Read in onViewCreated; when it is null or empty the host activity is finished before any
     * listener is set.
     */
    private var groupId: String? = null

    /**
     * Copied from the adjust flag of the last loaded group. It decides whether the adjust details
     * are fetched and which mode value the dialog receives.
     */
    private var isAdjusting = false

    /**
     * The group's adjustTime formatted as a month-day string, passed to the smart-adjust dialog.
     * It stays empty until a group loads.
     */
    private var updateTime = ""

    /**
     * Lazy, so mViewBinding exists by first use, which is the adapter assignment in onViewCreated.
     * A click on the tv1 or tv11 child of a row builds a Stock from that row's name, code and
     * market and opens its quote page with source "jfql".
     */
    private val stockAdapter by lazy {
        DragonStockAdapter().apply {
            bindScrollView(mViewBinding.horizontalScrollView)
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.tv1 || view.id == R.id.tv11) {
                    (adapter.getItem(position) as? StockList)?.let { item ->
                        val stock = Stock()
                        stock.name = item.secuName
                        stock.symbol = item.secuCode
                        stock.market = item.market
                        this@DragonDetailFragment.context?.startActivity(
                            QuotationDetailActivity.createStockSourceIntent(this@DragonDetailFragment.context, stock, "jfql")
                        )
                    }
                }
            }
        }
    }

    /**
     * Created on first use. The visibility callbacks and showIncomeTrend all reach the same
     * instance.
     */
    private val trendHelper by lazy { IncomeTrendCard(this@DragonDetailFragment) }

    private val smartAdjustDialog by lazy { SmartAdjustDialog() }

    /**
     * Keyed by header view id, so handleRankClick can find the clicked column's state from the
     * view it receives.
     */
    private val rankViews = HashMap<Int, DragonDetailTextView>()
    /**
     * Rebuilds the map from scratch. tv3 (pxChangeRate) starts as DES and the other three as
     * DEFAULT, but showGroupList later resets all four to DEFAULT.
     */
    private fun initRankViews() {
        rankViews.clear()
        rankViews[R.id.tv3] = DragonDetailTextView(
            mViewBinding.tv3, DragonDetailRankType.DES, "pxChangeRate"
        )
        rankViews[R.id.tv4] = DragonDetailTextView(
            mViewBinding.tv4, DragonDetailRankType.DEFAULT, "increase"
        )
        rankViews[R.id.tv5] = DragonDetailTextView(
            mViewBinding.tv5, DragonDetailRankType.DEFAULT, "turnoverRate"
        )
        rankViews[R.id.tv6] = DragonDetailTextView(
            mViewBinding.tv6, DragonDetailRankType.DEFAULT, "main"
        )
    }

    companion object {
        private const val KEY_GROUP_ID = "key_group_id"
        /**
         * The id travels in the arguments Bundle, so a recreated fragment still reads it in
         * onViewCreated.
         */
        fun newInstance(groupId: String?): DragonDetailFragment =
            DragonDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_GROUP_ID, groupId)
                }
            }
    }

    override fun createPresenter(): DragonDetailPresenter {
        return DragonDetailPresenter(this)
    }

    override fun createViewBinding(): FragmentDragonDetailBinding {
        return FragmentDragonDetailBinding.inflate(layoutInflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated. That call also runs when the id is
        // missing and the activity is finished, so this unregister still balances it.
        EventBus.getDefault().unregister(this)
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        presenter?.loadDragonGroupList()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_GROUP_ID, groupId)
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        trendHelper.onInvisible()
    }

    /**
     * The trend card resumes, and the adapter syncs its rows to the shared horizontal scroll
     * position, which may have moved while the page was hidden.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        trendHelper.onVisible()
        stockAdapter.syncScrollToManager()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        // The saved state is read only when arguments exist and hold no id. With null arguments
        // groupId stays null and the page closes below.
        arguments?.let {
            groupId = it.getString(KEY_GROUP_ID) ?: savedInstanceState?.getString(
                KEY_GROUP_ID
            )
        }
        if (groupId.isNullOrEmpty()) {
            ToastUtils2.showToast("数据异常啦")
            activity?.finish()
            return
        }

        // The non-null assertion holds because the empty check above returned.
        presenter?.setGroupId(groupId!!)
        mViewBinding.progressContent.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onErrorClick() {
                // The overlay shows at once. showGroupList later swaps it for content or error.
                mViewBinding.progressContent.showLoadingOverlay()
                presenter?.loadDragonGroupList()
            }

            override fun onEmptyClick() {

            }
        })
        mViewBinding.tvHistory.setOnClickListener {
            // Checked again at click time because groupId is a mutable var.
            if (groupId.isNullOrEmpty()) {
                ToastUtils2.showToast("数据异常")
                return@setOnClickListener
            }
            AdjustHistoryActivity.start(groupId!!, context)
        }
        mViewBinding.recyclerView.adapter = stockAdapter

        mViewBinding.tv3.setOnClickListener { handleRankClick(it) }
        mViewBinding.tv4.setOnClickListener { handleRankClick(it) }
        mViewBinding.tv5.setOnClickListener { handleRankClick(it) }
        mViewBinding.tv6.setOnClickListener { handleRankClick(it) }

        mViewBinding.ivSmartAdjust.setOnClickListener {
            // Selected means showAdjust found at least one non-empty stock list, so the full
            // adjust screen opens. Otherwise a dialog appears with mode 2 while the group is
            // adjusting and 1 when it is not, plus the last adjust date.
            if (mViewBinding.ivSmartAdjust.isSelected) {
                context?.let { ctx ->
                    DragonSmartAdjustActivity.start(ctx, groupId)
                }
            } else {
                context?.let {
                    smartAdjustDialog.showAdjust(
                        childFragmentManager, SmartAdjustDialog::class.java.simpleName,
                        if (isAdjusting) 2 else 1,
                        updateTime
                    )
                }
            }
            SensorsBaseEvent.onEvent("click_smart_adjustment")
        }

        // Runs after the header click listeners are set, but before any click can happen, so the
        // map is filled when handleRankClick first reads it.
        initRankViews()

        mViewBinding.smartRefreshLayout.setRefreshHeader(RefreshLottieHeader(requireContext(), "DragonDetailFragment"))

        mViewBinding.smartRefreshLayout.setOnRefreshListener { refreshLayout ->
            if (TextUtils.isEmpty(groupId)) {
                return@setOnRefreshListener
            }
            presenter?.loadDragonGroupList()
        }
    }

    /**
     * Advances the clicked column to whatever state nextRanKTextView gives it and resets every
     * other column. It then redraws all four icons from their own rankType, so exactly the clicked
     * one can show a direction. The presenter sorts by that column's type and field name and
     * returns the result through showSortedStocks.
     */
    private fun handleRankClick(view: View?) {
        view?.let {
            val id = it.id
            rankViews[id]?.nextRanKTextView()

            rankViews.forEach { (key, value) ->
                if (key != id) {
                    value.resetRanKTextView()
                }
                setRankIcon(value.textView, value.rankType)
            }
            presenter?.sortStockList(rankViews[id]?.rankType, rankViews[id]?.rankName)
        }
    }

    /**
     * The card is bound to the trend view before each update, so the first call works even though
     * the card was created without a view.
     */
    private fun showIncomeTrend(details: List<DragonDetails>) {
        trendHelper.run {
            bindFragmentView(this@DragonDetailFragment, mViewBinding.incomeTrend)
            updateData(details)
        }
    }

    private fun bindRetestInfo(retestInfo: RetestInfo) {
        // Every branch below calls requireActivity, which throws once the fragment is detached.
        if (ActivityStateUtil.isActivityGone(activity)) return
        mViewBinding.tvtoNowIncrease.apply {
            // A null value leaves the text to the formatter, while the colour falls back to 0.0.
            // Each coloured field below follows this pattern.
            text = QuoteUtils.formatRatioPercent(retestInfo.toNowIncrease, 100.0)
            textColor = NumberFormatUtil.getChangeColor(requireActivity(), retestInfo.toNowIncrease ?: 0.0)
        }
        mViewBinding.tvincrease.apply {
            text = QuoteUtils.formatRatioPercent(retestInfo.increase, 100.0)
            textColor = NumberFormatUtil.getChangeColor(requireActivity(), retestInfo.increase ?: 0.0)
        }
        mViewBinding.tvturnoverRate.text = QuoteUtils.formatRatioPercent(retestInfo.turnoverRate, 100.0)
        // Unlike the percent fields, a missing volume ratio or DDX shows "--" directly.
        mViewBinding.tvvolumeRatio.text = retestInfo.volumeRatio?.let {
            NumberFormatUtil.formatTwoDecimalsBoxed(it)
        } ?: "--"
        mViewBinding.tvDDX.text = retestInfo.DDX?.let {
            NumberFormatUtil.formatTwoDecimalsBoxed(it)
        } ?: "--"
        mViewBinding.tvmain.apply {
            text = NumberFormatUtils.formatNumber(retestInfo.main)
            textColor =
                NumberFormatUtil.getChangeColor(
                    requireActivity(), retestInfo.main ?: 0.0
                )
        }
        mViewBinding.tvmoney.text = NumberFormatUtils.formatNumber(retestInfo.money)

        // A null base period is formatted as timestamp 0, not hidden.
        mViewBinding.tvbasePeriod.text =
            "基期：${DateUtils2.formatTimestamp(retestInfo.basePeriod ?: 0L)}"
        mViewBinding.tvthisYearIncrease.apply {
            text = QuoteUtils.formatRatioPercent(retestInfo.thisYearIncrease, 100.0)
            textColor =
                NumberFormatUtil.getChangeColor(
                    requireActivity(), retestInfo.thisYearIncrease ?: 0.0
                )
        }

        mViewBinding.tvcompareLC.apply {
            text = QuoteUtils.formatRatioPercent(retestInfo.compareLC, 100.0)
            textColor =
                NumberFormatUtil.getChangeColor(
                    requireActivity(), retestInfo.compareLC ?: 0.0
                )
        }
        mViewBinding.tvavgIncrease.apply {
            text = QuoteUtils.formatRatioPercent(retestInfo.avgDaily, 100.0)
            textColor =
                NumberFormatUtil.getChangeColor(
                    requireActivity(), retestInfo.avgDaily ?: 0.0
                )
        }
        mViewBinding.tvAverage.apply {
            text = QuoteUtils.formatRatioPercent(retestInfo.avgMonthly, 100.0)
            textColor =
                NumberFormatUtil.getChangeColor(
                    requireActivity(), retestInfo.avgMonthly ?: 0.0
                )
        }
    }

    /**
     * Waits 500 ms so the list has been laid out and its positions can be measured. If
     * isListAtBottom reports room under the last row, nothing changes. Otherwise the list
     * container takes the scroll view's own height, and the header height is passed to
     * setCanScrollY.
     */
    private fun adjustListHeight(list: List<StockList>) {
        mViewBinding.fixedNestedScrollView?.postDelayed({
            if (ActivityStateUtil.isActivityGone(activity)) return@postDelayed
            mViewBinding.fixedNestedScrollView?.apply {
                if(ActivityStateUtil.isActivityGone(activity)) return@postDelayed
                if (isListAtBottom(list)) return@postDelayed // 列表已触底，无需调整
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    this.height
                )
                mViewBinding.llList.layoutParams = layoutParams
                setCanScrollY(mViewBinding.llHead.height)
            }
        }, 500)
    }

    /**
     * 判断列表是否触底
     */
    private fun isListAtBottom(data: List<StockList>?): Boolean {
        if (data.isNullOrEmpty() || context == null) return false
        val lastPos = data.size - 1

        mViewBinding.recyclerView.let {
            val layoutManager = it.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // Returns null when the last row is not laid out, for example when scrolled off,
                // and that case counts as false.
                val lastVisibleView = layoutManager.findViewByPosition(lastPos)
                if (lastVisibleView != null) {
                    val location = IntArray(2)
                    lastVisibleView.getLocationOnScreen(location)
                    val lastItemY = location[1]
                    val screenHeight = requireContext().screenHeight
                    return !(screenHeight - lastItemY <= 130.dpToPx())
                }
            }
        }
        return false
    }

    /**
     * showTime holds seconds, so it is multiplied by 1000 before formatting. The date is wrapped
     * in a coloured font tag and rendered through HtmlUtils.
     */
    private fun showChartHint(showTime: String?) {
        if (showTime.isNullOrEmpty()) return
        mViewBinding.clChartHolder.visibility = View.VISIBLE
        val star =
            "将在<font color='#FE2F32'>${TimeFormatter.formatWithPattern(showTime.toLong() * 1000, TimeFormatter.getShortMonthDayFormat())}</font>展示历史收益"
        mViewBinding.tvChartHolder.text = HtmlUtils.fromHtml(star)
    }

    override fun showAdjustError() {
        mViewBinding.ivSmartAdjust.isSelected = false
    }

    /**
     * Called on the main thread for every posted DragonDetailStub while the view exists, and
     * reloads the whole group.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adjustSuccess(event: DragonDetailStub) {
        presenter?.loadDragonGroupList()
    }

    override fun showAdjust(data: DragonAdjustBean?) {
        // Selected when at least one of the hold, in or out lists has entries. A null bean makes
        // all three checks true, so the icon ends up deselected.
        mViewBinding.ivSmartAdjust.isSelected = !(data?.holdStockList.isNullOrEmpty() && data?.inStockList.isNullOrEmpty() && data?.outStockList.isNullOrEmpty())
    }

    /**
     * Used both for the first load and for each re-sort. The old footer is removed first, so
     * repeated calls never stack footers.
     */
    override fun showSortedStocks(data: List<StockList>) {
        stockAdapter.setNewData(data)
        stockAdapter.removeAllFooterView()
        // Posted so the rows are laid out before measuring. When the last row sits well above the
        // screen bottom the tip view shows; otherwise the tip hides and a footer row is added.
        view?.post {
            if (ActivityStateUtil.isActivityGone(activity) || context == null) return@post
            if (isListAtBottom(data)) {
                mViewBinding.includeTip.root.setVisible()
            } else {
                mViewBinding.includeTip.root.setGone()
                stockAdapter.addFooterView(
                    mViewBinding.recyclerView.inflate2(
                        R.layout.view_foot_dragon_tab1
                    )
                )
            }
        }
    }

    override fun showGroupList(data: DragonGroupList?) {
        if (data != null) {
            // adjustTime is in seconds; "1700000000" becomes 1700000000000 ms. A missing value
            // formats timestamp 0.
            updateTime = TimeFormatter.formatWithPattern(
                (data.adjustTime?.toLong() ?: 0) * 1000,
                TimeFormatter.getChineseMonthDayFormat()
            )
            mViewBinding.progressContent.showContent()

            data.retestInfo?.let {
                bindRetestInfo(it)
            }

            // The chart and its placeholder are toggled against each other. The placeholder text
            // is only filled when showTime is present.
            if (data.details.isNullOrEmpty()) {
                mViewBinding.incomeTrend.visibility = View.GONE
                mViewBinding.clChartHolder.visibility = View.VISIBLE
                showChartHint(data.showTime)
            } else {
                mViewBinding.incomeTrend.visibility = View.VISIBLE
                mViewBinding.clChartHolder.visibility = View.GONE
                data.details?.let {
                    showIncomeTrend(it)
                }
            }

            // A null stockList leaves the list section as it was, while an empty one hides it.
            data.stockList?.let {
                if (it.isEmpty()) {
                    mViewBinding.llList.setGone()
                } else {
                    mViewBinding.llList.setVisible()
                    showSortedStocks(it)
                    adjustListHeight(it)
                }
            }
            isAdjusting = data.adjust ?: false
            if (isAdjusting) {
                // Only an adjusting group fetches its adjust details, which set the icon through
                // showAdjust or showAdjustError. A non-adjusting group clears the icon at once.
                presenter.loadDragonAdjust()
            } else {
                mViewBinding.ivSmartAdjust.isSelected = false
            }
        } else {
            mViewBinding.progressContent.showError()
        }
        // Runs for both a loaded and a null result, so the refresh header always closes after a
        // presenter response.
        mViewBinding.smartRefreshLayout.finishRefresh()
        // The icons are drawn as unsorted after a reload, and the rank state held in rankViews is
        // reset to match.
        rankViews.forEach { (_, value) ->
            value.resetRanKTextView()
            setRankIcon(value.textView, DragonDetailRankType.DEFAULT)
        }

    }

    /**
     * setCompoundDrawables draws nothing without bounds, so they are set to the drawable's minimum
     * size first. The icon goes in the right-hand slot.
     */
    private fun setRankIcon(textView: TextView?, rankType: DragonDetailRankType) {
        if (ActivityStateUtil.isActivityGone(activity)) return
        val drawable = when (rankType) {
            DragonDetailRankType.DEFAULT -> resources?.getDrawable(R.mipmap.ic_sort_default)
            DragonDetailRankType.DES -> resources?.getDrawable(R.mipmap.ic_sort_descending)
            DragonDetailRankType.ASC -> resources?.getDrawable(R.mipmap.ic_sort_ascending)
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            textView?.setCompoundDrawables(null, null, drawable, null)
        }
    }
}
