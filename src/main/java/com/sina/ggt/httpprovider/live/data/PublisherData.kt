/*
 * Describes a publisher and makes it Parcelable by hand, so writeToParcel and the Parcel
 * constructor must walk the fields in the same declared order. Strings go through writeString,
 * which carries nulls itself. The nested attribute, the Int list and each nullable number come
 * after an Int flag that is 1 when the value is present and 0 when it is null, so the reader knows
 * whether a value follows.
 */
package com.sina.ggt.httpprovider.live.data

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class PublisherData(
        var attribute: PublisherAttribute? = null,
        var createTime: Long? = null,
        var createUser: String? = "",
        var functionTypeList: List<Int>? = null,
        var id: String? = "",
        var introduction: String? = "",
        var logo: String? = "",
        var name: String? = "",
        var realName: String? = "",
        var sortNum: Int? = null,
        var status: Int? = null,
        var updateTime: Long? = null,
        var updateUser: String? = "",
        var businessType: String? = ""
) : Parcelable {
    /**
     * Reads each flag first and reads the value only when the flag is nonzero; for example, a 0
     * flag for createTime leaves the next bytes to createUser's string.
     */
    constructor(source: Parcel) : this(
            source.readInt().takeIf { it != 0 }?.let { PublisherAttribute.CREATOR.createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.let { source.readLong() },
            source.readString(),
            source.readInt().takeIf { it != 0 }?.let {
                // the presence flag is followed by the element count
                source.readInt().let { size ->
                    ArrayList<Int>(size).apply { repeat(size) { add(source.readInt()) } }
                }
            },
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt().takeIf { it != 0 }?.let { source.readInt() },
            source.readInt().takeIf { it != 0 }?.let { source.readInt() },
            source.readInt().takeIf { it != 0 }?.let { source.readLong() },
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The nested attribute writes its own three strings right after the flag, and
        // PublisherAttribute.CREATOR reads them back at that same spot.
        attribute.let {
            if (it != null) {
                writeInt(1)
                it.writeToParcel(this, 0)
            } else writeInt(0)
        }
        createTime.let {
            if (it != null) {
                writeInt(1)
                writeLong(it)
            } else writeInt(0)
        }
        writeString(createUser)
        // The layout is flag 1, then size, then the elements, so a list of 3 and 7 becomes 1, 2,
        // 3, 7; an empty list still writes 1 and 0 and comes back empty rather than null.
        functionTypeList.let {
            if (it != null) {
                writeInt(1)
                writeInt(it.size)
                it.forEach { writeInt(it) }
            } else writeInt(0)
        }
        writeString(id)
        writeString(introduction)
        writeString(logo)
        writeString(name)
        writeString(realName)
        sortNum.let {
            if (it != null) {
                writeInt(1)
                writeInt(it)
            } else writeInt(0)
        }
        status.let {
            if (it != null) {
                writeInt(1)
                writeInt(it)
            } else writeInt(0)
        }
        updateTime.let {
            if (it != null) {
                writeInt(1)
                writeLong(it)
            } else writeInt(0)
        }
        writeString(updateUser)
        writeString(businessType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublisherData> = object : Parcelable.Creator<PublisherData> {
            override fun createFromParcel(source: Parcel): PublisherData = PublisherData(source)
            override fun newArray(size: Int): Array<PublisherData?> = arrayOfNulls(size)
        }
    }
}
