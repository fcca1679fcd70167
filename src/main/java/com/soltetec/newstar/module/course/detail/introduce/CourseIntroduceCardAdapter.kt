/*
 * Renders each CourseIntroduceBean as one card, showing the title, text and image views only when
 * their fields are non-empty.
 */
package com.soltetec.newstar.module.course.detail.introduce

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R

/**
 * Description: 课程详情-课程介绍的adapter
 */
class CourseIntroduceCardAdapter : BaseQuickAdapter<CourseIntroduceBean,
        BaseViewHolder>(R.layout.item_course_intro_content_card) {

    override fun convert(holder: BaseViewHolder, item: CourseIntroduceBean?) {
        // Null items bind nothing and leave the holder's views as they were.
        item ?: return
        val ivImg = holder.getView<ImageView>(R.id.iv_img)
        val tvTitle = holder.getView<TextView>(R.id.tv_introduce_title)
        val tvContent = holder.getView<TextView>(R.id.tv_introduce)
        // Each view is hidden or shown explicitly, so a recycled holder keeps no field from the
        // item it showed before.
        if (item.title.isNullOrEmpty()) {
            tvTitle?.setGone()
        } else {
            tvTitle?.setVisible()
            tvTitle?.text = item.title
        }
        if (item.content.isNullOrEmpty()) {
            tvContent?.setGone()
        } else {
            tvContent.text = item.content
            tvContent.setVisible()
        }
        if (item.remark.isNullOrEmpty()) {
            ivImg?.setGone()
        } else {
            ivImg?.setVisible()
            // Int.MIN_VALUE is Glide's original-size marker, so the image keeps its own pixel
            // size. RGB_565 uses half the memory of ARGB_8888 but drops alpha, and ALL caches both
            // the source and the decoded result.
            val options = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(Int.MIN_VALUE, Int.MIN_VALUE)
                    .format(DecodeFormat.PREFER_RGB_565)
            Glide.with(ivImg!!.context)
                    .load(item.remark)
                    .apply(options)
                    .into(ivImg)
        }
    }
}
