/*
 * Binds live-room comments to rows with avatar, name, time, and either an image or pattern text,
 * and reports the time of its last comment for paging. bindItem uses messageType to choose the
 * image view or the text view and hides the other, so a recycled row never shows both. Taps on the
 * image are raised as child clicks for the fragment, and stock patterns tapped in the text go to
 * StockClickHandler.
 */
package com.soltetec.newstar.module.newlive.text

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.RoundedImageView
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.support.widget.PatternTextView
import com.soltetec.newstar.base.format.DateFormatUtils
import com.sina.ggt.httpprovider.data.NewLiveComment

class SelectedAdapter : BaseQuickAdapter<NewLiveComment, BaseViewHolder>(R.layout.item_text_live_seleted) {

    override fun convert(helper: BaseViewHolder, item: NewLiveComment) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: NewLiveComment) {

        // 载入头像
        val headPort = helper.getView<ImageView>(R.id.civ_head_portrait)
        // The avatar request is resized to 40dp converted to pixels, e.g. 80 by 80 at density 2.0,
        // and the circular default shows while loading and on error.
        Glide.with(headPort.context)
                .load(item.userAvatar)
                .apply((RequestOptions()
                        .override(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, NBApplication.from().resources.displayMetrics).toInt(),
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, NBApplication.from().resources.displayMetrics).toInt())
                        .placeholder(R.mipmap.ic_default_circle_avatar) as RequestOptions).error(R.mipmap.ic_default_circle_avatar)
                ).into(headPort)

        helper.setText(R.id.tv_name, item.userName)
        // 添加时间
        helper.setText(R.id.tv_time, DateFormatUtils.formatOrDash(item.time, DateFormatUtils.hourMinuteFormat))

        val ivComment = helper.getView<RoundedImageView>(R.id.iv_comment)
        val tvComment = helper.getView<PatternTextView>(R.id.tv_comment)

        // Only the exact messageType "img" takes the image branch; any other value, including
        // null, renders content as text.
        if (item.messageType == "img") {
            ivComment.visibility = View.VISIBLE
            tvComment.visibility = View.GONE
            // Image content may hold several URLs joined by "###", and only the first is shown,
            // e.g. "a.jpg###b.jpg" loads "a.jpg". content must be non-null and must not consist
            // only of separators, because an empty split result has no index 0.
            val comwith = item.content!!.split("###".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // 载入图片
            Glide.with(ivComment.context)
                    .load(comwith[0])
                    .into(ivComment)
        } else {
            ivComment.visibility = View.GONE
            tvComment.visibility = View.VISIBLE
            tvComment.setContentText(item.content)
        }
        // The stock listener is set in both branches, so a recycled text view always keeps the
        // handler.
        tvComment.setStockClickListener(StockClickHandler)

        helper.addOnClickListener(R.id.iv_comment)

        val adapterPosition = helper.adapterPosition
        // The divider is hidden only when this row is at the adapter's final position, checked
        // against itemCount at bind time.
        helper.setVisible(R.id.v_divider, adapterPosition != itemCount - 1)
    }

    /**
     * Returns the time of the last loaded comment as the load-more cursor, or the current clock
     * time when no data is loaded.
     */
    fun getLastCommentTime(): Long {
        return if (data != null && data.isNotEmpty()) {
            val newLiveComment = getItem(data.size - 1)!!
            newLiveComment.time
        } else {
            System.currentTimeMillis()
        }
    }

}
