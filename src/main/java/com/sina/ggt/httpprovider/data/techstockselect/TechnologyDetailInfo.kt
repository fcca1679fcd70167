/*
 * Holds one stock's quote, selection-day prices, support and resistance levels, tag list, fund
 * flow and two record lists, and turns all of it into an Android Parcel and back. writeToParcel
 * writes the fields in declaration order, and CREATOR.createFromParcel reads them back in that
 * same order, so the two must change together. Every nullable field except the three strings and
 * pxChangeRate is preceded by an int flag, 1 when a value follows and 0 when it is null. Lists
 * also write a count after the flag, and then each element writes itself through its own
 * Parcelable code.
 */
package com.sina.ggt.httpprovider.data.techstockselect

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

//个股信息
data class TechnologyDetailInfo(
    var market: String? = "",
    var symbol: String? = "",
    var stockName: String? = "",
    var lastPx: Double? = 0.0,
    var pxChangeRate: Number? = null,
    var selectedTime: Long? = 0,//入选时间
    var selectedPx: Float? = 0f,//入选日的首日价
    var resistancePx: Float? = 0f,//压力位
    var supportPx: Float? = 0f,//支撑位
    var plateList: MutableList<PlateInfo>? = null,//板块标签
    var tradingDay: Long? = 0,//数据更新时间
    var fundFlow: FundFlowInfo? = null,//资金流向
    var stockDetailList: MutableList<StockDetail>? = null,//支撑压力位
    var treadList: MutableList<TreadInfo>? = null//胜率记录
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TechnologyDetailInfo> {
            override fun newArray(size: Int): Array<TechnologyDetailInfo?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): TechnologyDetailInfo {
                // Arguments are read in the exact order writeToParcel wrote them. For example, if
                // the lastPx flag is 0, no double follows, so the next read is already the
                // Serializable for pxChangeRate.
                return TechnologyDetailInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    parcel.readSerializable() as Number?,
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    if (parcel.readInt() != 0) parcel.readFloat() else null,
                    if (parcel.readInt() != 0) parcel.readFloat() else null,
                    if (parcel.readInt() != 0) parcel.readFloat() else null,
                    if (parcel.readInt() != 0) mutableListOf<PlateInfo>().apply {
                        // The count comes right after the presence flag. An empty list is written
                        // as flag 1 and count 0, so it reads back as an empty list, not as null.
                        val count = parcel.readInt()
                        repeat(count) {
                            add(PlateInfo.CREATOR.createFromParcel(parcel))
                        }
                    } else null,
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    if (parcel.readInt() != 0) {
                        // No count is written for a single object, so its own fields come directly
                        // after the flag.
                        FundFlowInfo.CREATOR.createFromParcel(parcel)
                    } else null,
                    if (parcel.readInt() != 0) mutableListOf<StockDetail>().apply {
                        val count = parcel.readInt()
                        repeat(count) {
                            add(StockDetail.CREATOR.createFromParcel(parcel))
                        }
                    } else null,
                    if (parcel.readInt() != 0) mutableListOf<TreadInfo>().apply {
                        val count = parcel.readInt()
                        repeat(count) {
                            add(TreadInfo.CREATOR.createFromParcel(parcel))
                        }
                    } else null
                )
            }
        }
    }

    /**
     * Nothing in this object holds a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The incoming flags value is not passed down; every nested writeToParcel call receives 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(market)
        parcel.writeString(symbol)
        parcel.writeString(stockName)
        // lastPx is a mutable property, so it is not smart-cast after the null check. The elvis
        // default only satisfies the type checker.
        if (lastPx != null) {
            parcel.writeInt(1)
            parcel.writeDouble(lastPx ?: 0.0)
        } else {
            parcel.writeInt(0)
        }
        // No flag is written here. writeSerializable writes null itself, and a Number that is not
        // Serializable becomes null through the as? cast, so it reads back as null.
        parcel.writeSerializable(pxChangeRate as? Serializable)
        if (selectedTime != null) {
            parcel.writeInt(1)
            parcel.writeLong(selectedTime ?: 0)
        } else {
            parcel.writeInt(0)
        }
        if (selectedPx != null) {
            parcel.writeInt(1)
            parcel.writeFloat(selectedPx ?: 0f)
        } else {
            parcel.writeInt(0)
        }
        if (resistancePx != null) {
            parcel.writeInt(1)
            parcel.writeFloat(resistancePx ?: 0f)
        } else {
            parcel.writeInt(0)
        }
        if (supportPx != null) {
            parcel.writeInt(1)
            parcel.writeFloat(supportPx ?: 0f)
        } else {
            parcel.writeInt(0)
        }
        if (plateList != null) {
            parcel.writeInt(1)
            // The size goes before the elements so the reader knows how many times to loop. map is
            // used only for its side effect, and the list it returns is discarded.
            parcel.writeInt(plateList?.size ?: 0)
            plateList?.map { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
        if (tradingDay != null) {
            parcel.writeInt(1)
            parcel.writeLong(tradingDay ?: 0)
        } else {
            parcel.writeInt(0)
        }
        if (fundFlow != null) {
            parcel.writeInt(1)
            fundFlow?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // This uses the same flag, count and elements layout as plateList.
        if (stockDetailList != null) {
            parcel.writeInt(1)
            parcel.writeInt(stockDetailList?.size ?: 0)
            stockDetailList?.map { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
        // This is the last field on the wire. A new field must be added at the same position in
        // both this method and createFromParcel.
        if (treadList != null) {
            parcel.writeInt(1)
            parcel.writeInt(treadList?.size ?: 0)
            treadList?.map { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
    }
}
