/*
 * Shows rows of ArbitrageSpaceModel values as a rating table. Each row shows the cycle label from
 * showCycle and five report counts formatted with formatCount. Only the row bound at adapter
 * position 0 shows the table header. Lists are submitted through ListAdapter and diffed with
 * DIFF_CALLBACK, which matches rows by equality and compares calculateCycle.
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
import com.soltetec.android.kotlin.ext.formatCount
import com.sina.ggt.httpprovider.data.diagnosis.ArbitrageSpaceModel

class RatingAdapter : ListAdapter<ArbitrageSpaceModel, RatingAdapter.RatingViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: RatingViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder {
        return RatingViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.sentiment_rating_item, parent, false)
        )
    }

    class RatingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * model is nullable. A null model or a null count sets the matching TextView's text to
         * null, which the TextView shows as empty.
         */
        fun bind(model: ArbitrageSpaceModel?) {
            // Both branches set visibility because holders are recycled. A holder first bound at
            // position 0 and later reused at another position must hide the header again.
            if (adapterPosition == 0) {
                itemView.findViewById<LinearLayout>(R.id.ll_table_title).visibility = View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(R.id.ll_table_title).visibility = View.GONE
            }
            itemView.findViewById<TextView>(R.id.tv_rating_time_slot).text = model?.showCycle()
            itemView.findViewById<TextView>(R.id.tv_rating_purchase).text =
                model?.buyReport?.formatCount()
            itemView.findViewById<TextView>(R.id.tv_rating_sell_out).text =
                model?.sellReport?.formatCount()
            itemView.findViewById<TextView>(R.id.tv_rating_middle).text =
                model?.neutralReport?.formatCount()
            itemView.findViewById<TextView>(R.id.tv_rating_reduce).text =
                model?.underweightReport?.formatCount()
            // overweightReport goes into tv_time_increase, the fifth count column of the row.
            itemView.findViewById<TextView>(R.id.tv_time_increase).text =
                model?.overweightReport?.formatCount()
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
                    // DiffUtil calls this only for items that areItemsTheSame matched. When their
                    // calculateCycle values are equal, the row is treated as unchanged.
                    return oldItem.calculateCycle == newItem.calculateCycle
                }
            }
    }
}
