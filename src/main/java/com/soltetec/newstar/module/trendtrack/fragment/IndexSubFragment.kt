/*
 * Shows one index quote card that repaints itself from quote events while the fragment is visible.
 * EventBus registration follows visibility: onVisible subscribes and onInvisible unsubscribes, so
 * onIndexEvent only runs in between. Each event is converted and compared with hs300Stock, and
 * only a match writes name, code, price, change and percent into the binding. The companion
 * helpers turn the sign of the change into a background drawable and a divider color, and the back
 * button forces the activity into portrait.
 */
package com.soltetec.newstar.module.trendtrack.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.soltetec.android.kotlin.ext.eventbus.register
import com.soltetec.android.kotlin.ext.eventbus.unregister
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.databinding.FragmentIndexSubBinding
import com.soltetec.newstar.module.course.analytics.CourseSensorsTracker
import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.provider.framework.mvvm.BaseMVVMFragment
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel
import com.soltetec.newstar.support.utils.StockConverter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("MemberVisibilityCanBePrivate")
class IndexSubFragment : BaseMVVMFragment<LifecycleViewModel, FragmentIndexSubBinding>() {

    /**
     * Reference quote that every incoming event is checked against; events for any other
     * instrument are ignored.
     */
    private val hs300Stock = SimpleQuote(StockIndex.HS300)

    override fun observeViewModel() {
    }

    override fun onInvisible(firstInvisible: Boolean) {
        // While hidden no events arrive, so the card keeps the last values it showed until it
        // becomes visible again.
        unregister()
    }

    override fun onVisible(firstVisible: Boolean) {
        register()
    }

    /**
     * Delivered on the main thread because the handler writes straight into views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIndexEvent(event: StockItem) {
        val stockItem = StockConverter.toStockItem(event.stock)
        // isSameQuote decides the match, so several instruments can share one event stream and
        // only this index repaints the card.
        if (StockConverter.isSameQuote(hs300Stock, stockItem)) {
            getViewBinding().run {
                // 赋值
                tvName.text = stockItem.name
                tvCode.text = stockItem.code
                tvPrice.text = QuoteUtils.formatPriceByMarket(stockItem.market, stockItem.price)
                tvValue.text = QuoteUtils.formatByMarket(stockItem.market, stockItem.change)
                tvPercent.text = QuoteUtils.formatPercent(stockItem.percent)
                // 根据涨跌，更新整体背景色
                context?.let {
                    // Price, change and percent all share the color that QuoteUtils derives from
                    // the change, while the divider uses getTextColor instead.
                    val textColor = QuoteUtils.getRateTextColor(it, stockItem.change)
                    tvPrice.setTextColor(textColor)
                    tvValue.setTextColor(textColor)
                    tvPercent.setTextColor(textColor)
                    // 背景色
                    clContainer.background = getBackgroundDrawable(it, stockItem.change)
                    // divider色
                    vDivider.setBackgroundColor(getTextColor(stockItem.change))
                }
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding exposes ivBackToPort as nullable, so the listener is only attached when the
        // inflated layout contains that view.
        getViewBinding().ivBackToPort?.setOnClickListener {
            CourseSensorsTracker.onClickDszzSp()
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    companion object {

        fun newInstance() = IndexSubFragment()

        /**
         * Sign of rate picks the red, green or gray family and the current orientation picks the
         * plain or _land variant, e.g. rate -0.5 in landscape returns rect_index_sub_green_land
         * and 0.0 in portrait returns rect_index_sub_gray; NaN fails both comparisons and also
         * lands in the gray branch.
         */
        fun getBackgroundDrawable(context: Context, rate: Double): Drawable? {
            return when {
                rate > 0.0 -> {
                    if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        ContextCompat.getDrawable(context, R.drawable.rect_index_sub_red)
                    } else {
                        ContextCompat.getDrawable(context, R.drawable.rect_index_sub_red_land)
                    }
                }
                rate < 0.0 -> {
                    if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        ContextCompat.getDrawable(context, R.drawable.rect_index_sub_green)
                    } else {
                        ContextCompat.getDrawable(context, R.drawable.rect_index_sub_green_land)
                    }
                }
                else -> {
                    if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        ContextCompat.getDrawable(context, R.drawable.rect_index_sub_gray)
                    } else {
                        ContextCompat.getDrawable(context, R.drawable.rect_index_sub_gray_land)
                    }
                }
            }
        }

        /**
         * Same three-way split on the sign as getBackgroundDrawable, returning a parsed ARGB
         * color; the string is parsed again on every call.
         */
        fun getTextColor(rate: Double): Int {
            return when {
                rate > 0.0 -> Color.parseColor("#59FA5252")
                rate < 0.0 -> Color.parseColor("#8012B886")
                else -> Color.parseColor("#80868E96")
            }
        }
    }
}
