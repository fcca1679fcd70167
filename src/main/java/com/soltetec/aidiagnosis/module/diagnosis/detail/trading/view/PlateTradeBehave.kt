/*
 * Shows a sector-trading card with three mutually exclusive states: loading, content and error.
 * init starts in loading, setData switches to content and showErrorState to error, and
 * setLoadingState keeps each state's set of views consistent. setData stores the PlateResult, so
 * the look-more click can later build the full item list, concepts included, for a dialog. The
 * inline list uses only the stock and industry items.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.trading.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.module.diagnosis.detail.trading.adapter.AiPlateAdapter
import com.soltetec.aidiagnosis.module.diagnosis.detail.trading.model.PlateItemFactory
import com.soltetec.aidiagnosis.module.diagnosis.detail.trading.dialog.AiPlateDialog
import com.soltetec.aidiagnosis.module.diagnosis.detail.trading.util.SummaryTextBinder
import com.soltetec.aidiagnosis.util.setVisibleOrGone
import com.soltetec.aidiagnosis.widget.statusview.DiagnosisErrorPage
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.base.format.DateFormatUtils
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.sina.ggt.httpprovider.data.diagnosis.PlateResult

/**
 * 板块交易行为
 */
class PlateTradeBehave @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Created on first use in setData and reused afterwards; the false argument is passed to
     * AiPlateAdapter unchanged.
     */
    private val indAdapterLazy by lazy { AiPlateAdapter(false) }

    /**
     * The last result given to setData; it stays null until then, and the look-more click does
     * nothing while it is null.
     */
    private var plateResult: PlateResult? = null

    /**
     * Called when retry is tapped on the error page set up by showErrorState.
     */
    var onEmptyListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.plate_trade_behave, this, true)
        findViewById<MediumBoldTextView>(R.id.header_title).text = context.getString(R.string.tv_plate_trade_behave)
        findViewById<TextView>(R.id.header_time).text = context.getString(R.string.default_update_time)

        findViewById<RelativeLayout>(R.id.rl_look_more).setOnClickListener(this)

        // 初始化loading状态
        setLoadingState(isLoading = true, isContentVisible = false, isContentError = false)
    }

    /**
     * 设置loading状态
     * @param isLoading 是否显示loading状态
     * @param isContentVisible 内容是否可见（成功状态）
     * @param isContentError 内容是否错误（错误状态）
     */
    private fun setLoadingState(
        isLoading: Boolean,
        isContentVisible: Boolean,
        isContentError: Boolean
    ) {
        // The list, the summary text and the look-more row all follow isContentVisible, so none of
        // them shows while loading or in error.
        findViewById<RecyclerView>(R.id.rc_plate).setVisibleOrGone(isContentVisible)
        findViewById<TextView>(R.id.tv_plate_content).setVisibleOrGone(isContentVisible)
        findViewById<DiagnosisErrorPage>(R.id.error_plate).setVisibleOrGone(isContentError)
        findViewById<RelativeLayout>(R.id.rl_look_more).setVisibleOrGone(isContentVisible)
        findViewById<View>(R.id.loading_plate_view).setVisibleOrGone(isLoading)
    }

    /**
     * 更新板块内容和时间
     * @param result 板块数据结果
     */
    private fun updatePlateContent(result: PlateResult?) {
        // A null result and null or empty content are both treated as no content, and the text
        // view is hidden.
        if (result?.content.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_plate_content).setGone()
        } else {
            findViewById<TextView>(R.id.tv_plate_content).apply {
                setVisible()
                result?.content?.let {
                    SummaryTextBinder.setSummaryText(this, it)
                }
            }
        }
        // The time is only formatted from upTime when result is non-null; otherwise null is passed
        // as the format argument.
        findViewById<TextView>(R.id.header_time).text = String.format(
            context.getString(R.string.time_update),
            result?.let { DateFormatUtils.formatDateTime(it.upTime) }
        )
    }

    /**
     * Sets the retry action each time the error state is entered, so the retry always calls the
     * current onEmptyListener.
     */
    fun showErrorState() {
        setLoadingState(isLoading = false, isContentVisible = false, isContentError = true)

        findViewById<DiagnosisErrorPage>(R.id.error_plate).setRetryAction {
            onEmptyListener?.invoke()
        }
    }

    /**
     * The click is handled only for the look-more row, and only once setData has stored a result.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<RelativeLayout>(R.id.rl_look_more)) {
            plateResult?.let {
                // The dialog gets the full list, concepts included, which is wider than the stock
                // and industry items shown inline.
                val allItems = PlateItemFactory.buildAllItemsWithConcepts(it)
                AiPlateDialog(context, allItems).show()
            }
        }
    }

    /**
     * 设置底部分割线
     * @param isGone 是否隐藏分割线
     */
    fun setBottomDividerGone(isGone: Boolean) {
        // The safe call skips the change when the layout has no divider view.
        findViewById<View>(R.id.view_bottom_divider)?.apply {
            visibility = if (isGone) GONE else VISIBLE
        }
    }

    /**
     * The content state is set before the text and list are filled, so it is entered even when
     * result is null.
     */
    fun setData(result: PlateResult?) {
        plateResult = result
        // 设置成功状态（数据已加载好）
        setLoadingState(isLoading = false, isContentVisible = true, isContentError = false)

        updatePlateContent(result)

        findViewById<RecyclerView>(R.id.rc_plate).apply {
            adapter = indAdapterLazy
            // A null result passes null to setNewData rather than building any items.
            indAdapterLazy.setNewData(
                result?.let {
                    PlateItemFactory.buildStockAndIndustryItems(it)
                }
            )
        }
    }
}
