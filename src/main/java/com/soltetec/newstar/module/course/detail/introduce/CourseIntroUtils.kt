/*
 * Stateless helpers for the course detail introduction and catalog. They build the intro card
 * list, toggle the intro and audience labels, and route a catalog click by course status. They
 * also choose catalog colors and build rounded backgrounds. bindIntroItems feeds
 * CourseIntroduceCardAdapter, while getCatalogConfig yields the CatalogConfig whose childBg the
 * three drawable builders use as the fill color.
 */
package com.soltetec.newstar.module.course.detail.introduce

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.module.course.detail.CourseDetailHelper
import com.soltetec.newstar.module.course.detail.CourseStatusHelper
import com.soltetec.newstar.module.course.detail.event.CourseCatalogEvent
import com.sina.ggt.httpprovider.data.course.CatalogConfig
import com.sina.ggt.httpprovider.data.course.CourseDetailData
import com.sina.ggt.httpprovider.data.course.CourseSubBean
import org.greenrobot.eventbus.EventBus
import ui.shape.ShapeBuilderFactory

class CourseIntroUtils {
    companion object {
        fun bindIntroItems(
            adapter: CourseIntroduceCardAdapter,
            data: CourseDetailData?
        ){
            // With null data this list stays empty and setNewData clears the adapter.
            val list: MutableList<CourseIntroduceBean> = mutableListOf()
            data?.also {
                // The first card is always added when data exists, even when both fields are
                // empty; the introduction goes into content and the image into remark, which the
                // adapter loads as an image.
                val introduceBean = CourseIntroduceBean()
                introduceBean.content = it.introduction
                introduceBean.remark = it.introductionImage
                list.add(introduceBean)
                val attr = it.attributes
                attr?.also { attr ->
                    if (!StringUtils.isEmpty(attr.shoppingNotice)){
                        list.add(
                            CourseIntroduceBean().also {
                                it.title = "购买须知"
                                it.content = attr.shoppingNotice
                            }
                        )
                    }
                }
            }
            adapter.setNewData(list)
        }

        /**
         * Hides the label when data is null or when introduction, introduction image and shopping
         * notice are all empty; any one non-empty field shows it.
         */
        fun bindIntroVisibility(textView: TextView, data: CourseDetailData?){
            if (data==null){
                textView.setGone()
                return
            }
            val introduction = data.introduction
            val introductionImage = data.introductionImage
            val shoppingNotice = data.attributes?.shoppingNotice
            if (introduction.isNullOrEmpty() && introductionImage.isNullOrEmpty()
                && shoppingNotice.isNullOrEmpty()){
                textView.setGone()
            } else {
                textView.setVisible()
            }
        }

        /**
         * Shows the prefixed audience text only when suitableCrowd is non-empty. The elvis branch
         * runs only when attributes is null, because also returns its receiver. When attributes
         * exist but suitableCrowd is empty, or when data is null, the view's visibility is left as
         * it was.
         */
        fun bindSuitableCrowd(textView: TextView, data: CourseDetailData?){
            data?.also {
                val attr = it.attributes
                attr?.also {
                    if (!StringUtils.isEmpty(it.suitableCrowd)){
                        textView.setVisible()
                        textView.text = "适用人群：${it.suitableCrowd}"
                    }
                } ?: textView.setGone()
            }
        }

        /**
         * Only an available course leads to playback, by posting the bean, which must then be
         * non-null. A NO_LOGIN status opens login through CourseDetailHelper. The UN_PAY_COURSE
         * and COURSE_OUT_DATE statuses and any other unavailable status do nothing.
         */
        fun handleCourseClick(
                bean: CourseSubBean?,
                activity: Activity?,
                state: CourseStatusHelper.CourseStatus,
        ) {
            if (CourseStatusHelper.isCourseAvailable(state)) {
                //课程可以播放
                EventBus.getDefault().post(CourseCatalogEvent(bean!!))
            } else if (state == CourseStatusHelper.CourseStatus.NO_LOGIN) {
                CourseDetailHelper.gotoLogin(activity)
            } else if (state == CourseStatusHelper.CourseStatus.UN_PAY_COURSE) {
                //未进行购买
            } else if (state == CourseStatusHelper.CourseStatus.COURSE_OUT_DATE) {
            }
        }

        /**
         * isDungeon picks the dark palette; both palettes use the same selected-text red.
         */
        fun getCatalogConfig(isDungeon: Boolean): CatalogConfig {
            // Every field holds a color resource id, not a resolved color.
            return if (isDungeon) {
                CatalogConfig(
                    textSelectedColor = R.color.common_brand_red,
                    textDefaultColor = R.color.color_ECECEC,
                    childBg = R.color.color_1C1944,
                    headerBg = R.color.color_0C0628,
                )
            } else {
                CatalogConfig(
                    textSelectedColor = R.color.common_brand_red,
                    textDefaultColor = R.color.common_text_1,
                    childBg = R.color.color_F4F4F4,
                    headerBg = R.color.white,
                )
            }
        }

        /**
         * Fills with childBg and rounds all four corners with radius 12, with ripple disabled.
         */
        fun createRoundDrawable(config: CatalogConfig, context: Context): Drawable{
            return ShapeBuilderFactory
                .createShapeBuilder(context)
                .setFillColor(config.childBg)
                .setRippleEnabled(false)
                .setTopLeftRadius(12f)
                .setTopRightRadius(12f)
                .setBottomLeftRadius(12f)
                .setBottomRightRadius(12f)
                .build()
        }

        /**
         * Same fill as createRoundDrawable, but only the two left corners are rounded and the
         * right side stays square.
         */
        fun createLeftRoundDrawable(config: CatalogConfig, context: Context): Drawable{
            return ShapeBuilderFactory
                .createShapeBuilder(context)
                .setFillColor(config.childBg)
                .setRippleEnabled(false)
                .setTopLeftRadius(12f)
                .setTopRightRadius(0f)
                .setBottomLeftRadius(12f)
                .setBottomRightRadius(0f)
                .build()
        }

        /**
         * Mirror of createLeftRoundDrawable, with only the two right corners rounded.
         */
        fun createRightRoundDrawable(config: CatalogConfig, context: Context): Drawable{
            return ShapeBuilderFactory
                .createShapeBuilder(context)
                .setFillColor(config.childBg)
                .setRippleEnabled(false)
                .setTopLeftRadius(0f)
                .setTopRightRadius(12f)
                .setBottomLeftRadius(0f)
                .setBottomRightRadius(12f)
                .build()
        }
    }
}
