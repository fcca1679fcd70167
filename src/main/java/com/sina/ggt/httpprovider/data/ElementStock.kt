/*
 * Holds one stock row and passes it between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, because a Parcel is read back
 * by position. CREATOR sends unparceling to that constructor. getStock copies the id, name and
 * market into a Stock.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcel
import android.os.Parcelable
import com.lorneza.data.Stock

class ElementStock() : Parcelable {
    var stock_id: String? = null
    var stock_name: String? = null
    var market: String? = null
    var last_price: Double = 0.toDouble()
    var up_down_val: String? = null
    var cir_val: Double = 0.toDouble()
    var flow_val: Double = 0.toDouble()
    var tags: List<TagsBean>? = null


    /**
     * Strips '%' and '+' before parsing, so "+3.25%" gives 3.25 and "-1.2%" gives -1.2; a null
     * up_down_val throws.
     */
    fun getUpDown(): Double {
        return up_down_val?.replace("%", "")!!.replace("+", "").toDouble()
    }

    fun getStock(): Stock {
        val stock = Stock()
        stock.name = stock_name
        stock.market = market
        stock.symbol = stock_id
        return stock
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stock_id)
        parcel.writeString(stock_name)
        parcel.writeString(market)
        parcel.writeDouble(last_price)
        parcel.writeString(up_down_val)
        parcel.writeDouble(cir_val)
        parcel.writeDouble(flow_val)
        parcel.writeTypedList(tags)
    }

    companion object CREATOR : Parcelable.Creator<ElementStock> {
        override fun createFromParcel(parcel: Parcel): ElementStock {
            return ElementStock(parcel)
        }

        override fun newArray(size: Int): Array<ElementStock?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        stock_id = parcel.readString()
        stock_name = parcel.readString()
        market = parcel.readString()
        last_price = parcel.readDouble()
        up_down_val = parcel.readString()
        cir_val = parcel.readDouble()
        flow_val = parcel.readDouble()
        // Rebuilds tags through TagsBean.CREATOR to match writeTypedList, so a null list written
        // there reads back as null.
        tags = parcel.createTypedArrayList(TagsBean.CREATOR)
    }
}
