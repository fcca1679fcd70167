/*
 * Bundles one day value with three optional results of the same type and converts them to and from
 * an Android Parcel. Each field is written as an int presence flag followed by its value, and the
 * day value is written first. The reader reads the same sequence back. Because the three results
 * share one type, changing their order on only one side would silently put each result's data into
 * the wrong field.
 */
package com.sina.ggt.httpprovider.data.techstockselect

import android.os.Parcel
import android.os.Parcelable

data class TechnologyInfo(
    var tradDay: Long? = 0,
    var opportunityResult: TechnologySubInfo? = null,//a:低位抄底
    var bandResult: TechnologySubInfo? = null,//b:趋势波段
    var valueResult: TechnologySubInfo? = null//d:高量追击
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TechnologyInfo> {
            override fun newArray(size: Int): Array<TechnologyInfo?> {
                return arrayOfNulls(size)
            }

            // The reads are positional: day, opportunityResult, bandResult, then valueResult. A 0
            // flag skips that value entirely.
            override fun createFromParcel(parcel: Parcel): TechnologyInfo {
                return TechnologyInfo(
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    if (parcel.readInt() != 0) TechnologySubInfo.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) TechnologySubInfo.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) TechnologySubInfo.CREATOR.createFromParcel(parcel) else null
                )
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * flags is not forwarded; every nested result is written with 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag keeps a null day distinct from 0 when the value is read back.
        if (tradDay != null) {
            parcel.writeInt(1)
            parcel.writeLong(tradDay ?: 0)
        } else {
            parcel.writeInt(0)
        }
        if (opportunityResult != null) {
            parcel.writeInt(1)
            opportunityResult?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (bandResult != null) {
            parcel.writeInt(1)
            bandResult?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (valueResult != null) {
            parcel.writeInt(1)
            valueResult?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }
}
