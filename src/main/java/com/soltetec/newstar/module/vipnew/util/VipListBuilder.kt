/*
 * Turns a VipListDataBean into the flat list of VipCourseItem rows that VipListRepository filters,
 * while placeholderItems gives six rows of type 9. buildItems appends the course groups in a fixed
 * order, picks each row's type from its permission flag or news type, and ends a non-empty list
 * with a footer of type 6.
 */
package com.soltetec.newstar.module.vipnew.util

import com.soltetec.newstar.module.vipnew.entity.VipCourseItem
import com.sina.ggt.httpprovider.data.vip.VipFooterBean
import com.sina.ggt.httpprovider.data.vip.VipListDataBean

fun placeholderItems() = mutableListOf<VipCourseItem>().apply {
    repeat(6) { add(VipCourseItem(9)) }
}

fun VipListDataBean?.buildItems() =
    if (this == null) {
        mutableListOf<VipCourseItem>()
    } else {
        mutableListOf<VipCourseItem>().apply {
            liveCourses?.forEach {
                // Live courses are kept either way; permission only picks type 5 or 8.
                if (it.hasPermission) {
                    add(
                        VipCourseItem(
                            5,
                            it
                        )
                    )
                } else {
                    add(
                        VipCourseItem(
                            8,
                            it
                        )
                    )
                }
            }
            proGroupCourses?.forEach {
                if (it.hasPermission) {
                    add(VipCourseItem(12, it))
                }
            }
            similarProGroupCourses?.forEach {
                // Needs permission and one of the two listed courseNo values.
                if (it.hasPermission&&(it.courseNo=="2c73c0b2caac42fe922f7f71e0ee24b4"||it.courseNo=="2b28e7a295d243a6a69af13e5ffd714b")) {
                    add(VipCourseItem(12, it))
                }
            }
            quotaCourses?.forEach {
                add(
                    VipCourseItem(
                        3,
                        it
                    )
                )
            }
            standpointCourses?.forEach {
                // Any other news type, such as 2, is dropped.
                when (it.newsType) {
                    0, 1 -> add(VipCourseItem(11, it))
                    3 -> add(VipCourseItem(10, it))
                }
            }
            recordCourses?.forEach {
                if (it.hasPermission) {
                    add(VipCourseItem(4, it))
                } else {
                    add(VipCourseItem(7, it))
                }
            }
            // Example: a permitted live course and an unpermitted record course give types 5, 7,
            // 6.
            if (isNotEmpty()) {
                add(VipCourseItem(6, VipFooterBean()))
            }
        }
    }
