/*
 * A RelativeLayout that inflates an event-reminder card and switches it between three states:
 * placeholder rows, a failure line with a clickable retry, and bound data. On creation it inflates
 * the layout, connects the RecyclerView to a ReminderAdapter, wires the expand button and retry
 * span, then shows three blank placeholder items. bindModel hides the whole view when the model or
 * its item list is null or empty. Otherwise it stores the items in eventItems and shows at most
 * three, revealing an expand button that shows the full list when tapped.
 */
package com.soltetec.aidiagnosis.widget.reminder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.util.DateUtils2
import com.soltetec.aidiagnosis.widget.titlebar.AiCommonTitle
import com.soltetec.android.kotlin.ext.TextSpan
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setTextSpans
import com.soltetec.android.kotlin.ext.setVisible
import com.sina.ggt.httpprovider.data.diagnosis.EventRemindItem
import com.sina.ggt.httpprovider.data.diagnosis.ReminderModel

/**
 * 事件提醒展示容器
 */
class ReminderView(
    context: Context,
    attributeSet: AttributeSet?
) : RelativeLayout(context, attributeSet) {

    private var mContext: Context = context

    // 内容展示的adapter
    private val adapter by lazy { ReminderAdapter() }

    /**
     * Starts as a no-op, so tapping retry before a listener is set does nothing. The span's lambda
     * reads this field at click time, so a later setIReminderRetryListener still takes effect.
     */
    private var retryAction: () -> Unit = {}

    /**
     * Holds every item of the last bound model; the adapter may show only the first three until
     * expand is tapped.
     */
    private val eventItems = mutableListOf<EventRemindItem>()

    init {
        initViews(context)
    }

    /**
     * Three blank items match the collapse limit in updateAdapterList, so the expand button stays
     * hidden while placeholders show.
     */
    private fun placeholderEvents(): List<EventRemindItem> {
        return mutableListOf<EventRemindItem>().apply {
            add(EventRemindItem("", "", "", 0, "", ""))
            add(EventRemindItem("", "", "", 0, "", ""))
            add(EventRemindItem("", "", "", 0, "", ""))
        }
    }

    private fun initExpandButton() {
        // Tapping puts all stored items into the adapter and hides the button, which only
        // reappears when a later update collapses a longer list.
        findViewById<TextView>(R.id.reminder_expand).clickThrottledDefault { view ->
            if (adapter != null) {
                adapter.setNewData(eventItems)
                view.setGone()
            }
        }
    }

    private fun initLoadFailedView() {
        val blackColor = ContextCompat.getColor(context, R.color.color_999999)
        val blackText = context.getString(R.string.load_data_failed)
        val blueColor = ContextCompat.getColor(context, R.color.color_1777FF)
        val blueText = context.getString(R.string.load_data_retry)
        // Grey failure text followed by a blue clickable span that calls retryAction.
        val textSpans = arrayListOf(
            TextSpan(blackColor, blackText),
            TextSpan(
                color = blueColor,
                text = blueText,
                clickable = true,
                onClick = {
                    retryAction()
                }
            )
        )
        findViewById<TextView>(R.id.load_data_failed).setTextSpans(textSpans)
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.reminder_event_container).let {
            it.layoutManager = LinearLayoutManager(mContext)
            it.adapter = adapter
        }
    }

    private fun initViews(context: Context) {
        // Inflating with this view as root attaches the layout as children, so the following init
        // steps and every later findViewById depend on running after it.
        LayoutInflater.from(context).inflate(R.layout.layout_remind_view, this)
        initStub()
        initRecyclerView()
        initExpandButton()
        initLoadFailedView()
        showPlaceholder()
    }

    /**
     * Resets the title's update time to the default text, hides the failure line and fills the
     * list with placeholders; it does not change this view's own visibility, so a card hidden by
     * bindModel stays gone.
     */
    fun showPlaceholder() {
        findViewById<AiCommonTitle>(R.id.reminder_title).setUpdateTime(
            context.getString(R.string.default_update_time)
        )
        findViewById<TextView>(R.id.load_data_failed).setGone()
        findViewById<AiCommonTitle>(R.id.reminder_title).setVisible()
        findViewById<LinearLayout>(R.id.reminder_content_root).setVisible()
        updateAdapterList(placeholderEvents())
    }

    /**
     * Keeps the title but hides the content list, leaving the failure line and its retry span;
     * this view's own visibility is untouched here too.
     */
    fun showFailedState() {
        findViewById<AiCommonTitle>(R.id.reminder_title).setUpdateTime(
            context.getString(R.string.default_update_time)
        )
        findViewById<TextView>(R.id.load_data_failed).setVisible()
        findViewById<LinearLayout>(R.id.reminder_content_root).setGone()
    }

    fun bindModel(model: ReminderModel?) {
        if (model == null) {
            setGone()
            return
        }
        // An empty list is treated like a missing model: the whole card is hidden rather than
        // shown empty.
        if (model.eventRemindItems == null || model.eventRemindItems.isNullOrEmpty()) {
            this.setGone()
            return
        }
        setVisible()
        findViewById<TextView>(R.id.load_data_failed).setGone()
        findViewById<AiCommonTitle>(R.id.reminder_title).setVisible()
        findViewById<LinearLayout>(R.id.reminder_content_root).setVisible()

        bindHeaderAndEvents(model = model)
    }

    private fun initStub() {

    }

    /**
     * updateTime is treated as seconds and multiplied by 1000 before formatting into the header.
     * Callers must pass a model with a non-null item list, as bindModel ensures, or the assertion
     * below throws.
     */
    fun bindHeaderAndEvents(model: ReminderModel) {
        if (adapter != null) {
            findViewById<TextView>(R.id.header_time).text = String.format(
                mContext.getString(R.string.reminder_update_time),
                DateUtils2.formatMonthDayOrDate(model.updateTime * 1000L)
            )

            val items = model.eventRemindItems
            eventItems.clear()
            eventItems.addAll(items!!)
            updateAdapterList(eventItems)
        }
    }

    /**
     * With more than three items, the first three of eventItems are shown along with the expand
     * button; five stored items, for example, display three until expand is tapped. Three or fewer
     * are shown as given and the button is hidden.
     */
    fun updateAdapterList(list: List<EventRemindItem>) {
        if (adapter != null) {
            if (list.size > 3) {
                adapter.setNewData(eventItems.take(3))
                findViewById<TextView>(R.id.reminder_expand).setVisible()
            } else {
                adapter.setNewData(list)
                findViewById<TextView>(R.id.reminder_expand).setGone()
            }
        }
    }

    /**
     * 设置重新获取的方法
     */
    fun setIReminderRetryListener(retry: () -> Unit) {
        retryAction = retry
    }
}
