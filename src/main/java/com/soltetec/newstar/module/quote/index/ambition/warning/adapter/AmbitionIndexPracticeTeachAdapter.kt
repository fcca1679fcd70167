/*
 * Binds each course item into a list row. It picks a logo by the row's position, fills the title,
 * lesson count and introduction, and shows up to three part labels. Each label appears only when
 * its title has text, and all three are registered as child click targets, so taps reach the
 * host's item-child click listener.
 */
package com.soltetec.newstar.module.quote.index.ambition.warning.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.NBApplication
import com.sina.ggt.httpprovider.quote.ambition.IndexAmbitionCourse

class AmbitionIndexPracticeTeachAdapter : BaseQuickAdapter<IndexAmbitionCourse, BaseViewHolder>(R.layout.item_ambition_index_practice_teach) {

    override fun convert(helper: BaseViewHolder, item: IndexAmbitionCourse) {
        // The logo depends on the row's layout position, not on the item. Position 0 gets the
        // theory image, 1 the usage image, and any later row gets a placeholder banner.
        when (helper.layoutPosition) {
            0 -> {
                Glide.with(NBApplication.getInstance()).asDrawable().load(R.mipmap.index_ambition_theory).into(helper.getView<ImageView>(R.id.iv_course_logo))
            }
            1 -> {
                Glide.with(NBApplication.getInstance()).asDrawable().load(R.mipmap.index_ambition_use).into(helper.getView<ImageView>(R.id.iv_course_logo))
            }
            else -> {
                Glide.with(NBApplication.getInstance()).asDrawable().load(R.mipmap.placeholder_home_ad_banner_news).into(helper.getView<ImageView>(R.id.iv_course_logo))
            }
        }
        // A null introduce object yields empty strings, which clears the title, count and
        // introduction text on a recycled row.
        val courseData = item.courseIntroduceData
        val title = courseData?.title ?: ""
        helper.setText(R.id.tv_course_title, title)
        val totalNum = courseData?.totalNum ?: ""
        helper.setText(R.id.tv_course_number, totalNum)
        val introduce = courseData?.introduce ?: ""
        helper.setText(R.id.tv_course_introduce, introduce)
        // The second argument of setGone means "visible". A part whose title is null or empty is
        // removed from the layout.
        helper.setGone(R.id.tv_part_first, !item.partFirst?.title.isNullOrEmpty())
        helper.setGone(R.id.tv_part_second, !item.partSecond?.title.isNullOrEmpty())
        helper.setGone(R.id.tv_part_third, !item.partThird?.title.isNullOrEmpty())
        val partFirstTitle = item.partFirst?.title ?: ""
        helper.setText(R.id.tv_part_first, partFirstTitle)
        val partSecondTitle = item.partSecond?.title ?: ""
        helper.setText(R.id.tv_part_second, partSecondTitle)
        val partThirdTitle = item.partThird?.title ?: ""
        helper.setText(R.id.tv_part_third, partThirdTitle)
        // Hidden labels stay registered but cannot be tapped while gone.
        helper.addOnClickListener(R.id.tv_part_first)
        helper.addOnClickListener(R.id.tv_part_second)
        helper.addOnClickListener(R.id.tv_part_third)
    }
}
