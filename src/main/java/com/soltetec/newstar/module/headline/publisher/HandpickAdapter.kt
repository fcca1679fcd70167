/*
 * Shows live-room comments as a handpick list by reusing the comment adapter's binding and then
 * restyling each row. Author details are hidden, and a timeline line, a type label and a formatted
 * time are shown. The content box gets new margins and a new background. A row's focus control
 * appears only when its comment has a visible type and focusType is 0, and a click on it hands
 * that comment to the listener.
 */
package com.soltetec.newstar.module.headline.publisher

import android.content.Context
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.TimeUtils
import com.soltetec.newstar.module.newlive.comments.CommentAdapter
import com.soltetec.newstar.module.newlive.comments.holder.CommentBaseViewHolder
import com.soltetec.newstar.module.newlive.comments.holder.CommentLeftViewHolder
import com.sina.ggt.httpprovider.data.NewLiveComment

class HandpickAdapter(private val context: Context, val clickFocus: CommentListener) : CommentAdapter() {

    /**
     * Setting this rebinds every row, because each row reads it while binding to decide whether
     * its focus control shows; null or any non-zero value hides them all.
     */
    var focusType: Int? = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun bindParentCommentDefault(holder: CommentLeftViewHolder?, message: NewLiveComment?) {
        // Default parent binding goes through bindParentComment with the flag set to true.
        super.bindParentComment(holder, message, true)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base binding runs first, so the changes below override whatever it set on the same
        // holder views.
        super.onBindViewHolder(holder, position)
        if (holder is CommentBaseViewHolder) {
            holder.headPortrait.setGone()
            holder.teacherTag.setGone()
            holder.nameView.setGone()
            holder.timeView.setGone()

            holder.historyLine.setVisible()
            holder.typeView.setVisible()
            holder.handpickTimeView.text = TimeUtils.formatSmartDate(getComment(position).time)
            holder.rootLayout.setPadding(15.dp, 0.dp, 0.dp, 0.dp)
            // Assumes commentContent sits in a RelativeLayout; any other parent's layout params
            // would fail this cast.
            holder.commentContent.layoutParams = (holder.commentContent.layoutParams as RelativeLayout.LayoutParams).apply {
                topMargin = 30.dp
                marginStart = 24.dp
                marginEnd = 24.dp
                bottomMargin = 18.dp
            }
            holder.commentContent.setBackgroundResource(R.drawable.bg_handpick_item)
            if (StringUtils.isEmpty(getComment(position).visibleType)) {
                holder.focusLayout.setGone()
            } else {
                if (focusType != null && focusType == 0) {
                    holder.focusLayout.setVisible()
                    holder.liveFocusView?.setOnClickListener {
                        clickFocus.onCommentReceived(getComment(position))
                    }
                } else {
                    holder.focusLayout.setGone()
                }
            }
        }
    }
}
