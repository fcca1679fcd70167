/*
 * Turns a course detail plus the current login into one CourseStatus. Being logged out wins over
 * everything; otherwise payment 0 means free, 1 leads to a purchase and end-time check, and any
 * other value counts as unpaid. isCourseAvailable then reduces a status to yes or no, true only
 * for free or still-valid courses.
 */
package com.soltetec.newstar.module.course.detail;

import android.text.TextUtils;

import com.sina.ggt.httpprovider.data.course.CourseDetailData;

/**
 * 课程状态帮助类
 */
public final class CourseStatusHelper {
    /**
     * 课程状态枚举
     */
    public enum CourseStatus {
        //未登录
        NO_LOGIN,
        //课程免费
        FREE_COURSE,
        //付费课程未付费
        UN_PAY_COURSE,
        //课程有效
        COURSE_VALIDE,
        //课程到期
        COURSE_OUT_DATE
    }

    /**
     * 是否是可用课程
     */
    public static boolean isCourseAvailable(CourseStatus status) {
        return (status == CourseStatus.FREE_COURSE || status == CourseStatus.COURSE_VALIDE);
    }

    /**
     * 获取课程状态
     */
    public static CourseStatus getCourseStatus(CourseDetailData dataBean) {
        // Login is checked before dataBean is read, so a logged-out user gets NO_LOGIN whatever
        // the data holds.
        if (!CourseDetailHelper.isLogin()) {
            //未登录
            return CourseStatus.NO_LOGIN;
        }
        switch (dataBean.getPayment()) {
            case 0: {
                //免费课程
                return CourseStatus.FREE_COURSE;
            }
            case 1: {
                //付费课程
                return getPaidCourseStatus(dataBean);
            }
            default: {
                return CourseStatus.UN_PAY_COURSE;
            }
        }

    }

    /**
     * 获取付费课程状态
     */
    private static CourseStatus getPaidCourseStatus(CourseDetailData dataBean) {
        if (dataBean != null) {
            // The course counts as bought only when isBuy converts to 1; any other value is
            // unpaid.
            if (Integer.valueOf(dataBean.getAttributes().isBuy()) == 1) {
                //已购买课程

                if (TextUtils.isEmpty(dataBean.getAttributes().getCourseEndTime())) {
                    return CourseStatus.UN_PAY_COURSE;
                }
                Long currentDate = System.currentTimeMillis();
                // Compares the end-time text with the current epoch milliseconds as text, ignoring
                // case, so the order is character by character: "1800000000000" against
                // "1700000000000" differs first at the second digit, the result is positive and
                // the course is COURSE_VALIDE; equal strings give 0 and COURSE_OUT_DATE.
                int compare = dataBean.getAttributes().getCourseEndTime().
                        compareToIgnoreCase(currentDate.toString());
                if (compare > 0) {
                    //过期日期大于当前日期,课程有效
                    return CourseStatus.COURSE_VALIDE;
                } else {
                    //过期日期小于或等于当前日期，课程到期
                    return CourseStatus.COURSE_OUT_DATE;
                }
            } else {
                //未付费课程
                return CourseStatus.UN_PAY_COURSE;
            }
        } else {
            //未付费课程
            return CourseStatus.UN_PAY_COURSE;
        }
    }
}
