/*
 * Carries an autocomplete response: a list of FillData suggestions together with an error code, a
 * message and a result flag.
 */
package com.sina.ggt.httpprovider.data.ai

import androidx.annotation.Keep

@Keep
data class AutoFillData(
    val autocomplete: List<FillData>,
    val error_code: Int,
    val message: String,
    val result: Boolean
) {
    override fun toString(): String {
        return "AutoFillData(autocomplete=$autocomplete, error_code=$error_code, message='$message', result=$result)"
    }
}
