package com.soltetec.android.kotlin.ext

//////////////////////////////////
/////////EXT///////////////
//////////////////////////////////
fun String?.orDefault(defaultValue: () -> String): String {
    // An empty string counts as missing too. The lambda runs only in that case.
    return if (this.isNullOrEmpty()) {
        defaultValue()
    } else {
        this
    }
}
//////////////////////////////////
/////////值默认--///////////////
//////////////////////////////////
fun String?.orDash(): String {
    // The placeholder has a space between the dashes.
    return if (this.isNullOrEmpty()) {
        "- -"
    } else {
        this
    }
}

/** The string, or "" when it is missing. */
fun orEmptyText(text: String?): String = text ?: ""

/** The string, or the block's value when it is null or empty. */
inline fun String?.valueOrDefault(block: () -> String): String = if (isNullOrEmpty()) block() else this
