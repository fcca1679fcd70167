/*
 * Carries a stock's code, short name, plate result and stock result across Android parcels,
 * writing the fields in a fixed order that Creator reads back in the same order.
 */
package com.sina.ggt.httpprovider.data.diagnosis

import android.os.Parcel
import android.os.Parcelable

data class TradeActivityBean(
    val plateResult: PlateResult? = PlateResult(),
    val secuAbbr: String = "",
    val secuCode: String = "",
    val stockResult: StockResult? = StockResult()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A 1 or 0 flag precedes each nullable result so the reader knows whether a nested object
     * follows; reordering these writes without changing Creator would misread every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(plateResult != null ){
            parcel.writeInt(1)
            plateResult.writeToParcel(parcel,0)
        }else {
            parcel.writeInt(0)
        }
        parcel.writeString(secuAbbr)
        parcel.writeString(secuCode)
        if(stockResult != null ){
            parcel.writeInt(1)
            stockResult.writeToParcel(parcel,0)
        }else{
            parcel.writeInt(0)
        }

    }

    class Creator : Parcelable.Creator<TradeActivityBean> {
        override fun createFromParcel(parcel: Parcel): TradeActivityBean {
            return TradeActivityBean(
                if(parcel.readInt() != 0)  PlateResult.CREATOR.createFromParcel(parcel) else null,
                parcel.readString()!!,
                parcel.readString()!!,
                if(parcel.readInt() != 0)  StockResult.CREATOR.createFromParcel(parcel) else null)
        }

        override fun newArray(size: Int): Array<TradeActivityBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TradeActivityBean> = Creator()
    }
}
