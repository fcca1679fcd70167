/*
 * Carries a column's display and counter fields and flattens them to and from an Android Parcel.
 * writeToParcel and createFromParcel must handle the same fields in the same order, and each
 * nullable Long is preceded by an int flag, 0 for null and 1 for present. trackSource and
 * trackTitle are not parcelled, so they come back as empty strings after a round trip.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcel
import android.os.Parcelable

data class VipColumnInfo(
        val backImage: String?,//背景图片
        val backgroundImage: String?,//背景图片
        val code: String?,
        val fistNewsShowTime: Long? = 0L,//首次新文章时间
        val hitCount: Int,//阅读数
        val image: String?,
        val introduction: String?,//介绍
        val advertiseImage: String?,//广告图
        val name: String?,//专栏名称
        val summary: String?,//专栏简介
        val columnImage: String?,//专栏头像
        val concernCount: Long?,//关注数
        var isRead: Boolean//是否有新的信息未读
) : Parcelable {

    var trackSource = ""
    var trackTitle = ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backImage)
        parcel.writeString(backgroundImage)
        parcel.writeString(code)
        // The flag lets the reader tell null from a stored value, since writeLong cannot carry
        // null.
        if (fistNewsShowTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(fistNewsShowTime)
        }
        parcel.writeInt(hitCount)
        parcel.writeString(image)
        parcel.writeString(introduction)
        parcel.writeString(advertiseImage)
        parcel.writeString(name)
        parcel.writeString(summary)
        parcel.writeString(columnImage)
        if (concernCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(concernCount)
        }
        // Boolean stored as an int; the reader treats any nonzero value as true.
        parcel.writeInt(if (isRead) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VipColumnInfo> {
        override fun createFromParcel(parcel: Parcel): VipColumnInfo {
            // Reads in exactly the write order; each takeIf step consumes the flag, then reads the
            // Long only when the flag is nonzero.
            return VipColumnInfo(parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<VipColumnInfo?> {
            return arrayOfNulls(size)
        }
    }

}
