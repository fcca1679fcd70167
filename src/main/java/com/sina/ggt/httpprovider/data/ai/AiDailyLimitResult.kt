/*
 * Wraps a response as a list of AiDailyLimitInfo results with a message and an integer code; msg
 * starts empty rather than null.
 */
package com.sina.ggt.httpprovider.data.ai

import java.util.ArrayList

class AiDailyLimitResult(

	var result: ArrayList<AiDailyLimitInfo>? = null,

	var msg: String? = "",

	var code: Int = 0
)
