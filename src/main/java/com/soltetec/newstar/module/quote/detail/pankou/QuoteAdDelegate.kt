/*
 * Shows a text-link ad strip on the quote page for one `marketCode`. On view creation it binds the
 * views, loads banners and registers with EventBus, and every `Flag` event loads them again.
 * Loading is skipped, and the strip hidden, when the user closed it earlier the same day for this
 * `marketCode`; the close time is kept in `KvStore`. A single banner is shown as it is, while
 * several rotate every 10 seconds through an Rx interval, and taps open and track whichever banner
 * `currentIndex` points to. `onDestroy` releases both subscriptions and the EventBus registration.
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
import com.nortevio.logutil.Logger
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.soltetec.newstar.R
import com.soltetec.newstar.event.EmptyModelSeven
import com.soltetec.newstar.app.home.loader.QuoteAdLoader
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.utils.DateUtils2
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.BannerUtils
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.sensorsdata.SensorsDataHelper
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

class QuoteAdDelegate(val marketCode: String, private var stockName: String?, private var stockCode: String?) :
    PresenterDelegate<LifecyclePresenter<*, *>>() {

    private lateinit var adContentView: TextView
    private lateinit var adCloseView: ImageView
    private var textLinkLayout: LinearLayout? = null
    private var rotationSubscription: Subscription? = null
    private var bannerSubscription: Subscription? = null
    private var bannerList: List<BannerData>? = null
    /**
     * Index into `bannerList` that the rotation, the click handler and the tracking all share.
     */
    private var currentIndex: Int = 0

    private fun loadBanners() {
        // A value of 0 means the strip was never closed for this market code.
        val timeLong = KvStore.getLongOrDefault("ad_quote_close_stock", marketCode, 0)
        if (timeLong != 0L && DateUtils2.isSameDay(timeLong, System.currentTimeMillis())) {
            // Stops the rotation so that its next tick cannot make the strip visible again.
            this.rotationSubscription?.unsubscribe()
            contentView.visibility = View.GONE
            return
        }
        // Cancels any earlier request still in flight, so an older response cannot overwrite a
        // newer one.
        this.bannerSubscription?.unsubscribe()
        this.bannerSubscription = QuoteAdLoader().getBanners().subscribe(object : ResultSubscriber<List<BannerData>>() {
            override fun onNext(t: List<BannerData>?) {
                // An empty or null result leaves the strip's visibility unchanged.
                if (!t.isNullOrEmpty()) {
                    currentIndex = 0
                    bannerList = t
                    if (t.size == 1) {
                        val bannerData = t[0]
                        adContentView.text = bannerData.title
                        contentView.visibility = View.VISIBLE
                    } else {
                        startRotation()
                    }
                }
                // `EmptyModelSeven` is posted after every completed load, whether it succeeded or
                // hit an API error, including a load that returned no banners.
                EventBus.getDefault().post(EmptyModelSeven())
            }

            override fun onApiError(e: NBApiException?) {
                super.onApiError(e)
                EventBus.getDefault().post(EmptyModelSeven())
            }
        })
    }

    private fun bindViews() {
        adContentView = contentView.findViewById(R.id.tv_quote_ad_content)
        adCloseView = contentView.findViewById(R.id.iv_quote_ad_close)
        textLinkLayout = contentView.findViewById(R.id.text_link)
        // The close button hides the strip at once. The close time is stored, and the click
        // tracked, only when `marketCode` is non-empty; otherwise the next load shows the strip
        // again.
        adCloseView.setOnClickListener {
            this.rotationSubscription?.unsubscribe()
            contentView.visibility = View.GONE
            if (!TextUtils.isEmpty(marketCode)) {
                KvStore.putLong("ad_quote_close_stock", marketCode, System.currentTimeMillis())
                trackBannerClick("close_textlink")
            }
        }
        adContentView.setOnClickListener {
            if (!bannerList.isNullOrEmpty()) {
                // An index past the end of the list is reset to 0, and that tap opens nothing.
                if (currentIndex > bannerList!!.size - 1) {
                    currentIndex = 0
                    return@setOnClickListener
                }
                BannerUtils.openBanner(bannerList!![currentIndex], context, "stockpage_ad")
                trackBannerClick("click_textlink")
            }
        }
    }

    private fun trackBannerClick(eventContent: String) {
        // Tracks the banner at `currentIndex`, and does nothing when no banners are loaded.
        if (!bannerList.isNullOrEmpty()) {
            val bannerData = bannerList!![currentIndex]
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent(eventContent)
                .withParam("url", bannerData.link)
                .withParam("title", bannerData.title)
                .withParam("position", "stockpage")
                .track()
        }

    }

    /**
     * Error callback for the rotation; in RxJava an error ends the interval, so rotation stops
     * until `startRotation` runs again.
     */
    private object StackTracePrinter : Action1<Throwable> {
        override fun call(throwable: Throwable?) {
            throwable?.printStackTrace()
        }

    }

    private fun startRotation() {
        this.rotationSubscription?.unsubscribe()
        // The first tick fires immediately and later ticks follow every 10 seconds; ticks are
        // moved to the main thread because they change views.
        this.rotationSubscription = Observable.interval(0L, 10L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action1<Long> {
                if (bannerList.isNullOrEmpty()) {
                    return@Action1
                }
                // The index advances before display, so with 3 banners the strip first shows index
                // 1, then 2, then 0, then 1 again.
                currentIndex++
                currentIndex %= bannerList!!.size
                Logger.debugWithTag(
                    "QuoteAdDelegate",
                    "listSize = " + bannerList!!.size + " currentIndex = " + currentIndex
                )
                val bannerData = bannerList!![currentIndex]
                adContentView.text = bannerData.title
                contentView.visibility = View.VISIBLE
            }, StackTracePrinter)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `bindViews` must run first, because `loadBanners` and its callbacks use the `lateinit`
        // views, which throw if read before they are assigned.
        bindViews()
        loadBanners()
        EventBus.getDefault().register(this)
    }

    /**
     * Any `Flag` event re-runs the load, including the same-day close check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChanged(event: Flag) {
        loadBanners()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to `container` here; attaching it is left to the caller.
        return inflater.inflate(R.layout.quote_ad_layout, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.rotationSubscription?.unsubscribe()
        this.bannerSubscription?.unsubscribe()
        EventBus.getDefault().unregister(this)
    }

}
