/*
 * A title bar that inflates its layout into itself and fills it from XML attributes. These are an
 * image resource (ic_text_king_stock if unset), a description (empty if unset), and whether the
 * indicator shows (hidden by default). Everything is set once in init, and nothing updates it
 * afterwards.
 */
package com.soltetec.newstar.module.trendtrack.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.soltetec.newstar.R
import com.soltetec.newstar.databinding.WeigetTrendTrackTitleBinding

/**
 * @description:市场趋势跟踪-标题
 */
class TrendTrackTitleView(context: Context, attr: AttributeSet?) :
    ConstraintLayout(context, attr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.weiget_trend_track_title, this)
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.TrendTrackTitleView)
        val iconStockResId =
            typedArray.getResourceId(
                R.styleable.TrendTrackTitleView_ttt_title_image,
                R.mipmap.ic_text_king_stock
            )
        val desTitle = typedArray.getString(R.styleable.TrendTrackTitleView_ttt_title_des) ?: ""
        val showIndicator =
            typedArray.getBoolean(R.styleable.TrendTrackTitleView_ttt_title_indicator, false)
        // Binding to this view works only because the layout was just inflated into it.
        val binding = WeigetTrendTrackTitleBinding.bind(this)
        binding.apply {
            titleImage.setImageResource(iconStockResId)
            titleDes.text = desTitle
            // GONE rather than INVISIBLE, so the hidden indicator takes no space in the constraint
            // layout.
            if (showIndicator) {
                indicator.visibility = View.VISIBLE
            } else {
                indicator.visibility = View.GONE
            }
        }
        // Recycled only after every attribute has been read.
        typedArray.recycle()
    }
}
