/*
 * Holds one column record and copies it to and from an Android Parcel by hand. writeToParcel
 * writes the nested attributes first and then each constructor field in declaration order.
 * Creator.createFromParcel reads them back in exactly that order, so the two lists must change
 * together. The trackTitle and trackSource properties sit outside the constructor, so they are
 * neither parceled nor part of equals or hashCode.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcel
import android.os.Parcelable

data class ColumnInfo(
        val attributes: NewsAttr,//专栏属性表
        val backImage: String,//背景图
        val category: String,//专栏分类
        val code: String,//栏目code代码
        val columnType: Int,//专栏类型
        var concernCount: Long,//关注数量
        val count: Int,//文章数量
        val coverImage: String,//封面图
        val description: String,//专栏描述
        val image: String,//专栏头像
        val introduction: String,//专栏介绍
        var isConcern: Int,//是否已关注此专栏
        val isPushMessage: Int,
        val name: String,//专栏名
        val refType: String?,
        val summary: String//专栏标语
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColumnInfo> = Creator()
    }

    class Creator : Parcelable.Creator<ColumnInfo> {
        /**
         * The nested NewsAttr is rebuilt through its static CREATOR, fetched by reflection. Each
         * readString()!! throws if null was written; refType is the only string allowed to come
         * back null.
         */
        override fun createFromParcel(source: Parcel): ColumnInfo = ColumnInfo(
                source.let { (NewsAttr::class.java.getField("CREATOR").get(null) as Parcelable.Creator<NewsAttr>).createFromParcel(source) },
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readLong(),
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                source.readString(),
                source.readString()!!
        )

        override fun newArray(size: Int): Array<ColumnInfo?> = arrayOfNulls(size)
    }

    val isFocus: Boolean
        get() {
            // Only exactly 1 counts as followed; 0, 2 or any other value gives false.
            return isConcern == 1
        }

    /**默认值为空*/
    val newsId: String
        get() = ""
    /**
     * Like newsId, this always returns an empty string.
     */
    val newsTitle: String
        get() = ""

    /**
     * Mutable and outside the constructor, so these values are lost on a parcel round trip.
     */
    var trackTitle: String = ""
    var trackSource: String = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Always passes flags 0 instead of the incoming flags, and must stay first because the
        // reader decodes attributes before everything else.
        attributes.writeToParcel(dest, 0)
        dest.writeString(backImage)
        dest.writeString(category)
        dest.writeString(code)
        dest.writeInt(columnType)
        dest.writeLong(concernCount)
        dest.writeInt(count)
        dest.writeString(coverImage)
        dest.writeString(description)
        dest.writeString(image)
        dest.writeString(introduction)
        dest.writeInt(isConcern)
        dest.writeInt(isPushMessage)
        dest.writeString(name)
        // refType may be null; the reader matches this with a plain readString.
        dest.writeString(refType)
        dest.writeString(summary)
    }
}
