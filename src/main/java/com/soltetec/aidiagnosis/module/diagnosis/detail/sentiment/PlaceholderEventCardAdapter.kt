/*
 * Shows a fixed row of six empty event cards. It uses the same layout and margin arithmetic as
 * EventCardAdapter but has no data, so every card is drawn in its inactive state. There is no
 * click handling and no list to submit. getItemCount alone decides how many holders are bound, and
 * bind ignores the position.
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
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.aidiagnosis.R
import com.soltetec.android.kotlin.ext.dp
import org.jetbrains.anko.backgroundResource

class PlaceholderEventCardAdapter :
    RecyclerView.Adapter<PlaceholderEventCardAdapter.PlaceholderEventCardViewHolder>() {

    override fun onBindViewHolder(holder: PlaceholderEventCardViewHolder, position: Int) {
        holder.bind()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PlaceholderEventCardViewHolder {
        return PlaceholderEventCardViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.sentiment_event_card_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // The count does not depend on any data, so every position binds the same way.
        return 6
    }

    class PlaceholderEventCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private fun getScreenWidth(context: Context): Int {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.widthPixels
        }


        fun bind() {
            val params =
                itemView.findViewById<RelativeLayout>(R.id.event_card_item_root).layoutParams as ViewGroup.MarginLayoutParams
            // 可用宽度按5.5个item均分，居中计算左右边距
            val parentWidth =
                (getScreenWidth(itemView.context) - 32.dp) / 5.5
            // This centers the card the same way as EventCardAdapter: the slot is the screen width
            // minus 32.dp, divided by 5.5, and each side gets half of the space the card's fixed
            // width leaves over.
            val sideGap = (parentWidth - params.width) / 2
            params.leftMargin = sideGap.toInt()
            params.rightMargin = sideGap.toInt()
            itemView.findViewById<RelativeLayout>(R.id.event_card_item_root).layoutParams = params
            // Hiding the badge and using the unselected background matches how EventCardAdapter
            // draws an entry whose eventCount is zero or less.
            itemView.findViewById<TextView>(R.id.tv_event_card_corner).visibility = View.GONE
            itemView.findViewById<FrameLayout>(R.id.fl_event_card_label)
                .backgroundResource = R.drawable.event_card_item_bg_unselected
        }
    }
}
