/*
 * Holds an optional link text and url; only url is readable from outside.
 */
package com.soltetec.newstar.module.vip.course.model

class CourseLink(private val text: String?, val url: String?)
