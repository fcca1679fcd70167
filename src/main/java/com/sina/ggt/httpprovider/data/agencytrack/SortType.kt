package com.sina.ggt.httpprovider.data.agencytrack

/**
 * Only name is nullable; the numeric fields read 0 until assigned.
 */
class SortType {
    var name : String? = "" //函数名称
    var value : Float = 0f //函数名对应偏移量
    var colorValue : Int = 0 //函数名对应颜色值
    var priority :  Int = 0 //分类优先级
}
