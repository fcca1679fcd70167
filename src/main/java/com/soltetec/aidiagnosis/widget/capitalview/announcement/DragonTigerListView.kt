/*
 * Shows a WinnerModel as a titled card: a header with latest date, count and frequency, an update
 * time in the title bar, and a list of Argument entries that starts collapsed to one row. The view
 * moves between three states by toggling child visibility: the placeholder state from resetViews,
 * also applied at construction; the error page from showErrorView, whose retry button calls the
 * registered RetryListener; and the content state from bindData. argumentList holds the full
 * entries so the expand button can restore them after the adapter was given only the first.
 */
package com.soltetec.aidiagnosis.widget.capitalview.announcement

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.util.DateUtils2
import com.soltetec.aidiagnosis.widget.capitalview.announcement.adapter.DragonListAdapter
import com.soltetec.aidiagnosis.widget.capitalview.announcement.header.DragonHeaderView
import com.soltetec.aidiagnosis.widget.statusview.DiagnosisErrorPage
import com.soltetec.aidiagnosis.widget.titlebar.AiCommonTitle
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.sina.ggt.httpprovider.data.diagnosis.Argument
import com.sina.ggt.httpprovider.data.diagnosis.WinnerModel

class DragonTigerListView : LinearLayout {
    /**
     * Optional; when unset, pressing retry on the error page does nothing.
     */
    private var retryListener: RetryListener? = null

    private var argumentList: MutableList<Argument> = mutableListOf()

    private val mAdapter: DragonListAdapter by lazy {
        DragonListAdapter()
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_dragon_tiger_view, this)
        init()
    }

    fun setDragonRetryListener(listener: RetryListener) {
        retryListener = listener
    }

    private fun initContent() {
    }

    private fun initErrorView() {
        findViewById<DiagnosisErrorPage>(R.id.dragon_error_view).apply {
            setRetryAction {
                retryListener?.onRetry()
            }
        }
    }

    private fun initExpandView() {
        findViewById<TextView>(R.id.dragon_expand).setGone()
        // Shows every stored argument and hides itself; the button is shown again only when
        // setArguments receives more than one entry.
        findViewById<TextView>(R.id.dragon_expand).clickThrottledDefault {
            mAdapter.setNewData(argumentList)
            findViewById<TextView>(R.id.dragon_expand).setGone()
        }
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_list_root).layoutManager = object : LinearLayoutManager(context) {
            // The list never scrolls vertically on its own, so it does not take vertical scroll
            // gestures.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.recycler_list_root).adapter = mAdapter
    }

    private fun showContentViews() {
        findViewById<LinearLayout>(R.id.dragon_content_view).setVisible()
        findViewById<RecyclerView>(R.id.recycler_list_root).setVisible()
        findViewById<View>(R.id.recycler_view_holder).setGone()
        findViewById<DiagnosisErrorPage>(R.id.dragon_error_view).setGone()
    }

    private fun setArguments(argument: List<Argument>) {
        argumentList.clear()
        argumentList.addAll(argument)
        // Example: three arguments give one visible row plus the expand button; one argument gives
        // that row with no button.
        if (argumentList.size > 1) {
            // Collapsed: only the first item until the expand button is clicked
            mAdapter.setNewData(argumentList.take(1))
            findViewById<TextView>(R.id.dragon_expand).setVisible()
        } else {
            mAdapter.setNewData(argument)
            findViewById<TextView>(R.id.dragon_expand).setGone()
        }
    }

    private fun bindHeader(time: String, count: String, frequency: String) {
        val view = findViewById<DragonHeaderView>(R.id.dragon_header_view)
        // An empty time or count shows "- -"; an empty frequency shows a fixed placeholder text
        // instead.
        if (TextUtils.isEmpty(time)) {
            view.setLatestTime("- -")
        } else {
            view.setLatestTime(time)
        }
        if (!TextUtils.isEmpty(count)) {
            view.setCount(count)
        } else {
            view.setCount("- -")
        }
        if (!TextUtils.isEmpty(frequency)) {
            view.setFrequency(frequency)
        } else {
            view.setFrequency("暂无")
        }
    }

    private fun updateTitleTime(turnoverTime: String?) {
        // TextUtils.isEmpty also treats null as empty, so null shows "--" in the title bar.
        if (!TextUtils.isEmpty(turnoverTime)) {
            // The date is run through DateUtils2.formatStringDate with the pattern yyyy-MM-dd and
            // inserted into the time_update format string.
            findViewById<AiCommonTitle>(R.id.dragon_title_bar).setUpdateTime(String.format(context.getString(R.string.time_update), DateUtils2.formatStringDate(turnoverTime, "yyyy-MM-dd")))
        } else {
            findViewById<AiCommonTitle>(R.id.dragon_title_bar).setUpdateTime("--")
        }
    }

    fun init() {
        initContent()
        initRecyclerView()
        initExpandView()
        initErrorView()
        resetViews()
    }

    /**
     * Placeholder state: the list is replaced by recycler_view_holder, the error page and expand
     * button are hidden, both percentages read "- -" and the title time reads "--".
     */
    fun resetViews() {
        findViewById<RecyclerView>(R.id.recycler_list_root).setGone()
        findViewById<View>(R.id.recycler_view_holder).setVisible()
        findViewById<LinearLayout>(R.id.dragon_content_view).setVisible()
        findViewById<DiagnosisErrorPage>(R.id.dragon_error_view).setGone()
        findViewById<TextView>(R.id.dragon_expand).setGone()
        findViewById<DragonItemModelView>(R.id.item_buy_in_model).setPercentText("- -")
        findViewById<DragonItemModelView>(R.id.item_sell_out_model).setPercentText("- -")

        updateTitleTime(null)
    }

    fun showErrorView() {
        // Hides the content block but leaves this view's own visibility untouched; the title time
        // is reset to "--".
        findViewById<LinearLayout>(R.id.dragon_content_view).setGone()
        findViewById<DiagnosisErrorPage>(R.id.dragon_error_view).setVisible()

        updateTitleTime(null)
    }

    fun bindData(model: WinnerModel?) {
        if (model == null) {
            // A null model hides the whole view. resetViews and showContentViews only change child
            // views, so only a later bindData with arguments shows this view again.
            this.setGone()
            return
        }
        updateTitleTime(model.turnoverTime)
        // Header and title are filled before the argument check, so they are updated even when an
        // empty argument list then hides the view.
        bindHeader(model.latelyDate, model.thridMonthNumber.toString(), model.frequency)

        val argument = model.argument
        if (argument.isNullOrEmpty()) {
            this.setGone()
        } else {
            this.setVisible()
            showContentViews()
            setArguments(argument)
        }
    }

    /**
     * Implemented by the host to reload data when the error page's retry action fires.
     */
    interface RetryListener {
        fun onRetry()
    }
}
