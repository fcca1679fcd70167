/*
 * Holds a titled value with a colour and landTitle, where secondary constructors fill in omitted
 * arguments.
 */
package com.sina.ggt.httpprovider.data.quote

import android.graphics.Color
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PanKouData(val title : String?, val value : String?, val color : Int, val landTitle : String?) : Parcelable {

    /**
     * Uses the colour parsed from #0A1428 and repeats title as landTitle.
     */
    constructor(title: String,value : String) : this(title, value, Color.parseColor("#0A1428"),title)

    constructor(title: String,value : String,color : Int) : this(title, value,color,title)

    /**
     * Keeps landTitle as passed, even null, with the default colour.
     */
    constructor(title: String,value : String,landTitle : String?) : this(title, value,Color.parseColor("#0A1428"),landTitle)

}
