/*
 * Drives the market mood panel. It inflates the delegate layout and fills it with placeholder
 * values, then fetches a market trend result and a market sentiment result and renders them. The
 * trend result picks one of three badge styles and an image level, or it hides the badge. The
 * sentiment result fills a three-item grid and an up, plain and down distribution bar, or it hides
 * both. Both requests share one CompositeDisposable that is cleared in onDestroy, and each request
 * drops its previous subscription first, so loadData can be called again to refresh.
 */
package com.soltetec.newstar.module.techstockselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.luck.picture.lib.tools.DoubleUtils
import com.soltetec.aidiagnosis.module.search.GridSpaceItemDecoration
import com.soltetec.aidiagnosis.util.ActivityStateUtil
import com.soltetec.android.kotlin.ext.applySchedulers
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.module.quote.quote.quotelist.widget.HorizontalPercentView
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.MarketMoodAdapterBean
import com.sina.ggt.httpprovider.data.MarketMoodData
import com.sina.ggt.httpprovider.data.MarketTrendData
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.quote.limitup.LimitUpChartCommonData

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.delegate_market_mood.view.*

import org.jetbrains.anko.textColor

/**
 * 大盘情绪实现层
 * */
class MarketMoodPresenter(val activity: FragmentActivity) : PresenterDelegate<LifecyclePresenter<*, *>>() {

    /**
     * Holds the three mood items. It is seeded with placeholders in onViewCreated, and each
     * successful sentiment response replaces them.
     */
    private val moodAdapter: MarketMoodAdapter by lazy { MarketMoodAdapter() }

    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Each request keeps its own handle, so a repeat request removes only its own earlier
     * subscription from disposables.
     */
    private var sentimentDisposable: Disposable? = null
    private var trendDisposable: Disposable? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated with no parent, so the root layout params from the XML are not
        // applied here.
        return inflater.inflate(R.layout.delegate_market_mood, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(contentView, savedInstanceState)

        contentView?.recyclerView?.apply {
            adapter = moodAdapter
            addItemDecoration(GridSpaceItemDecoration(3, 10.dp, false))
        }
        contentView?.ivIntro?.setOnClickListener {
            // The tap is skipped when the activity is gone or when DoubleUtils reports a fast
            // repeat click.
            if (ActivityStateUtil.isActivityGone(activity)) {
                return@setOnClickListener
            }
            if (DoubleUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            MarketMoodIntroDialog(context).show()
        }
        //界面需初始化默认值
        moodAdapter.setNewData(createMoodItems())
        // All-zero counts render as zeros, and renderDistribution clamps the divisor to 1 so this
        // does not divide by zero.
        renderDistribution(arrayOf(0L, 0L, 0L))
        // Both requests start after the placeholders are set, so the placeholders stay visible
        // until a response overwrites them.
        loadData()

    }

    /**
     * 大盘情绪
     * */
    private fun requestMarketSentiment() {
        // CompositeDisposable.remove disposes the earlier subscription, so a late response from a
        // previous loadData cannot overwrite a newer one.
        sentimentDisposable?.let(disposables::remove)
        sentimentDisposable = HttpApiFactory.getPlateVaneApi().marketSentiment()
            .applySchedulers()
            .subscribeWith(object : ResultSubscriber<Result<MarketMoodData>>() {
                override fun onNext(t: Result<MarketMoodData>) {
                    // A non-success response hides both the grid and the distribution row.
                    if (t != null && t.isNewSuccess) {
                        // A success with null data returns without changing visibility, which
                        // leaves the placeholders or the previous values on screen.
                        val data = t.data ?: return
                        contentView?.recyclerView?.setVisible()
                        contentView?.llRate?.setVisible()
                        // The grid order is fixed as mainPureIn, north, south, and each value is
                        // converted by getCommonLimitUpResult.
                        moodAdapter.setNewData(
                            listOf(
                                data.getCommonLimitUpResult(data.mainPureIn),
                                data.getCommonLimitUpResult(data.north),
                                data.getCommonLimitUpResult(data.south)
                            )
                        )
                        // A missing distribute object or a missing count becomes 0. For example,
                        // up=120, plain=null, down=80 gives [120, 0, 80].
                        val distributeResult = Array(3) { 0L }
                        distributeResult[0] = data.distribute?.up ?: 0L
                        distributeResult[1] = data.distribute?.plain ?: 0L
                        distributeResult[2] = data.distribute?.down ?: 0L
                        renderDistribution(distributeResult)
                    } else {
                        contentView?.recyclerView?.setGone()
                        contentView?.llRate?.setGone()
                    }
                }

                // Errors hide the same views as a non-success response.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    contentView?.recyclerView?.setGone()
                    contentView?.llRate?.setGone()
                }
            })
        // This is non-null because subscribeWith returns the subscriber that was just assigned.
        disposables.add(sentimentDisposable!!)
    }

