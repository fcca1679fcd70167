/*
 * Parcelable reservation state holding a status code and a count.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 预约信息实体
 */
@Parcelize
data class ReservationInfo(var status: Int, var count: Int) : Parcelable {
    /**
     * Only status 1 counts as ordered; every other value returns false.
     */
    fun isOrder(): Boolean {
        return status == 1
    }
}
