/*
 * Holds an id, three double amounts and a security code and name, and implements Parcelable by
 * hand so it can travel in Android Parcels. writeToParcel writes the six constructor values in
 * declaration order. Creator.createFromParcel reads them back in that same order and passes them
 * straight into the constructor. The two methods must therefore always change together.
 */
package com.sina.ggt.httpprovider.data.ai

import android.os.Parcel
import android.os.Parcelable

class AiFundFlowInfo(
    var id: Int = 0,
    var netMainIn: Double = 0.00,
    var mainIn: Double = 0.00,
    var mainOut: Double = 0.00,
    var securityCode: String? = null,
    var securityName: String? = null) : Parcelable {

    override fun describeContents()= 0

    /**
     * This order is the parcel layout: one int, three doubles, then two strings. Reading in any
     * other order would shift values into the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeDouble(netMainIn)
        dest.writeDouble(mainIn)
        dest.writeDouble(mainOut)
        dest.writeString(securityCode)
        dest.writeString(securityName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiFundFlowInfo> = Creator()
    }


    class Creator : Parcelable.Creator<AiFundFlowInfo> {
        override fun createFromParcel(source: Parcel): AiFundFlowInfo {
            return AiFundFlowInfo(source.readInt(),
                source.readDouble(),
                source.readDouble(),
                source.readDouble(),
                source.readString(),
                source.readString()

            )
        }

        override fun newArray(size: Int): Array<AiFundFlowInfo?> {
            return arrayOfNulls(size)
        }

    }
}
