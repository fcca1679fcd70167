/*
 * Shows a stock's news bar inside a fragment and lets the user page through its items or dismiss
 * it for the day. On view creation it wires the close and open-list clicks, then fetches the
 * stock's items unless the bar was already closed earlier the same day. A single item is shown
 * directly, while several start a 10-second rotation driven by currentIndex. Read state is kept in
 * KvStore as a comma-joined key string per stockCode: markReadItems and hasUnreadItems read it,
 * and saveReadItems appends to it when the list dialog closes, which controls the red dot.
 */
package com.soltetec.newstar.module.quote.detail.pankou

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.soltetec.android.kotlin.ext.gone
import com.soltetec.android.kotlin.ext.visible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.utils.DateUtils2
import com.soltetec.newstar.module.quote.detail.newsdeliver.NewsDeliverDialog
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.quote.NewsDeliver
import com.sina.ggt.httpprovider.data.quote.select.StarStock
import com.sina.ggt.sensorsdata.SensorsDataHelper
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

/**
 * 个股快讯栏：多条时每 10 秒轮播一条，点击打开快讯列表弹窗，当天关闭后不再显示
 */
class DeliverNewsPanel(
    val fragment: Fragment,
    val stockCode: String,
    val stockName: String?,
    val market: String?
) : PresenterDelegate<LifecyclePresenter<*, *>>() {

    /**
     * Bound by initViews; onViewCreated runs that before loadNewsDeliver, so the response handler
     * and rotation always find them set.
     */
    private lateinit var deliverReasonText: TextView
    private lateinit var closeIcon: ImageView

    private var newsSubscription: Subscription? = null
    private var carouselSubscription: Subscription? = null
    /**
     * Null until a successful response with at least one item replaces it.
     */
    private var deliverList: List<NewsDeliver>? = null
    /**
     * Next item the rotation shows; reset to 0 for each new list and wrapped by modulo before use,
     * so between ticks it may equal the list size.
     */
    private var currentIndex = 0

    /**
     * Sets each item's read flag from the stored key string just before the dialog is built.
     * Example: stored "a,b" marks items a and b read and leaves c unread.
     */
    private fun markReadItems() {
        val readItems = KvStore.getString("ad_news_deliver_news_deliver_read_list", stockCode).split(",")
        deliverList?.let {
            for (deliver in it) {
                deliver.read = (readItems.contains(deliver.uniquekey))
            }
        }
    }

    /**
     * Appends every current key not yet stored, each prefixed by a comma, so all listed items
     * count as read afterwards. Example: stored "a,b" with keys a and c becomes "a,b,c". A null or
     * empty list writes nothing, and keys are never removed.
     */
    private fun saveReadItems() {
        val oldReadItems = KvStore.getString("ad_news_deliver_news_deliver_read_list", stockCode)
        val readItems = oldReadItems.split(",")
        val builder = StringBuilder()
        deliverList?.takeIf { it.isNotEmpty() }?.let {
            for (deliver in it) {
                if (!readItems.contains(deliver.uniquekey)) {
                    builder.append(",").append(deliver.uniquekey)
                }
            }
            KvStore.putString(
                "ad_news_deliver_news_deliver_read_list",
                stockCode,
                oldReadItems + builder.toString()
            )
        }
    }

    private fun initViews() {
        deliverReasonText = contentView.findViewById(R.id.tv_deliver_reason)
        closeIcon = contentView.findViewById(R.id.iv_deliver_close)
        // Hides the bar and stops both the fetch and the rotation; the saved timestamp makes
        // loadNewsDeliver skip the bar for the rest of that day.
        closeIcon.setOnClickListener {
            contentView.gone()
            newsSubscription?.unsubscribe()
            carouselSubscription?.unsubscribe()
            // The timestamp and tracking event are only written for a non-empty stock code.
            if (!TextUtils.isEmpty(stockCode)) {
                KvStore.putLong("ad_news_deliver_close_stock", stockCode, System.currentTimeMillis())
                sendSensorsClick("close_express_column")
            }
        }
        // Builds the dialog's StarStock from the constructor values and refreshes read flags
        // before handing it the list.
        contentView.findViewById<LinearLayout>(R.id.layout_open_dialog).setOnClickListener {
            val starStock = StarStock()
            starStock.market = market
            starStock.stock = stockName
            starStock.symbol = stockCode
            markReadItems()
            val dialog = NewsDeliverDialog(fragment.activity, deliverList!!, starStock)
            // saveReadItems must run first, because updateRedPointVisibility reads the stored keys
            // it writes.
            dialog.setOnDismissListener {
                saveReadItems()
                updateRedPointVisibility()
            }
            dialog.show()
            sendSensorsClick("click_express_column")
        }
    }

    /**
     * Tracks a "NativeAppClick" event carrying the given element content and the stock name.
     */
    private fun sendSensorsClick(eleContent: String) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent(eleContent)
            .withParam("stock_name", stockName)
            .track()
    }

    /**
     * Cancels any earlier rotation so only one timer writes the text; the zero initial delay shows
     * the first item at once. Example with 3 items: ticks show 0, 1, 2, then index 3 wraps to 0.
     */
    private fun startCarousel() {
        carouselSubscription?.unsubscribe()
        carouselSubscription = Observable.interval(0L, 10L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deliverList?.let {
                    if (it.isNotEmpty()) {
                        currentIndex %= it.size
                        val deliver = it[currentIndex]
                        // Prefers the title and falls back to content when the title is null or
                        // empty.
                        deliverReasonText.text =
                            if (!TextUtils.isEmpty(deliver.title)) deliver.title else deliver.content
                        updateRedPointVisibility()
                        contentView.visible()
                        ++currentIndex
                    }
                }
            }, StackTracePrinter.ERROR_HANDLER)
    }

    /**
     * The red dot is visible exactly when hasUnreadItems finds a key missing from storage.
     */
    private fun updateRedPointVisibility() {
        if (hasUnreadItems()) {
            contentView.findViewById<ImageView>(R.id.iv_red_point).visible()
        } else {
            contentView.findViewById<ImageView>(R.id.iv_red_point).gone()
        }
    }

    /**
     * Returns true at the first item whose key is not stored; a null or empty list gives false.
     */
    private fun hasUnreadItems(): Boolean {
        val readItems = KvStore.getString("ad_news_deliver_news_deliver_read_list", stockCode).split(",")
        deliverList?.let {
            for (deliver in it) {
                if (!readItems.contains(deliver.uniquekey)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * A close earlier today hides the bar and returns before any request.
     */
    private fun loadNewsDeliver() {
        val lastClose = KvStore.getLong("ad_news_deliver_close_stock", stockCode, 0L)
        if (lastClose != 0L && DateUtils2.isSameDay(lastClose, System.currentTimeMillis())) {
            contentView.gone()
            if (!TextUtils.isEmpty(stockCode)) {
                // Moves the stored close time forward to now on each suppressed load.
                KvStore.putLong("ad_news_deliver_close_stock", stockCode, System.currentTimeMillis())
            }
            return
        }
        // Cancels a pending request so only the latest response updates the bar.
        newsSubscription?.unsubscribe()
        newsSubscription = HttpApiFactory.getQuoteListApi().getNewsDeliver(stockCode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<List<NewsDeliver>>>() {
                override fun onNext(t: Result<List<NewsDeliver>>) {
                    // A failed result or null or empty data hides the bar.
                    if (t.isSuccess && !t.data.isNullOrEmpty()) {
                        contentView.visible()
                        deliverList = t.data
                        // Restarts the rotation at the first item of the new list.
                        currentIndex = 0
                        if (t.data.size == 1) {
                            val deliver = t.data[0]
                            deliverReasonText.text =
                                if (!TextUtils.isEmpty(deliver.title)) deliver.title else deliver.content
                            updateRedPointVisibility()
                        } else {
                            startCarousel()
                        }
                    } else {
                        contentView.gone()
                    }
                }
            })
    }

    /**
     * initViews must come first so loadNewsDeliver's handlers have bound views.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        loadNewsDeliver()
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.quote_deliver_news_layout, container, false)
    }

    /**
     * Cancels both subscriptions so neither the timer nor a late response touches views after
     * destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        carouselSubscription?.unsubscribe()
        newsSubscription?.unsubscribe()
    }

    /**
     * Error callback for the rotation that prints the stack trace; T is unused by call, and one
     * shared instance is exposed as ERROR_HANDLER.
     */
    private class StackTracePrinter<T> : Action1<Throwable?> {
        override fun call(t: Throwable?) {
            t?.printStackTrace()
        }

        companion object {
            val ERROR_HANDLER = StackTracePrinter<Any>()
        }
    }
}
