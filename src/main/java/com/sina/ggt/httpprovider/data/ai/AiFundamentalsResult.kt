/*
 * Wraps a single AiFundamentalsInfo result with a message and a code that is held as a String, not
 * an Int.
 */
package com.sina.ggt.httpprovider.data.ai

class AiFundamentalsResult(

	var result: AiFundamentalsInfo? = null,

	var msg: String? = null,

	var code: String? = null
)
