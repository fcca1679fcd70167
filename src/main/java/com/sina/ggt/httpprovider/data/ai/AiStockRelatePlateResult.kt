/*
 * Wraps an ArrayList of AiStockRelatePlateInfo results with a message and a String code.
 */
package com.sina.ggt.httpprovider.data.ai

import java.util.ArrayList

class AiStockRelatePlateResult (

        var result: ArrayList<AiStockRelatePlateInfo>? = null,

        var msg: String? = null,

        var code: String? = null
)
