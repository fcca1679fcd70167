/*
 * Adapter that feeds a RecyclerView one row per CategoryContent, each row showing a formatted
 * update time and the content text. Rows are inflated from event_dialog_item and filled by
 * ContentViewHolder.bind, which also hides the top spacer on the first row only.
 */
package com.soltetec.aidiagnosis.widget.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.util.DateUtils2
import com.sina.ggt.httpprovider.data.diagnosis.CategoryContent
import com.belromex.view.text.YtxTextView
import kotlinx.android.extensions.LayoutContainer

class SentimentEventContentAdapter(private val contents: List<CategoryContent>?) :
    RecyclerView.Adapter<SentimentEventContentAdapter.ContentViewHolder>() {

    override fun getItemCount(): Int {
        // A null list counts as empty, so no row is ever bound against it.
        return contents?.size ?: 0
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        holder.bind(contents?.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.event_dialog_item, parent, false)
        return ContentViewHolder(view)
    }

    class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        override val containerView: View?
            get() = itemView

        fun bind(content: CategoryContent?) {
            content?.run {
                itemView.findViewById<YtxTextView>(R.id.tv_event_time).text =
                    DateUtils2.formatDate(updateTime * 1000)
                itemView.findViewById<TextView>(R.id.tv_event_content).text = this.content
            }
            // Both branches set visibility because holders are recycled, and a view first bound at
            // position 0 would otherwise keep its spacer hidden at other positions.
            if (adapterPosition == 0) {
                itemView.findViewById<View>(R.id.v_space).visibility = View.GONE
            } else {
                itemView.findViewById<View>(R.id.v_space).visibility = View.VISIBLE
            }
        }
    }
}
