/*
 * Packs a rank list screen's parameters into a Parcelable for passing in an Intent or Bundle.
 * Writer and creator must keep the same field order: flag plus rankPage name, flag plus nested
 * RankSortConfig, then five strings.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.model

import android.os.Parcel
import android.os.Parcelable

class IntentRankListData(val rankPage: QuoteRankPage? = null,
                         val sortConfig: RankSortConfig? = null,
                         var rankCode: String? = "",
                         val title: String? = "",
                         val description: String? = "",
                         val sortLabel: String? = "",
                         val extraInfo: String? = "") : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // A 1 or 0 flag comes before each nullable object, so the reader knows whether data follows;
    // an absent rankPage writes only the 0.
    if (rankPage != null) {
      parcel.writeInt(1)
      parcel.writeString(rankPage.name)
    } else {
      parcel.writeInt(0)
    }

    if (sortConfig != null) {
      parcel.writeInt(1)
      // The nested config writes its fields inline here, and RankSortConfig.CREATOR reads them
      // back from the same position.
      sortConfig.writeToParcel(parcel, 0)
    } else {
      parcel.writeInt(0)
    }
    parcel.writeString(rankCode)
    parcel.writeString(title)
    parcel.writeString(description)
    parcel.writeString(sortLabel)
    parcel.writeString(extraInfo)
  }

  class RankListDataCreator : Parcelable.Creator<IntentRankListData> {
    override fun newArray(size: Int): Array<IntentRankListData?> {
      return arrayOfNulls(size)
    }

    override fun createFromParcel(`in`: Parcel): IntentRankListData {
      // Arguments are evaluated left to right, so each read takes the parcel in write order;
      // rankPage is rebuilt with valueOf on its stored name.
      val data = IntentRankListData(
          if (`in`.readInt() != 0) QuoteRankPage.valueOf(`in`.readString()!!)
          else null,
          if (`in`.readInt() != 0) RankSortConfig.CREATOR.createFromParcel(`in`)
          else null,
          `in`.readString(),
          `in`.readString(),
          `in`.readString(),
          `in`.readString(),
          `in`.readString()
      )
      return data
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<IntentRankListData> = RankListDataCreator()
  }
}
