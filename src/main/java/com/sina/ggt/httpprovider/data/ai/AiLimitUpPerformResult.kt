/*
 * Wraps an AiLimitUpPerformInfoResult with a message and an integer code; msg starts empty.
 */
package com.sina.ggt.httpprovider.data.ai

class AiLimitUpPerformResult(

	var result: AiLimitUpPerformInfoResult? = null,

	var msg: String? = "",

	var code: Int = 0
)
