/*
 * Vertical LinearLayout that shows a model's mainFundContent in its review_content TextView and
 * hides itself when there is nothing to show. updateWithModel is the entry point: it sets the
 * visibility of the whole view, then showReviewContent chooses between HTML and plain-text
 * binding. Child views are looked up once through getCachedView and kept in a lazily created map.
 */
package com.soltetec.aidiagnosis.widget.capitalview.review

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.module.diagnosis.detail.trading.util.SummaryTextBinder
import com.soltetec.aidiagnosis.util.HtmlUtils
import com.soltetec.android.kotlin.ext.gone
import com.soltetec.android.kotlin.ext.visible
import com.sina.ggt.httpprovider.data.diagnosis.MainFundingModel

class ReviewsView(context: Context, attr: AttributeSet?) : LinearLayout(context, attr) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_reviews_view, this)
    }

    /**
     * Text that HtmlUtils reports as HTML goes through SummaryTextBinder, and anything else is set
     * as plain text; empty or null text hides only the content view, not this layout.
     */
    private fun showReviewContent(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            getCachedView(R.id.review_content).apply { visible() }
            if (HtmlUtils.isHtml(title)) {
                val tvContent: TextView = getCachedView(R.id.review_content) as TextView
                SummaryTextBinder.setSummaryText(tvContent, title!!)
            } else {
                getCachedView(R.id.review_content).apply {
                    (this as TextView).text = title
                }
            }
        } else {
            getCachedView(R.id.review_content).apply { gone() }
        }
    }

    fun updateWithModel(model: MainFundingModel?) {
        if (model != null && !TextUtils.isEmpty(model.mainFundContent)) {
            visible()
            showReviewContent(model.mainFundContent)
        } else {
            gone()
        }
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * The map is created on first use, and each id is looked up with findViewById once; later
     * calls return the stored view.
     */
    fun getCachedView(id: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!![id] ?: findViewById<View>(id).apply {
            viewCache!![id] = this
        }
    }
}
