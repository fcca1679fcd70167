/*
 * Holds one course content node and converts it to and from an Android Parcel. writeToParcel and
 * the Parcel constructor share one field order: three strings, then a null flag with a count and
 * items for courseSubs, then a null flag and body for catalogConfig.
 */
package com.sina.ggt.httpprovider.data.course

import android.os.Parcel
import android.os.Parcelable

data class ContentBean(
        var parentNo: String? = null,//父级编号
        var courseNo: String? = null,//课程编号
        var contentName: String? = null,//名称
        var courseSubs: List<CourseSubBean>? = null,//子课程包列表
        var catalogConfig: CatalogConfig? = null
) : Parcelable {

    /**
     * Reads fields in writeToParcel's order. CatalogConfig's CREATOR is looked up by reflection,
     * so that class must expose a public static CREATOR field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) {//是否为null
                // Flag 0 means the writer had a null list. For example, flag 1 with count 2 reads
                // two CourseSubBean records in order.
                ArrayList<CourseSubBean>().apply {
                    repeat(parcel.readInt()) {
                        add(CourseSubBean.CREATOR.createFromParcel(parcel))
                    }
                }
            } else {
                null
            },
            if (parcel.readInt() != 0){
                (CatalogConfig::class.java.getField("CREATOR").get(null) as Parcelable.Creator<CatalogConfig>).createFromParcel(parcel)
            }else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(parentNo)
        parcel.writeString(courseNo)
        parcel.writeString(contentName)
        // An empty list still writes flag 1 and count 0, so it reads back as empty rather than
        // null.
        courseSubs?.run {
            parcel.writeInt(1)
            parcel.writeInt(size)
            forEach {
                it.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        catalogConfig?.let { 
            parcel.writeInt(1)
            it.writeToParcel(parcel,0)
        }?:parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentBean> {
        override fun createFromParcel(parcel: Parcel): ContentBean {
            return ContentBean(parcel)
        }

        override fun newArray(size: Int): Array<ContentBean?> {
            return arrayOfNulls(size)
        }
    }

}
