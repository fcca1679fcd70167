/*
 * Binds a list of CategoryIteModel entries to evenly spaced event cards and passes taps to the
 * itemClick callback given to the constructor. ListAdapter diffs submitted lists with
 * DIFF_CALLBACK. onCreateViewHolder inflates sentiment_event_card_item and gives each holder the
 * same callback, and onBindViewHolder passes the current entry to EventCardViewHolder.bind. bind
 * sets each card's side margins from the screen width, then styles the card as active or inactive
 * from eventCount and attaches the click handler.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.aidiagnosis.R
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.sina.ggt.httpprovider.data.diagnosis.CategoryIteModel
import org.jetbrains.anko.backgroundResource

class EventCardAdapter(private val itemClick: (CategoryIteModel) -> Unit) :
    ListAdapter<CategoryIteModel, EventCardAdapter.EventCardViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: EventCardViewHolder, position: Int) {
        // Entries that are null in currentList are skipped, so bind is not called for that
        // position.
        currentList[position]?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventCardViewHolder {
        return EventCardViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.sentiment_event_card_item, parent, false), itemClick
        )
    }

    class EventCardViewHolder(
        itemView: View,
        private val itemClick: (CategoryIteModel) -> Unit
    ) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Reads the full display width in pixels from the default display of the WindowManager,
         * not the width of the RecyclerView that holds the card.
         */
        private fun getScreenWidth(context: Context): Int {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.widthPixels
        }


        fun bind(entity: CategoryIteModel) {
            val params =
                itemView.findViewById<RelativeLayout>(R.id.event_card_item_root).layoutParams as ViewGroup.MarginLayoutParams
            // 可用宽度按5.5个item均分，居中计算左右边距
            val parentWidth =
                (getScreenWidth(itemView.context) - 32.dp) / 5.5
            // Example: on a 1080 px wide screen where 32.dp resolves to 96 px, each slot is (1080
            // - 96) / 5.5 ≈ 178.9 px. With a card width of 150 px, sideGap ≈ 14.45, and each
            // margin becomes 14 after toInt truncates it. The arithmetic only centers the card
            // when params.width holds a fixed pixel size.
            val sideGap = (parentWidth - params.width) / 2
            params.leftMargin = sideGap.toInt()
            params.rightMargin = sideGap.toInt()
            // Assigning layoutParams back is what makes the view lay itself out again with the
            // changed margins.
            itemView.findViewById<RelativeLayout>(R.id.event_card_item_root).layoutParams = params
            itemView.findViewById<MediumBoldTextView>(R.id.tv_event_card_label).text = entity.name
            itemView.findViewById<TextView>(R.id.tv_event_card_corner).text =
                entity.eventCount.toString()
            // A positive eventCount marks the label selected, shows the count badge and uses the
            // selected background. A count of zero or less hides the badge and uses the unselected
            // background.
            itemView.findViewById<MediumBoldTextView>(R.id.tv_event_card_label).isSelected =
                entity.eventCount > 0
            if (entity.eventCount <= 0) {
                itemView.findViewById<TextView>(R.id.tv_event_card_corner).visibility = View.GONE
                itemView.findViewById<FrameLayout>(R.id.fl_event_card_label)
                    .backgroundResource = R.drawable.event_card_item_bg_unselected
            } else {
                itemView.findViewById<TextView>(R.id.tv_event_card_corner).visibility =
                    View.VISIBLE
                itemView.findViewById<FrameLayout>(R.id.fl_event_card_label)
                    .backgroundResource = R.drawable.event_card_item_bg_selected
            }
            itemView.findViewById<FrameLayout>(R.id.fl_event_card_label).clickThrottledDefault {
                // 是否有内容，没有内容的item不能点击
                if (!entity.content.isNullOrEmpty()) {
                    itemClick(entity)
                }
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<CategoryIteModel> =
            object : DiffUtil.ItemCallback<CategoryIteModel>() {
                // 判断是否可以复用的实现逻辑
                override fun areItemsTheSame(oldItem: CategoryIteModel, newItem: CategoryIteModel): Boolean {
                    // 直接对比对象
                    return oldItem == newItem
                }

                // 判断是否完全一样的实现逻辑
                override fun areContentsTheSame(oldItem: CategoryIteModel, newItem: CategoryIteModel): Boolean {
                    // DiffUtil calls this only after areItemsTheSame has returned true for the
                    // pair, so here the name alone decides whether the card counts as changed.
                    return oldItem.name == newItem.name
                }
            }
    }
}
