/*
 * Serializable content text paired with an update time that defaults to zero.
 */
package com.sina.ggt.httpprovider.data.diagnosis

import java.io.Serializable

data class CategoryContent(val content: String = "", val updateTime: Long = 0L) : Serializable
