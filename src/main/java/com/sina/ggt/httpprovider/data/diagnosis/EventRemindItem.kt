/*
 * Describes one event reminder for a security, and every field is required with no defaults.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class EventRemindItem(
    val content: String,
    val eventTypeName: String,
    val noticeMS: String,
    val noticeStartTime: Int,
    val secuAbbr: String,
    val secuCode: String
)
