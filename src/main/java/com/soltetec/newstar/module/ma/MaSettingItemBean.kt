/*
 * Holds one line's int id plus its day and status as strings. The values are flattened to a Parcel
 * in the order id, day, status, and the creator reads them back in that same order. The defaults
 * are id 1, day "5" and status "0".
 */
package com.soltetec.newstar.module.ma

import android.os.Parcel
import android.os.Parcelable

class MaSettingItemBean(
    var id: Int = 1,
    var day: String = "5",
    var status: String = "0"
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(day)
        dest.writeString(status)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaSettingItemBean) return false

        if (id != other.id) return false
        if (day != other.day) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        // With the default values, the string hashes of "5" and "0" are 53 and 48, so 1*31 + 53 =
        // 84 and 84*31 + 48 = 2652.
        var result = id
        result = 31 * result + day.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "MaSettingItemBean(id=$id, day=$day, status=$status)"
    }

    class MaSettingItemBeanCreator : Parcelable.Creator<MaSettingItemBean> {
        override fun createFromParcel(source: Parcel): MaSettingItemBean {
            // The !! operators throw if a null string is read; writeToParcel only ever writes
            // non-null day and status values.
            return MaSettingItemBean(source.readInt(), source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<MaSettingItemBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MaSettingItemBean> = MaSettingItemBeanCreator()
    }
}
