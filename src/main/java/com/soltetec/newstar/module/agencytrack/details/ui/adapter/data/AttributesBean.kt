/*
 * Parcelable holder for one selectable attribute: its number, display name and selected flag.
 */
package com.soltetec.newstar.module.agencytrack.details.ui.adapter.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AttributesBean(
        var attributesNumber: Int = 0,
        var attributesName: String = "",
        var selected: Boolean = false
) : Parcelable
