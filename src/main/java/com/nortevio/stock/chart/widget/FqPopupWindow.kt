/*
 * Shows a chart options popup where the user picks a price adjustment type (FQType) and a
 * call-auction mode (PriceCompetitionType), and reports the result to a FqPopupListener. Callers
 * set the starting values with setFqType and setCompetitionType, then call show(). show() inflates
 * a fresh layout, restores the radio checks from those fields and only then attaches the change
 * listeners. Radio changes update the two fields and the indicator lines beside each group.
 * Nothing is reported until the sure button sends both values and then onConfirm; cancel only
 * dismisses, and the fields keep any change made before it.
 */
package com.nortevio.stock.chart.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.model.FQType
import com.nortevio.stock.chart.model.PriceCompetitionType
import com.nortevio.stock.chart.util.DisplayUtil
import com.lcodecore.tkrefreshlayout.utils.DensityUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * The context must be an Activity, because showPopup casts it.
 */
@SuppressLint("InflateParams")
class FqPopupWindow(private val context: Context, private val anchorView: View, private val listener: FqPopupListener) : PopupWindow(), View.OnClickListener {


    /**
     * Working selection: it starts at QFQ, is replaced by setFqType and by the fq radio listener,
     * and is read on the sure button. NFQ marks a stock without adjustment support.
     */
    private var fqType: FQType = FQType.QFQ
    private var competitionType: PriceCompetitionType = PriceCompetitionType.AUTO_START
    private var contentView: View? = null
    private var sureButton: TextView? = null
    private var cancelButton: TextView? = null
    private var settingButton: TextView? = null

    //复权组合
    private var fqGroup: RadioGroup? = null
    //集合竞价组合
    private var callAuctionGroup: RadioGroup? = null
    //左横线
    private var fqLeftLine: View? = null
    //右横线
    private var fqRightLine: View? = null
    //左横线
    private var priceLeftLine: View? = null
    //右横线
    private var priceRightLine: View? = null
    //均线
    private var maLayout: RelativeLayout? = null

    /**
     * The display steps run only if both radio groups exist in the layout. restoreChecks runs
     * before the listeners are attached, so its programmatic checks don't pass through the
     * listeners or their tracking call.
     */
    fun show() {
        contentView = LayoutInflater.from(context).inflate(R.layout.schart_fq_pop_window, null)
        this.setContentView(contentView)
        bindViews()
        setupWindow()
        if (contentView != null && fqGroup != null && callAuctionGroup != null) {
            restoreChecks()
            bindFqListener()
            bindCompetitionListener()
            showPopup(anchorView)
        }
    }

