/*
 * Holds nine nullable fields, eight of them strings defaulting to empty.
 */
package com.sina.ggt.httpprovider.data.matter

data class TuyereCurrentData(
        var image:String? = "",
        var coverImage: String? = "",
        var backImage:String? = "",
        var code:String? = "",
        var name:String? = "",
        var status:Int? = -1,
        var label:String? = "",
        var subject:String? = "",
        var subjectName:String? = "",
)
