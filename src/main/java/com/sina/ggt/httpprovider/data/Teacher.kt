/*
 * Carries a teacher's introduction, photo URL, name and number, and writes them to a Parcel as
 * four strings in that order.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcel
import android.os.Parcelable

data class Teacher (var introduction:String,  var photoUrl :String,   var teacherName :String ,
               var teacherNo :String): Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(introduction)
        parcel.writeString(photoUrl)
        parcel.writeString(teacherName)
        parcel.writeString(teacherNo)
    }

    // Reads the four strings back by position into the constructor, so its order must match
    // writeToParcel. The companion exposes it through the static CREATOR field.
    class Creator : Parcelable.Creator<Teacher> {
        override fun createFromParcel(source: Parcel): Teacher = Teacher(source.readString(),
                source.readString(), source.readString(), source.readString())
        override fun newArray(size: Int): Array<Teacher?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Teacher> = Creator()
    }

}
