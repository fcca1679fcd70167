/*
 * Callback for the guide being shown, a two-string selection, and hiding.
 */
package com.nortevio.stock.chart.interaction

interface GuideListener {
    fun onShow()  //引导显示
    fun onSelect(first: String, second: String) //选择引导
    fun onHide()  //引导关闭
}
