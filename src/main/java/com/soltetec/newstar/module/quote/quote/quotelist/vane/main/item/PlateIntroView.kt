/*
 * Shows one phase of a plate intro as a header card. The card has a ring gauge of count over
 * total, the raw count and total, a title, an advice line and a phase label, plus an error view
 * that can stand in for the content. Callers pass a PlateIntroModel and a type to bindModel, which
 * picks one period sub-model and feeds its fields through updateIntro into the private setters.
 * Retry clicks on the error view call whatever lambda setRetryAction last stored, so it may be set
 * before or after binding.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.main.item

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.DinBoldTextView
import com.soltetec.newstar.base.support.widget.YtxRingProgressBar
import com.soltetec.newstar.module.quote.quote.quotelist.vane.view.ErrorView
import com.sina.ggt.httpprovider.data.plate.PlateIntroModel

class PlateIntroView : RelativeLayout {

    /**
     * 重试响应事件
     */
    private var retryAction: () -> Unit = {}

    /**
     * Runs after the super constructor and before the secondary constructor body, so the inflated
     * children exist before any method looks them up by id.
     */
    init {
        minimumHeight = 125.dpToPx()
        setBackgroundResource(R.mipmap.bg_plate_wind_second_head)
        LayoutInflater.from(context).inflate(R.layout.layout_introducation_view, this)
        initErrorView()
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    /**
     * 初始化ErrorView
     */
    private fun initErrorView() {
        // The lambda reads retryAction at click time, not now, so a later setRetryAction still
        // takes effect.
        findViewById<ErrorView>(R.id.intro_error_view).setRetryAction { retryAction() }
    }

    /**
     * 设置百分比
     */
    private fun setIntroPercent(count: Int?, plateTotal: Int?) {
        // updateIntro, the only caller, always passes non-null values, so from there the percent
        // row is always shown.
        if (count != null && plateTotal != null) {
            findViewById<LinearLayout>(R.id.intro_percent_root).setVisible()
            findViewById<DinBoldTextView>(R.id.intro_percent_cur).text = count.toString()
            findViewById<DinBoldTextView>(R.id.intro_percent_total).text = plateTotal.toString()
        } else {
            findViewById<LinearLayout>(R.id.intro_percent_root).setGone()
        }
    }

    /**
     * 更新风向标介绍，当intro为null时，不显示
     * */
    private fun updateIntro(title: String?, suggest: String?, curCount: Int, curPlateCount: Int) {
        setIntroTitle(title)
        //转为百分比
        setIntroPie(if (curPlateCount == 0) 0f else curCount * 1.0f / curPlateCount)
        setIntroSuggest(suggest)
        setIntroPercent(curCount, curPlateCount)
    }

    /**
     * 设置百分比
     * @param angle 百分比(1的倍数)
     */
    private fun setIntroPie(angle: Float) {
        // Scales the ratio to the 0 to 100 range set as the maximum below, so 0.075 becomes 7.5.
        val angleNumber100 = angle.times(100)
        // 非零值至少显示2
        val finalAngle = if (angleNumber100 == 0f) 0f else angleNumber100.coerceAtLeast(2f)
        findViewById<YtxRingProgressBar>(R.id.circle_progress).setMaxProgress(100f)
        findViewById<YtxRingProgressBar>(R.id.circle_progress).setProgress(finalAngle)
    }

    /**
     * 设置操作建议，当suggest为空时，不显示
     * */
    private fun setIntroSuggest(suggest: String?) {
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the advice
        // line.
        if (!TextUtils.isEmpty(suggest)) {
            findViewById<AppCompatTextView>(R.id.intro_suggest_content).apply {
                setVisible()
                text = "操作建议：$suggest"
            }
        } else {
            findViewById<AppCompatTextView>(R.id.intro_suggest_content).setGone()
        }
    }

    /**
     * 设置当前的描述，当title为空时，不显示
     * */
    private fun setIntroTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            findViewById<TextView>(R.id.intro_text).apply {
                setVisible()
                text = title
            }
        } else {
            findViewById<TextView>(R.id.intro_text).setGone()
        }
    }

    fun setRetryAction(retryEvent: () -> Unit) {
        retryAction = retryEvent
    }

    /**
     * 显示Error View
     */
    fun showErrorView() {
        findViewById<ErrorView>(R.id.intro_error_view).setVisible()
    }

    /**
     * 绑定数据，获取intro model对应的风向描述
     *
     * */
    fun bindModel(model: PlateIntroModel?, type: Int) {
        // A null model hides the whole card. Otherwise the card is shown and an earlier error
        // state is cleared before new data is drawn.
        if (model == null) {
            this.setGone()
            return
        } else {
            this.setVisible()
            findViewById<ErrorView>(R.id.intro_error_view).setGone()
        }
        // Types 0 to 3 each pick one period. Any other type leaves the previous texts and gauge as
        // they were.
        when (type) {
            0 -> {
                // A missing period falls back to a default instance. A missing count becomes 0 and
                // a missing total becomes 1, which keeps the ratio defined.
                val timeDescModel = model.tuyerePeriod ?: PlateIntroModel.TuyerePeriod()
                timeDescModel.apply {
                    updateIntro(introduce, advice, count ?: 0, plateTotal ?: 1)
                    // The safe call skips the label if the inflated layout has no such view.
                    findViewById<TextView>(R.id.tv_introduce_name)?.text = "风口板块"
                }
            }
            1 -> {
                val timeDescModel = model.risingPeriod ?: PlateIntroModel.RisingPeriod()
                findViewById<TextView>(R.id.tv_introduce_name)?.text = "上升板块"
                timeDescModel.apply {
                    updateIntro(introduce, advice, count ?: 0, plateTotal ?: 1)
                }
            }
            2 -> {
                val timeDescModel = model.lowTidePeriod ?: PlateIntroModel.LowTidePeriod()
                findViewById<TextView>(R.id.tv_introduce_name)?.text = "退潮板块"
                timeDescModel.apply {
                    updateIntro(introduce, advice, count ?: 0, plateTotal ?: 1)
                }
            }
            3 -> {
                val timeDescModel = model.inoculationPeriod ?: PlateIntroModel.InoculationPeriod()
                findViewById<TextView>(R.id.tv_introduce_name)?.text = "孕育板块"
                timeDescModel.apply {
                    updateIntro(introduce, advice, count ?: 0, plateTotal ?: 1)
                }
            }
        }
    }
}
