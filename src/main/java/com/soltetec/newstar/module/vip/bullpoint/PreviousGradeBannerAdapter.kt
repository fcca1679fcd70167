/*
 * Fills the header banner with one card per PreviousBean, plus a "check more" cell for items
 * flagged isCheckMore. Both kinds share item_previous_grade_banner, so each bind explicitly shows
 * the views for its kind and hides the others. Cards get a background and colour from the rate, a
 * level icon from their position, and a wider layout when the name is long. The check-more button
 * opens HistoryBullPointActivity and records a tracking event.
 */
package com.soltetec.newstar.module.vip.bullpoint

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.android.kotlin.ext.formatRate
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.screen.ScreenUtils2
import com.soltetec.newstar.module.headline.EventTracker
import com.sina.ggt.httpprovider.data.vip.PreviousBean

/**
 * Functions:牛股-head.
 */
class PreviousGradeBannerAdapter : BaseQuickAdapter<PreviousBean, BaseViewHolder>(emptyList()) {


    companion object {
        // 名称较长时卡片使用的宽度
        private val cardWidth: Int = (((ScreenUtils2.getScreenWidth() - 26.dpToPx()) / 1.35).toInt())
    }

    init {
        // The layout is set here because the super constructor receives only the initial data.
        mLayoutResId = R.layout.item_previous_grade_banner
    }

    override fun convert(helper: BaseViewHolder, item: PreviousBean) {

        if (item.isCheckMore) {
            bindCheckMore(helper)
        } else {
            bindCard(helper, item)
        }

    }

    private fun bindCheckMore(helper: BaseViewHolder) {
        val mConstraintLayout: ConstraintLayout = helper.getView(R.id.cl_card_container)
        val ivLevel: ImageView = helper.getView(R.id.iv_level)
        val btCheckMore: Button = helper.getView(R.id.bt_check_more)
        mConstraintLayout.setGone()
        ivLevel.setGone()
        btCheckMore.setVisible()
        btCheckMore.clickThrottledDefault {
            // The context is checked before starting the activity, and the event is tracked on
            // every throttled click.
            btCheckMore.context?.let { HistoryBullPointActivity.start(it, 0) }
            EventTracker.trackEvent("click_Course_Ndjj_Viewmore")
        }
    }

    private fun bindCard(helper: BaseViewHolder, item: PreviousBean) {
        val mContext = helper.itemView.context
        val cardBackground = BullPointNavigator.getRateBackground(item)
        val percentColor = BullPointNavigator.getRateColor(item, mContext)
        // The level icon depends on the adapter position, not on the item, so reordering the data
        // changes which card gets which icon.
        val levelIcon = BullPointNavigator.getGradeIcon(helper.adapterPosition)

        val mConstraintLayout: ConstraintLayout = helper.getView(R.id.cl_card_container)
        val ivBullBear: ImageView = helper.getView(R.id.iv_bull_bear)
        val ivStockStatus: ImageView = helper.getView(R.id.iv_stock_status)
        val tvSelectedDate: TextView = helper.getView(R.id.tv_selected_date)
        val tvUpDownPercent: TextView = helper.getView(com.soltetec.uranus.R.id.tv_up_down_percent)
        val name = item.name ?: ""
        // The layout's original width is saved in a view tag on first bind, so a recycled card
        // that was widened can be restored to it.
        val layoutWidth = mConstraintLayout.getTag(R.id.cl_card_container) as? Int
            ?: mConstraintLayout.layoutParams.width.also { mConstraintLayout.setTag(R.id.cl_card_container, it) }
        // Names longer than six characters, e.g. seven, use cardWidth. Shorter names reset to the
        // saved width only when the current width differs.
        if (name.length > 6) {
            val mLayoutParams = mConstraintLayout.layoutParams as ConstraintLayout.LayoutParams
            mLayoutParams.apply {
                width = cardWidth
            }
            mConstraintLayout.layoutParams = mLayoutParams
        } else if (mConstraintLayout.layoutParams.width != layoutWidth) {
            val mLayoutParams = mConstraintLayout.layoutParams as ConstraintLayout.LayoutParams
            mLayoutParams.width = layoutWidth
            mConstraintLayout.layoutParams = mLayoutParams
        }
        tvUpDownPercent.text = formatRate(item.accumulateRate)
        tvUpDownPercent.setTextColor(percentColor)

        BullPointNavigator.bindStockStatus(ivStockStatus, item)
        BullPointNavigator.bindBullBear(item, ivBullBear)
        BullPointNavigator.bindSelectedDate(item, tvSelectedDate)

        val tvStockCode: TextView = helper.getView(com.soltetec.uranus.R.id.tv_stock_code)
        tvStockCode.text = item.getBeanStockCode()

        val tvSelectedPrice: TextView = helper.getView(R.id.tv_selected_price)
        tvSelectedPrice.text = item.getSelectedPrice_2()

        val clCardContainer: ConstraintLayout = helper.getView(R.id.cl_card_container)
        clCardContainer.setBackgroundResource(cardBackground)

        val ivLevel: ImageView = helper.getView(R.id.iv_level)
        ivLevel.setImageResource(levelIcon)
        // Recycled views may previously have shown the check-more cell, so the card views are made
        // visible and the button is hidden again.
        mConstraintLayout.setVisible()
        ivLevel.setVisible()
        helper.getView<Button>(R.id.bt_check_more).setGone()

        val tvBannerTitle: TextView = helper.getView(R.id.tv_banner_title)
        tvBannerTitle.text = item.getNameText()
    }

}
