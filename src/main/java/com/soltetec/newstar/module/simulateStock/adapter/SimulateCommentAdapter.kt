/*
 * Binds reply rows under a viewpoint: the author name, a relative time, rich-text content, the
 * avatar and a like control. Taps on the like area reach the host through the adapter's child
 * click listener. After the host changes an item's like fields, it calls refreshLike to repaint
 * that row's like views in place through the same updateLikeState logic that convert uses.
 */
package com.soltetec.newstar.module.simulateStock.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointReviewsInfo

class SimulateCommentAdapter : BaseQuickAdapter<ViewPointReviewsInfo, BaseViewHolder>(R.layout.item_td_home_comment_info) {

    /**
     * Nothing is bound while mContext is null, because the rich-text formatter and the image
     * loader both need it.
     */
    override fun convert(helper: BaseViewHolder, item: ViewPointReviewsInfo) {
        if (mContext == null) {
            return
        }
        // An empty or null nickname is shown as "--".
        helper.setText(com.soltetec.uranus.R.id.tv_name, if (TextUtils.isEmpty(item.nickName)) "--" else item.nickName)
        helper.setText(com.soltetec.uranus.R.id.tv_time, TimeFormatter.formatRelativeMinute(item.createTime))

        val tvContent = helper.getView<TextView>(com.soltetec.uranus.R.id.tv_content)
        // The boolean passed here is true only when creatorType equals 1, and it selects how
        // NumberFormatter renders the content.
        NumberFormatter.setRichContent(mContext, item.creatorType == 1, tvContent, item.content, "")
        tvContent.setTextColor(Color.WHITE)

        // The default avatar is used both while the image loads and when it fails.
        ImageLoader2.with(mContext)
                .load(item.image)
                .placeholder(R.mipmap.ic_login_avatar_default)
                .error(R.mipmap.ic_login_avatar_default)
                .into(helper.getView<View>(R.id.iv_avatar) as ImageView)

        val tvLikeNum = helper.getView<TextView>(R.id.tv_like_num)
        val ivViewpointLike = helper.getView<ImageView>(R.id.iv_viewpoint_like)
        updateLikeState(ivViewpointLike, tvLikeNum, item)
        helper.addOnClickListener(R.id.ll_like)
    }

    /**
     * Looks up the row's views by adapter position and updates only its like icon and count, so
     * the whole row is not rebound. The caller passes the item that already holds the new like
     * state.
     */
    fun refreshLike(pos: Int, item: ViewPointReviewsInfo) {
        val tvLikeNum = getViewByPosition(pos, R.id.tv_like_num) as TextView
        val ivLike = getViewByPosition(pos, R.id.iv_viewpoint_like) as ImageView
        updateLikeState(ivLike, tvLikeNum, item)
    }

    private fun updateLikeState(ivViewpointLike: ImageView, tvLikeNum: TextView, item: ViewPointReviewsInfo) {
        // When isSupport is 0 the item is not liked. With a count of 0 the label reads "点赞"
        // instead of a number; a count of 12 shows formatCount(12).
        if (item.isSupport == 0) {
            ivViewpointLike.setImageResource(R.mipmap.ic_td_home_comment_like_normal)
            val supportCount = item.supportCount
            if (supportCount == 0) {
                tvLikeNum.text = "点赞"
            } else {
                tvLikeNum.text = NumberFormatter.formatCount(supportCount)
            }
        } else {
            // Any nonzero isSupport shows the pressed icon and always shows the formatted count,
            // even when it is 0.
            ivViewpointLike.setImageResource(R.mipmap.ic_td_home_comment_like_pressed)
            tvLikeNum.text = NumberFormatter.formatCount(item.supportCount)
        }
    }
}
