/*
 * Shows a horizontally scrolling strip of sentiment-event category cards inside a fragment, using
 * the ViewDelegate base for inflation and lifecycle hooks. initView shows a loading label and
 * placeholder cards. bindData then swaps in a real EventCardAdapter and a count label, or hides
 * the whole root when the model is null. showErrorWithRetry shows the error page in place of the
 * list. Card clicks go through a replaceable listener field that starts as a no-op.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment.forecast

import android.graphics.Color
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.databinding.VdEventCategoryViewBinding
import com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment.EventCardAdapter
import com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment.PlaceholderEventCardAdapter
import com.soltetec.aidiagnosis.widget.base.ViewDelegate
import com.soltetec.android.kotlin.ext.TextSpan
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setTextSpans
import com.soltetec.android.kotlin.ext.setVisible
import com.sina.ggt.httpprovider.data.diagnosis.CategoryIteModel
import com.sina.ggt.httpprovider.data.diagnosis.EventCategoryModel

class EventCategoryView(
    fragment: Fragment,
) : ViewDelegate<EventCategoryModel, VdEventCategoryViewBinding>(fragment) {

    /**
     * Default listener, so the field is never null and clicks that arrive before
     * setOnCateItemClickListener are dropped.
     */
    private object NoopItemClickListener : ((CategoryIteModel) -> Unit) {
        override fun invoke(p1: CategoryIteModel) {
            // ignore
        }
    }

    private var cateItemClickListener: (CategoryIteModel) -> Unit = NoopItemClickListener

    override fun createViewBinding(inflater: LayoutInflater): VdEventCategoryViewBinding {
        return VdEventCategoryViewBinding.inflate(inflater)
    }

    /**
     * May be called before or after bindData; only the most recently set listener receives clicks.
     */
    fun setOnCateItemClickListener(onCateItemClickEvent: (CategoryIteModel) -> Unit) {
        cateItemClickListener = onCateItemClickEvent
    }

    override fun initData() {
    }

    /**
     * Makes the root visible again even if an earlier null bind hid it, and swaps the card list
     * for the error page that carries the retry callback.
     */
    fun showErrorWithRetry(retryEvent: () -> Unit) {
        viewBinding.root.setVisible()
        viewBinding.eventCardEventPage.setVisible()
        viewBinding.rvSentimentEventCard.setGone()
        viewBinding.eventCardEventPage.setRetryAction(retryEvent)
    }

    fun bindData(model: EventCategoryModel?) {
        if (model != null) {
            // The listener is read at click time, so a later replacement still takes effect
            val adapter = EventCardAdapter(
                itemClick = { cateItemClickListener(it) }
            )
            // Each bind builds a new adapter, replacing the placeholder from initView or the
            // adapter from an earlier bind.
            viewBinding.rvSentimentEventCard.adapter = adapter
            viewBinding.root.setVisible()
            viewBinding.eventCardEventPage.setGone()
            viewBinding.rvSentimentEventCard.setVisible()
            // A positive count is shown in red between two dark-grey spans, so a count of 5
            // renders as 该股票有 + 5 + 项舆情事件. Zero or a negative count falls to the empty-title
            // string.
            if (model.count > 0) {
                viewBinding.eventCategoryLabel.setTextSpans(
                    listOf(
                        TextSpan(color = Color.parseColor("#333333"), text = "该股票有"),
                        TextSpan(color = Color.parseColor("#F43737"), text = model.count.toString()),
                        TextSpan(color = Color.parseColor("#333333"), text = "项舆情事件"),
                    )
                )
            } else {
                viewBinding.eventCategoryLabel.setTextSpans(
                    listOf(
                        TextSpan(
                            color = Color.parseColor("#333333"),
                            text = getString(R.string.sentiment_event_card_title_empty)
                        )
                    )
                )
            }
            // The label is set first, then categoryResult is handed to the new adapter as its
            // list.
            adapter.submitList(model.categoryResult)
        } else {
            // A null model hides the entire view; the list and the error page keep whatever
            // visibility they had before.
            viewBinding.root.setGone()
        }

    }

    override fun initView() {
        viewBinding.eventCategoryLabel.setTextSpans(
            listOf(TextSpan(
                color = Color.parseColor("#333333"),
                text = getString(R.string.sentiment_event_card_title_loading)
            ))
        )
        // Horizontal and not reversed, so cards run left to right.
        viewBinding.rvSentimentEventCard.layoutManager =
            LinearLayoutManager(
                context2,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        viewBinding.rvSentimentEventCard.adapter = PlaceholderEventCardAdapter()
    }

    override fun onVisible() {
    }

    override fun onInvisible() {
    }
}
