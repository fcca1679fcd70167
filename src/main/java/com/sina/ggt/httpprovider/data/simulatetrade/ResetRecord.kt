/*
 * Carries one reset entry: its reason and creation time, both nullable.
 */
package com.sina.ggt.httpprovider.data.simulatetrade

data class ResetRecord(
	val reason: String?,
	val createTime: Long?
)
