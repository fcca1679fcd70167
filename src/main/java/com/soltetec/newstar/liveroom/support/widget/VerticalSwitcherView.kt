/*
 * Scrolls queued live chat-entry comments vertically one at a time, sliding each new row up from
 * 60 dp below while the old row leaves upward. setData appends comments, keeps a single
 * placeholder at the queue tail and starts a one-shot 1500 ms Rx timer. Each tick shows the queue
 * head in the switcher's next view and re-arms the timer while comments remain or the view is
 * shown. The placeholder renders a blank, invisible row, and the tick after the queue empties
 * hides the whole view. Detaching from the window cancels any pending tick.
 */
package com.soltetec.newstar.liveroom.support.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ViewSwitcher
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.nortevio.support.core.utils.DensityUtils
import com.soltetec.newstar.liveroom.R
import com.sina.ggt.httpprovider.data.NewLiveComment
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class VerticalSwitcherView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewSwitcher(context, attrs), ViewSwitcher.ViewFactory{

    private val intervalMillis: Long = 1500L

    private var timerSubscription: Subscription? = null

    /**
     * Sentinel that marks the end of a batch; it scrolls the last real comment away before the
     * view is hidden.
     */
    private val placeholder = NewLiveComment()

    /**
     * FIFO of comments waiting to be shown; showNextComment consumes the head.
     */
    private val commentQueue = LinkedList<NewLiveComment>()

    init {
        setFactory(this)
        // The 750 ms slide fits inside the 1500 ms gap between ticks.
        setAnimTime(750)
    }

    /**
     * 设置动画
     */
    private fun setAnimTime(time: Long) {
        val dpToPx = DensityUtils.dpToPx(context, 60f).toFloat()

        val animIn = TranslateAnimation(0f, 0f, dpToPx, 0f)
        animIn.duration = time
        animIn.interpolator = AccelerateInterpolator()


        val animOut = TranslateAnimation(0f, 0f, 0f, -dpToPx)
        animOut.duration = time
        animOut.interpolator = AccelerateInterpolator()

        inAnimation = animIn
        outAnimation = animOut
    }

    override fun makeView(): View {
        return LayoutInflater.from(context).inflate(R.layout.live_room_item_chat_enter, null, false)
    }

    /**
     * 启动定时器
     */
    fun startTimer() {
        // Keeps at most one pending tick, so repeated setData calls don't stack timers.
        if (timerSubscription != null && !timerSubscription!!.isUnsubscribed) {
            return
        }

        timerSubscription = Observable.timer(intervalMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Long>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(t: Long?) {
                        // Cleared first so that the startTimer call below gets past the guard.
                        timerSubscription = null
                        showNextComment()
                        // Example with queue [A, placeholder]: tick 1 shows A, tick 2 shows the
                        // blank row with the view still shown, and tick 3 finds the queue empty
                        // and hides the view. The queue is then empty and isShown is false, so the
                        // chain stops.
                        if (commentQueue.isNotEmpty() || isShown) {
                            startTimer()
                        }
                    }
                })
    }

    /**
     * 终止定时器
     */
    fun stopTimer() {
        timerSubscription?.let {
            it.unsubscribe()
            timerSubscription = null
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopTimer()
    }


    /**
     * 显示下一条评论
     */
    private fun showNextComment() {
        if(commentQueue.iterator().hasNext()){    //展示数据,并进行数据计时
            if (!isShown) {
                setVisible(this)
            }
            val comment = commentQueue.iterator().next()
            val horizontalTextView = nextView as LiveRoomChatTextView
            if (comment == placeholder) {
                horizontalTextView.text = ""
                horizontalTextView.setBackgroundResource(R.drawable.live_room_chart_list_item_enter_none_bg)
                horizontalTextView.visibility = View.INVISIBLE
            } else {
                horizontalTextView.showComment(
                    comment.getDisplayName() + " ",
                    comment.content,
                    R.color.white,
                    R.color.white,
                    comment)
                horizontalTextView.setBackgroundResource(R.drawable.live_room_chart_list_item_enter_bg)
            }
            // Removed only after it is rendered; showNext then animates the filled next view in.
            commentQueue.remove(comment)
            showNext()
        } else if (isShown) {
            setGone(this)
        }
    }

    /**
     * 添加评论数据并启动定时器
     */
    fun setData(titles: List<NewLiveComment>){
        commentQueue.addAll(titles)
        // Removing and re-adding moves the one sentinel behind the new comments instead of leaving
        // it between batches.
        commentQueue.remove(placeholder)
        commentQueue.addLast(placeholder)
        startTimer()
    }

}
