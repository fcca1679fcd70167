/*
 * Carries a list of active items, a text content and an optional update time, and writes them to
 * and reads them from an Android Parcel. The writer emits the item count, each item, the content,
 * then a 1 or 0 flag followed by the time only after 1. Creator must read in exactly this order.
 */
package com.sina.ggt.httpprovider.data.diagnosis

import android.os.Parcel
import android.os.Parcelable

data class StockResult(
    val activeItems: List<ActiveItem> = emptyList(),
    val content: String = "",
    val updateTime:Long?=0
):Parcelable{

    /**
     * Scales updateTime by 1000, so 5 becomes 5000, and a null time gives 0.
     */
    val upTime: Long
        get() = if(updateTime==null) 0 else updateTime * 1000

    /**
     * 将属性写入Parcel
     */
    override fun writeToParcel(parcel: Parcel, flags: Int){
        parcel.run {
            writeInt(this@StockResult.activeItems.size)
            for(it in activeItems) it.writeToParcel(this,0)
            writeString(content)
            if(updateTime != null) {
                writeInt(1)
                writeLong(updateTime)
            }
            else writeInt(0)
        }
    }



    override fun describeContents()=0

    class Creator:Parcelable.Creator<StockResult>{
        //按writeToParcel的写入顺序读取
        override fun createFromParcel(parcel: Parcel): StockResult {
            val size = parcel.readInt()
            val list = ArrayList<ActiveItem>(size)
            for (i in 0 until size) list.add(ActiveItem.CREATOR.createFromParcel(parcel))
            val content = parcel.readString() ?: ""
            // The presence flag lets a null updateTime read back as null instead of 0.
            val time = if (parcel.readInt() == 1) parcel.readLong() else null
            return StockResult(list, content, time)
        }

        override fun newArray(size: Int)= arrayOfNulls<StockResult>(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StockResult> = Creator()
    }

}
