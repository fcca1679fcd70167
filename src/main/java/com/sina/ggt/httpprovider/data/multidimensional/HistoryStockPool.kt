/*
 * Holds one stock entry of a historical pool, with nullable prices and multi-day returns, and
 * moves it across Android Parcels. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them: numbers as Serializable objects and text as strings, so the two must
 * always change together. The derived getters give callers display strings or plain Doubles
 * without any null checks of their own.
 */
package com.sina.ggt.httpprovider.data.multidimensional

import android.os.Parcel
import android.os.Parcelable

/**
 * @param increase              涨跌幅
 * @param lastPrice             最新价
 * @param rrInFiveDay           五日涨幅
 * @param rrInTenDay            十日涨幅
 * @param rrInThreeDay          三日涨幅
 * @param rrInTwoDay            两日涨幅
 * @param secuAbbr              股票名称
 * @param selectionPrice        入池价
 * @param symbol                股票代码
 * @param tradingDay            入池时间
 * @param market                市场
 */
data class HistoryStockPool(
    val increase: Number? = null,
    val lastPrice: Number? = null,
    val rrInFiveDay: Number? = null,
    val rrInTenDay: Number? = null,
    val rrInThreeDay: Number? = null,
    val rrInTwoDay: Number? = null,
    val secuAbbr: String? = "",
    val selectionPrice: Number? = null,
    val symbol: String? = "",
    val tradingDay: String? = "- -",
    val market: String? = ""
) : Parcelable {

    /**
     * Reads the eleven fields back in write order; each Number comes back through readSerializable
     * and a cast, and a null that was written reads back as null. Reordering one slot would cast a
     * string slot as a number or shift every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as Number?,
        parcel.readSerializable() as Number?,
        parcel.readSerializable() as Number?,
        parcel.readSerializable() as Number?,
        parcel.readSerializable() as Number?,
        parcel.readSerializable() as Number?,
        parcel.readString(),
        parcel.readSerializable() as Number?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Signed percent text for increase via toPercentStrNotNull; the other ...Str getters for the
     * day returns follow the same pattern.
     */
    val increaseStr: String get() { return increase.toPercentStrNotNull(withSign = true) }

    /**
     * Double form of increase after notNull; the other ...NotNull getters do the same for their
     * own field.
     */
    val increaseNotNoll: Double get() { return notNull(increase).toDouble() }

    val lastPriceStr: String get() { return lastPrice.toStrNotNull() }

    val lastPriceNotNll: Double get() { return notNull(lastPrice).toDouble() }

    val inFiveDayStr: String get() { return rrInFiveDay.toPercentStrNotNull(withSign = true) }

    val inFiveDayNotNull: Double get() { return notNull(rrInFiveDay).toDouble() }

    val inTenDayStr: String get() { return rrInTenDay.toPercentStrNotNull(withSign = true) }

    val inTenDayNotNull: Double get() { return notNull(rrInTenDay).toDouble() }

    val inThreeDayStr: String get() { return rrInThreeDay.toPercentStrNotNull(withSign = true) }

    val inThreeDayNotNull: Double get() { return notNull(rrInThreeDay).toDouble() }

    val inTwoDayStr: String get() { return rrInTwoDay.toPercentStrNotNull(withSign = true) }

    val inTwoDayNotNull: Double get() { return notNull(rrInTwoDay).toDouble() }

    /**
     * Only secuAbbr and symbol get notNullOrEmpty getters; tradingDay and market have none and
     * keep their default strings.
     */
    val secuAbbrStr: String get() { return secuAbbr.notNullOrEmpty() }

    val selectionPriceStr: String get() { return selectionPrice.toStrNotNull() }

    val symbolStr: String get() { return symbol.notNullOrEmpty() }

    /**
     * selectionPrice is written between secuAbbr and symbol, not with the other numbers, and the
     * Parcel constructor relies on that exact sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(increase)
        parcel.writeSerializable(lastPrice)
        parcel.writeSerializable(rrInFiveDay)
        parcel.writeSerializable(rrInTenDay)
        parcel.writeSerializable(rrInThreeDay)
        parcel.writeSerializable(rrInTwoDay)
        parcel.writeString(secuAbbr)
        parcel.writeSerializable(selectionPrice)
        parcel.writeString(symbol)
        parcel.writeString(tradingDay)
        parcel.writeString(market)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can find it when unmarshalling; HistoryStockPoolGroup also calls
     * createFromParcel directly for each list element.
     */
    companion object CREATOR : Parcelable.Creator<HistoryStockPool> {
        override fun createFromParcel(parcel: Parcel): HistoryStockPool {
            return HistoryStockPool(parcel)
        }

        override fun newArray(size: Int): Array<HistoryStockPool?> {
            return arrayOfNulls(size)
        }
    }
}
