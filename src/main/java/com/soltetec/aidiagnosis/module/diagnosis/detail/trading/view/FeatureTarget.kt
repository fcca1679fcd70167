/*
 * Inflates a panel with two market-feature sections, an up/down point summary and a strength-trend
 * area, and forwards taps on their headers to callbacks supplied by the caller after recording a
 * tracking event. Callers fill the sections through setFeatureTargetData and setWeakTrendData.
 * Those two methods only make each section's container and the shared divider visible and never
 * hide them, so a section stays shown once any call has filled it. setDataEmpty switches the
 * buy/sell block and wires the error page's retry to onEmptyListener.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.trading.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.widget.statusview.DiagnosisErrorPage
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.android.kotlin.ext.color
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.soltetec.newstar.base.support.widget.ShapeTextView
import com.sina.ggt.httpprovider.data.diagnosis.BullBearModel
import com.sina.ggt.httpprovider.data.diagnosis.WeakTrendModel
import com.sina.ggt.sensorsdata.track

@NBSInstrumented
class FeatureTarget @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {


  init {
    LayoutInflater.from(context).inflate(R.layout.layout_feature_target, this)

    // Each header tap records its event first and then calls the matching callback; if the
    // callback is null, the tap only records the event.
    findViewById<MediumBoldTextView>(R.id.tv_index).clickThrottledDefault {
      track("click_zhengu_bs")
      onBullBearListener?.invoke()
    }
    findViewById<MediumBoldTextView>(R.id.tv_tools).clickThrottledDefault {
      track("click_zhengu_qrqs")
      onWinListener?.invoke()
    }

  }


  /**
   * The host assigns this, and it is read at tap time, so it can be set or replaced after
   * construction.
   */
  var onBullBearListener: (() -> Unit)? = null

  var onWinListener: (() -> Unit)? = null

  /**
   * This is invoked by the retry action that setDataEmpty installs on the error page.
   */
  var onEmptyListener: (() -> Unit)? = null


  override fun onClick(v: View?) {
  }


  /**
   * 是否有数据
   */
  fun setDataEmpty(dataEmpty: Boolean) {
    if (dataEmpty) {
      findViewById<ConstraintLayout>(R.id.con_buy_sell).setGone()
    } else {

      findViewById<ConstraintLayout>(R.id.con_buy_sell).setVisible()
      //涨跌叹号数据缺失
      findViewById<RecyclerView>(R.id.tech_rv).setGone()
      findViewById<DiagnosisErrorPage>(R.id.trade_buy_sell).setVisible()
      findViewById<DiagnosisErrorPage>(R.id.trade_buy_sell).setRetryAction {
        onEmptyListener?.invoke()
      }
    }
  }

  /**
   * 特色行情涨跌概览
   */
  fun setFeatureTargetData(bean: BullBearModel) {
    // When the point text is empty, this section is left as it is apart from the trigger date set
    // below.
    if (!TextUtils.isEmpty(bean.showPoint())) {
      // Bull and bear are checked separately; if neither holds, the label keeps the colors it last
      // had.
      if (bean.isBull()) {
        findViewById<ShapeTextView>(R.id.tv_up_down_point).apply {
          setTextColor(context.color(R.color.color_level_3))
          setSolidColor(context.color(R.color.light_pink))
        }
      }
      if (bean.isBear()) {
        findViewById<ShapeTextView>(R.id.tv_up_down_point).apply {
          setTextColor(context.color(R.color.color_22A9FE))
          setSolidColor(context.color(R.color.color_E8F6FF))
        }
      }
      //设置涨跌叹号内容
      findViewById<ConstraintLayout>(R.id.cl_feature_target_root).setVisible()
      findViewById<ShapeTextView>(R.id.tv_up_down_point)?.text = bean.showPoint()
      findViewById<TextView>(R.id.tv_trigger)?.text = bean.showDate()
      //显示股票工具包和涨跌叹号的分割线
      findViewById<View>(R.id.v_divider).setVisible()
    }
    findViewById<TextView>(R.id.tv_trigger)?.text = bean.showDate()
  }


  /**
   * 特色行情强弱趋势
   */
  fun setWeakTrendData(bean: WeakTrendModel) {
    // When the trend text is empty, nothing in this section changes, including its visibility.
    if (!TextUtils.isEmpty(bean.showWeakTrend())) {

      // Areas 1 to 4 each get their own text color; any other value falls back to the same color
      // as area 2.
      when (bean.area) {
        1 -> {
          findViewById<MediumBoldTextView>(R.id.tv_area).setTextColor(context.color(R.color.color_9F46F5))
        }//- 1：表示强趋势象限 强势区域
        2 -> {
          findViewById<MediumBoldTextView>(R.id.tv_area).setTextColor(context.color(R.color.color_level_3))
        }//- 2: 弱趋势象限 弱势区域
        3 -> {
          findViewById<MediumBoldTextView>(R.id.tv_area).setTextColor(context.color(R.color.color_00A622))
        }//- 3：表示风险象限 风险区域
        4 -> {
          findViewById<MediumBoldTextView>(R.id.tv_area).setTextColor(context.color(R.color.color_FFCC0D))
        }//- 4：反弹象限 机会区域

        else -> {
          findViewById<MediumBoldTextView>(R.id.tv_area).setTextColor(context.color(R.color.color_level_3))
        }
      }

      //设置强弱趋势内容
      findViewById<ConstraintLayout>(R.id.cl_feature_tools_root).setVisible()
      findViewById<MediumBoldTextView>(R.id.tv_area)?.text = bean.showWeakTrend()
      findViewById<TextView>(R.id.tv_update_time)?.text = bean.date
      //显示股票工具包和涨跌叹号的分割线
      findViewById<View>(R.id.v_divider).setVisible()
    }
  }


}
