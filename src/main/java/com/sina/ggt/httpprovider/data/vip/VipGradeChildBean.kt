/*
 * Carries one VIP goods option and makes it Parcelable. writeToParcel and CREATOR use one shared
 * field order, so any field change must be made in both. Nullable Int and Boolean fields go out as
 * a presence flag followed by the value.
 */
package com.sina.ggt.httpprovider.data.vip

import android.os.Parcel
import android.os.Parcelable

data class VipGradeChildBean(
        var name: String? = null,
        var goodShowName: String? = null,
        val vipLevel: Int? = null,
        val goodsNo: String? = null,
        val timeUnit: String? = null,
        var originalPrice: String? = null,
        var isSelected: Boolean? = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VipGradeChildBean> {
            override fun createFromParcel(parcel: Parcel) = VipGradeChildBean(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )

            override fun newArray(size: Int): Array<VipGradeChildBean?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(goodShowName)
        // Example: vipLevel 3 writes 1 and then 3, while null writes only 0, which the reader's
        // flag check turns back into null.
        vipLevel?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(goodsNo)
        dest.writeString(timeUnit)
        dest.writeString(originalPrice)
        isSelected?.let {
            dest.writeInt(1)
            // The Boolean goes out as 1 or 0 after its flag, and createFromParcel reads any
            // nonzero value back as true.
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }


}
