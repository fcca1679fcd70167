/*
 * Shows a trading-day calendar dialog and keeps a per-day cache of the trading-day list.
 * loadAndShow reads today's cached list and may show the dialog from it, then always starts a
 * network request. DateListMapper turns the request's result into formatted date strings, and
 * TradingListObserver writes them back to the cache, showing the dialog itself only if nothing was
 * shown yet. One pendingDisposable in the companion is shared by all calls, so a new call or
 * clear() cancels the previous request.
 */
package com.soltetec.newstar.support.utils

import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.soltetec.newstar.base.calendar.CalendarDialog
import com.soltetec.newstar.base.calendar.utils.CalendarUtils
import com.soltetec.newstar.base.calendar.listener.DateSelectListener
import com.soltetec.newstar.base.storage.mmkv.MMKVUtil
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.module.quote.quote.quotelist.limitup.LimitUpWindDirectionModel
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import java.util.Collections
import java.util.Calendar
import java.util.Date

/**
 * 交易日历：先用当天缓存的交易日列表弹出日历，同时请求近一年的交易日列表并写入缓存。
 */
class TradingCalendarCache {

    companion object {

        /**
         * Holds only the latest trading-day request; each loadAndShow replaces it and clear()
         * cancels it.
         */
        private var pendingDisposable: Disposable? = null
        private val limitUp = LimitUpWindDirectionModel()

        fun clear() {
            pendingDisposable?.disposeQuietly()
            pendingDisposable = null
        }

        /**
         * 命中当天缓存时直接弹出日历，并始终请求接口刷新交易日列表。
         */
        fun show(
            activity: FragmentActivity?,
            year: Int,
            month: Int,
            day: Int,
            listener: DateSelectListener?
        ) {
            loadAndShow(activity, year, month, day, listener, silent = false)
        }

        /**
         * 只刷新当天的交易日缓存，不弹出日历。
         */
        fun showToday(activity: FragmentActivity?) {
            val calendar = Calendar.getInstance()
            calendar.time = Date(System.currentTimeMillis())
            // Calendar.MONTH is zero-based, so one is added: for a date in March the passed month
            // is 3. The null listener and the silent flag mean the result only updates the cache.
            loadAndShow(
                activity,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                null,
                silent = true
            )
        }

        private fun loadAndShow(
            activity: FragmentActivity?,
            year: Int,
            month: Int,
            day: Int,
            listener: DateSelectListener?,
            silent: Boolean
        ) {
            // A null or finishing activity ends the call before any cache read or request, so no
            // dialog is attached to a dying activity.
            if (activity == null || activity.isFinishing) return
            // Today's formatted date is the cache key, so a list cached on an earlier day is never
            // read.
            val today = CalendarUtils.formatDate(System.currentTimeMillis())

            var shownFromCache = false
            if (!silent) {
                val cachedJson = MMKVUtil.getStringOrDefault(
                    "trading_list",
                    today,
                    ""
                )
                try {
                    val dates: List<String>? =
                        Gson().fromJson(cachedJson, object : TypeToken<List<String>>() {}.type)
                    // A missing, unparsable or empty cached list leaves shownFromCache false, so
                    // the dialog waits for the network result instead.
                    if (!dates.isNullOrEmpty()) {
                        CalendarDialog.showDialog(
                            activity.supportFragmentManager,
                            dates,
                            emptyList(),
                            year,
                            month,
                            day,
                            listener
                        )
                        shownFromCache = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Cancelling the previous request first stops an older observer from writing the cache
            // or showing a second dialog after this call.
            pendingDisposable?.disposeQuietly()
            pendingDisposable = limitUp
                .requestTradingDays("sh", 365)
                .map(DateListMapper)
                .subscribeWith(TradingListObserver(today, silent || shownFromCache, activity, year, month, day, listener))
        }

        private fun Disposable?.disposeQuietly() {
            if (this != null && !isDisposed) {
                dispose()
            }
        }

        /**
         * Copies code and message unchanged and fills data only for code 200 with non-null data;
         * otherwise data stays unset, which TradingListObserver treats as failure. Timestamps
         * arrive in seconds and are multiplied by 1000 before formatting, so 1700000000 becomes
         * 1700000000000 milliseconds.
         */
        private object DateListMapper : Function<Result<List<Long>?>, Result<MutableList<String>>> {
            override fun apply(it: Result<List<Long>?>): Result<MutableList<String>> {
                return Result<MutableList<String>>().apply {
                    code = it.code
                    message = it.message
                    if (it.code == 200) {
                        it.data?.let { dates ->
                            Collections.sort(dates, Collections.reverseOrder())
                            // The strings are sorted again in descending string order, so the
                            // final order follows the formatted text.
                            data = dates.map { time -> CalendarUtils.formatDate(time * 1000) }
                                .sortedDescending()
                                .toMutableList()
                        }
                    }
                }
            }
        }

        /**
         * updateCache is true for the silent refresh or when the dialog was already shown from the
         * cache. When it is true, only the cache is written and no
         * dialog or toast appears.
         */
        private class TradingListObserver(
            private val today: String,
            private val updateCache: Boolean,
            private val activity: FragmentActivity,
            private val year: Int,
            private val month: Int,
            private val day: Int,
            private val listener: DateSelectListener?
        ) : BaseResultSubscriber<Result<MutableList<String>>>() {
            /**
             * The cache is written on every successful result, even when updateCache is true, so a
             * silent refresh still replaces today's entry.
             */
            override fun onNext(t: Result<MutableList<String>>) {
                if (t.code == 200 && t.data != null) {
                    val dates = t.data
                    MMKVUtil.putString(
                        "trading_list",
                        today,
                        Gson().toJson(dates)
                    )
                    if (!updateCache) {
                        CalendarDialog.showDialog(
                            activity.supportFragmentManager,
                            dates,
                            emptyList(),
                            year,
                            month,
                            day,
                            listener
                        )
                    }
                } else if (!updateCache) {
                    // A failure shows its message only when no dialog came from the cache.
                    ToastUtils2.showToast(t.message)
                }
            }
        }
    }
}
