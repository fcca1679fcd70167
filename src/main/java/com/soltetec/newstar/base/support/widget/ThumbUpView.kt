/*
 * A like button built from layout_thumb_up with an icon and a count text. It switches between
 * selected and unselected colours and icons. performThumbUp flips the state after a short delay,
 * and on becoming selected it bounces the icon and floats a reused "+1" label over the anchor
 * inside the activity's content view. setCheckedState sets the state directly with no animation.
 */
package com.soltetec.newstar.base.support.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.soltetec.newstar.base.R
import com.soltetec.newstar.base.utils.DensityUtils

/**
 * @Description 点赞 View
 */
class ThumbUpView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : RelativeLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private var plusOneView: TextView? = null

    private val selectedColor: Int

    private val unSelectedColor: Int

    private val viewLocation = IntArray(2)

    private val contentView: ViewGroup

    private val contentLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    private val contentLocation = IntArray(2)

    private val goodIcon: ImageView

    private var totalView: TextView

    private var selectedState:Boolean = false

    private var total:String = ""

    /**
     * Returning true sends every touch in this layout to the view itself, so its children never
     * handle touches.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_thumb_up, this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.ThumbUpView)
        selectedColor = a.getColor(R.styleable.ThumbUpView_selectedColor, Color.BLACK)
        unSelectedColor = a.getColor(R.styleable.ThumbUpView_unSelectedColor, Color.BLACK)
        a.recycle()
        // The context must be a FragmentActivity, or this cast throws. Its content view hosts the
        // floating label.
        contentView = (context as FragmentActivity).findViewById(android.R.id.content)
        goodIcon = view.findViewById(R.id.iv_good)
        totalView = view.findViewById(R.id.tv_total)
    }

    private fun setUncheckedIcon() {
        goodIcon.setImageResource(R.mipmap.ic_good_unchecked)
    }

    private fun createPlusOneView(context: Context): TextView {
        val textView = TextView(context)
        textView.text = "+1"
        textView.textSize = 11f
        textView.setTextColor(selectedColor)
        textView.alpha = 0f
        return textView
    }

    private fun playLikeAnimation(anchor: View, plusOne: TextView) {
        anchor.getLocationOnScreen(viewLocation)
        contentView.getLocationOnScreen(contentLocation)
        // Converts the anchor's screen y into content-view coordinates and lifts it by half the
        // icon height. For example, anchor y 500, content y 80 and a 40 px icon give 400.
        contentLayoutParams.topMargin = viewLocation[1] - contentLocation[1] - goodIcon.height / 2

        val plusOneWidth = plusOne.width
        val viewMidSizeX = goodIcon.width

        // Width is 0 before the label has ever been laid out, as on the first like, so a fixed 6
        // dp offset is used. Otherwise it is centred: anchor x 100, icon 40, label 20 gives 115.
        if (plusOneWidth == 0) {
            //+1 的宽度为 0 时按固定偏移放置
            contentLayoutParams.leftMargin = viewLocation[0] + DensityUtils.dp2px(6f)
        } else {
            contentLayoutParams.leftMargin = viewLocation[0] + 5 + viewMidSizeX / 2 - plusOneWidth / 2
        }

        // A view that still has a parent cannot be added again, so the label is detached first.
        // This also moves a label still showing from an earlier tap.
        contentView.removeView(plusOne)
        contentView.addView(plusOne, contentLayoutParams)

        goodIcon.setImageResource(R.mipmap.ic_good_checked)
        val moveY = ObjectAnimator.ofFloat(plusOne, "translationY", 0f, -24f)
        val alpha = ObjectAnimator.ofFloat(plusOne, "alpha", 0f, 1f, 0f)
        val set = AnimatorSet()
        set.playTogether(moveY, alpha)
        // The label waits 150 ms, then over 665 ms rises 24 px while fading in and out. It is
        // removed from the content view when the animation ends.
        set.startDelay = 150
        set.duration = 665
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                contentView.removeView(plusOne)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        set.start()

        val thumbSet = AnimatorSet()
        val iconY = ObjectAnimator.ofFloat(goodIcon, "translationY", 0f, (-1f * DensityUtils.dp2px(5f)), 0f)
        val iconScaleX = ObjectAnimator.ofFloat(goodIcon, "scaleX", 1f, 1.2f, 1f)
        val iconScaleY = ObjectAnimator.ofFloat(goodIcon, "scaleY", 1f, 1.2f, 1f)
        thumbSet.playTogether(iconY, iconScaleX, iconScaleY)
        thumbSet.duration = 833
        thumbSet.start()
    }

    fun getSelectedState() = selectedState

    fun performThumbUp(context: Context, v: View) {
        // The toggle runs 100 ms later on the anchor's queue. selectedState flips only after the
        // branch, so the branch sees the state from before this tap.
        v.postDelayed({
            if (plusOneView == null) {
                plusOneView = createPlusOneView(context)
            }
            if (selectedState) {
                totalView.setTextColor(unSelectedColor)
                setUncheckedIcon()
            } else {
                totalView.setTextColor(selectedColor)
                playLikeAnimation(v, plusOneView!!)
            }

            selectedState = !selectedState
        }, 100)
    }

    fun setCheckedState(isChecked: Boolean) {
        selectedState = isChecked
        if (isChecked) {
            goodIcon.setImageResource(R.mipmap.ic_good_checked)
            totalView.setTextColor(selectedColor)
        } else {
            goodIcon.setImageResource(R.mipmap.ic_good_unchecked)
            totalView.setTextColor(unSelectedColor)
        }
    }

    fun setTotal(total: String) {
        this.total = total
        totalView.text = total
    }
}
