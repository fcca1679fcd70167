/*
 * Shows a room's latest bulletin as a dismissible strip. showBulletin skips it when
 * NoticeDismissStore reports a dismissal today; otherwise it stores the bulletin and binds the
 * view. onViewCreated then fills in the text and image, wires up the buttons and starts an
 * auto-hide timer. The OK button only hides the strip, while the not-today button also saves the
 * dismiss time; both clicks are sent to EventTracker. Tapping the strip opens the 公告 tab when the
 * host is PublisherHomeActivity.
 */
package com.soltetec.newstar.module.newlive.comments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.soltetec.android.kotlin.ext.isVisible
import com.soltetec.android.kotlin.ext.visible
import com.soltetec.newstar.R
import com.soltetec.newstar.databinding.ViewTextroomNoticeBinding
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.Bulletin
import com.sina.ggt.httpprovider.lifecycle.unSub
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * 图文间通知小黄条
 */
class TextRoomNoticeFragment(
    private val publisherId: String?,
    private val roomId: String?
) :
    PresenterDelegate<LifecyclePresenter<*, *>>() {

    private lateinit var viewBinding: ViewTextroomNoticeBinding

    /**
     * Holds the auto-hide interval, which onDestroy unsubscribes.
     */
    private var timerSubscription: Subscription? = null

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = ViewTextroomNoticeBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvOk.setOnClickListener {
            hideNotice()
            EventTracker.trackEvent(
                "click_broadcast_gonggao",
                "title" to "accept",
                "publisher_id" to (publisherId ?: ""),
                "room_id" to (roomId ?: "")
            )
        }
        viewBinding.tvNoToday.setOnClickListener {
            // Saving before hiding makes isDismissed true for this room until the day changes, so
            // later showBulletin calls return early.
            NoticeDismissStore.saveDismissTime(System.currentTimeMillis(), roomId)
            hideNotice()

            EventTracker.trackEvent(
                "click_broadcast_gonggao",
                "title" to "ignore",
                "publisher_id" to (publisherId ?: ""),
                "room_id" to (roomId ?: "")
            )
        }

        viewBinding.rootLayout.setOnClickListener {
            (context as? PublisherHomeActivity)?.selectTab("公告")
            hideNotice()
        }

        CommentUtils.animateVisibility(view, true)
        // Reads the bulletin stored by showBulletin; with no bulletin, the text is null and the
        // image branch is skipped.
        viewBinding.tvLatestNotice?.text = bulletin?.content
        if (!bulletin?.getImagesArray().isNullOrEmpty()) {
            viewBinding.ivPic?.visible()
            // Only the first image is shown, with the avatar placeholder used while loading and on
            // error.
            ImageLoader2.with(context!!).load(bulletin?.getImagesArray()?.first()).placeholder(R.mipmap.placeholder_home_circle_avatar)
                .error(R.mipmap.placeholder_home_circle_avatar).into(viewBinding.ivPic)
        }
        // Fires every 10 seconds, not once; after the first tick hides the strip, later ticks do
        // nothing because hideNotice checks visibility.
        timerSubscription = Observable.interval(10, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Long>() {
                override fun onNext(t: Long?) {
                    hideNotice()
                }
            })
    }

    private var bulletin: Bulletin? = null
    fun showBulletin(parentFragment: Fragment?, fragmentView: View?, string: Bulletin) {
        if (NoticeDismissStore.isDismissed(roomId)) {
            return
        }
        this.bulletin = string
        bindFragmentView(parentFragment, fragmentView)
    }

    fun hideNotice() {
        // Animates only while the content view is visible, so repeated calls from the timer and
        // the buttons do not restart the hide animation.
        if (contentView?.isVisible() == true) {
            CommentUtils.animateVisibility(contentView, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timerSubscription?.unSub()
    }
}
