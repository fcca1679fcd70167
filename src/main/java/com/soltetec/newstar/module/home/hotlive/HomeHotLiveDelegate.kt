/*
 * Shows a horizontal strip of up to four hot live rooms on the home page and reloads it on a
 * five-minute timer. initViews runs from onViewCreated and sets up the recycler and adapter.
 * startPolling then starts a timer that ticks at once and every five minutes after that. Each tick
 * calls loadHotLive, which binds HomeTabCache data if it is present and otherwise requests the
 * list from the live API. The timer and the request each keep one subscription, and starting
 * either one cancels its previous subscription first. Empty results or API errors hide the whole
 * delegate view.
 */
package com.soltetec.newstar.module.home.hotlive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.liveroom.videoroom.VideoRoomMainActivity
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity
import com.soltetec.newstar.module.home.HomeTabCache
import com.soltetec.newstar.module.home.adapter.HotLiveNewAdapter
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.soltetec.newstar.support.utils.HotLiveUtils
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.live.HomeHotLive
import com.sina.ggt.httpprovider.live.LiveApiFactory
import com.sina.ggt.sensorsdata.SensorsDataHelper
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The activity serves as the layout manager's context and as the starting point for both
 * navigation targets.
 */
class HomeHotLiveDelegate(private val activity: FragmentActivity) : PresenterDelegate<LifecyclePresenter<*, *>>() {
    private lateinit var hotLiveContainer: View
    private lateinit var hotLiveRecycler: RecyclerView
    private lateinit var hotLiveAdapter: HotLiveNewAdapter

    /**
     * Holds the interval timer and is replaced only in startRefreshTimer, after the old one is
     * cancelled.
     */
    private var pollSubscription: Subscription? = null
    /**
     * Holds the current API request, so only the latest request can deliver data.
     */
    private var hotLiveSubscription: Subscription? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.delegate_home_hot_live, container, false)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // These lateinit views and the adapter are set only here, so startPolling must come after
        // onViewCreated or a bind will throw.
        hotLiveRecycler = contentView!!.findViewById(R.id.rv_hot_live)
        hotLiveContainer = contentView!!.findViewById(R.id.ll_hot_live)

        hotLiveAdapter = HotLiveNewAdapter()
        // Horizontal and not reversed, so the cards run left to right.
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        hotLiveRecycler.layoutManager = layoutManager
        hotLiveRecycler.adapter = hotLiveAdapter

        hotLiveAdapter.setOnItemChildClickListener { adapter, _, position ->
            val item = adapter.data[position] as HomeHotLive
            // 图文直播跳到发布者主页，其他都跳到视频直播间
            if (item.isTextLive() && StringUtils.isNotEmpty(item.teacherNo)) {
                // A text live item that has a teacher number opens that publisher's home page.
                PublisherHomeActivity.startFromType(activity, item.teacherNo!!, "interactive", "main_icon")
            } else {
                // Every other item, including a text live with an empty teacher number, opens the
                // video room only when roomNo is non-null. A null periodNo is passed as an empty
                // string.
                item.roomNo?.let { roomNumber ->
                    activity.startActivity(VideoRoomMainActivity.buildIntent(activity, "main_broadcast_card", roomNumber, item.periodNo
                            ?: ""))
                }
            }
            // The click event is tracked even when roomNo was null and no screen opened.
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_broadcast_card")
                .withParam("position", "main")
                .withParam("status", HotLiveUtils.getRoomTypeName(item))
                .withParam("type", HotLiveUtils.getLiveTypeName(item))
                .withParam("publisher_id", item.teacherNo)
                .withParam("code", item.periodNo)
                .withParam("room_id", item.roomNo)
                .track()
        }
    }

    fun startPolling() {
        startRefreshTimer()
    }

    /**
     * Cancels the timer and any request but leaves the view as it is; startPolling resumes.
     */
    fun stopRequests() {
        cancelSubscription(pollSubscription)
        cancelSubscription(hotLiveSubscription)
    }

    /**
     * 开始定时刷新数据
     */
    fun startRefreshTimer() {
        // Cancelling first means repeated calls never stack several timers.
        cancelSubscription(pollSubscription)
        // An initial delay of 0 loads at once, then at 5, 10, 15 minutes and so on. Ticks are
        // observed on the main thread because loadHotLive touches views.
        pollSubscription = Observable.interval(0L, 5L, TimeUnit.MINUTES)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Long?>() {
                override fun onNext(aLong: Long?) {
                    loadHotLive()
                }
            })
    }

    /**
     * 加载热门直播
     */
    private fun loadHotLive() {
        // A cache hit binds and returns with no network call, and the cache is checked again on
        // every tick.
        HomeTabCache.getLive()?.let {
            bindHotLiveData(it)
            return
        }
        cancelSubscription(hotLiveSubscription)
        hotLiveSubscription = LiveApiFactory
            .getNewLiveApi()
            .getHomeHotLive(NBApplication.from().channelName, AppInfoUtils.getTimeout().toString())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<List<HomeHotLive>>>() {
                override fun onNext(result: Result<List<HomeHotLive>>) {
                    // A null or empty list hides the strip instead of showing an empty row.
                    if (result.data.isNullOrEmpty()) {
                        setContainerVisible(false)
                        return
                    }
                    bindHotLiveData(result)
                }

                // The base handler runs first, then the strip is hidden.
                override fun onApiError(e: NBApiException?) {
                    super.onApiError(e)
                    setContainerVisible(false)
                }
            })
    }

    /**
     * 绑定热门直播数据
     */
    private fun bindHotLiveData(result: Result<List<HomeHotLive>>) {
        // Only the first four rooms are shown: seven items give four cards, two items give two.
        hotLiveAdapter.setNewData(result.data.take(4))
        setContainerVisible(true)
    }

    /**
     * 取消指定的订阅
     */
    fun cancelSubscription(subscription: Subscription?) {
        // Null or already-unsubscribed subscriptions are ignored, so repeated cancels do nothing.
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }

    private fun setContainerVisible(visible: Boolean) {
        // Skips the update if the view is not created or no longer exists.
        if (null == contentView) {
            return
        }
        // Both the inner container and the root view are toggled, so when hidden the delegate
        // takes no space.
        if (visible) {
            hotLiveContainer.visibility = View.VISIBLE
            contentView?.setVisible()
        } else {
            hotLiveContainer.visibility = View.GONE
            contentView?.setGone()
        }
    }

    /**
     * Both subscriptions end here, so no tick or response reaches the views after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelSubscription(pollSubscription)
        cancelSubscription(hotLiveSubscription)
    }
}
