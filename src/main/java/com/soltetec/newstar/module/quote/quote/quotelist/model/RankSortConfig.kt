/*
 * Holds one rank list column's sort state and parcels it. cycleSortType and resetSort restore
 * currentLimit to defaultLimit before changing sortType, so each sort change restarts the limit.
 * The creator reads fields in the order writeToParcel writes them.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.model

import android.os.Parcel
import android.os.Parcelable

class RankSortConfig(
    val name: String = "",
    val enabled: Boolean = true,
    var sortKey: String = "",
    var sortType: SortType2 = SortType2.DEFAULT,
    var currentLimit: Int = 0,
    val maxLimit: Int = 50,
    val defaultLimit: Int = currentLimit,
    val subTitle: String = "",
    val textAlign: Int = 0
) : Parcelable {

  /**
   * Steps DEFAULT to DES, DES to ASC, ASC back to DEFAULT, so three calls return to the starting
   * state.
   */
  fun cycleSortType() {
    resetLimit()
    sortType = when (sortType) {
      SortType2.ASC -> SortType2.DEFAULT
      SortType2.DEFAULT -> SortType2.DES
      SortType2.DES -> SortType2.ASC
    }

  }

  fun resetLimit() {
    currentLimit = defaultLimit
  }

  fun resetSort() {
    resetLimit()
    sortType = SortType2.DEFAULT
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
    // The Boolean is stored as 1 or 0, and the creator treats any nonzero value as true.
    parcel.writeInt(if (enabled) 1 else 0)
    parcel.writeString(sortKey)
    // The enum is stored by name, so reading needs a matching SortType2 constant; valueOf throws
    // for an unknown name.
    parcel.writeString(sortType.name)
    parcel.writeInt(currentLimit)
    parcel.writeInt(maxLimit)
    parcel.writeInt(defaultLimit)
    parcel.writeString(subTitle)
    parcel.writeInt(textAlign)
  }

  class RankSortConfigCreator : Parcelable.Creator<RankSortConfig> {
    override fun newArray(size: Int): Array<RankSortConfig?> {
      return arrayOfNulls(size)
    }

    override fun createFromParcel(`in`: Parcel): RankSortConfig {
      return RankSortConfig(`in`.readString()!!, `in`.readInt() != 0, `in`.readString()!!, SortType2.valueOf(`in`.readString()!!), `in`.readInt(),
          `in`.readInt(), `in`.readInt(), `in`.readString()!!, `in`.readInt())
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RankSortConfig> = RankSortConfigCreator()
  }

}
