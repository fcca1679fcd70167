/*
 * Holds a history stock pool list together with a total count, a date label and sort and scroll
 * state, and is Parcelable so it can travel in an Intent or Bundle. It is built either from
 * defaults or from a RetestList, which supplies the list and derives the date label from the last
 * item's tradingDay. writeToParcel and the creator must keep the same field order: count, date,
 * list size, each item, sortIndex, sortType, then scroll position. equals and hashCode use all six
 * fields.
 */
package com.soltetec.newstar.module.multidimensional.strategydetail

import android.os.Parcel
import android.os.Parcelable
import com.soltetec.aidiagnosis.util.DateUtils2
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.multidimensional.HistoryStockPool
import com.sina.ggt.httpprovider.data.multidimensional.RetestList

class HistoryStockPoolPackViewData(
    // 总标的数
    private var count: Int = 0,
    // 时间
    private var dateStr: String = "",
    // 列表数据
    var list: List<HistoryStockPool> = emptyList(),
    // 排序index
    private var sortIndex: Int = 0,
    // 排序类型
    private var sortType: Int = 0,
    // 最后滚动位置
    private var scrollLastPosition: Int = 0,
) : Parcelable {
    /**
     * 由回测列表数据构建
     */
    constructor(data: RetestList) : this() {
        // A null or empty RetestList list leaves every field at its default, and count, sort and
        // scroll stay at zero in either case.
        data.list?.apply {
            if (isEmpty().not()) {
                // The label comes from the last element. For example, with three trading days the
                // third item's tradingDay is parsed to millis and then formatted. A null or empty
                // tradingDay is skipped, so parsing is never tried on it and dateStr keeps its
                // default.
                if (last().tradingDay.isNullOrEmpty().not()) {
                    dateStr = TimeFormatter.formatDate(DateUtils2.parseDateToMillis(last().tradingDay))
                }
                list = this
            }
        }
    }

    class PackViewDataCreator : Parcelable.Creator<HistoryStockPoolPackViewData> {
        override fun createFromParcel(source: Parcel): HistoryStockPoolPackViewData {
            val count = source.readInt()
            // The non-null assertion relies on writeToParcel always writing the non-null dateStr
            // at this position. A null here would throw.
            val dateStr = source.readString()!!
            // The size written before the items tells the reader exactly how many parcelables to
            // read back.
            val size = source.readInt()
            val items = ArrayList<HistoryStockPool>(size).apply {
                repeat(size) {
                    // Items are read with this class's class loader, matching the writeParcelable
                    // call for each item.
                    add(source.readParcelable(HistoryStockPoolPackViewData::class.java.classLoader))
                }
            }
            // These three ints come after the items because writeToParcel writes them last.
            val sortIndex = source.readInt()
            val sortType = source.readInt()
            val scrollLastPosition = source.readInt()
            return HistoryStockPoolPackViewData(count, dateStr, items, sortIndex, sortType, scrollLastPosition)
        }

        override fun newArray(size: Int): Array<HistoryStockPoolPackViewData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(count)
            writeString(dateStr)
            val size = list.size
            // Writing the size first lets createFromParcel size its loop.
            writeInt(size)
            list.forEach {
                writeParcelable(it, flags)
            }
            writeInt(sortIndex)
            writeInt(sortType)
            writeInt(scrollLastPosition)
        }
    }

    /**
     * The list is compared with List equality, so two packs are equal only when their items are
     * equal element by element and in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryStockPoolPackViewData) return false

        if (count != other.count) return false
        if (dateStr != other.dateStr) return false
        if (list != other.list) return false
        if (sortIndex != other.sortIndex) return false
        if (sortType != other.sortType) return false
        if (scrollLastPosition != other.scrollLastPosition) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash combines the same six fields that equals compares, using the 31 multiplier, so
        // equal packs hash alike.
        var result = count
        result = 31 * result + dateStr.hashCode()
        result = 31 * result + list.hashCode()
        result = 31 * result + sortIndex
        result = 31 * result + sortType
        result = 31 * result + scrollLastPosition
        return result
    }

    override fun toString(): String {
        return "HistoryStockPoolPackViewData(count=$count, dateStr=$dateStr, list=$list, sortIndex=$sortIndex, sortType=$sortType, scrollLastPosition=$scrollLastPosition)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryStockPoolPackViewData> = PackViewDataCreator()
    }
}
