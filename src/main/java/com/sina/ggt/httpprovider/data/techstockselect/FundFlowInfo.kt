/*
 * Holds one stock's fund-flow figures and carries them across an Android Parcel: five-day and
 * main-force amounts, rank counts, and in/out amounts per order-size tier. writeToParcel emits all
 * eighteen properties in constructor order, each as an int presence flag followed by its value
 * when present. Creator.createFromParcel reads them back in exactly that order, passing null
 * wherever the flag is 0. The two sides must change together, since adding, removing or reordering
 * one property shifts every later read. CREATOR is the static entry the runtime uses to rebuild
 * instances.
 */
package com.sina.ggt.httpprovider.data.techstockselect

import android.os.Parcel
import android.os.Parcelable

/**
 * 个股资金流向
 */
data class FundFlowInfo(
        /**5日净流入*/
        var day5In: Double? = 0.0,
        /**5日净流出*/
        var day5Out: Double? = 0.0,
        /**主力流入*/
        var mainIn: Double? = 0.0,
        /**主力净流入*/
        var mainNetIn: Double? = 0.0,
        /**主力流出*/
        var mainOut: Double? = 0.0,
        /**主力净流入占比*/
        var mainRate: Double? = 0.0,

        /**主力净流入排名*/
        var rank: Int? = 0,
        /**排名总数*/
        var totalCount: Int? = 0,
        var rankRise: Int? = 0,
        var rankRateRise: Int? = 0,
        var superPureIn: Double? = 0.0,
        var superPureOut: Double? = 0.0,
        var bigPureIn: Double? = 0.0,
        var bigPureOut: Double? = 0.0,
        var mediumPureIn: Double? = 0.0,
        var mediumPureOut: Double? = 0.0,
        var smallPureIn: Double? = 0.0,
        var smallPureOut: Double? = 0.0
) : Parcelable {

  /**
   * The properties are mutable vars, so Kotlin cannot smart-cast them after the null check, which
   * is why each write uses !!.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // each nullable value is written as a presence flag followed by the value
    if (day5In != null) {
      parcel.writeInt(1)
      // For example, day5In = 1.5 writes 1 and then 1.5, while null writes only 0, and the reader
      // then skips the double for that slot.
      parcel.writeDouble(day5In!!)
    } else parcel.writeInt(0)
    if (day5Out != null) {
      parcel.writeInt(1)
      parcel.writeDouble(day5Out!!)
    } else parcel.writeInt(0)
    if (mainIn != null) {
      parcel.writeInt(1)
      parcel.writeDouble(mainIn!!)
    } else parcel.writeInt(0)
    if (mainNetIn != null) {
      parcel.writeInt(1)
      parcel.writeDouble(mainNetIn!!)
    } else parcel.writeInt(0)
    if (mainOut != null) {
      parcel.writeInt(1)
      parcel.writeDouble(mainOut!!)
    } else parcel.writeInt(0)
    if (mainRate != null) {
      parcel.writeInt(1)
      parcel.writeDouble(mainRate!!)
    } else parcel.writeInt(0)
    // The seventh to tenth slots hold Ints, so createFromParcel must read them with readInt;
    // reading them as doubles would misalign every later field.
    if (rank != null) {
      parcel.writeInt(1)
      parcel.writeInt(rank!!)
    } else parcel.writeInt(0)
    if (totalCount != null) {
      parcel.writeInt(1)
      parcel.writeInt(totalCount!!)
    } else parcel.writeInt(0)
    if (rankRise != null) {
      parcel.writeInt(1)
      parcel.writeInt(rankRise!!)
    } else parcel.writeInt(0)
    if (rankRateRise != null) {
      parcel.writeInt(1)
      parcel.writeInt(rankRateRise!!)
    } else parcel.writeInt(0)
    // The last eight values are the per-tier in and out amounts, matching the last eight
    // readDouble calls.
    if (superPureIn != null) {
      parcel.writeInt(1)
      parcel.writeDouble(superPureIn!!)
    } else parcel.writeInt(0)
    if (superPureOut != null) {
      parcel.writeInt(1)
      parcel.writeDouble(superPureOut!!)
    } else parcel.writeInt(0)
    if (bigPureIn != null) {
      parcel.writeInt(1)
      parcel.writeDouble(bigPureIn!!)
    } else parcel.writeInt(0)
    if (bigPureOut != null) {
      parcel.writeInt(1)
      parcel.writeDouble(bigPureOut!!)
    } else parcel.writeInt(0)
    if (mediumPureIn != null) {
      parcel.writeInt(1)
      parcel.writeDouble(mediumPureIn!!)
    } else parcel.writeInt(0)
    if (mediumPureOut != null) {
      parcel.writeInt(1)
      parcel.writeDouble(mediumPureOut!!)
    } else parcel.writeInt(0)
    if (smallPureIn != null) {
      parcel.writeInt(1)
      parcel.writeDouble(smallPureIn!!)
    } else parcel.writeInt(0)
    if (smallPureOut != null) {
      parcel.writeInt(1)
      parcel.writeDouble(smallPureOut!!)
    } else parcel.writeInt(0)
  }

  /**
   * Returns 0 because none of the written values is a file descriptor.
   */
  override fun describeContents() = 0

  class Creator : Parcelable.Creator<FundFlowInfo> {
    /**
     * The arguments are positional, so their order must equal the write order. Any nonzero flag
     * counts as present, and a 0 flag yields null rather than the 0.0 or 0 constructor default.
     */
    override fun createFromParcel(parcel: Parcel) = FundFlowInfo(
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null
    )

    /**
     * This is used when a parcel holds an array of these objects, and the array starts with every
     * slot null.
     */
    override fun newArray(size: Int): Array<FundFlowInfo?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FundFlowInfo> = Creator()
  }
}
