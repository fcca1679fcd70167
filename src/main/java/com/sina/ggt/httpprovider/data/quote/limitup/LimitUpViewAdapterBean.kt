/*
 * Mutable holder of three optional text labels and a list of bar chart entries for one display
 * item.
 */
package com.sina.ggt.httpprovider.data.quote.limitup

data class LimitUpViewAdapterBean(
    var topText1: String? = null, //上面的第一个文本
    var topText2: String? = null, //下面第一个文本
    var bottomText: String? = null, //最后一个文本
    var limitUpChartCommonDataList: ArrayList<LimitUpChartCommonData>? = null //柱状图数据
)
