/*
 * Holds one stock theme and is Parcelable so it can be passed between Android components. Its
 * getters replace null fields with "- -" and show increase as a signed percent.
 */
package com.sina.ggt.httpprovider.data.chain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SingleStockTheme(
    val themeCode: String? = null,
    val themeName: String? = null,
    val increase: Number? = null
) : Parcelable {

    fun getIncreaseStrNotNull(): String {
        return increase.toPercentStrNotNull(includeSymbol = true)
    }

    fun getThemeCodeNotNull(): String {
        return themeCode ?: "- -"
    }

    fun getThemeNameNotNull(): String {
        return themeName ?: "- -"
    }
}
