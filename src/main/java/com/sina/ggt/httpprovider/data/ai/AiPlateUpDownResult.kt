/*
 * Wraps an AiPlateUpDown result with a message and a String code.
 */
package com.sina.ggt.httpprovider.data.ai

class AiPlateUpDownResult(
	var result: AiPlateUpDown? = null,
	var msg: String? = null,
	var code: String? = null
)
