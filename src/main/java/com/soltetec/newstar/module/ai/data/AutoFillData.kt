/*
 * Holds an autocomplete response: a list of FillData suggestions together with the error code, the
 * message and the result flag.
 */
package com.soltetec.newstar.module.ai.data

data class AutoFillData(val autocomplete: List<FillData>,
                        val error_code: Int,
                        val message: String,
                        val result: Boolean
) {
    override fun toString(): String {
        return "AutoFillData(autocomplete=$autocomplete, error_code=$error_code, message='$message', result=$result)"
    }
}