    /**
     * 大盘趋势
     * */
    private fun requestMarketTrend() {
        trendDisposable?.let(disposables::remove)
        trendDisposable = HttpApiFactory.getPlateVaneApi().marketTrend()
            .applySchedulers()
            .subscribeWith(object : ResultSubscriber<Result<MarketTrendData>>() {
                override fun onNext(t: Result<MarketTrendData>) {
                    if (t != null && t.isNewSuccess) {
                        // A success without data or without a code yields level 0, which hides the
                        // mood row; a null trendInfo is set as the text unchanged.
                        applyTrendLevel(t.data?.trendCode ?: 0, t.data?.trendInfo)
                    } else {
                        applyTrendLevel(0)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    applyTrendLevel(0)
                }
            })
        disposables.add(trendDisposable!!)
    }

    /**
     * Trend is requested before sentiment, but the two responses can arrive in either order.
     */
    fun loadData() {
        requestMarketTrend()
        requestMarketSentiment()
    }

    /**
     * These are three empty items at 0.0f with the true flag, one for each slot a sentiment
     * response fills.
     */
    private fun createMoodItems() = listOf(
        MarketMoodAdapterBean(0.0f, true, arrayListOf<LimitUpChartCommonData>()),
        MarketMoodAdapterBean(0.0f, true, arrayListOf<LimitUpChartCommonData>()),
        MarketMoodAdapterBean(0.0f, true, arrayListOf<LimitUpChartCommonData>())
    )

    private fun renderDistribution(ls: Array<Long>) {
        // Each count is scaled against the largest, with the divisor floored at 1. For example,
        // [120, 30, 80] gives 1.0, 0.25 and about 0.667, and [0, 0, 0] gives all 0.0. Both callers
        // pass exactly three values.
        val max = Math.max(1L, ls.max()!!)
        val config = ls.map { 1.0f * it / max }
        val levelPercent = HorizontalPercentView.LevelPercent(config[0].toFloat(), config[1].toFloat(), config[2].toFloat())
        // Only the up and down counts are shown as text; the plain count appears only in the bar.
        contentView?.tvRiseText?.text = ls[0].toString()
        contentView?.mPercentView?.levelPercent = levelPercent
        contentView?.tvFailText?.text = ls[2].toString()
    }


    private fun applyTrendLevel(level: Int, trendInfo: String? = "") {
        // Responses can arrive after the activity is gone, so no views are touched then.
        if (ActivityStateUtil.isActivityGone(activity)) {
            return
        }
        // Level 0 and any level above 3 hide the whole mood row.
        if (level == 0 || level > 3) {
            contentView?.llMood?.setGone()
            return
        }
        contentView?.llMood?.setVisible()
        contentView?.ivLevel?.setVisible()
        contentView?.tvTrendInfo?.setVisible()
        // Each level pairs a stroke background with a text colour. For example, level 2 uses the
        // yellow stroke and color_level_2.
        when (level) {
            1 -> {
                contentView?.tvTrendInfo?.background = activity.resources?.getDrawable(R.drawable.bg_stroke_blue_corner_2)
                contentView?.tvTrendInfo?.textColor = ContextCompat.getColor(context, R.color.color_level_1)
            }
            2 -> {
                contentView?.tvTrendInfo?.background = activity.resources?.getDrawable(R.drawable.bg_stroke_yellow_corner_2)
                contentView?.tvTrendInfo?.textColor = ContextCompat.getColor(context, R.color.color_level_2)
            }
            3 -> {
                contentView?.tvTrendInfo?.background = activity.resources?.getDrawable(R.drawable.bg_stroke_red_corner_2)
                contentView?.tvTrendInfo?.textColor = ContextCompat.getColor(context, R.color.color_level_3)
            }
        }

        contentView?.tvTrendInfo?.text = trendInfo
        // setImageLevel passes the level to the icon's drawable, which chooses what to draw from
        // it.
        contentView?.ivLevel?.setImageLevel(level)
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every pending request so no callback reaches the views afterward, while
        // the composite itself stays usable.
        disposables.clear()
    }
}
