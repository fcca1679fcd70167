/*
 * Wraps a list of AiHotPlateInfo results with a message and an integer code.
 */
package com.sina.ggt.httpprovider.data.ai

class AiHotPlateResult(

	var result: List<AiHotPlateInfo>? = null,

	var msg: String? = null,

	var code: Int = 0
)
