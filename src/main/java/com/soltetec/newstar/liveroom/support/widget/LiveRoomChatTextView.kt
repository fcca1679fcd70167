package com.soltetec.newstar.liveroom.support.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.sina.ggt.httpprovider.data.NewLiveComment

/**
 * Chat line of the live room: the sender part in one colour, the message in another. The colours
 * are colour resource ids.
 */
class LiveRoomChatTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The comment shown last, kept with the line it was drawn from.
     */
    var comment: NewLiveComment? = null
        private set

    fun setContent(name: String, content: String, nameColorRes: Int, contentColorRes: Int, comment: NewLiveComment?) {
        this.comment = comment
        val builder = SpannableStringBuilder()
        builder.append(name)
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, nameColorRes)), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val start = builder.length
        builder.append(content)
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, contentColorRes)), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = builder
    }

    /**
     * Same line as setContent, for the entering-user switcher; a null message shows the name only.
     */
    fun showComment(name: String, content: String?, nameColorRes: Int, contentColorRes: Int, comment: NewLiveComment?) {
        setContent(name, content ?: "", nameColorRes, contentColorRes, comment)
    }
}
