/*
 * Supplies stateless helpers, all on the companion object, for binding PreviousBean rows and
 * acting on them. The mapping helpers turn accumulateRate, winArea and grade numbers into colors,
 * drawables and icons. The binder helpers write straight into a row's ImageView or TextView.
 * navigateToDetail and addToOptional both run StockExchangeFiller.fillExchange on a Stock before
 * handing it to the quote detail screen or the optional-stock manager. setAddOptionalState is the
 * view side of adding, marking a row's add button as selected.
 */
package com.soltetec.newstar.module.vip.bullpoint

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.nortevio.stock.chart.model.LocationType
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.getColorCompat
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.FastClickGuard
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankSortConfig
import com.soltetec.newstar.module.select.utils.StockExchangeFiller
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.TimeFormatter as DateUtils
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.utils.ToastUtils2
import com.sina.ggt.httpprovider.data.vip.PreviousBean

/**
 * Helpers for binding and navigating bull point items
 */
class BullPointNavigator {

    companion object {

        fun navigateToDetail(it: PreviousBean, context: Context, source: String) {
            // Drops the call when FastClickGuard reports a rapid repeat click, so a double tap
            // does not open two detail screens.
            if (FastClickGuard.isFastClick()) return
            val stock = Stock()
            stock.name = it.name
            stock.symbol = it.symbol
            stock.market = it.market
            // Fills the exchange from the copied fields before the Stock goes into the intent;
            // only name, symbol and market are taken from the bean.
            StockExchangeFiller.fillExchange(stock)
            context.startActivity(
                QuotationDetailActivity.createLocatedIntent(
                    context, stock, source, LocationType.NDJJMAIN
                )
            )
        }

        /**
         * Returns a resolved color int: an accumulateRate of 0.05 gives red, -0.05 gives green,
         * and both 0 and null fall back to gray.
         */
        fun getRateColor(item: PreviousBean, context: Context): Int {
            return item.accumulateRate?.let {
                when {
                    it > 0 -> context.getColorCompat(R.color.common_quote_red)
                    it < 0 -> context.getColorCompat(R.color.common_quote_green)
                    else -> context.getColorCompat(R.color.common_quote_gray)
                }
            } ?: context.getColorCompat(R.color.common_quote_gray)
        }

        /**
         * Returns a drawable resource id rather than a color; a null accumulateRate maps to the
         * green background, while exactly 0 maps to grey.
         */
        fun getRateBackground(item: PreviousBean): Int {
            return item.accumulateRate?.let {
                when {
                    it > 0 -> R.drawable.bg_previous_grade_red
                    it < 0 -> R.drawable.bg_previous_grade_green
                    else -> R.drawable.bg_previous_grade_grey
                }
            } ?: R.drawable.bg_previous_grade_green
        }

        /**
         * Values 1 and 2 pick ic_grade_2 and ic_grade_3; every other value, including 0 and
         * negatives, falls through to ic_grade_1.
         */
        fun getGradeIcon(winRate: Int): Int {
            return when (winRate) {
                1 -> R.drawable.ic_grade_2
                2 -> R.drawable.ic_grade_3
                else -> R.drawable.ic_grade_1
            }
        }

        /**
         * Returns a color resource id, not a resolved color, so callers must still resolve it;
         * winArea 1 to 4 each get their own color, and any other value or null gives gray.
         */
        fun getWinAreaColor(item: PreviousBean, context: Context): Int {
            return when (item.winArea) {
                1 -> R.color.color_8846F5
                2 -> R.color.color_FF3A28
                3 -> R.color.color_00B474
                4 -> R.color.color_FE9100
                else -> R.color.common_quote_gray
            }
        }

        fun emptyItem(): PreviousBean {
            return PreviousBean(0.0, "", "", 0.0, 0, "", 0, 0, "", false, true)
        }

        /**
         * Builds seven column headers; only the third, the cumulative change column, is created
         * with true.
         */
        fun getRankSortConfigs(): Array<RankSortConfig> {
            return arrayOf(
                RankSortConfig("序号", false),
                RankSortConfig("股票名称", false),
                RankSortConfig("累计涨跌幅", true),
                RankSortConfig("入选时间", false),
                RankSortConfig("入选价格", false),
                RankSortConfig("强弱趋势", false),
                RankSortConfig("加自选", false)
            )
        }

        /**
         * Does nothing when the user is logged in and the stock's marketCode is already optional;
         * when canAddStock refuses, a failure toast is shown instead of adding.
         */
        fun addToOptional(context: Context, stock: Stock, source: String) {
            val userHelper = UserHelper.getInstance()
            if (userHelper.isLogin) {
                val contains = OptionalStockManager.isOptionalCode(stock.marketCode)
                if (!contains) {
                    if (OptionalStockManager.canAddStock()) {
                        StockExchangeFiller.fillExchange(stock)
                        OptionalStockManager.addStockAndTrack(stock, source, StockConverter.getStockKey(stock))
                        ToastUtils2.showToast("已添加")
                    } else {
                        ToastUtils2.showToast(context.getString(R.string.add_stock_failed))
                    }
                }
            } else {
                // Logged-out users are sent to login instead; context must be an Activity here
                // because it is cast before starting the login flow.
                FreeLoginHelper.getInstance().startLoginFrom(context as Activity, "")
            }
        }

        /**
         * A selected button is also made unclickable, so a row that was already added cannot
         * trigger adding again through it.
         */
        fun setAddOptionalState(helper: BaseViewHolder, selected: Boolean) {
            val ivAddOptional = helper.getView<ImageView>(R.id.iv_add_optional)
            ivAddOptional.isSelected = selected
            ivAddOptional.isClickable = !selected
        }

        fun bindBullBear(item: PreviousBean, ivBullBear: ImageView) {
            ivBullBear.setVisibleIf(item.isBearPoint())
        }

        fun bindStockStatus(ivStockStatus: ImageView, item: PreviousBean) {
            when (item.winArea) {
                // null and 0 hide the icon; 1 to 4 map to ic_status_1 through ic_status_4, and any
                // other value reuses ic_status_1.
                null, 0 -> ivStockStatus.setGone()
                else -> {
                    val imageResId = when (item.winArea) {
                        1 -> R.drawable.ic_status_1
                        2 -> R.drawable.ic_status_2
                        3 -> R.drawable.ic_status_3
                        4 -> R.drawable.ic_status_4
                        else -> R.drawable.ic_status_1
                    }
                    ivStockStatus.setImageResource(imageResId)
                    // Made visible explicitly because the same view may have been hidden by the
                    // null-or-0 branch on an earlier bind.
                    ivStockStatus.setVisible()
                }
            }
        }

        fun bindSelectedDate(item: PreviousBean, tvSelectedDate: TextView) {
            // tradingDay is a count of seconds; null or 0 shows "--" instead of a date.
            when (val tradingDay = item.tradingDay) {
                null, 0 -> tvSelectedDate.text = "--"
                else -> {
                    // Seconds become milliseconds; dates in the current year use
                    // formatStockPlateDate, and all others use formatRadioStationTime.
                    val timeMillis = tradingDay.toLong() * 1000
                    val timeText = if (DateUtils.isSameYear(timeMillis)) {
                        DateUtils.formatStockPlateDate(timeMillis)
                    } else {
                        DateUtils.formatRadioStationTime(timeMillis)
                    }
                    tvSelectedDate.text = timeText
                }
            }
        }
    }
}
