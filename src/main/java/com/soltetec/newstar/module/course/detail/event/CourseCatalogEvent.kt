/*
 * Carries the catalog entry posted on EventBus when a playable course is clicked.
 */
package com.soltetec.newstar.module.course.detail.event

import com.sina.ggt.httpprovider.data.course.CourseSubBean

class CourseCatalogEvent(val catalog: CourseSubBean)
