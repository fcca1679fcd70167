/*
 * Holds one trading period's percent change, volume and amount, and passes them through an Android
 * Parcel. writeToParcel and CREATOR follow the same five-field order.
 */
package com.sina.ggt.httpprovider.data.ai

import android.os.Parcel
import android.os.Parcelable

data class StockIndexResponseDTO(
        var tradingDay: Long = 0,//  交易日
        var time: Long = 0,//  交易周期-时
        var percent: Double = 0.0,//  涨跌幅 %
        var volume: Long = 0,//  成交量
        var amount: Long = 0 //  资金额
) : Parcelable {

    /**
     * The order is long, long, double, long, long, and createFromParcel must read in exactly this
     * sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(tradingDay)
        parcel.writeLong(time)
        parcel.writeDouble(percent)
        parcel.writeLong(volume)
        parcel.writeLong(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StockIndexResponseDTO> {
        /**
         * A mismatch with the write order would not throw. It would put the written bytes into the
         * wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): StockIndexResponseDTO {
            return StockIndexResponseDTO(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readDouble(),
                    parcel.readLong(),
                    parcel.readLong())
        }

        override fun newArray(size: Int): Array<StockIndexResponseDTO?> {
            return arrayOfNulls(size)
        }
    }

}
