/*
 * Holds one strategy record whose numeric and text fields may be null, and carries it between
 * Android components through a Parcel. The accessors below return zero or an empty string in place
 * of null, and two of them multiply stored times by 1000. writeToParcel writes the fields in
 * declaration order, putting an int flag of 1 or 0 before each nullable number.
 * Creator.createFromParcel reads them back in exactly the same order, so any added, removed or
 * reordered field must change both methods together.
 */
package com.sina.ggt.httpprovider.data.multidimensional

import android.os.Parcel
import android.os.Parcelable

/**
 * All constructor fields are nullable except strategyType. hasSelect is a mutable Float rather
 * than a Boolean, and it is the only field that can change after construction.
 */
data class HistoryNicePloyItem(
        /**
         * 内盘量
         */
        val DDX: Double? = .0,
        /**
         * 近一年平均涨幅
         */
        val avgIncrease: Float? = .0f,
        /**
         * 运行时间: 周期
         */
        val basePeriod: Long? = 0,
        /**
         * 相对最低价涨幅
         */
        val compareLC: Float? = .0f,
        /**
         * 创建时间
         */
        val createTime: Long? = 0,
        /**
         * 策略id
         */
        val did: String? = "",
        /**
         * 是否已选定（界面操作时使用）
         */
        var hasSelect: Float? = 0.0f,
        /**
         * 今日涨幅
         */
        val increase: Float? = .0f,
        /**
         * 今日涨幅上涨时间
         */
        val increaseDay: String? = "",
        /**
         * 主力净流入资金
         */
        val main: Double? = 0.0,
        /**
         * 平均最大回撤幅度
         */
        val maxRetreat: Float? = .0f,
        /**
         * 前5日平均涨幅
         */
        val money: Float? = .0f,
        /**
         * 最新策略名称
         */
        val strategyName: String? = "",
        /**
         * 今年来涨幅
         */
        val thisYearIncrease: Float? = .0f,
        /**
         * 投资收益率: 最近运行
         */
        val toNowIncrease: Float? = .0f,
        /**
         * 换手率
         */
        val turnoverRate: Double? = 0.0,
        /**
         * 修改时间: 最近运行
         */
        val updateTime: Long? = 0,
        /**
         * 量比
         */
        val volumeRatio: Double? = 0.0,
        /**
         * 模型类型 0:默认模型 1:自选股模型
        */
        val strategyType:Int = 0
) : Parcelable {

    /**
     * Returns an empty string when did is null, so callers can compare or concatenate without null
     * checks.
     */
    fun did() = did ?: ""

    /** Update time in milliseconds, 0 when absent. */
    val time: Long get() = updateTime?.times(1000) ?: 0L

    /** Base period in milliseconds, 0 when absent. */
    val period: Long get() = basePeriod?.times(1000) ?: 0L

    val turnover: Double get() = turnoverRate?.toDouble() ?: 0.0

    val volumeRatioValue: Double get() = volumeRatio?.toDouble() ?: 0.0

    /**
     * Widening a Float to a Double keeps the float's binary error. For example, 1.1f becomes
     * 1.100000023841858, so formatting or equality checks should allow for that.
     */
    val todayIncrease: Double get() = increase?.toDouble() ?: 0.0

    /**
     * Despite its name, this reads toNowIncrease and not increase. todayIncrease above is the one
     * backed by increase.
     */
    val todayIn: Double get() = toNowIncrease?.toDouble() ?: 0.0

    val ddx: Double get() = DDX?.toDouble() ?: 0.0

    /**
     * Declared as a function because it shares its name with the main property. It returns 0.0
     * when the property is null.
     */
    fun main(): Double = main?.toDouble() ?: 0.0

    fun money(): Double = money?.toDouble() ?: 0.0

    /**
     * Returning 0 reports that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * flags is ignored. Each nullable number is written as a presence int followed by the value
     * only if present. For example, DDX = null and avgIncrease = 2.5f write the int 0, then the
     * int 1, then the float 2.5.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (DDX != null) {
            dest.writeInt(1)
            dest.writeDouble(DDX)
        } else {
            dest.writeInt(0)
        }
        if (avgIncrease != null) {
            dest.writeInt(1)
            dest.writeFloat(avgIncrease)
        } else {
            dest.writeInt(0)
        }
        if (basePeriod != null) {
            dest.writeInt(1)
            dest.writeLong(basePeriod)
        } else {
            dest.writeInt(0)
        }
        if (compareLC != null) {
            dest.writeInt(1)
            dest.writeFloat(compareLC)
        } else {
            dest.writeInt(0)
        }
        if (createTime != null) {
            dest.writeInt(1)
            dest.writeLong(createTime)
        } else {
            dest.writeInt(0)
        }
        // Strings go in without a flag, because Parcel.writeString accepts null and readString
        // returns it.
        dest.writeString(did)
        // hasSelect is a var, so Kotlin will not smart-cast the property itself. Copying it into a
        // local makes the null check and the write use the same value.
        val hasSelect = hasSelect
        if (hasSelect != null) {
            dest.writeInt(1)
            dest.writeFloat(hasSelect)
        } else {
            dest.writeInt(0)
        }
        if (increase != null) {
            dest.writeInt(1)
            dest.writeFloat(increase)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(increaseDay)
        if (main != null) {
            dest.writeInt(1)
            dest.writeDouble(main)
        } else {
            dest.writeInt(0)
        }
        if (maxRetreat != null) {
            dest.writeInt(1)
            dest.writeFloat(maxRetreat)
        } else {
            dest.writeInt(0)
        }
        if (money != null) {
            dest.writeInt(1)
            dest.writeFloat(money)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(strategyName)
        if (thisYearIncrease != null) {
            dest.writeInt(1)
            dest.writeFloat(thisYearIncrease)
        } else {
            dest.writeInt(0)
        }
        if (toNowIncrease != null) {
            dest.writeInt(1)
            dest.writeFloat(toNowIncrease)
        } else {
            dest.writeInt(0)
        }
        if (turnoverRate != null) {
            dest.writeInt(1)
            dest.writeDouble(turnoverRate)
        } else {
            dest.writeInt(0)
        }
        if (updateTime != null) {
            dest.writeInt(1)
            dest.writeLong(updateTime)
        } else {
            dest.writeInt(0)
        }
        if (volumeRatio != null) {
            dest.writeInt(1)
            dest.writeDouble(volumeRatio)
        } else {
            dest.writeInt(0)
        }
        // strategyType is non-null, so it is written last with no presence flag, and the reader
        // must read it with a plain readInt.
        dest.writeInt(strategyType)
    }

    /**
     * Rebuilds an item from the layout that writeToParcel produced.
     */
    class Creator : Parcelable.Creator<HistoryNicePloyItem> {
        override fun createFromParcel(source: Parcel): HistoryNicePloyItem {
            return source.run {
                // Each nullable number first consumes the flag int and reads its value only when
                // the flag is non-zero. This keeps the read position aligned with the writer.
                HistoryNicePloyItem(
                        DDX = if (0 != readInt()) readDouble() else null,
                        avgIncrease = if (0 != readInt()) readFloat() else null,
                        basePeriod = if (0 != readInt()) readLong() else null,
                        compareLC = if (0 != readInt()) readFloat() else null,
                        createTime = if (0 != readInt()) readLong() else null,
                        did = readString(),
                        hasSelect = if (0 != readInt()) readFloat() else null,
                        increase = if (0 != readInt()) readFloat() else null,
                        increaseDay = readString(),
                        main = if (0 != readInt()) readDouble() else null,
                        maxRetreat = if (0 != readInt()) readFloat() else null,
                        money = if (0 != readInt()) readFloat() else null,
                        strategyName = readString(),
                        thisYearIncrease = if (0 != readInt()) readFloat() else null,
                        toNowIncrease = if (0 != readInt()) readFloat() else null,
                        turnoverRate = if (0 != readInt()) readDouble() else null,
                        updateTime = if (0 != readInt()) readLong() else null,
                        volumeRatio = if (0 != readInt()) readDouble() else null,
                        strategyType = readInt()
                )
            }
        }

        /**
         * Returns an array of nulls that the Parcel framework fills in when it reads typed arrays.
         */
        override fun newArray(size: Int): Array<HistoryNicePloyItem?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryNicePloyItem> = Creator()
    }
}
