/*
 * Lists indicator models in a RecyclerView using the same classic_index_item card as
 * IndicatorAdapter. setItems swaps in a new list and redraws everything, and each bind passes the
 * item to the holder. Unlike IndicatorAdapter, bind here only styles the card from the evaluation
 * string. It never writes the title, description or value text, so those views show whatever text
 * the layout gives them.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.technology

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.soltetec.aidiagnosis.R
import com.sina.ggt.httpprovider.data.diagnosis.IndicatorsItemsModel

import java.util.ArrayList

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.classic_index_item.*

import org.jetbrains.anko.textColor

class IndicatorListAdapter : RecyclerView.Adapter<IndicatorListAdapter.IndicatorListViewHolder>() {

    companion object

    /**
     * The adapter keeps its own copy of the entries and fills it only through setItems.
     */
    private val items = mutableListOf<IndicatorsItemsModel>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: IndicatorListViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndicatorListViewHolder {
        // Passing parent with attachToRoot false applies layout params, and the RecyclerView
        // attaches the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.classic_index_item, parent, false)
        return IndicatorListViewHolder(view)
    }

    fun setItems(list: ArrayList<IndicatorsItemsModel>?) {
        items.clear()
        // With a null list the adapter stays empty and shows no rows.
        list?.let { items.addAll(it) }
        // All rows are rebound at once, with no diffing or item animations.
        notifyDataSetChanged()
    }

    class IndicatorListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        /**
         * Returning itemView lets the synthetic view references resolve inside this row.
         */
        override val containerView: View?
            get() = itemView

        fun bind(item: IndicatorsItemsModel) {
            // "多头" gives red text with the dt background, "空头" gives green text with the kt
            // background, and any other value, including an empty one, gets the neutral grey zx
            // style.
            when (item.evaluation) {
                "多头" -> {
                    tv_dk_title.textColor = ContextCompat.getColor(tv_dk_title.context, R.color.best_red)
                    tv_dk_desc.textColor = ContextCompat.getColor(tv_dk_desc.context, R.color.best_red)
                    tv_dk_value.textColor = ContextCompat.getColor(tv_dk_value.context, R.color.best_red)
                    ctl_dk_card.setBackgroundResource(R.drawable.classic_index_dt_bg)
                }
                "空头" -> {
                    tv_dk_title.textColor = ContextCompat.getColor(tv_dk_title.context, R.color.best_green)
                    tv_dk_desc.textColor = ContextCompat.getColor(tv_dk_desc.context, R.color.best_green)
                    tv_dk_value.textColor = ContextCompat.getColor(tv_dk_value.context, R.color.best_green)
                    ctl_dk_card.setBackgroundResource(R.drawable.classic_index_kt_bg)
                }
                // Any other evaluation is shown in the neutral style
                else -> {
                    tv_dk_title.textColor = ContextCompat.getColor(tv_dk_title.context, R.color.color_666)
                    tv_dk_desc.textColor = ContextCompat.getColor(tv_dk_desc.context, R.color.color_666)
                    tv_dk_value.textColor = ContextCompat.getColor(tv_dk_value.context, R.color.color_666)
                    ctl_dk_card.setBackgroundResource(R.drawable.classic_index_zx_bg)
                }
            }
        }
    }

}