    private fun bindCompetitionListener() {
        // Each known button id maps to one value. Any other id, such as the -1 that clearCheck
        // reports, leaves the value unchanged but still refreshes the lines and is tracked.
        callAuctionGroup?.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_smart_on) {
                competitionType = PriceCompetitionType.AUTO_START
            } else if (checkedId == R.id.rb_open) {
                competitionType = PriceCompetitionType.KEEP_START
            } else if (checkedId == R.id.rb_close) {
                competitionType = PriceCompetitionType.KEEP_CLOSE
            }
            updateCompetitionLines()
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        }
    }

    private fun bindFqListener() {
        fqGroup?.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_before_fq) {
                fqType = FQType.QFQ
            } else if (checkedId == R.id.rb_after_fq) {
                fqType = FQType.HFQ
            } else if (checkedId == R.id.rb_no_fq) {
                fqType = FQType.BFQ
            }
            updateFqLines()
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        }
    }

    /**
     * Without adjustment support, the given type is ignored and NFQ is stored. restoreChecks then
     * disables the whole fq group.
     */
    fun setFqType(fqType: FQType, isSupportFQ: Boolean) {
        this.fqType = if (isSupportFQ) fqType else FQType.NFQ
    }

    fun setCompetitionType(competitionType: PriceCompetitionType) {
        when (competitionType) {
            PriceCompetitionType.AUTO_START -> {
                this.competitionType = competitionType
            }
            PriceCompetitionType.KEEP_START -> {
                this.competitionType = competitionType
            }
            PriceCompetitionType.KEEP_CLOSE -> {
                this.competitionType = competitionType
            }
        }
    }

    /**
     * Returns the child position to check in fqGroup and sets the two fq lines: QFQ gives 0 with
     * only the right line shown, HFQ gives 2 with neither line, and BFQ gives 4 with only the left
     * line. Any other type, such as NFQ, gives -1 with both lines shown, which restoreChecks
     * treats as disabled.
     */
    private fun updateFqLines(): Int {
        val index: Int
        when (fqType) {
            FQType.QFQ -> {
                index = 0
                setLinesVisible(fqLeftLine, fqRightLine, false, true)
            }
            FQType.HFQ -> {
                index = 2
                setLinesVisible(fqLeftLine, fqRightLine, false, false)
            }
            FQType.BFQ -> {
                index = 4
                setLinesVisible(fqLeftLine, fqRightLine, true, false)
            }
            else -> {
                index = -1
                setLinesVisible(fqLeftLine, fqRightLine, true, true)
            }
        }

        return index
    }

    /**
     * Uses the same scheme for the auction group: AUTO_START gives 0, KEEP_START 2 and KEEP_CLOSE
     * 4. There is no -1 case.
     */
    private fun updateCompetitionLines(): Int {
        val index: Int
        when (competitionType) {
            PriceCompetitionType.AUTO_START -> {
                index = 0
                setLinesVisible(priceLeftLine, priceRightLine, false, true)
            }
            PriceCompetitionType.KEEP_START -> {
                index = 2
                setLinesVisible(priceLeftLine, priceRightLine, false, false)
            }
            PriceCompetitionType.KEEP_CLOSE -> {
                index = 4
                setLinesVisible(priceLeftLine, priceRightLine, true, false)
            }
        }
        return index
    }

    /**
     * Landscape shows a full-height panel 284dp wide on the end side, and portrait shows a
     * full-width sheet 251dp tall at the bottom. With zero offsets, the anchor only supplies the
     * window to attach to.
     */
    private fun showPopup(view: View) {
        if (DisplayUtil.isLandscape(context as Activity)) {
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.width = DensityUtil.dp2px(context, 284f)
            super.showAtLocation(view, Gravity.END, 0, 0)
        } else {
            this.height = DensityUtil.dp2px(context, 251f)
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            super.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * Index -1 disables and unchecks every fq button. Otherwise setOptionsEnabled(true) checks
     * each button in turn, so clearCheck is needed before checking the computed child. The auction
     * group is restored whatever the fq state is.
     */
    private fun restoreChecks() {
        val fqCheckIndex = updateFqLines()
        val competitionCheckIndex = updateCompetitionLines()
        if (fqCheckIndex == -1) {
            setOptionsEnabled(false)
        } else {
            this.setOptionsEnabled(true)
            if (fqGroup?.getChildAt(fqCheckIndex) is RadioButton) {
                fqGroup?.clearCheck()
                (fqGroup?.getChildAt(fqCheckIndex) as RadioButton).isChecked = true
            }
        }

        if (callAuctionGroup?.getChildAt(competitionCheckIndex) is RadioButton) {
            callAuctionGroup?.clearCheck()
            (callAuctionGroup?.getChildAt(competitionCheckIndex) as RadioButton).isChecked = true
        }
    }

    /**
     * A non-null background lets outside touches dismiss the window, and focusability lets the
     * back key dismiss it.
     */
    private fun setupWindow() {
        this.isOutsideTouchable = true
        this.isFocusable = true
        this.isTouchable = true
        this.animationStyle = R.style.schart_popupWindow_anim_style
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Any id missing from the layout leaves its field null. show() checks only the two groups, and
     * the null-safe calls skip the other views.
     */
    private fun bindViews() {
        fqGroup = contentView?.findViewById<View>(R.id.rg_fq) as RadioGroup?
        maLayout = contentView?.findViewById<View>(R.id.ll_ma) as RelativeLayout?
        sureButton = contentView?.findViewById<View>(R.id.tv_sure) as TextView?
        cancelButton = contentView?.findViewById<View>(R.id.tv_cancel) as TextView?
        settingButton = contentView?.findViewById<View>(R.id.tv_setting) as TextView?
        callAuctionGroup = contentView?.findViewById<View>(R.id.rg_call_auction) as RadioGroup?
        fqLeftLine = contentView?.findViewById(R.id.line_fq_left)
        fqRightLine = contentView?.findViewById(R.id.line_fq_right)
        priceLeftLine = contentView?.findViewById(R.id.line_price_left)
        priceRightLine = contentView?.findViewById(R.id.line_price_right)

        setClickListeners(settingButton, cancelButton, sureButton, maLayout)
    }

    private fun setLinesVisible(left: View?, right: View?, isLeftVisible: Boolean, isRightVisible: Boolean) {
        left?.visibility = if (isLeftVisible) View.VISIBLE else View.GONE
        right?.visibility = if (isRightVisible) View.VISIBLE else View.GONE
    }


    private fun setClickListeners(vararg views: View?) {
        for (v in views) {
            v?.setOnClickListener(this)
        }
    }

    /**
     * 设置按钮样式(启用/禁用)
     */
    @SuppressLint("ResourceType")
    fun setOptionsEnabled(isEnable: Boolean) {
        // Only fqGroup's RadioButton children change, though both groups must be present. Enabling
        // checks every button, so the last one ends checked until a caller re-checks the intended
        // one. Disabling greys the text and clears each check.
        if (fqGroup != null && callAuctionGroup != null) {
            for (i in 0 until fqGroup!!.childCount) {
                if (fqGroup!!.getChildAt(i) is RadioButton) {
                    val button = fqGroup!!.getChildAt(i) as RadioButton
                    button.isEnabled = isEnable
                    button.isClickable = isEnable
                    button.isChecked = isEnable
                    button.setTextColor(ContextCompat.getColorStateList(context, R.drawable.rehabilitation_and_pricecompetition_txtcorlor_selector))
                    if (!isEnable) {
                        button.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                        button.isChecked = false
                    }
                }
            }
        }

    }

    /**
     * This returns a landscape Activity to portrait and dismisses the popup before the listener
     * hears of it.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_setting -> {
                if (context is Activity && DisplayUtil.isLandscape(context)) {
                    DisplayUtil.setPortrait(context)
                }
                if (isShowing) {
                    dismiss()
                }
                listener.onSettingClick()
            }
            R.id.tv_cancel -> dismiss()
            R.id.tv_sure -> {
                // Both values go out before onConfirm, so the listener holds them when confirm
                // arrives.
                listener.onFqSelected(fqType)
                listener.onCompetitionSelected(competitionType)
                listener.onConfirm()
                dismiss()
            }
            R.id.ll_ma -> {
                listener.onMaClick()
                dismiss()
            }
        }
    }

    interface FqPopupListener {
        fun onFqSelected(fqType: FQType?)
        fun onCompetitionSelected(competitionType: PriceCompetitionType)
        fun onConfirm()
        fun onSettingClick()
        fun onMaClick()
    }
}
