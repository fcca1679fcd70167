/*
 * Wraps one entry of a multi-type course list. Each constructor sets the item type and fills
 * exactly one of title, index course or live course, leaving the others at an empty string or
 * null. The private setters keep every field fixed after construction.
 */
package com.soltetec.newstar.module.vip.course

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sina.ggt.httpprovider.data.vip.VipIndexCourseBean
import com.sina.ggt.httpprovider.data.vip.VipLiveCourseBean

/**
 * 课程数据实体
 *
 * Item实体
 */
class VipCourseItem : MultiItemEntity {
    constructor(itemType: Int, vipIndexCourseBean: VipIndexCourseBean) {
        this.itemType = itemType
        this.indexCourse = vipIndexCourseBean
    }

    constructor(itemType: Int, vipLiveCourseBean: VipLiveCourseBean) {
        this.itemType = itemType
        this.liveCourse = vipLiveCourseBean
    }

    constructor(itemType: Int, title: String) {
        this.itemType = itemType
        this.title = title
    }

    /**
     * The default of 1 is always replaced by the constructor argument.
     */
    private var itemType: Int = 1
    override fun getItemType(): Int = itemType
    var title: String = ""
        private set
    var indexCourse: VipIndexCourseBean? = null
        private set
    var liveCourse: VipLiveCourseBean? = null
        private set
}
