/*
 * Header row for an expandable section. It inflates its layout into itself, then shows a title, a
 * risk badge whose text and background come from `PmsDrawables` for the given level, and an arrow
 * whose rotation shows whether the content is open. `bind` and `setArrowExpanded` can be called at
 * any time after construction.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.individual.pms.PmsDrawables

class MineSweepingExpandableHeaderView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet?, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private var titleView: TextView? = null
    private var riskView: TextView? = null
    private var arrowView: ImageView? = null
    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.item_mine_sweeping_expandable_header, this, true)
        // Title and arrow ids come from `com.soltetec.uranus.R`, while the risk id comes from the
        // app's R. If an id is missing, that view stays null and its setters do nothing.
        titleView = findViewById(com.soltetec.uranus.R.id.tv_title)
        riskView = findViewById(R.id.tv_risk)
        arrowView = findViewById(com.soltetec.uranus.R.id.iv_arrow)
    }

    fun bind(key: String?, value: Int?) {
        titleView?.text = key ?: "--"
        // The badge is hidden for a null or zero level. Its text and color are still set, so a
        // later nonzero level shows up to date.
        riskView?.visibility = if (value == null || value == 0) View.GONE else View.VISIBLE
        riskView?.text = PmsDrawables.getLevelTitle(value)
        riskView?.setBackgroundColor(PmsDrawables.getLevelColor(value))
    }

    fun setArrowExpanded(isContentVisible: Boolean) {
        if (isContentVisible) {
            // The arrow is turned 180° while the content is open and reset to 0° when it is
            // closed.
            arrowView?.rotation = 180F
        } else {
            arrowView?.rotation = 0F
        }
    }

    /**
     * Kotlin runs initializers in declaration order. This block comes after the view fields, so
     * their null initial values are assigned before `initViews` fills them and cannot overwrite
     * the found views.
     */
    init {
        initViews()
    }
}
