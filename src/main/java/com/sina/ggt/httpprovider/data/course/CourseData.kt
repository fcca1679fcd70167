/*
 * Groups courses into separate mutable lists of paid and free entries.
 */
package com.sina.ggt.httpprovider.data.course

data class CourseData(var payment:MutableList<CourseBean>,var free:MutableList<CourseBean>)
