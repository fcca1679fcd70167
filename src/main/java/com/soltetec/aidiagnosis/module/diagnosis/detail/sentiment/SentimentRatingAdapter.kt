/*
 * Shows ArbitrageSpaceModel rows with the same sentiment_rating_item layout and the same
 * DIFF_CALLBACK rules as RatingAdapter. Its bind fills only the cycle label from showCycle and
 * does not set the report count TextViews. The header is shown only for the holder bound at
 * adapter position 0.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.aidiagnosis.R
import com.sina.ggt.httpprovider.data.diagnosis.ArbitrageSpaceModel

class SentimentRatingAdapter :
    ListAdapter<ArbitrageSpaceModel, SentimentRatingAdapter.SentimentRatingViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: SentimentRatingViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SentimentRatingViewHolder {
        return SentimentRatingViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.sentiment_rating_item, parent, false)
        )
    }

    class SentimentRatingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(model: ArbitrageSpaceModel?) {
            // Both branches set visibility, so a recycled holder that once showed the header hides
            // it when it is bound at any other position.
            if (adapterPosition == 0) {
                itemView.findViewById<LinearLayout>(R.id.ll_table_title).visibility = View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(R.id.ll_table_title).visibility = View.GONE
            }
            // A null model sets the text to null, which the TextView shows as empty.
            itemView.findViewById<TextView>(R.id.tv_rating_time_slot).text = model?.showCycle()
        }
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<ArbitrageSpaceModel> =
            object : DiffUtil.ItemCallback<ArbitrageSpaceModel>() {
                // 判断是否可以复用的实现逻辑
                override fun areItemsTheSame(oldItem: ArbitrageSpaceModel, newItem: ArbitrageSpaceModel): Boolean {
                    // 直接对比对象
                    return oldItem == newItem
                }

                // 判断是否完全一样的实现逻辑
                override fun areContentsTheSame(oldItem: ArbitrageSpaceModel, newItem: ArbitrageSpaceModel): Boolean {
                    // DiffUtil calls this only for items that areItemsTheSame matched. An equal
                    // calculateCycle means DiffUtil does not rebind that row.
                    return oldItem.calculateCycle == newItem.calculateCycle
                }
            }
    }
}
