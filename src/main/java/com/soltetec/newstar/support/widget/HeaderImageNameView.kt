/*
 * Shows a row of avatar images followed by a like sentence that, when too long, continues on a
 * second full-width row under the avatars. setLikeUsers fills the avatar pile and the text holder
 * tv. onMeasure then checks whether tv's text overflows beside the avatars and, if so, stores the
 * wrapped layout in originLayout. onLayout splits that layout into tvOne (first row, right of the
 * avatars) and tvSecond (second row) and passes each to NumberFormatter with mCount. originLayout,
 * mCount and extraString carry state from one step to the next, so a measure must come before each
 * layout.
 */
package com.soltetec.newstar.support.widget

import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.StaticLayout
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.support.utils.DensityUtil
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.math.max

class HeaderImageNameView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAtttr: Int = 0): FrameLayout(context, attrs, defStyleAtttr) {
    var pileLayout: PileLayout =  PileLayout(context)
    /**
     * Holds the whole sentence; onLayout never positions it, so only its text, paint and width are
     * read.
     */
    var tv: TextView
    var tvOne: TextView
    var tvSecond: TextView
    /**
     * Wrapped layout of tv's text at the width left beside the avatars; null when the text fits on
     * one row, and rebuilt on every measure.
     */
    var originLayout: StaticLayout? = null
    var mCount = 0
    /**
     * Suffix built from the like count; its length drives the second-row trimming and the
     * first-row indent in onLayout.
     */
    var extraString = ""
    /**
     * Avatar side length of 20dp, also the size Glide decodes each image to.
     */
    var headerWidth = 0
    var headerBorderWidth = 0
    var colorText = 0

    init {
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        tv = TextView(context)
        tv.maxLines = 2
        tv.layoutParams = layoutParams
        tvOne = TextView(context)
        headerWidth = DensityUtil.dipToPxFromView(this, 20)
        headerBorderWidth = DensityUtil.dipToPxFromView(this, 1)
        colorText = Color.parseColor("#666666")
        tvOne.textSize = 13f
        tvOne.setTextColor(colorText)
        tvOne.layoutParams = layoutParams
        tvSecond = TextView(context)
        tvSecond.layoutParams = layoutParams
        tvSecond.textSize = 13f
        tvSecond.setTextColor(colorText)
        pileLayout.layoutParams = layoutParams
        addView(pileLayout)
        addView(tv)
        addView(tvOne)
        addView(tvSecond)
    }

