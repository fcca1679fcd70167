/*
 * A title bar with two tabs, hot and rate, that reports the chosen index to mSwitchListener and
 * restyles both labels. The selected label gets hotColor and a 0.9 stroke width, and the other
 * gets rateColor and zero. A separate method shows or hides the no-data row.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.jetbrains.anko.textColor

class PlateHotTitleBar(context: Context,attrs: AttributeSet?): RelativeLayout(context, attrs) {

    /**
     * Must be assigned before the first tap, because a lateinit read before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mSwitchListener: (Int) -> Unit
    private var hotColor: Int = ContextCompat.getColor(context, R.color.color_FF1C20)
    private var rateColor: Int = ContextCompat.getColor(context, R.color.color_666666)

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_plate_hot_title_bar, this)
        // Runs after inflation, because the listeners are attached to views that findViewById
        // looks up in the inflated layout.
        bindTabClickListeners()
    }

    fun bindTabClickListeners() {
        (findViewById(R.id.title_bar_hot) as TextView).apply {
            val hotLabel: TextView = this
            val rateLabel = (this@PlateHotTitleBar.findViewById(R.id.title_bar_rate) as TextView)
            val hotPaint = paint
            val ratePaint = rateLabel.paint

            // Hot starts selected, but colors and stroke widths are applied only on clicks.
            this.isSelected = true
            setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(view: View) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    // The listener receives index 0 for hot and 1 for rate, before the labels are
                    // restyled.
                    mSwitchListener(0)
                    isSelected = true
                    rateLabel.isSelected = false
                    hotPaint.strokeWidth = 0.9f
                    ratePaint.strokeWidth = 0f
                    hotLabel.textColor = hotColor
                    rateLabel.textColor = rateColor
                    NBSActionInstrumentation.onClickEventExit()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            })

            rateLabel.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(view: View) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    mSwitchListener(1)
                    hotLabel.isSelected = false
                    rateLabel.isSelected = true
                    hotPaint.strokeWidth = 0f
                    ratePaint.strokeWidth = 0.9f
                    // The colors follow the selection, not the tab: the selected rate label takes
                    // hotColor.
                    hotLabel.textColor = rateColor
                    rateLabel.textColor = hotColor
                    NBSActionInstrumentation.onClickEventExit()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            })
        }
    }

    //暂无数据展示
    fun setIsTitleNoDataShow(isShow: Boolean) {
        (findViewById(R.id.title_bar_no_data) as LinearLayout).setVisibleIf(isShow)
    }

}
