package com.soltetec.newstar.module.valuechange

/**
 * desc: 监听值的改变
 */
interface OnValueChangedListener {
    /**
     * @param position  选项的位置
     * @param value  选项当前的值
     */
    fun onValueChanged(position: Int, value: Int)
}
