/*
 * Declares an empty class with no fields, methods or constructor arguments.
 */
package com.soltetec.newstar.module.vip.course.model

class CourseTypeMarkerA
