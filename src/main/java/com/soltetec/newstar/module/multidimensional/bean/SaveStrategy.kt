/*
 * Request body for saving a strategy: a name, nine integer dimension flags and a dimensions string
 * that defaults to "6". The SerializedName annotations give Gson its JSON keys. Parcelable is
 * written by hand so the object can travel inside an Intent or Bundle.
 */
package com.soltetec.newstar.module.multidimensional.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SaveStrategy(
    @SerializedName("strategyName")
    var strategyName: String = "",
    @SerializedName("industryLeading")
    var industryLeading: Int = 0,
    @SerializedName("excellentPerformance")
    var excellentPerformance: Int = 0,
    @SerializedName("highPopularity")
    var highPopularity: Int = 0,
    @SerializedName("largeFund")
    var largeFund: Int = 0,
    @SerializedName("sentiment")
    var sentiment: Int = 0,
    @SerializedName("amountValue")
    var amountValue: Int = 0,
    @SerializedName("activeStock")
    var activeStock: Int = 0,
    @SerializedName("shortTerm")
    var shortTerm: Int = 0,
    @SerializedName("fundFlow")
    var fundFlow: Int = 0,
    @SerializedName("dimensions")
    var dimensions: String = "6"
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel exactly: the name, then the nine ints in
     * declaration order, then dimensions. Changing the order on one side only shifts every later
     * value onto the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(strategyName)
        dest.writeInt(industryLeading)
        dest.writeInt(excellentPerformance)
        dest.writeInt(highPopularity)
        dest.writeInt(largeFund)
        dest.writeInt(sentiment)
        dest.writeInt(amountValue)
        dest.writeInt(activeStock)
        dest.writeInt(shortTerm)
        dest.writeInt(fundFlow)
        dest.writeString(dimensions)
    }


    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
     * rebuild the object.
     */
    companion object CREATOR : Parcelable.Creator<SaveStrategy> {
        override fun createFromParcel(parcel: Parcel): SaveStrategy {
            // The `!!` relies on writeToParcel having written non-null strings, which the non-null
            // String properties ensure for parcels this class wrote itself.
            return SaveStrategy(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SaveStrategy?> {
            return arrayOfNulls(size)
        }
    }

}
