/*
 * Carries one plate or stock row and writes its fields to a Parcel in declaration order. The
 * creator rebuilds the row by reading the same sequence, so both methods must change together.
 */
package com.sina.ggt.httpprovider.data.ai

import android.os.Parcel
import android.os.Parcelable

data class AiPlateUpDownInfo(
    var plateCode: String? = null,
    var plateName: String? = null,
    var plateRate: Double? = null,
    var symbol: String? = null,
    var market: String? = null,
    var name: String? = null,
    var exchange: String? = null,
    var updown: Double? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(plateCode)
        dest.writeString(plateName)

        // A nullable double gets a leading int flag: 1 followed by the value, or only 0 when null,
        // so a null plateRate takes one int and no double. Strings rely on writeString, which
        // records null itself.
        if (plateRate != null) {
            dest.writeInt(1)
            dest.writeDouble(plateRate!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(symbol)
        dest.writeString(market)
        dest.writeString(name)
        dest.writeString(exchange)
        if (updown != null) {
            dest.writeInt(1)
            dest.writeDouble(updown!!)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiPlateUpDownInfo> =
            object : Parcelable.Creator<AiPlateUpDownInfo> {
                override fun createFromParcel(source: Parcel): AiPlateUpDownInfo =
                    AiPlateUpDownInfo(
                        source.readString(),
                        source.readString(),
                        if (source.readInt() != 0) source.readDouble() else null,
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() != 0) source.readDouble() else null
                    )

                override fun newArray(size: Int): Array<AiPlateUpDownInfo?> = arrayOfNulls(size)
            }
    }
}
