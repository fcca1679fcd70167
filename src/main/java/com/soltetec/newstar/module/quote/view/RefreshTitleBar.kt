/*
 * A title bar whose right icon triggers a brief refresh indicator. A click goes out through
 * RefreshClickListener as an EventBus event. The event comes back to this bar only while its
 * window has focus, because registration follows focus. Each accepted event hides the icon and
 * shows a progress bar for one second.
 */
package com.soltetec.newstar.module.quote.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.nortevio.appframework.widget.TitleBar
import com.soltetec.newstar.R
import com.soltetec.newstar.event.ShowFlagEvent
import com.soltetec.newstar.provider.framework.ResultSubscriber
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rx.android.schedulers.AndroidSchedulers
/**
 * 标题栏，添加了刷新按钮
 */
class RefreshTitleBar(context: Context, attrs: AttributeSet) : TitleBar(context, attrs) {

    /**
     * Kept so AndroidSchedulers new refresh can unsubscribe the previous one.
     */
    private var refreshSubscription: Subscription? = null

    /**
     * The click posts AndroidSchedulers ShowFlagEvent that reaches this bar only while it is registered.
     */
    init {
        findViewById<ImageView>(R.id.iv_title_right)
                .setOnClickListener(RefreshClickListener)
    }

    override fun getTitleBarLayout(): Int = R.layout.widget_refresh_title_bar

    /**
     * The icon uses INVISIBLE rather than GONE, so the progress bar takes its place without
     * shifting the layout.
     */
    private fun startRefreshing() {
        findViewById<ImageView>(R.id.iv_title_right).visibility = View.INVISIBLE
        findViewById<ProgressBar>(R.id.pb_refresh).visibility = View.VISIBLE
        // Cancelling the pending timer restarts the one-second window. Clicks at 0s and 0.5s bring
        // the icon back at about 1.5s, not at 1s.
        refreshSubscription?.unsubscribe()
        // Observable.timer emits on a background scheduler by default, so observeOn moves the view
        // updates onto the main thread.
        refreshSubscription = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Long>() {
                    override fun onNext(aLong: Long?) {
                        findViewById<ImageView>(R.id.iv_title_right).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.pb_refresh).visibility = View.INVISIBLE
                    }
                })
    }

    @Subscribe
    fun onRefreshEvent(event: ShowFlagEvent) {
        // An event with enabled false is ignored.
        if (event.enabled) {
            startRefreshing()
        }
    }

    /**
     * Events posted while the window lacks focus are not delivered to this bar, and the timer is
     * not cancelled when focus is lost.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            // EventBus throws on AndroidSchedulers second register, so each call is guarded.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } else {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        }
    }
}
