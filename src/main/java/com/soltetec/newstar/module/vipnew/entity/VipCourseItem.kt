/*
 * Wraps one row of the VIP course list for a multi-type adapter. Each constructor stores the
 * caller's item type together with at most one payload, and getItemType reports that type so the
 * adapter can pick the row kind. Payload fields not set by the chosen constructor stay null, and
 * their private setters keep an item fixed after construction.
 */
package com.soltetec.newstar.module.vipnew.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.vip.LiveCourse
import com.sina.ggt.httpprovider.data.vip.QuotaCourse
import com.sina.ggt.httpprovider.data.vip.RecordCourse
import com.sina.ggt.httpprovider.data.vip.StandpointCourses
import com.sina.ggt.httpprovider.data.vip.Strategy
import com.sina.ggt.httpprovider.data.vip.VipFooterBean

class VipCourseItem : MultiItemEntity {
    /**
     * Every constructor overwrites this default, so a constructed item never reports 1 unless the
     * caller passed it.
     */
    var type: Int = 1
        private set
    override fun getItemType(): Int = type

    var quotaCourse: QuotaCourse? = null
        private set
    var recordCourse: RecordCourse? = null
        private set
    var liveCourse: LiveCourse? = null
        private set

    var standpointCourses: StandpointCourses? = null
        private set

    /**
     * Has no getter, so the footer bean can be read only inside this class.
     */
    private var footer: VipFooterBean? = null
    var strategy: Strategy? = null
        private set
    var banners: List<BannerData>? = null
        private set


    constructor(itemType: Int, quotaCourse: QuotaCourse) {
        this.type = itemType
        this.quotaCourse = quotaCourse
    }

    constructor(itemType: Int, strategy: Strategy) {
        this.type = itemType
        this.strategy = strategy
    }

    constructor(itemType: Int, recordCourse: RecordCourse) {
        this.type = itemType
        this.recordCourse = recordCourse
    }

    constructor(itemType: Int, liveCourse: LiveCourse) {
        this.type = itemType
        this.liveCourse = liveCourse
    }

    constructor(itemType: Int, vipFooterBean: VipFooterBean) {
        this.type = itemType
        this.footer = vipFooterBean
    }

    constructor(itemType: Int, standPoint: StandpointCourses) {
        this.type = itemType
        this.standpointCourses = standPoint
    }

    /**
     * The list may be null and is stored as given.
     */
    constructor(itemType: Int, banners: List<BannerData>?) {
        this.type = itemType
        this.banners = banners
    }
    /**
     * Builds an item that carries only its type, with every payload field left null.
     */
    constructor(itemType: Int) {
        this.type = itemType
    }
}
