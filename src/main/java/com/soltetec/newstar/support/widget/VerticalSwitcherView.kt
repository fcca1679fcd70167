/*
 * ViewSwitcher that acts as its own factory. It inflates one user-item layout per child and
 * animates switches with the marquee in and out animations, 500 ms each. It holds an Rx
 * subscription, which unsubscribe releases and which is also released when the view is detached
 * from the window.
 */
package com.soltetec.newstar.support.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ViewSwitcher
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.quote.select.StarStockUserHeadImage
import java.util.LinkedList
import rx.Subscription
/**
 * @Description： 纵向切换显示用户条目的view
 */
class VerticalSwitcherView(context: Context?, attrs: AttributeSet?) : ViewSwitcher(context, attrs), ViewSwitcher.ViewFactory {
    private var subscription: Subscription? = null
    private var items: LinkedList<StarStockUserHeadImage> = LinkedList()

    private val switchInterval: Long = 3000L

    init {
        // ViewSwitcher.setFactory creates both children right away through makeView.
        this.setFactory(this)
        setAnimTime(500L)
    }

    private fun setAnimTime(animDuration: Long) {
        val inAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in)
        inAnim.duration = animDuration
        this.inAnimation = inAnim
        val outAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out)
        outAnim.duration = animDuration
        this.outAnimation = outAnim
    }

    /**
     * Once the field is cleared, calling again does nothing.
     */
    fun unsubscribe() {
        if (subscription != null) {
            subscription?.unsubscribe()
            subscription = null
        }
    }

    /**
     * With a null root, the item layout's root layout_ attributes are not applied.
     */
    override fun makeView(): View {
        //拿到单个item的view
        return LayoutInflater.from(context).inflate(R.layout.delegate_home_examine_user_item, null, false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unsubscribe()
    }


}
