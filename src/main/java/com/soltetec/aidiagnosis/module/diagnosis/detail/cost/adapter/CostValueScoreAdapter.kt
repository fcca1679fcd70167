/*
 * Binds each value-score item to a row of the value_evaluation_score_item layout. It shows the
 * item's name, and a rating bar when a score exists, with the bar's rating derived from the score
 * by scoreToRating.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.cost.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.module.diagnosis.detail.cost.value.ValueScoreItem
import com.soltetec.aidiagnosis.module.diagnosis.detail.cost.value.ValueScoreUtils.scoreToRating
import com.soltetec.aidiagnosis.utils.ratingbar.AndRatingBar
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible

class CostValueScoreAdapter : BaseQuickAdapter<ValueScoreItem,BaseViewHolder>(R.layout.value_evaluation_score_item) {
    override fun convert(helper: BaseViewHolder, bean: ValueScoreItem) {
        helper.getView<TextView>(R.id.tv_profit_ability).text = bean.getName()
        // A score of -1 means no score, so the bar is removed entirely rather than shown empty.
        // The else branch makes it visible again because a recycled row may still be gone.
        if(bean.getScore() == -1){
            helper.getView<View>(R.id.rating_bar).setGone()
        }else{
            helper.getView<View>(R.id.rating_bar).setVisible()
            helper.getView<AndRatingBar>(R.id.rating_bar).rating = bean.getScore().scoreToRating()
        }

    }
}