    /**
     * 设置点赞文字、头像及点赞人数
     */
    fun setLikeUsers(text: String, urls: List<String>, count: Int) {
        mCount = count
        extraString = "等${count}人觉得很赞"
        // With empty text or no urls, only the count and suffix change, and the avatars and tv
        // keep their earlier content.
        if (text.isNotEmpty() && urls.isNotEmpty()) {
            pileLayout.removeAllViews()
            urls.forEach {
                val circleImageView = CircleImageView(context)
                circleImageView.setBorderColor(resources.getColor(R.color.color_DEDEDE))
                circleImageView.setBorderWidth(headerBorderWidth)
                val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                layoutParams.width = headerWidth
                layoutParams.height = headerWidth
                circleImageView.layoutParams = layoutParams
                Glide.with(context).load(it).override(headerWidth, headerWidth).placeholder(R.mipmap.ic_login_avatar_default).error(R.mipmap.ic_login_avatar_default).into(circleImageView)
                pileLayout.addView(circleImageView)
            }
            // The suffix is appended last, which the second-row trimming in onLayout relies on.
            tv.text = " ".plus(text).plus(extraString)
            invalidate()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Avatars take the top-left corner, and both text rows are placed using the avatars'
        // measured width.
        pileLayout.layout(0, 0, pileLayout.measuredWidth, pileLayout.measuredHeight)
        if ((originLayout?.lineCount ?: 1) <= 1) {
            // One row now: drop the second row and the indent that an earlier, longer text left.
            tvSecond.text = ""
            NumberFormatter.setIndent(tvOne, 0)
        }

        // No wrap: the whole text goes to tvOne beside the avatars, and layout stops here.
        val originLayout = originLayout ?: return NumberFormatter.setCountText(tvOne, tv.text.toString(), mCount).also {
            tvOne.layout(pileLayout.measuredWidth, 0, measuredWidth, tvOne.measuredHeight)
        }

        //有换行
        if (originLayout.lineCount > 1) {
            val line = originLayout.text.toString()
            val line_0_start = originLayout.getLineStart(0)
            val line_0_end = originLayout.getLineEnd(0)
            //下标越界时跳过第一行的处理
            if (line.length > line_0_start && line.length > line_0_end - 1) {
                val lineOneString = line.substring(line_0_start, line_0_end)
                tvOne.text = lineOneString
                tvOne.layout(pileLayout.measuredWidth, 0, measuredWidth, tvOne.measuredHeight)
                //这里判断一下tvOne内容是否超过一行，过滤异常情况
                val lineCount = StaticLayout(tvOne.text, tvOne.paint, tvOne.measuredWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).lineCount
                // setCountText runs only when the first row fits; otherwise tvOne keeps the raw
                // substring.
                if (lineCount <= 1) NumberFormatter.setCountText(tvOne, lineOneString, mCount)
            }

            //第二行
            val lineTwoString = line.substring(line_0_end, line.length)
            tvSecond.text = lineTwoString
            // The second row spans the full width, starting under tvOne.
            tvSecond.layout(0, tvOne.measuredHeight, measuredWidth, max(tv.measuredHeight, pileLayout.height) + tvOne.measuredHeight)

            // The remainder is measured again at the full width. If it still wraps, its first
            // wrapped line is kept with its last characters replaced by the suffix: with count 5
            // the suffix has 7 characters, so a 20-character first line keeps 13 characters plus
            // the suffix.
            var lineCount2 = StaticLayout(tvSecond.text, tvSecond.paint, measuredWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).lineCount
            val newLineTwoString = if (lineCount2 > 1) {
                val endIndex = StaticLayout(tvSecond.text, tvSecond.paint, measuredWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).getLineEnd(0)
                val word = tvSecond.text
                val lineOne = word.subSequence(0, endIndex).toString()
                // The length check keeps the substring end from going below zero when the line is
                // shorter than the suffix.
                if (lineOne.length == endIndex && lineOne.length >= extraString.length) {
                    val firstSubString = lineOne.substring(0, lineOne.length - (extraString.length))
                    firstSubString + extraString
                } else lineTwoString
            } else lineTwoString

            NumberFormatter.setCountText(tvSecond, newLineTwoString, mCount)

            // When the second row is shorter than the suffix, the difference becomes tvOne's
            // indent: a 7-character suffix and a 3-character second row give an indent of 4.
            if (newLineTwoString.length < extraString.length) {
                val indentNum = extraString.length - newLineTwoString.length
                NumberFormatter.setIndent(tvOne, indentNum)
            }
        } else {
            NumberFormatter.setCountText(tvOne, tv.text.toString(), mCount)
            tvOne.layout(pileLayout.measuredWidth, 0, measuredWidth, tvOne.measuredHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val contentWidth = measuredWidth - paddingLeft - paddingRight
        // Cleared first, so a text that now fits leaves no earlier wrap for onLayout to split.
        originLayout = null

        // The text is broken into lines only when avatars plus full text overflow the content
        // width; height then becomes the taller of the avatars and the broken text.
        // The text's own width is used, as tv keeps the fixed width set below once it wrapped.
        if (pileLayout.measuredWidth + Layout.getDesiredWidth(tv.text, tv.paint) > contentWidth) {
            val gapLineWidth  = contentWidth - pileLayout.measuredWidth
            if (gapLineWidth > 0) {
                // Set once: setWidth asks for a new layout each time, and this runs on every measure.
                if (tv.maxWidth != gapLineWidth) tv.width = gapLineWidth
                originLayout = StaticLayout(tv.text, tv.paint, gapLineWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
                setMeasuredDimension(measuredWidth, max(pileLayout.measuredHeight, originLayout!!.height))
            }else {
                // No room beside the avatars: the height falls back to the avatars alone, and
                // originLayout stays null.
                setMeasuredDimension(measuredWidth, pileLayout.measuredHeight)
            }
        }

    }
}
