/*
 * Shows one strategy card and fills it with the data from a single load. On view creation it pads
 * the title row, wires the back, retry and card clicks, and asks the presenter to load. The
 * presenter answers through showStrategy, showEmpty or showError, which switch the ProgressContent
 * between content, empty and error. showStrategy fills the card's text views, using "- -" for
 * missing values, and embeds a HistoryIncomeFragment. Tapping the card or its add button requests
 * a goods number and opens a web page built from it. The one pending request is kept in
 * subscription.
 */
package com.soltetec.newstar.module.multidimensional.select.six_dimensional_portrayal

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckedTextView
import com.nortevio.domain.DomainUtil
import com.soltetec.aidiagnosis.util.ColorResolver
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setPaddingTop
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.databinding.FragmentSixDimensionalPortrayalBinding
import com.soltetec.newstar.module.quote.detail.individual.pms.track.DetailTracker
import com.soltetec.newstar.module.strategy.util.bindState
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.soltetec.newstar.support.utils.NumberFormatUtils
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.widget.ProgressContent
import com.sina.ggt.domain.config.PageType
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.multidimensional.HistoryNicePloyItem
import rx.Subscription
import rx.schedulers.Schedulers

class SixDimensionalPortrayalFragment :
    BaseMVPViewBindingFragment<HistoryNicePloyPresenter, FragmentSixDimensionalPortrayalBinding>(),
    SixDimensionalPortrayalView {

    /**
     * Placeholder used wherever a number is null, and passed as the default when a time is
     * formatted.
     */
    private val emptyText: String = "- -"
    /**
     * The latest goods-number request. Each requestGoodsNo replaces it, and onPause cancels it so
     * a late reply does not open a page from a paused fragment.
     */
    private var subscription: Subscription? = null

    companion object {
        fun newInstance(): SixDimensionalPortrayalFragment {
            return SixDimensionalPortrayalFragment()
        }
    }

    /**
     * The presenter gets a repository over the Rx2 quote API and this fragment as its view.
     */
    override fun createPresenter(): HistoryNicePloyPresenter {
        val repository = SixDimensionalPortrayalRepository(HttpApiFactory.getQuoteApiRx2())
        return HistoryNicePloyPresenter(repository, this)
    }

    override fun createViewBinding(): FragmentSixDimensionalPortrayalBinding {
        return FragmentSixDimensionalPortrayalBinding.inflate(layoutInflater)
    }

    /**
     * Listeners are bound before loadData so the empty and error retry taps already work when the
     * first reply arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarPadding()
        bindListeners()
        loadData()
    }

    /**
     * Only the goods-number request is cancelled here; the presenter's load is not touched.
     */
    override fun onPause() {
        super.onPause()
        cancelSubscription(subscription)
    }

    override fun showStrategy(data: HistoryNicePloyItem) {
        mViewBinding.progressContent.showContent()
        bindData(data)
    }

    override fun showError() {
        mViewBinding.progressContent.showError()
    }

    override fun showEmpty() {
        mViewBinding.progressContent.showEmpty()
    }

    /**
     * On Lollipop and above, the title row is pushed down by the status bar height so it starts
     * below the status bar.
     */
    private fun applyStatusBarPadding() {
        if (StatusBarHelper.isLollipopOrAbove()) {
            val statusBarHeight = StatusBarHelper.getStatusBarHeight(context)
            mViewBinding.rlTitle.setPaddingTop(statusBarHeight)
        }
    }

    private fun bindListeners() {
        mViewBinding.imgBack.setOnClickListener { activity?.finish() }
        mViewBinding.progressContent.progressView?.setBackgroundColor(Color.WHITE)
        // Tapping either the empty state or the error state runs the same full reload.
        mViewBinding.progressContent.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onEmptyClick() {
                loadData()
            }

            override fun onErrorClick() {
                loadData()
            }
        })

        // The card is looked up in the fragment's view. If it is not found, the safe calls skip
        // the listener and the tap does nothing.
        val cardView = view?.findViewById<View>(R.id.six_strategy_card)
        cardView?.setOnClickListener { requestGoodsNo() }
    }

    /**
     * The loading overlay stays up until the presenter calls one of the show methods.
     */
    private fun loadData() {
        mViewBinding.progressContent.showLoadingOverlay()
        presenter.loadData()
    }

    private fun bindData(data: HistoryNicePloyItem) {
        val cardView = view?.findViewById<View>(R.id.six_strategy_card)
        cardView?.findViewById<TextView>(R.id.tv_select_title)?.text = data.strategyName
        bindIncrease(data)
        val timeContent = TimeFormatter.formatOrDefault(
            data.time,
            emptyText,
            TimeFormatter.shortDateFormat
        )
        cardView?.findViewById<TextView>(R.id.tv_update_data)?.text = timeContent
        // The update-time label is shown only for a positive time, so a zero time leaves only the
        // formatted date text.
        cardView?.findViewById<TextView>(R.id.tv_update_time)?.visibility =
            if (data.time > 0L) View.VISIBLE else View.GONE
        cardView?.findViewById<TextView>(R.id.tv_change_hand)?.text = formatPercent(data.turnoverRate)
        cardView?.findViewById<TextView>(R.id.tv_quantity_ratio)?.text = formatValue(data.volumeRatio)
        cardView?.findViewById<TextView>(R.id.tv_ddx_ratio)?.text = formatValue(data.DDX)
        // formatNumberParts returns a pair. The first part goes to the value view and the second
        // to its companion tv_value_sup_ view, and the same split is used for main below.
        val moneyParts = NumberFormatUtils.formatNumberParts(
            value = data.money?.toDouble(),
            placeholder = emptyText
        )
        cardView?.findViewById<TextView>(R.id.tv_money_ratio)?.text = moneyParts.first
        cardView?.findViewById<TextView>(R.id.tv_value_sup_money)?.text = moneyParts.second
        val mainParts = NumberFormatUtils.formatNumberParts(
            value = data.main,
            placeholder = emptyText
        )
        cardView?.findViewById<TextView>(R.id.tv_main_force)?.text = mainParts.first
        cardView?.findViewById<TextView>(R.id.tv_value_sup_main)?.text = mainParts.second
        // Text colors are applied only while a context is attached. Both main-force views take the
        // color resolved from data.main().
        context?.let { ctx ->
            val color = ColorResolver.resolveDefaultColor(data.main(), ctx)
            cardView?.findViewById<TextView>(R.id.tv_value_sup_main)?.setTextColor(color)
            cardView?.findViewById<TextView>(R.id.tv_main_force)?.setTextColor(color)
        }
        val baseTime = TimeFormatter.formatOrDefault(
            data.period,
            emptyText,
            TimeFormatter.dateFormat
        )
        cardView?.findViewById<TextView>(R.id.tv_base_period)?.text = baseTime
        // This non-null cast requires both the card and the button to exist; unlike the safe calls
        // around it, it fails instead of skipping.
        val addStrategy =
            cardView?.findViewById<AppCompatCheckedTextView>(R.id.tv_add_my_strategy) as AppCompatCheckedTextView
        addStrategy.setOnClickListener {
            requestGoodsNo()
            DetailTracker.trackLwxgDetailClick()
        }
        addStrategy.bindState(3)
        // Each bind creates a new HistoryIncomeFragment for item.did() and binds it into the
        // card's history_delegate holder.
        attachHistoryDelegate(data)
    }

    /**
     * A null value gives the placeholder; otherwise formatFixed writes the value with two decimal
     * places.
     */
    private fun formatValue(value: Number?): String {
        return value?.let { NumberFormatUtil.formatFixed(it.toDouble(), true, 2) } ?: emptyText
    }

    /**
     * addSign is passed through to formatWithUnit. Only the today increase sets it.
     */
    private fun formatPercent(value: Number?, addSign: Boolean = false): String {
        return value?.let { NumberFormatUtil.formatWithUnit(it.toDouble(), 2, "%%", addSign) } ?: emptyText
    }

    private fun attachHistoryDelegate(item: HistoryNicePloyItem) {
        val cardView = view?.findViewById<View>(R.id.six_strategy_card)
        val holder = cardView?.findViewById<FrameLayout>(R.id.history_delegate) as FrameLayout
        val fragment = HistoryIncomeFragment(item.did())
        fragment.bindFragmentView(this, holder)
    }

    /**
     * The to-now text comes from toNowIncrease but its color from todayIn. The today text comes
     * from increase and its color from todayIncrease. With no context the color is 0. The type 6
     * icon is shown and the type 9 icon hidden.
     */
    private fun bindIncrease(item: HistoryNicePloyItem) {
        val cardView = view?.findViewById<View>(R.id.six_strategy_card)
        val toNowView = cardView?.findViewById<TextView>(R.id.tv_to_today_increase) as TextView
        val todayView = cardView?.findViewById<TextView>(R.id.tv_today_increase) as TextView
        val toNowColor = context?.let { ColorResolver.resolveDefaultColor(item.todayIn, it) } ?: 0
        toNowView.setTextColor(toNowColor)
        val todayColor = context?.let { ColorResolver.resolveDefaultColor(item.todayIncrease, it) } ?: 0
        todayView.setTextColor(todayColor)
        toNowView.text = formatPercent(item.toNowIncrease)
        todayView.text = formatPercent(item.increase, addSign = true)
        cardView?.findViewById<ImageView>(R.id.ivType9)?.setGone()
        cardView?.findViewById<ImageView>(R.id.ivType6)?.setVisible()
    }

    /**
     * Any earlier request is cancelled first, so at most one goods-number lookup is pending. The
     * lookup runs on the IO scheduler and its reply is handled on the main thread.
     */
    private fun requestGoodsNo() {
        cancelSubscription(subscription)
        subscription = HttpApiFactory.getNewStockApi().queryGoodsNoByCourseNo(
            UserHelper.getInstance().token,
            AppInfoUtils.getAppPackageName(),
            "80205f97b1594404b7a028a410e58470"
        ).subscribeOn(Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<String>>() {
                // The returned data is passed straight to openVipDetail as the goods number.
                override fun onNext(result: Result<String>) {
                    openVipDetail(result.data)
                }

                // API errors show a short toast after the base handling.
                override fun onApiError(e: NBApiException?) {
                    super.onApiError(e)
                    Toast.makeText(requireActivity(), "获取商品编号为空", Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * The page URL is built by filling the VIP detail template. The arguments are, in order: goods
     * number, free-login token, the same course value sent in the lookup, "4" and "market". They
     * must match the template's placeholders in that order. With no activity attached, nothing is
     * started.
     */
    private fun openVipDetail(goodsNo: String) {
        val vipUrlTemp = DomainUtil.getPageDomain(PageType.VIP_DETAIL_INTRO)
        val url = String.format(
            vipUrlTemp,
            goodsNo,
            FreeLoginManager.getInstance().getToken(),
            "80205f97b1594404b7a028a410e58470",
            "4",
            "market"
        )
        val data = HashMap<String, Any>().apply { this["source"] = "market" }
        activity?.let { startActivity(WebViewIntentHelper.webIntentWithSensorsData(it, url, data)) }
    }

    /**
     * Null and already-unsubscribed subscriptions are ignored, so calling this repeatedly is
     * harmless.
     */
    private fun cancelSubscription(subscription: Subscription?) {
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }
}
