/*
 * Wraps a list of AiSectorStockInfo results with a message and an integer code.
 */
package com.sina.ggt.httpprovider.data.ai

class AiSectorStockResult(

	var result: List<AiSectorStockInfo>? = null,

	var msg: String? = null,

	var code: Int = 0
)
