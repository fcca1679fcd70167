/*
 * Wraps one nullable AiFundFlowData in its result field.
 */
package com.sina.ggt.httpprovider.data.ai

class AiFundFlowResult {
    var result: AiFundFlowData? = null
}
