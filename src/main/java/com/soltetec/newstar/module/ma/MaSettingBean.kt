/*
 * Wraps the list of average-line items as one Parcelable. writeToParcel writes the item count and
 * then each item in order, and the creator reads the count and rebuilds that many items, so both
 * sides must keep the same order. Equality and the hash depend only on the list.
 */
package com.soltetec.newstar.module.ma

import android.os.Parcel
import android.os.Parcelable

class MaSettingBean(var data: MutableList<MaSettingItemBean> = mutableListOf()) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(data.size)
        for (i in data) {
            i.writeToParcel(dest, 0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaSettingBean) return false
        return data == other.data
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "MaSettingBean(data=$data)"
    }

    class MaSettingBeanCreator : Parcelable.Creator<MaSettingBean> {
        override fun createFromParcel(source: Parcel): MaSettingBean {
            val size = source.readInt()
            val data: MutableList<MaSettingItemBean> = ArrayList(size)
            // Each item is read with MaSettingItemBean's creator, which matches the per-item
            // writes above.
            repeat(size) {
                data.add(MaSettingItemBean.CREATOR.createFromParcel(source))
            }
            return MaSettingBean(data)
        }

        override fun newArray(size: Int): Array<MaSettingBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MaSettingBean> = MaSettingBeanCreator()

    }
}
