/*
 * Pretty-prints JSON with a four-space indent using org.json; null input returns null, and text
 * that does not start with { or [ or fails to parse comes back unchanged.
 */
package com.lorneza.socketprovider.json

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonFormatter {

    fun format(json: String?): String? {
        var formatted: String? = json ?: return null
        try {
            // The check uses the raw text, so input with leading whitespace is returned without
            // formatting.
            if (formatted!!.startsWith("{")) {
                val jsonObject = JSONObject(json)
                formatted = jsonObject.toString(4)
            } else if (formatted.startsWith("[")) {
                val jsonArray = JSONArray(json)
                formatted = jsonArray.toString(4)
            }
        } catch (e: JSONException) {
            // Not valid JSON: keep the input unchanged
        }
        return formatted
    }
}
