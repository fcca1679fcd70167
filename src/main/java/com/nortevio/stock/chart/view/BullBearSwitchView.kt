/*
 * Shows a bull/bear switch either as a static image or as a Lottie animation and reports taps to a
 * guide listener and an optional callback. setConfig must supply the category and permission
 * checker before refreshState does anything, since refreshState returns early while either is
 * null. refreshState shows the on or off image when the category grants the bull-bear permission,
 * the off image for a logged-in user without it, the animation for a user not logged in, and
 * neither when ChartUtils says the index is hidden. The container's own visibility then follows
 * whichever child is shown.
 */
package com.nortevio.stock.chart.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.airbnb.lottie.LottieAnimationView
import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.interaction.GuideButtonClickListener
import com.nortevio.stock.chart.interaction.GuideStep
import com.nortevio.stock.chart.interaction.Permission2
import com.nortevio.stock.chart.interaction.PermissionChecker2
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.LineType
import com.nortevio.stock.chart.util.ChartUtils

class BullBearSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var category: CategoryInfo? = null
    private var permissionChecker: PermissionChecker2? = null
    private var chartClickListener: GuideButtonClickListener? = null
    private var onSwitchCallback: ((view: View) -> Unit)? = null

    private var imageSwitch: ImageView? = null
    private var lottieSwitch: LottieAnimationView? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.schart_view_bull_bear, this)
        imageSwitch = view.findViewById(R.id.ivBullBeanSwitch)
        lottieSwitch = view.findViewById(R.id.livBullBeanSwitch)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        lottieSwitch?.setOnClickListener { handleSwitchClick(it) }
        imageSwitch?.setOnClickListener { handleSwitchClick(it) }
    }

    private fun handleSwitchClick(v: View) {
        // The guide listener hears only when the category shows the bull-bear index; with
        // permission it gets the opposite of the current switch state ("1" when off, "0" when on),
        // without it always "0". onSwitchCallback runs on every tap either way.
        if (category?.showBullBearIndex == true) {
            chartClickListener?.let { listener ->
                if (category?.haveBullBearPermission == true) {
                    val switchValue = if (!ChartUtils.isBullBearSwitchOn(permissionChecker)) "1" else "0"
                    listener.onGuideButtonClick(v, GuideStep.BULL_BEAR_SWITCH, switchValue)
                } else {
                    listener.onGuideButtonClick(v, GuideStep.BULL_BEAR_SWITCH, "0")
                }
            }
        }
        onSwitchCallback?.invoke(v)
    }

    fun setConfig(mPermissionChecker: PermissionChecker2?, chartViewClickListener: GuideButtonClickListener?, category: CategoryInfo?, onSwitchBullBear: ((view: View) -> Unit)?) {
        this.category = category
        this.permissionChecker = mPermissionChecker
        this.chartClickListener = chartViewClickListener
        this.onSwitchCallback = onSwitchBullBear
    }

    fun refreshState(currentMainLineType: LineType, currentMainIndex: String) {
        // With any of these missing the view keeps its current visibility untouched.
        if (category == null || lottieSwitch == null || imageSwitch == null || permissionChecker == null) return
        if (ChartUtils.isBullBearIndexVisible(category, currentMainLineType, currentMainIndex)) {
            if (category?.haveBullBearPermission == true) {
                lottieSwitch?.visibility = View.GONE
                imageSwitch?.visibility = View.VISIBLE
                // Pausing keeps the hidden animation from running behind the static image.
                lottieSwitch?.pauseAnimation()
                if (ChartUtils.isBullBearSwitchOn(permissionChecker)) {
                    imageSwitch?.setImageResource(R.mipmap.bull_bear_switch_on)
                } else {
                    imageSwitch?.setImageResource(R.mipmap.bull_bear_switch_off)
                }
            } else {
                // permissionChecker was checked non-null at the top, which the !! relies on.
                if (permissionChecker!!.hasPermission(Permission2.LOGIN)) {
                    //没有牛熊词权限
                    imageSwitch?.setImageResource(R.mipmap.bull_bear_switch_off)
                    lottieSwitch?.visibility = View.GONE
                    imageSwitch?.visibility = View.VISIBLE
                    lottieSwitch?.pauseAnimation()
                } else {
                    //显示动画
                    lottieSwitch?.visibility = View.VISIBLE
                    imageSwitch?.visibility = View.GONE
                    // Starting only when not already animating keeps repeated refreshes from
                    // restarting the animation.
                    if (lottieSwitch != null && !lottieSwitch!!.isAnimating) {
                        lottieSwitch?.playAnimation()
                    }
                }
            }
        } else {
            lottieSwitch?.visibility = View.GONE
            imageSwitch?.visibility = View.GONE
            lottieSwitch?.pauseAnimation()
        }
        // The container is GONE when both children are GONE, so it takes no layout space when the
        // switch is hidden.
        visibility = if ((lottieSwitch != null && lottieSwitch!!.visibility == View.VISIBLE) || (imageSwitch != null && imageSwitch!!.visibility == View.VISIBLE)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
