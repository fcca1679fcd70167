/*
 * A horizontal header row of three DragonHeaderItemView cells, for count, frequency and latest
 * time, each updated by a setter that forwards a string to that cell's content.
 */
package com.soltetec.aidiagnosis.widget.capitalview.announcement.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.util.TimeFormatterUtils

class DragonHeaderView(context: Context, attr: AttributeSet?) : LinearLayout(context, attr) {

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.layout_dragon_header_view, this)
    }

    fun setCount(count: String) {
        findViewById<DragonHeaderItemView>(R.id.dragon_list_count).setContent(count)
    }

    fun setFrequency(frequency: String) {
        findViewById<DragonHeaderItemView>(R.id.dragon_list_frequency).setContent(frequency)
        // Frequency is the only cell whose title is recolored, and the color is reapplied on every
        // call.
        findViewById<DragonHeaderItemView>(R.id.dragon_list_frequency)
            .setTitleColor(ContextCompat.getColor(context, R.color.color_e63535))
    }

    fun setLatestTime(time: String) {
        // "- -" is the placeholder for a missing date and is shown unformatted
        if (time != "- -"){
            // Any other value goes through the formatter with the yyyy-MM-dd pattern before
            // display.
            findViewById<DragonHeaderItemView>(R.id.dragon_latest_time)
                .setContent(TimeFormatterUtils.formatStringDate(time, "yyyy-MM-dd"))
        }else{
            findViewById<DragonHeaderItemView>(R.id.dragon_latest_time)
                .setContent(time)
        }
    }
}
