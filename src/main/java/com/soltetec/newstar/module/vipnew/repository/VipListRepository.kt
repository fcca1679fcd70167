/*
 * Holds the VIP list items and hands out all of them or subsets picked by type number. Each filter
 * also keeps type 6, the footer type added by VipListBuilder, and returns an empty list when at
 * most one item matched, so a list whose only match is the footer gives nothing.
 */
package com.soltetec.newstar.module.vipnew.repository

import com.soltetec.newstar.module.vipnew.entity.VipCourseItem

data class VipListRepository(val list: MutableList<VipCourseItem> = mutableListOf()) {

    /**
     * 全部
     * */
    fun getAllTabs() = list

    /**
     * 直播课程,观点直播,直播回顾
     * */
    fun filterRecordTabs() = list.filter { it.type == 4 || it.type == 7 || it.type == 6 }
        .run { if (this.size <= 1) mutableListOf() else this }

    /**
     * 课程咨询,直播咨询,文章资讯,咨询总结
     * */
    fun filterCourseTabs() = list.filter { it.type == 5 || it.type == 8 || it.type == 6 }
        .run { if (this.size <= 1) mutableListOf() else this }

    /**
     * 策略组合
     * */
    fun filterGroupTabs() = list.filter { it.type == 10 || it.type == 11||it.type == 6 }
        .run { if (this.size <= 1) mutableListOf() else this }

    /**
     * 专属策略
     * */
    fun filterStrategyTabs() = list.filter { it.type == 12||it.type == 6 }
        .run { if (this.size <= 1) mutableListOf() else this }

    /**
     * 标杆定力
     * */
    fun filterStandpointTabs() = list.filter { it.type == 3||it.type == 6 }
        .run { if (this.size <= 1) mutableListOf() else this }

}
