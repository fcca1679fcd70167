/*
 * Carries one pattern record and copies it through an Android Parcel. writeToParcel writes each
 * list as a count followed by its items, then the eight scalar fields. createFromParcel in CREATOR
 * reads them back in that same order, so both methods must change together whenever a field is
 * added, removed or moved.
 */
package com.sina.ggt.httpprovider.data.patternselect

import android.os.Parcel
import android.os.Parcelable
import com.lorneza.data.Stock

data class ClassicalPatternItem(
        val selectStack: MutableList<SelectStack> = arrayListOf(),
        val stockListFd: MutableList<Stock> = arrayListOf(),
        var shapeCode: String = "",
        val shapeData: String = "",
        var shapeName: String = "",
        val shapeTime: Long = 0L,
        var background: String = "",
        val introduction: String = "",
        var cover: String = "",
        var video: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(selectStack.size)
        for (stack in selectStack) {
            // Writes the stack's fields inline with no class name, so the reader must rebuild each
            // one through SelectStack.CREATOR directly.
            stack.writeToParcel(parcel, 0)
        }
        parcel.writeInt(stockListFd.size)
        for (stock in stockListFd) {
            // writeParcelable also records the Stock class name, which createFromParcel resolves
            // with a class loader.
            parcel.writeParcelable(stock, flags)
        }
        parcel.writeString(shapeCode)
        parcel.writeString(shapeData)
        parcel.writeString(shapeName)
        parcel.writeLong(shapeTime)
        parcel.writeString(background)
        parcel.writeString(introduction)
        parcel.writeString(cover)
        parcel.writeString(video)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClassicalPatternItem> {
        override fun createFromParcel(parcel: Parcel): ClassicalPatternItem {
            var selectStackSize = parcel.readInt()
            val selectStackList = ArrayList<SelectStack>(selectStackSize)
            // Reads exactly as many items as the count written before the list; a count of 0
            // leaves the list empty.
            while (selectStackSize != 0) {
                selectStackList.add(SelectStack.CREATOR.createFromParcel(parcel))
                selectStackSize--
            }
            var stockSize = parcel.readInt()
            val stockList = ArrayList<Stock>(stockSize)
            while (stockSize != 0) {
                stockList.add(parcel.readParcelable(ClassicalPatternItem::class.java.classLoader))
                stockSize--
            }
            // These reads must follow the write order in writeToParcel exactly, since a Parcel
            // keeps no field names.
            val shapeCode = parcel.readString()
            val shapeData = parcel.readString()
            val shapeName = parcel.readString()
            val shapeTime = parcel.readLong()
            val background = parcel.readString()
            val introduction = parcel.readString()
            val cover = parcel.readString()
            val video = parcel.readString()
            return ClassicalPatternItem(selectStackList, stockList, shapeCode, shapeData, shapeName, shapeTime,
                    background, introduction, cover, video)
        }

        override fun newArray(size: Int): Array<ClassicalPatternItem?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Scales shapeTime by 1000, so a stored 1,500 returns 1,500,000.
     */
    fun shapeTime(): Long {
        return shapeTime * 1000
    }
}
